/*
 * Posts the activity's settings map to the store configuration endpoint on a background thread
 * while a non-cancelable progress dialog is shown. onPreExecute shows the dialog. doInBackground
 * sends the request and, when the count is non-zero, replaces activity.settings with the returned
 * data map. onPostExecute dismisses the dialog, shows a toast and calls returnResult only on
 * success. The Bitmap parameters are never read.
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
import com.miravik.wdb.net.StoreApi;

import org.json.JSONObject;

/**
 * 保存配置信息异步任务
 * 
 */
class StoreSettingSaveTask extends AsyncTask<Bitmap, Void, Boolean> {

	private ProgressDialog progressDialog;
	
	final StoreSettingActivity activity;

	StoreSettingSaveTask(StoreSettingActivity activity) {
		super();
		this.activity = activity;
		// The dialog uses the activity as its context and ignores outside touches and back, so it
		// stays up until onPostExecute dismisses it.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	@Override
	protected Boolean doInBackground(Bitmap... params) {
		try {
			String url = ApiUrls.buildUrl(StoreApi.storeConfigSet);
			String response = HttpUtils.sendPostRequest(url, activity.settings,
					"utf-8");
			JSONObject jsonObj = new JSONObject(response);

			// A zero count from the server counts as a failed save, and activity.settings keeps
			// the values that were sent.
			if (JsonUtils.getCount(jsonObj) == 0){
				return false;
			}
			
			// On success the activity's settings map is replaced by the server's data object, with
			// every value turned into a string.
			activity.settings = JsonUtils.toStringMap(jsonObj
					.getJSONObject("data"));
		} catch (Exception e) {
			// Any network or JSON error ends as false, which onPostExecute turns into the failure
			// toast.
			e.printStackTrace();
			return false;
		}
				
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (result) {
			Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
			activity.returnResult();
		} else {
			Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.show();
	}
}
