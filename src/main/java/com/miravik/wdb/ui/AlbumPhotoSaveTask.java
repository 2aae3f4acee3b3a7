/*
 * Saves an album photo's fields to the server on a background thread while a progress dialog
 * blocks the screen. onPreExecute shows the dialog. doInBackground calls saveAlbumPhoto, which
 * uploads a changed picture first and then posts activity.data. onPostExecute hands the outcome to
 * onSaveResult on the UI thread. The task reads and replaces the activity's data map, imageChanged
 * flag and picView tag.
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

class AlbumPhotoSaveTask extends AsyncTask<Bitmap, Object, Boolean> {

    final AlbumPhotoDetailActivity activity;

    /**
     * Built in the constructor so it exists before onPreExecute shows it; it cannot be cancelled,
     * so the user cannot dismiss it while the save runs.
     */
    private ProgressDialog progressDialog;

    AlbumPhotoSaveTask(AlbumPhotoDetailActivity activity) {
        this.activity = activity;

        // 初始化进度条
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setTitle(activity.getString(R.string.save_title));
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
    }

    /**
     * Returns false for a missing picture, a failed upload, a zero count or any exception while
     * posting or parsing. It returns true only after the server's data has replaced activity.data.
     */
    protected Boolean saveAlbumPhoto(Bitmap... params) {

        // 图片修改了
        if (activity.imageChanged) {
            // The picture view's tag holds what gets uploaded; its string form is passed to
            // UploadUtil.
            Object tag = activity.picView.getTag();

            // 图片为空则保存失败
            if (tag == null) {
                return false;
            } else {

                // 上传图片
                String[] result = UploadUtil.uploadFile(
                        tag.toString());

                // 图片上传失败
                if (!"1".equals(result[0])) {
                    return false;
                } else {
                    // 赋值图片url
                    activity.data.put(activity.picUrlKey, result[1]);

                    // Reset only after a successful upload, so if the post below fails, a retry
                    // sends the stored value without uploading again.
                    activity.imageChanged = false;
                }
            }
        }

        // The upload must come first so that activity.data already holds the new picture value
        // when it is posted.
        try {
            // 保存请求
            String strUrl = ApiUrls.buildUrl(PhotoAlbumApi.photoSave);
            String strResult = HttpUtils.sendPostRequest(strUrl, activity.data, "utf-8");

            JSONObject result = new JSONObject(strResult);
            if (JsonUtils.getCount(result) == 0) {
                return false;
            }

            // 详细数据
            JSONObject data = result.getJSONObject("data");
            activity.data = JsonUtils.toStringMap(data);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Only a successful save finishes the activity; a failure leaves it open so the user can try
     * again.
     */
    protected void onSaveResult(Boolean result) {

        // 关闭对话框
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // 保存成功
        if (result) {
            Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();

            // 返回
            activity.finishWithResult();

        } else {
            Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected Boolean doInBackground(Bitmap... params) {
        return saveAlbumPhoto(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSaveResult(result);
    }
}
