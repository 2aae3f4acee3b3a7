/*
 * Saves the product edited in the detail activity on a background thread while a non-cancellable
 * progress dialog is shown. save first uploads a changed logo and stores the returned value under
 * logoKey. It then posts productData to the product-set endpoint and rebuilds productData from the
 * response. onPostExecute dismisses the dialog and either finishes the activity with a result or
 * shows a failure toast.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.GrouponApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.UploadUtil;

import org.json.JSONObject;

class GrouponProductSaveTask extends AsyncTask<Bitmap, Void, Boolean> {
    private ProgressDialog progressDialog;

    final GrouponProductDetailActivity activity;

    GrouponProductSaveTask(final GrouponProductDetailActivity activity) {
        super();
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    /**
     * Runs on the worker thread through doInBackground, so it touches the activity's fields and no
     * views other than reading the logo view's tag. Any failure returns false.
     */
    protected Boolean save(Bitmap... bitmaps) {
        // Upload the new logo first, if it was changed
        if (activity.logoChanged) {
            // The logo's local file path is kept as the logo view's tag. A missing tag fails the
            // save before any network call.
            Object filePathObj = activity.logoView.getTag();
            if (filePathObj == null) {
                return false;
            }

            String[] result = UploadUtil.uploadFile(filePathObj.toString());
            // The upload result is read as status then value, and only a status of "1" counts as
            // success.
            if (!"1".equals(result[0])) {
                return false;
            }

            activity.productData.put(activity.logoKey, result[1]);
            // The flag is cleared right after the upload. If the post below then fails, a retry
            // sends the stored key without uploading the file again.
            activity.logoChanged = false;
        }

        try {
            String response = HttpUtils.sendPostRequest(ApiUrls.buildUrl(GrouponApi.grouponProductSet), activity.productData, "utf-8");
            JSONObject jsonObject = new JSONObject(response);
            // A response whose count is 0 is treated as a failed save.
            if (JsonUtils.getCount(jsonObject) == 0) {
                return false;
            }
            JSONObject data = jsonObject.getJSONObject("data");
            // Keep the local intro, the server response replaces the rest
            String preIntroValue = (String) activity.productData.get("intro");
            // intro is read just before this replacement. If it was missing, none is put back (a
            // null value would fail the next save of this map).
            activity.productData = JsonUtils.toStringMap(data);
            if (preIntroValue != null) {
                activity.productData.put("intro", preIntroValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    protected void showSaveResult(Boolean result) {
        // The dialog is checked before dismissal, because this runs for both outcomes.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (result) {
            Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
            // finishWithResult ends the detail screen only after a successful save. On failure the
            // user stays on it with the edits intact.
            activity.finishWithResult();
        } else {
            Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected Boolean doInBackground(Bitmap... params) {
        return save(params);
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
