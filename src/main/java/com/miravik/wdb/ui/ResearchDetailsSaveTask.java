/*
 * Saves a research entry in the background behind a progress dialog the user cannot dismiss. The
 * background step uploads the logo if needed, posts extras and replaces extras with the record the
 * server sends back. The UI step returns that map to the calling activity as a ResultHolder under
 * "data" with RESULT_OK, then finishes. A failure at any step only shows a toast and keeps the
 * screen open.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.ResearchApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.UploadUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 保存数据异步任务
 */
class ResearchDetailsSaveTask extends AsyncTask<Bitmap, Integer, Boolean> {

	final ResearchDetailsActivity activity;

	private ProgressDialog progressDialog;

	ResearchDetailsSaveTask(ResearchDetailsActivity activity) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	/**
	 * When hasLogo is set, the logo is uploaded and its URL stored under logoKey before extras are
	 * posted.
	 */
	protected Boolean submitResearch(Bitmap... params) {
		if (activity.hasLogo) {
			// The logo's local file path is kept in the picture view's tag; a missing tag fails
			// the save.
			Object path = activity.picView.getTag();
			if (path != null) {
				String[] result = UploadUtil.uploadFile(path.toString());
				if ("1".equals(result[0])) {
					activity.extras.put(activity.logoKey, result[1]);
					// Clearing hasLogo stops a retry after a failed post from uploading the logo
					// again.
					activity.hasLogo = false;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		try {
			String url = ApiUrls.buildUrl(ResearchApi.researchSave);
			String result = HttpUtils.sendPostRequest(url, activity.extras,
					"utf-8");
			JSONObject json = new JSONObject(result);
			int count = JsonUtils.getCount(json);
			if (count == 0) {
				return false;
			} else {
				// A non-zero count must come with a "data" object; otherwise getJSONObject throws
				// and the save reports failure, with extras still holding the posted values.
				Map<String, String> data = JsonUtils.toStringMap(json
						.getJSONObject("data"));
				activity.extras = data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	protected void showSaveResult(Boolean result) {
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		if (result) {
			Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
			// The result rides on the activity's own starting intent, so that intent's other
			// extras go back as well.
			Intent intent = activity.getIntent();
			ResultHolder holder = new ResultHolder();
			holder.setValues(activity.extras);
			Bundle b = new Bundle();
			b.putSerializable("data", holder);
			intent.putExtras(b);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
		}
	}

	protected Boolean doInBackground(Bitmap... params) {
		return submitResearch(params);
	}

	protected void onPostExecute(Boolean result) {
		showSaveResult(result);
	}

	protected void onPreExecute() {
		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.show();
	}
}
