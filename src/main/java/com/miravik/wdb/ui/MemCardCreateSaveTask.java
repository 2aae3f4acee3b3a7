/*
 * Saves a new card on a background thread while a progress dialog covers the screen. onPreExecute
 * shows the dialog, and doInBackground posts activity.cardData to the save-card URL. On a nonzero
 * count it replaces cardData with the returned data object. onPostExecute dismisses the dialog and
 * then either calls returnResult or shows a failure toast.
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

class MemCardCreateSaveTask extends AsyncTask {
    private ProgressDialog progressDialog;
    final MemCardCreateActivity activity;

    MemCardCreateSaveTask(MemCardCreateActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        // Neither a touch outside nor the back key closes the dialog, so it stays open until
        // showResult dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    protected Boolean saveCard(Bitmap... params) {
        try {
            String result = HttpUtils.sendPostRequest(ApiUrls.buildUrl(CardApi.saveCardCreate), activity.cardData, "utf-8");
            JSONObject object = new JSONObject(result);
            int count = JsonUtils.getCount(object);
            // Any exception from the network, the JSON or the data object ends as false. cardData
            // is replaced only after the data object has been converted.
            if (count == 0) {
                return false;
            } else {
                JSONObject data = object.getJSONObject("data");
                activity.cardData = JsonUtils.toStringMap(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    protected void showResult(Boolean result) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (result) {
            Toast.makeText(activity, "开卡成功！", Toast.LENGTH_SHORT).show();
            activity.returnResult();
        } else {
            Toast.makeText(activity, "开卡失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return saveCard();
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Boolean)result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setTitle(activity.getString(R.string.save_title));
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
    }
}
