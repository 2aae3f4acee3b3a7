/*
 * Posts the details screen's orderData map to the dishOrderSet endpoint on a background thread,
 * behind a modal progress dialog. onPreExecute shows the dialog and doInBackground runs saveOrder.
 * onPostExecute then passes the Boolean to showResult, which dismisses the dialog. On success it
 * toasts and calls finishWithResult() on the activity; on failure it only toasts.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;

import org.json.JSONObject;

import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.RepastApi;

class DishOrderDetailsSaveTask extends AsyncTask {
   final OrderDetailsActivity activity;
   private ProgressDialog progressDialog;

   DishOrderDetailsSaveTask(OrderDetailsActivity activity) {
      this.activity = activity;
      this.progressDialog = new ProgressDialog(activity);
      // Neither an outside touch nor the back key can close the dialog, so it stays up until
      // showResult dismisses it.
      this.progressDialog.setCanceledOnTouchOutside(false);
      this.progressDialog.setCancelable(false);
   }

   protected Boolean saveOrder(Bitmap... params) {
      try {
         String url = ApiUrls.buildUrl(RepastApi.dishOrderSet);
         String result = HttpUtils.sendPostRequest(url, this.activity.orderData, "utf-8");
         JSONObject json = new JSONObject(result);
         // A save succeeds only when the JSON reply has a non-zero count. A network error, a reply
         // that is not JSON and a zero count all return false.
         return JsonUtils.getCount(json) != 0;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   protected void showResult(Boolean value) {
      if(this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

      if(value.booleanValue()) {
         Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_SHORT).show();
         // The toast is shown before the activity finishes; the activity finishes only on success,
         // so a failed save leaves the user on the form to retry.
         this.activity.finishWithResult();
      } else {
         Toast.makeText(this.activity, "保存失败！", Toast.LENGTH_SHORT).show();
      }

   }

   protected Object doInBackground(Object ... args) {
      return this.saveOrder();
   }

   protected void onPostExecute(Object value) {
      this.showResult((Boolean)value);
   }

   protected void onPreExecute() {
      this.progressDialog.setTitle(this.activity.getString(R.string.save_title));
      this.progressDialog.setMessage(this.activity.getString(R.string.saving));
      this.progressDialog.show();
   }
}
