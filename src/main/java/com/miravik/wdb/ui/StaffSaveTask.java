/*
 * Posts the activity's entryData to the card staff save URL on a background thread, with a
 * non-cancellable progress dialog shown meanwhile. On a non-zero count, the response's data object
 * replaces entryData and the activity finishes with a result. Otherwise a failure toast appears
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

// Saves the staff form in the background
class StaffSaveTask extends AsyncTask<Bitmap, Object, Boolean> {
    final MemCardStaffActivity staffSaveActivity;
    private ProgressDialog staffSaveDialog;

    StaffSaveTask(MemCardStaffActivity activity) {
        staffSaveActivity = activity;
        staffSaveDialog = new ProgressDialog(activity);
        staffSaveDialog.setCanceledOnTouchOutside(false);
        staffSaveDialog.setCancelable(false);
    }

    /**
     * Runs off the main thread and never reads the bitmaps argument; any network or parse
     * exception gives false, the same result as a count of 0.
     */
    protected Boolean submitStaff(Bitmap... bitmaps) {
        try {
            String url = ApiUrls.buildUrl(CardApi.saveCardStaff);
            String response = HttpUtils.sendPostRequest(url, staffSaveActivity.entryData, "utf-8");

            JSONObject result = new JSONObject(response);
            int count = JsonUtils.getCount(result);
            if (count == 0) {
                return false;
            }

            JSONObject data = result.getJSONObject("data");
            // entryData is written on the worker thread before onPostExecute calls
            // finishWithResult on the main thread.
            staffSaveActivity.entryData = JsonUtils.toStringMap(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void onStaffSaveResult(Boolean success) {
        // The dialog is dismissed first in both outcomes, so a failed save does not leave the
        // screen blocked.
        if (staffSaveDialog.isShowing()) {
            staffSaveDialog.dismiss();
        }
        if (success) {
            Toast.makeText(staffSaveActivity, "保存成功！", Toast.LENGTH_SHORT).show();
            staffSaveActivity.finishWithResult();
        } else {
            Toast.makeText(staffSaveActivity, "保存失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Boolean doInBackground(Bitmap... params) {
        return submitStaff(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onStaffSaveResult(result);
    }

    @Override
    protected void onPreExecute() {
        staffSaveDialog.setTitle(staffSaveActivity.getString(R.string.save_title));
        staffSaveDialog.setMessage(staffSaveActivity.getString(R.string.saving));
        staffSaveDialog.show();
    }
}
