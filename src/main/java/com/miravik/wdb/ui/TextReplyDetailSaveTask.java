/*
 * Saves a text reply in the background. It POSTs activity.dataMap, replaces that map with the
 * server's returned data plus a local "updatetime", and on the UI thread dismisses the dialog and
 * reports. onPreExecute shows the dialog, doInBackground calls saveDetail, and onPostExecute hands
 * the result to showSaveResult. activity.returnResult runs only after a successful save.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.TextReplyApi;

import org.json.JSONObject;

class TextReplyDetailSaveTask extends AsyncTask<Bitmap, String, Boolean> {
    private ProgressDialog progressDialog;
    final TextReplyDetailActivity activity;


    TextReplyDetailSaveTask(TextReplyDetailActivity activity) {
        this.activity = activity;
        // The dialog cannot be cancelled by touch or back, so it stays up until showSaveResult
        // dismisses it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    protected Boolean saveDetail(Bitmap... params) {
        try {
            String url = ApiUrls.buildUrl(TextReplyApi.textReplySet);
            String content = HttpUtils.sendPostRequest(url, activity.dataMap, "utf-8");
            JSONObject jsonData = new JSONObject(content);
            // A reply count of 0 is a failure, and dataMap keeps the values that were sent.
            if (JsonUtils.getCount(jsonData) == 0) {
                return false;
            }
            //重新获取数据
            jsonData = jsonData.getJSONObject("data");
            // The map is replaced wholesale by the server's "data" object, so any keys the reply
            // lacks are dropped.
            activity.dataMap = JsonUtils.toStringMap(jsonData);

            // The time is stored as whole Unix seconds in a string, so 1700000000123 ms becomes
            // "1700000000", the form TextReplyListAdapter formats for display.
            activity.dataMap.put("updatetime", "" + (System.currentTimeMillis() / 1000));
        } catch (Exception ex) {
            // Network or parse errors end as false and show the failure toast.
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    protected void showSaveResult(Boolean result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (result) {
            Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
            activity.returnResult();
        } else {
            Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Boolean doInBackground(Bitmap... params) {
        return saveDetail(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showSaveResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setTitle(activity.getString(R.string.save_title));
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
    }
}
