/*
 * Saves one table's detail form in the background. onPreExecute shows a non-cancellable progress
 * dialog. doInBackground uploads a newly picked picture, then posts formData to the table save
 * endpoint. onPostExecute closes the dialog and either returns a result to the caller or shows a
 * failure toast.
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

class TableDetailSaveTask extends AsyncTask<Bitmap, Void, Boolean> {
	final RepastTableDetailActivity activity;

	private ProgressDialog progressDialog;

	TableDetailSaveTask(RepastTableDetailActivity activity) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	protected Boolean saveInBackground(Bitmap... params) {
		// The upload step runs only while imagePicked is true; the file path comes from the
		// picture view's tag, and a null tag ends the save as failed.
		if (activity.imagePicked) {

			Boolean uploadSuccess;
			Object sourceImg = (activity.picView).getTag();
			if (sourceImg == null) {
				return false;
			} else {
				String[] result = UploadUtil.uploadFile(sourceImg
						.toString());
				// When the first result slot is "1", the second slot goes into formData under
				// imageKey. imagePicked is reset so a retried save skips the upload it already
				// finished.
				if ("1".equals(result[0])) {
					uploadSuccess = true;
					activity.formData.put(activity.imageKey, result[1]);
					activity.imagePicked = false;
				} else {
					uploadSuccess = false;
				}
				if (!uploadSuccess) {
					return false;
				}
			}
		}
		try {
			String url = ApiUrls.buildUrl(RepastApi.repastTableSave);
			String result = HttpUtils.sendPostRequest(url, activity.formData,"utf-8");
			JSONObject jsonObject = new JSONObject(result);
			int count = JsonUtils.getCount(jsonObject);
			// A count of zero in the reply is treated as failure; otherwise the server's data
			// object replaces formData.
			if (count == 0) {
				return false;
			} else {
				JSONObject item = jsonObject.getJSONObject("data");
				activity.formData = JsonUtils.toStringMap(item);
			}
		} catch (Exception e) {
			// Any exception thrown by the request or the JSON parsing is logged and turned into a
			// false result.
			e.printStackTrace();
			return false;
		}
		return Boolean.TRUE;
	}

	protected void showResult(Boolean result) {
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
