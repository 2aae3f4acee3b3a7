/*
 * Saves an album entry off the main thread behind a modal progress dialog. If the picture changed,
 * the value in picView's tag is uploaded first and the returned URL is stored in activity.data
 * under picUrlKey; then activity.data is posted to the photoAlbumSave URL and replaced by the
 * saved record in the reply. Success finishes the activity with a result, while failure shows a
 * toast and keeps it open.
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
import com.miravik.wdb.net.PhotoAlbumApi;
import com.miravik.wdb.net.UploadUtil;

import org.json.JSONObject;

class SaveAlbumTask extends AsyncTask {

    final AlbumDetailActivity activity;

    private ProgressDialog progressDialog;

    SaveAlbumTask(AlbumDetailActivity theActivity) {
        activity = theActivity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    protected Boolean saveInBackground(Bitmap... params) {

        if (activity.imageChanged) {
            Object tag = activity.picView.getTag();
            // A changed image with no tag on the view has nothing to upload, so the save stops
            // before any request is sent.
            if (tag == null) {
                return false;
            }
            String[] result = UploadUtil.uploadFile(tag.toString());
            // uploadFile reports "1" in index 0 on success and the URL in index 1. imageChanged is
            // cleared only then, so a retry after a failed post does not upload the image again.
            if ("1".equals(result[0])) {
                activity.data.put(activity.picUrlKey, result[1]);
                activity.imageChanged = false;
            } else {
                return false;
            }
        }

        try {
            String url = ApiUrls.buildUrl(PhotoAlbumApi.photoAlbumSave);
            String rsp = HttpUtils.sendPostRequest(url, activity.data, "utf-8");
            JSONObject jsonObject = new JSONObject(rsp);
            int record = JsonUtils.getCount(jsonObject);
            if (record == 0) {
                return false;
            }
            // The reply's data replaces activity.data wholesale, so a later save posts the
            // server's version of the record.
            activity.data = JsonUtils.toStringMap(jsonObject.getJSONObject("data"));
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

        if (result) {
            Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
            activity.finishWithResult();
        } else {
            Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return saveInBackground((Bitmap[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setTitle(activity.getString(R.string.save_title));
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
    }
}
