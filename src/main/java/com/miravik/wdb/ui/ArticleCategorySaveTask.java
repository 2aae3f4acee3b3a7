/*
 * Saves an article category in the background and hands the saved data back to the screen that
 * opened the activity. onPreExecute shows a progress dialog. doInBackground runs saveCategory off
 * the UI thread: it uploads a changed image if needed, POSTs the activity's data map and replaces
 * that map with the server reply. onPostExecute passes the boolean outcome to showSaveResult,
 * which dismisses the dialog and reports. The task reads and writes the owning activity's
 * imageChanged, picView tag and data fields directly, so those fields are shared between the
 * background thread and the activity.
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
import com.miravik.wdb.net.ClassifyApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.UploadUtil;
import com.miravik.wdb.session.AppConfig;

import java.util.Map;

import org.json.JSONObject;

class ArticleCategorySaveTask extends AsyncTask<Bitmap, String, Boolean> {
    private ProgressDialog progressDialog;

    final ArticleCategoryDetailsActivity activity;

    ArticleCategorySaveTask(ArticleCategoryDetailsActivity categoryDetailsActivity) {
        activity = categoryDetailsActivity;
        // The dialog ignores outside touches and the back key, so the user stays on this screen
        // until showSaveResult dismisses it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    protected Boolean saveCategory(Bitmap... params) {
        if (activity.imageChanged) {
            // The string form of the picture view's tag is what gets uploaded; with no tag the
            // save stops before any network call.
            Object image = activity.picView.getTag();
            if (image == null) {
                return false;
            }
            String[] result = UploadUtil.uploadFile(image.toString());
            // uploadFile answers with an array: "1" in slot 0 marks success, and slot 1 holds the
            // value stored under "img".
            if (!"1".equals(result[0])) {
                // Toasts must be shown from the UI thread
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "图片上传失败!！", Toast.LENGTH_SHORT).show();
                    }
                });
                return false;
            }
            activity.data.put("img", result[1]);
            // The flag is cleared once "img" is stored, so a later retry reuses that value instead
            // of uploading again, even if the POST below fails.
            activity.imageChanged = false;
        }
        try {
            String url = ApiUrls.buildUrl(ClassifyApi.classifySave);
            // "cid" from AppConfig is written into the map on every save, overwriting any earlier
            // value.
            activity.data.put("cid", AppConfig.getCid());
            String content = HttpUtils.sendPostRequest(url, activity.data, "utf-8");
            JSONObject jsonData = new JSONObject(content);
            // A reply whose count from JsonUtils.getCount is 0 counts as a failed save, and
            // activity.data is left as sent.
            if (JsonUtils.getCount(jsonData) == 0) {
                return false;
            }
            jsonData = jsonData.getJSONObject("data");
            Map<String, String> values = JsonUtils.toStringMap(jsonData);
            // The reply's "data" object becomes the new activity.data, but the old "url" entry is
            // copied across first, so it survives the replacement.
            values.put("url", activity.data.get("url"));
            activity.data = values;
        } catch (Exception ex) {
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
            // The "fltw" tip is marked shown only after a successful save.
            MenuRouter.markTipShown("fltw");
            // The updated map goes into a ResultHolder under "data" on the activity's own
            // launching intent. It is returned as RESULT_OK before the activity finishes.
            Intent intent = activity.getIntent();
            ResultHolder holder = new ResultHolder();
            holder.setValues(activity.data);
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
    protected Boolean doInBackground(Bitmap... params) {
        return saveCategory(params);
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
