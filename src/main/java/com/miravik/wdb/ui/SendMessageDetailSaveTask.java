/*
 * Saves or sends activity.article on a background thread while a progress dialog that cannot be
 * dismissed blocks the screen. The first execute argument picks the mode: "保存" posts to
 * saveSendMessage and any other value posts to sendSendMessage. runSaveOrSend writes that argument
 * into activity.pendingAction, but onPreExecute reads pendingAction before that happens, so
 * callers set it before execute or the dialog title follows the earlier value. Success means a
 * nonzero count in the JSON reply. The outcome then toggles activity.sendButton.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.SendMessageApi;

import org.json.JSONObject;

class SendMessageDetailSaveTask extends AsyncTask<String, Integer, Boolean> {

    final SendMessageDetailActivity activity;

    private ProgressDialog progressDialog;
    /**
     * Text from the server's send reply, shown in the result dialog. It stays empty for saves and
     * when a send fails before any reply is parsed.
     */
    String message = "";

    SendMessageDetailSaveTask(SendMessageDetailActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        // Neither a touch outside nor back closes the dialog, so it stays until showResult
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        if ("保存".equals(activity.pendingAction)) {
            progressDialog.setTitle(activity.getString(R.string.save_title));
            progressDialog.setMessage(activity.getString(R.string.saving));
        } else {
            progressDialog.setTitle("发送");
            progressDialog.setMessage("正努力发送...");
        }
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return runSaveOrSend(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    protected Boolean runSaveOrSend(String... params) {
        // Set on the worker thread and read again by showResult to pick the toast or the dialog.
        activity.pendingAction = params[0];
        if ("保存".equals(activity.pendingAction)) {
            try {
                String urlAsString = ApiUrls.buildUrl(SendMessageApi.saveSendMessage);
                String encoding = "utf-8";
                String responseString = HttpUtils.sendPostRequest(urlAsString,
                        activity.article, encoding);
                JSONObject response = new JSONObject(responseString);
                // A zero count means the save failed. Any network or JSON exception below also
                // ends in false.
                int count = JsonUtils.getCount(response);
                if (count == 0) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            try {
                String urlAsString = ApiUrls.buildUrl(SendMessageApi.sendSendMessage);
                String encoding = "utf-8";
                String responseString = HttpUtils.sendPostRequest(urlAsString,
                        activity.article, encoding);
                JSONObject response = new JSONObject(responseString);
                // optString gives an empty string when message is absent, so every parsed send
                // reply overwrites the field.
                String message = response.optString("message");
                if (message != null) {
                    this.message = message;
                }
                int count = JsonUtils.getCount(response);
                if (count == 0) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // false when the server reports a zero count or the request fails.
        return true;
    }

    protected void showResult(Boolean result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if ("保存".equals(activity.pendingAction)) {
            if (result) {
                Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
                // A successful save enables sending, and a successful send below disables the
                // button again until a later save succeeds.
                activity.sendButton.setEnabled(true);
            } else {
                Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (result) {
                // Both the success and the failure dialog show the server message, which is empty
                // when no reply was parsed.
                new AlertDialog.Builder(activity).setTitle("发送成功").setMessage(message)
                        .setIcon(R.drawable.ic_launcher)
                        .create().show();
                activity.sendButton.setEnabled(false);
            } else {
                new AlertDialog.Builder(activity).setTitle("发送失败").setMessage(message)
                        .setIcon(R.drawable.ic_launcher)
                        .create().show();
            }

        }
    }

}
