/*
 * Saves the company settings off the main thread: first an optional logo upload, then a post of
 * companyData, whose server reply replaces the map. onPreExecute shows a blocking progress dialog,
 * and doInBackground runs saveData. onPostExecute hands the result to showSaveResult, which closes
 * the dialog and either finishes the activity or shows a failure toast. The shared state is the
 * activity's logoChanged flag, the logoView tag and companyData.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.CompanyApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.UploadUtil;

import org.json.JSONObject;

class CompanySettingSaveTask extends AsyncTask<Bitmap, Integer, Boolean> {
	
	final CompanySettingActivity activity;
	private ProgressDialog progressDialog;
	
	CompanySettingSaveTask(CompanySettingActivity activity) {
		super();
		this.activity = activity;
		// The dialog can't be cancelled or closed by touching outside it, so it stays up until
		// showSaveResult dismisses it.
		this.progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	/**
	 * Returns false on a missing image path, a failed upload, a zero count or any exception; the
	 * Bitmap arguments are not read.
	 */
	protected Boolean saveData(Bitmap... params) {
		if (activity.logoChanged) {
			Object obj = activity.logoView.getTag();
			if (obj == null) {
				return false;
			}
			// The logo view's tag holds the local path of the picked image.
			String imgPath = obj.toString();
			// upload image
			String[] result = UploadUtil.uploadFile(imgPath);
			// uploadFile reports success as "1" in element 0 and gives the stored address in
			// element 1.
			if (!"1".equals(result[0])) {
				return false;
			}
			activity.companyData.put(activity.logoUrlKey, result[1]);
			// Clearing the flag after a good upload means a retry after a failed post does not
			// upload the logo again.
			activity.logoChanged = false;
		}
		try {
			// save other data
			final String res = HttpUtils.sendPostRequest(
					ApiUrls.buildUrl(CompanyApi.companySave),
					activity.companyData, "utf-8");
			JSONObject json = new JSONObject(res);
			int total = JsonUtils.getCount(json);
			if (total == 0) {
				return false;
			}
			final JSONObject data = json.getJSONObject("data");
			// The saved record from the server replaces the local map.
			activity.companyData = JsonUtils.toStringMap(data);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	protected void showSaveResult(Boolean result) {
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		if (result) {
			Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
			// finishWithResult runs only after a successful save.
			activity.finishWithResult();
		} else {
			Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Boolean doInBackground(Bitmap... params) {
		return saveData(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showSaveResult(result);
	}

	@Override
	protected void onPreExecute() {
		this.progressDialog.setTitle(activity.getString(R.string.save_title));
		this.progressDialog.setMessage(activity
				.getString(R.string.saving));
		this.progressDialog.show();
	}
}
