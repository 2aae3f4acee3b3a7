/*
 * Posts the activity's privilegeData to the card privilege save URL on a background thread, with a
 * non-cancellable progress dialog shown meanwhile. On a non-zero count, the response's data object
 * replaces privilegeData and the activity returns its result. Otherwise a failure toast appears
 * and the form stays open.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.CardApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

// Saves the privilege form in the background
class PrivilegeSaveTask extends AsyncTask<Bitmap, Object, Boolean> {
    final MemCardPrivilegeActivity privilegeSaveActivity;
    private ProgressDialog saveProgressDialog;

    PrivilegeSaveTask(MemCardPrivilegeActivity activity) {
        privilegeSaveActivity = activity;
        saveProgressDialog = new ProgressDialog(activity);
        saveProgressDialog.setCanceledOnTouchOutside(false);
        saveProgressDialog.setCancelable(false);
    }

    /**
     * Runs off the main thread and never reads the bitmaps argument; any network or parse
     * exception gives false, the same result as a count of 0.
     */
    protected Boolean submitPrivileges(Bitmap... bitmaps) {
        try {
            String url = ApiUrls.buildUrl(CardApi.saveCardPrivilege);
            String response = HttpUtils.sendPostRequest(url, privilegeSaveActivity.privilegeData, "utf-8");

            JSONObject result = new JSONObject(response);
            int count = JsonUtils.getCount(result);
            if (count == 0) {
                return false;
            }

            JSONObject data = result.getJSONObject("data");
            // privilegeData is written on the worker thread before onPostExecute calls
            // returnResult on the main thread.
            privilegeSaveActivity.privilegeData = JsonUtils.toStringMap(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void onPrivilegeSaveResult(Boolean success) {
        // The dialog is dismissed first in both outcomes, so a failure does not leave the screen
        // blocked.
        if (saveProgressDialog.isShowing()) {
            saveProgressDialog.dismiss();
        }
        if (success) {
            Toast.makeText(privilegeSaveActivity, "保存成功！", Toast.LENGTH_SHORT).show();
            privilegeSaveActivity.returnResult();
        } else {
            Toast.makeText(privilegeSaveActivity, "保存失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Boolean doInBackground(Bitmap... params) {
        return submitPrivileges(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onPrivilegeSaveResult(result);
    }

    @Override
    protected void onPreExecute() {
        saveProgressDialog.setTitle(privilegeSaveActivity.getString(R.string.save_title));
        saveProgressDialog.setMessage(privilegeSaveActivity.getString(R.string.saving));
        saveProgressDialog.show();
    }
}
