/*
 * Clears the app's storage folder off the main thread while a modal progress dialog covers the
 * settings screen, then reports the outcome in a toast. onPreExecute shows the dialog on the UI
 * thread, and doInBackground calls clearCache. onPostExecute then passes its Boolean to
 * showClearResult, again on the UI thread.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.net.AppStorage;

/**
 * 清空缓存
 */
class ClearCacheTask extends AsyncTask<Bitmap, Integer, Boolean> {

	final SettingActivity activity;
	private ProgressDialog progressDialog;

	ClearCacheTask(SettingActivity a) {
		activity = a;
		// The dialog cannot be closed by touch or by the back key, so it stays up until
		// showClearResult dismisses it.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	protected Boolean clearCache(Bitmap... params) {
		try {
			// 清除AppStorage里面存储的数据
			AppStorage.clearAppFolder();
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from clearing turns into a false result, and the user sees the failure
			// toast.
			return false ;
		}
		return true;
	}

	protected void showClearResult(Boolean ok) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (ok) {
			Toast.makeText(activity, "清除完成！", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(activity, "清除失败！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected Boolean doInBackground(Bitmap... params) {
		return clearCache(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showClearResult(result) ;
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("清除缓存");
		progressDialog.setMessage("正在清除缓存...");
		progressDialog.show();
	}

}
