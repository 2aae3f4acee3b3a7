/*
 * Saves a dish off the main thread: first an optional picture upload, then a post of dishData.
 * onPreExecute shows a dialog the user can't cancel, and doInBackground runs saveData.
 * onPostExecute passes the result to showSaveResult, which closes the dialog and either returns
 * the result or shows a failure toast. The shared state is the activity's imageChanged flag, the
 * picView tag and dishData.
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
import com.miravik.wdb.net.RepastApi;
import com.miravik.wdb.net.UploadUtil;

import org.json.JSONObject;

class DishDetailsSaveTask extends AsyncTask<Bitmap, Integer, Boolean> {

	final DishDetailsActivity activity;
	private ProgressDialog progressDialog;

	DishDetailsSaveTask(DishDetailsActivity activity) {
		super();
		this.activity = activity;
		this.progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	/**
	 * Returns false on a missing image path, a failed upload, a zero count or any exception; the
	 * Bitmap arguments are not read.
	 */
	protected Boolean saveData(Bitmap... params) {
		if (activity.imageChanged) {
			Object obj = activity.picView.getTag();
			if (obj == null) {
				return false;
			}
			// The picture view's tag holds the local path of the picked image.
			String imgPath = obj.toString();
			// upload image
			String[] result = UploadUtil.uploadFile(imgPath);
			// uploadFile reports success as "1" in element 0 and gives the stored address in
			// element 1.
			if (!"1".equals(result[0])) {
				return false;
			}
			activity.dishData.put("image", result[1]);
			// Clearing the flag after a good upload means a retry after a failed post skips the
			// upload.
			activity.imageChanged = false;
		}
		try {
			final String res = HttpUtils.sendPostRequest(
					ApiUrls.buildUrl(RepastApi.dishSet), activity.dishData,
					"utf-8");
			JSONObject json = new JSONObject(res);
			int total = JsonUtils.getCount(json);
			if (total == 0) {
				return false;
			}
			// Only a dish with no id in the map takes the server's data object as its new map; a
			// dish that already has an id keeps the map as sent.
			if (activity.dishData.get("id") == null) {
				JSONObject data = json.getJSONObject("data");
				activity.dishData = JsonUtils.toStringMap(data);
			}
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
			// returnResult runs only after a successful save.
			activity.returnResult();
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
		this.progressDialog.setMessage(activity.getString(R.string.saving));
		this.progressDialog.show();
	}
}
