/*
 * Posts OnekeyQuickCreateActivity's params map to the tmplCreate endpoint on a background thread,
 * behind a modal progress dialog titled for quick creation. showResult dismisses the dialog and
 * re-enables the create button on both outcomes. On success it opens the activity's success dialog
 * rather than finishing here; on failure it toasts.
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

class OnekeyQuickCreateSaveTask extends AsyncTask {
   final OnekeyQuickCreateActivity activity;
   private ProgressDialog progressDialog;

   OnekeyQuickCreateSaveTask(OnekeyQuickCreateActivity activity) {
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
         // A non-zero count in the JSON reply is the only success; request errors, parse errors
         // and a zero count all return false.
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

      // Enabled again before either outcome is shown, so a failed create can be retried from the
      // same screen.
      this.activity.createButton.setEnabled(true);
      if(value.booleanValue()) {
         this.activity.showSuccessDialog();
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
      this.progressDialog.setTitle("快速生成");
      this.progressDialog.setMessage("系统正在生成...");
      this.progressDialog.show();
   }
}
