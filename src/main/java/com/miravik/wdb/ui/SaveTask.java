/*
 * Saves IndexActivity's actionParams to the user configuration endpoint on a background thread,
 * with a progress dialog that cannot be dismissed shown from onPreExecute until the result
 * arrives. A reply with count zero, or any exception, counts as failure and shows a toast. On
 * success the reply's "data" object, flattened to strings, replaces actionParams, and
 * saveIndexSetting runs on the UI thread.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.UserApi;

import org.json.JSONObject;

class SaveTask extends AsyncTask<String,Void,Boolean> {
    
    final IndexActivity activity;
    private ProgressDialog progressDialog;
    
    SaveTask(IndexActivity activity){
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);//点击Dialog外部,Dialog不会消失
        progressDialog.setCancelable(false);//点击返回键，Dialog不会消失
    }

    /**
     * The params are ignored; the request body is activity.actionParams.
     */
    protected Boolean saveData(String... params) {
        try{
            String respData = HttpUtils.sendPostRequest(ApiUrls.buildUrl(UserApi.usersConfSet), activity.actionParams, "utf-8");//用户信息保存接口
            JSONObject retObj = new JSONObject(respData);
            if( JsonUtils.getCount(retObj) == 0)
                return false;

            JSONObject data = retObj.getJSONObject("data");
            Map<String, String> userData = JsonUtils.toStringMap(data);
            // The server's map replaces the local one entirely, so keys missing from the reply are
            // dropped.
            activity.actionParams = userData;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSaveResult(result);
    }

    protected void onSaveResult(Boolean result) {
        // dismiss is called only while the dialog is showing.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // saveData returns only true or false literals, so unboxing here never meets null.
        if(result){
        	activity.saveIndexSetting();
        }else{
            Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setTitle(activity.getString(R.string.save_title));
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return saveData(params);
    }
    
}
