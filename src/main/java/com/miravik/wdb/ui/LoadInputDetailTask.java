/*
 * Posts the activity's formData to the form input set endpoint on a background thread while a
 * progress dialog is shown. On a non-zero status, the response's data object replaces formData, a
 * success toast appears and returnResult is called. On a zero status or any exception, a failure
 * toast appears and formData is not replaced.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.FormApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class LoadInputDetailTask extends AsyncTask<Bitmap, Integer, Boolean> {
    private ProgressDialog progressDialog;
    final SelfformInputDetailActivity activity;
    LoadInputDetailTask(SelfformInputDetailActivity activity) {
    	this.activity=activity;
    	this.progressDialog = new ProgressDialog(activity);
        // The dialog cannot be closed by an outside touch or the back key, so the user waits for
        // the request to end.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
    }
    
    protected Boolean loadDetail(Bitmap... bitmaps) {
       	try {
       		String rs = HttpUtils.sendPostRequest(ApiUrls.buildUrl(FormApi.formInputSet), activity.formData, "utf-8");
            
            JSONObject json = new JSONObject(rs.toString());
            int status = JsonUtils.getCount(json);
           
            if (status == 0) {
                return false;
            }
            
            JSONObject dataObj = json.getJSONObject("data");
            
            // This replaces the whole map, so keys that are missing from the returned data object
            // are dropped from formData.
            activity.formData = JsonUtils.toStringMap(dataObj);
            
       	} catch (Exception e) {
            e.printStackTrace();
            return false;
        }
       	
        return Boolean.TRUE;
    }
    
    /**
     * Runs from onPostExecute on the UI thread, so the dialog, the toasts and returnResult are
     * handled there rather than on the background thread.
     */
    protected void onLoadFinished(Boolean result) {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
         
        if (result) {
            Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
            activity.returnResult();
        } else {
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
    protected Boolean doInBackground(Bitmap... params) {
        return this.loadDetail(params);
    }
 
    @Override
    protected void onPostExecute(Boolean result) {
        this.onLoadFinished(result);
    }
}
