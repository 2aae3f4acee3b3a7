/*
 * Saves the dish-out settings in the background. When picChanged is set, it first uploads the file
 * path kept in pic1View's tag and stores the returned path in formData under imagesKey. It then
 * posts formData to the dish-out settings URL. On success the UI thread shows a toast and finishes
 * the activity with a result; on failure it only shows a toast.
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

class RepastDishoutSaveTask extends AsyncTask<Bitmap, Void, Boolean> {

	final RepastDishoutSettingActivity activity;
	private ProgressDialog progressDialog;
	
	RepastDishoutSaveTask(RepastDishoutSettingActivity activity) {
		super();
		this.activity = activity;
		this.progressDialog = new ProgressDialog(activity);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.setCancelable(false);
	}

	protected Boolean saveInBackground(Bitmap... params) {
		if (activity.picChanged) {
			Object object = activity.pic1View.getTag();
			// Without a tag there is no local file to upload, so the save stops before any request
			// is sent.
			if (object == null) {
				return false;
			}
			String file = object.toString();
			String[] result = UploadUtil.uploadFile(file);
			// uploadFile returns a status in element 0 and the uploaded path in element 1; only
			// status "1" counts as success.
			if ("1".equals(result[0])) {
				activity.formData.put(activity.imagesKey, result[1]);
				// Clearing picChanged here means a retry after a failed post skips the upload and
				// reuses the stored path.
				activity.picChanged = false;
			} else {
				return false;
			}
		}
		
		try {
			String url = ApiUrls.buildUrl(RepastApi.dishOutSet);
			String response = HttpUtils.sendPostRequest(url, activity.formData, "utf-8");
			JSONObject json = new JSONObject(response);
			
			int count = JsonUtils.getCount(json);
			if (count == 0) {
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	protected void showResult(Boolean result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		if (result) {
			Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
			activity.finishWithResult();
		} else {
			Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	@Override
	protected Boolean doInBackground(Bitmap... params) {
		return saveInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.show();
	}
	
	
}
