/*
 * Changes the user's password from PasswordActivity on a background thread. onPreExecute shows a
 * progress dialog that the user cannot cancel, and doInBackground posts activity.requestParams to
 * the change-password URL through save. onPostExecute passes the result to showResult, which
 * dismisses the dialog and either calls returnResult or shows the server's message or a generic
 * failure toast.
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
import com.miravik.wdb.net.UserApi;

import org.json.JSONObject;

class SavePasswordTask extends AsyncTask<Bitmap, Void, Boolean> {
    final PasswordActivity activity;
    private ProgressDialog progressDialog;
    /**
     * Set on the worker thread only when the server answers with a zero count, and read on the UI
     * thread after the task ends. Null means there is no server message to show.
     */
    String errorMessage;

    SavePasswordTask(PasswordActivity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
    }

    protected Boolean save(Bitmap[] bmps) {
        try {
            String url = ApiUrls.buildUrl(UserApi.changePassword);
            String result = HttpUtils.sendPostRequest(url, activity.requestParams, "utf-8");
            JSONObject jsonObj = new JSONObject(result);
            int count = JsonUtils.getCount(jsonObj);
            // A non-zero count means success; nothing else in the reply is used.
            if (count == 0) {
                errorMessage = JsonUtils.getString(jsonObj, "message");
                return false;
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
        if (result) {
            Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
            activity.returnResult();
        } else {
            if (errorMessage != null) {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
            }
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
