/*
 * Saves the question being edited on a background thread: posts the activity's data map to the
 * question save endpoint and, on a nonzero count, replaces that map with the server's data object.
 * A modal progress dialog is shown before the work and dismissed after it. On success the saved
 * map is wrapped in a ResultHolder under the extra key data, set as an OK result on the activity's
 * intent, and the activity finishes; on failure only a toast shows.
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

import org.json.JSONObject;

class ResearchQuestionSaveTask extends AsyncTask<Bitmap, Void, Boolean> {

	final ResearchQuestionDetailsActivity activity;

	private ProgressDialog progressDialog;

	ResearchQuestionSaveTask(ResearchQuestionDetailsActivity activity) {
		this.activity = activity;

		// Built with both cancel paths off, so the user cannot dismiss it while the request runs.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	@Override
	protected void onPreExecute() {

		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Bitmap... params) {

		return saveInBackground(params);
	}

	protected Boolean saveInBackground(Bitmap... params) {
		try {
			String url = ApiUrls.buildUrl(ResearchApi.researchQuestionSave);
			String result = HttpUtils.sendPostRequest(url, activity.data, "utf-8");

			JSONObject obj = new JSONObject(result);
			// A count of 0 in the reply counts as a failed save.
			if(JsonUtils.getCount(obj) == 0){
				return false;
			}
			// Overwriting activity.data here means the result sent back in showSaveResult carries
			// the server's copy.
			activity.data = JsonUtils.toStringMap(obj.getJSONObject("data"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
	   showSaveResult(result);
	}

	protected void showSaveResult(Boolean result){
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result) {
			Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT)
					.show();
			Intent intent=activity.getIntent();
			ResultHolder rh = new ResultHolder();
			rh.setValues(activity.data);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", rh);
			intent.putExtras(bundle);
			//此处的RESULT_OK是系统自定义常量，值为-1
			//表示处理成功，返回请求页面
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}else {
			Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT)
					.show();
		}

	}

}
