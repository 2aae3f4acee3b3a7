/*
 * Runs the gift save in AsyncTask order: onPreExecute shows the progress dialog on the UI thread,
 * doInBackground performs saveData off it, and onPostExecute hands the Boolean to onSaveResult
 * back on the UI thread. The result is true only when the server reports a nonzero count. The
 * activity's gifData is the shared state: it is sent as the request body and replaced by the
 * server's data object on success.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.CardApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

/**
 * Posts activity.gifData to the giftsSet API off the UI thread behind a blocking progress dialog,
 * then reports the outcome on the UI thread.
 */
class SaveMemCardGifsTask extends AsyncTask<Bitmap, Integer, Boolean> {

    private ProgressDialog progressDialog;
    final MemCardGifsActivity activity;
    SaveMemCardGifsTask(MemCardGifsActivity activity) {
        super();

        this.activity = activity;

        // Neither a touch outside nor the back key dismisses this dialog; in this class only
        // onSaveResult closes it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    /**
     * Any exception from the POST, from parsing the JSON or from a missing data object is caught
     * and turned into false.
     */
    protected Boolean saveData(Bitmap... params) {
        try {
            //提交参数至服务器
            //提交后返回结果JSONObject,根据返回值来判断是否成功
            //如果保存成功将服务器返回的数据更新至activity对象
            String resultStr = HttpUtils.sendPostRequest(ApiUrls.buildUrl(CardApi.giftsSet), activity.gifData, "utf-8");
            JSONObject resultObject = new JSONObject(resultStr);
            int count = JsonUtils.getCount(resultObject);
            if(count == 0){
                //返回值为0,提交失败
                return false;
            }else{
                //返回值为其他数值,提交成功
                //得到服务器返回的data对象
                //将服务器返回的data数据更新到gifData
                JSONObject data = resultObject.getJSONObject("data");
                // gifData is replaced only after the whole reply has parsed, so a failed save
                // leaves the activity's data exactly as it was sent.
                activity.gifData = JsonUtils.toStringMap(data);
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }

        return Boolean.TRUE;
    }

    /**
     * Runs on the UI thread through onPostExecute; returnResult is called only after gifData
     * holds the server's copy.
     */
    protected void onSaveResult(final Boolean result) {
        // The isShowing check keeps dismiss from running on a dialog that is no longer shown.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if(result) {
            Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
            activity.returnResult();
        }else{
            Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute(){
        progressDialog.setTitle(activity.getString(R.string.save_title));
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
    }
    @Override
    protected Boolean doInBackground(Bitmap... params) {
        return saveData(params);
    }
    @Override
    protected void onPostExecute(Boolean result) {
        onSaveResult(result);
    }
}
