/*
 * Posts the activity's formData to the card exchange save endpoint on a background thread while a
 * non-cancelable progress dialog shows. A reply with a nonzero count is success: it toasts and
 * calls returnResult. A zero count, a network failure or unparsable JSON toasts failure and leaves
 * the screen open. formData is sent as it is and is not updated from the reply.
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

class MemCardExchangeSaveTask extends AsyncTask {

  final MemCardExchangeActivity activity;
  private ProgressDialog progressDialog;

  MemCardExchangeSaveTask(MemCardExchangeActivity activity) {
    this.activity = activity;
    progressDialog = new ProgressDialog(activity);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelable(false);
  }

  /**
   * The Bitmap parameters are never read; doInBackground calls this with none.
   */
  protected Boolean saveInBackground(Bitmap... list) {
    try {
      String json = HttpUtils.sendPostRequest(ApiUrls.buildUrl(CardApi.saveCardExchange), activity.formData, "utf-8");
      JSONObject jsonobj = new JSONObject(json);
      int count = JsonUtils.getCount(jsonobj);
      if (count == 0) {
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  protected void showResult(Boolean res) {
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    if (res) {
      Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
      activity.returnResult();
    } else {
      Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected Object doInBackground(Object... params) {
    return saveInBackground();
  }

  @Override
  protected void onPostExecute(Object result) {
    showResult((Boolean) result);
  }

  @Override
  protected void onPreExecute() {
    progressDialog.setTitle(activity.getString(R.string.save_title));
    progressDialog.setMessage(activity.getString(R.string.saving));
    progressDialog.show();
  }

}
