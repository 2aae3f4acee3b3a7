/*
 * Posts the template chosen in OnekeyCreateActivity, held as its params map, to the tmplCreate
 * endpoint on a background thread behind a modal progress dialog. onPreExecute shows the dialog,
 * doInBackground runs saveSettings, and onPostExecute passes the result to showResult. On success
 * showResult toasts and calls finishWithResult(); on failure it only toasts.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONObject;

import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.TemplateApi;

class OnekeyCreateSaveTask extends AsyncTask {
   final OnekeyCreateActivity activity;
   private ProgressDialog progressDialog;

   OnekeyCreateSaveTask(OnekeyCreateActivity activity) {
      this.activity = activity;
      this.progressDialog = new ProgressDialog(activity);
      this.progressDialog.setCanceledOnTouchOutside(false);
      this.progressDialog.setCancelable(false);
   }

   protected Boolean saveSettings(String... params) {
      try {
         String url = ApiUrls.buildUrl(TemplateApi.tmplCreate);
         String result = HttpUtils.sendPostRequest(url, this.activity.params, "utf-8");
         JSONObject json = new JSONObject(result);
         // Only a reply with a non-zero count counts as created; any exception from the request or
         // from JSON parsing returns false.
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

      // The create button is enabled again on both outcomes, so the user can retry after a
      // failure.
      this.activity.createButton.setEnabled(true);
      if(value.booleanValue()) {
         Toast.makeText(this.activity, "设置成功！", Toast.LENGTH_SHORT).show();
         this.activity.finishWithResult();
      } else {
         Toast.makeText(this.activity, "设置失败！", Toast.LENGTH_SHORT).show();
      }

   }

   protected Object doInBackground(Object ... args) {
      return this.saveSettings((String[])args);
   }

   protected void onPostExecute(Object value) {
      this.showResult((Boolean)value);
   }

   protected void onPreExecute() {
      this.progressDialog.setTitle("自动生成");
      this.progressDialog.setMessage("系统正在生成...");
      this.progressDialog.show();
   }
}
