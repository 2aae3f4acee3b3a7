/*
 * Posts activity.noticeData to the save-notice API on a background thread while a progress dialog
 * blocks the screen. onPreExecute shows the dialog and doInBackground calls saveInBackground.
 * onPostExecute passes the Boolean to showResult, which dismisses the dialog and then either
 * returns the result to the activity or toasts a failure.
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

class NoticeSaveTask extends AsyncTask<Bitmap, Integer, Boolean> {

	final MemCardNoticeActivity activity;
	private ProgressDialog progressDialog;

	NoticeSaveTask(MemCardNoticeActivity activity) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		// The dialog can't be closed by touch or back; only showResult dismisses it.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	/**
	 * The Bitmap arguments are not read. A zero count or any exception gives false.
	 */
	protected Boolean saveInBackground(Bitmap... img) {

		try {
			String postUrl = ApiUrls.buildUrl(CardApi.saveCardNotice);
			String result = HttpUtils.sendPostRequest(postUrl, activity.noticeData, "utf-8");
			JSONObject jsonObj = new JSONObject(result);
			int c = JsonUtils.getCount(jsonObj);
			if (c == 0) {
				return false;
			} else {
				JSONObject data = jsonObj.getJSONObject("data");
				// On success, noticeData is replaced by the server's data object as a string map
				// before returnResult runs.
				activity.noticeData = JsonUtils.toStringMap(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	protected void showResult(Boolean result) {
		// Checked so that a dialog that is no longer showing is not dismissed again.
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
	protected Boolean doInBackground(Bitmap... bitmaps) {
		return saveInBackground(bitmaps);
	}

	@Override
	protected void onPostExecute(Boolean aBoolean) {
		showResult(aBoolean);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.show();
	}
}
