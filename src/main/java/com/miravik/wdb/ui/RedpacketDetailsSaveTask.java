/*
 * Saves a red packet from RedpacketDetailsActivity on a background thread. onPreExecute shows a
 * progress dialog, and doInBackground calls save, which uploads the picture if it changed and then
 * posts packetData to the save URL. onPostExecute hands the Boolean to showResult, which dismisses
 * the dialog and either returns the saved data to the caller or shows a failure toast.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.RedPacketApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.UploadUtil;

import java.util.Map;

import org.json.JSONObject;

class RedpacketDetailsSaveTask extends AsyncTask<Bitmap, Void, Boolean> {
    final RedpacketDetailsActivity activity;
    private ProgressDialog progressDialog;

    RedpacketDetailsSaveTask(RedpacketDetailsActivity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        // The dialog cannot be closed by touch or back, so the user waits for the outcome.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
    }

    protected Boolean save(Bitmap[] bmps) {
        if (activity.picChanged) {
            Object tag = activity.picView.getTag();
            // Without a tag on the picture view there is no file path to upload, so the save fails
            // before any request is sent.
            if (tag == null) {
                return false;
            }
            String[] result = UploadUtil.uploadFile(tag.toString());
            // Only a status of "1" counts as success. result[1] is then stored as msg_pic, and
            // picChanged is cleared so a later save does not upload the same picture again.
            if (!"1".equals(result[0])) {
                return false;
            }

            activity.packetData.put("msg_pic", result[1]);
            activity.picChanged = false;
        }

        try {
            String url = ApiUrls.buildUrl(RedPacketApi.redPacketSave);
            // This runs on the worker thread. Any exception from the post or from JSON parsing
            // makes save return false.
            String result = HttpUtils.sendPostRequest(url, activity.packetData, "utf-8");
            JSONObject jsonObj = new JSONObject(result);
            int count = JsonUtils.getCount(jsonObj);
            if (count == 0) {
                return false;
            } else {
                // The server's "data" object replaces packetData as a whole.
                Map<String, String> item = JsonUtils.toStringMap(jsonObj.getJSONObject("data"));
                item.put("info", activity.packetData.get("info"));// 保留原来的info
                activity.packetData = item;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    protected void showResult(Boolean result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // On success, packetData is wrapped in a ResultHolder under "data" in the launching intent
        // and returned with RESULT_OK before the activity finishes.
        if (result) {
            Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
            Intent intent = activity.getIntent();
            ResultHolder holder = new ResultHolder();
            holder.setValues(activity.packetData);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", holder);
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Boolean doInBackground(Bitmap... bmps) {
        return save(bmps);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setTitle(activity.getString(R.string.save_title));
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
    }
}
