/*
 * Saves a flash item in the background behind a progress dialog that the user cannot dismiss. If a
 * new picture was picked, the value in the picture view's tag is uploaded first and the returned
 * value is stored as "img" in flashData. flashData is then posted to the flashSet endpoint, and
 * the record the server returns replaces flashData, keeping the old "url". On success the activity
 * returns its result; on any failure a toast is shown and the screen stays open.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.FlashApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.UploadUtil;

import java.util.Map;

import org.json.JSONObject;

class SaveFlashTask extends AsyncTask<Bitmap, Integer, Boolean> {
    final FlashDetailActivity activity;
    private ProgressDialog progressDialog;

    SaveFlashTask(FlashDetailActivity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
    }

    protected Boolean saveImage(Bitmap... bitmaps) {
        if(this.activity.picSelected) {
            Object tag = this.activity.picView.getTag();
            if(tag == null) {
                // If a picture is picked but the view has no tag, the save fails before any
                // request is sent.
                return false;
            }

            String[] uploadResult = UploadUtil.uploadFile(tag.toString());
            // Only a first element of "1" counts as a successful upload, and the second element
            // becomes flashData's img.
            if(!"1".equals(uploadResult[0])) {
                return false;
            }

            this.activity.flashData.put("img", uploadResult[1]);
            // Cleared once the upload succeeds, so a retry after a failed post below skips the
            // upload and reuses the stored img.
            this.activity.picSelected = false;
        }

        try {
            String response = HttpUtils.sendPostRequest(ApiUrls.buildUrl(FlashApi.flashSet), this.activity.flashData, "utf-8");
            JSONObject jsonResponse = new JSONObject(response);
            if(JsonUtils.getCount(jsonResponse) == 0) {
                return false;
            }

            // The url that was sent is copied into the returned map, overwriting any url from the
            // server, before that map replaces flashData. An exception anywhere in the post or the
            // parsing returns false.
            Map<String, String> flashData = JsonUtils.toStringMap(jsonResponse.getJSONObject("data"));
            String url = this.activity.flashData.get("url");
            flashData.put("url", url);
            this.activity.flashData = flashData;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return Boolean.TRUE;
    }

    protected void onSaveResult(Boolean saved) {
        // Dismissed only if it is still showing, before the result toast appears.
        if(this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        if(saved.booleanValue()) {
            Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_SHORT).show();
            this.activity.returnResult();
        } else {
            Toast.makeText(this.activity, "保存失败！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected Boolean doInBackground(Bitmap... bitmaps) {
        // Runs off the UI thread after onPreExecute has shown the dialog; onPostExecute receives
        // this result back on the UI thread.
        return this.saveImage(bitmaps);
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        this.onSaveResult(saved);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog.setTitle(this.activity.getString(R.string.save_title));
        this.progressDialog.setMessage(this.activity.getString(R.string.saving));
        this.progressDialog.show();
    }
}
