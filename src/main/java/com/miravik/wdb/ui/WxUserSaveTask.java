package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.WxUserApi;

import org.json.JSONObject;

/**
 * Posts formValues to the wxUserSave endpoint off the UI thread; on success it replaces formValues
 * with the server's copy and finishes the activity.
 */
class WxUserSaveTask extends AsyncTask<Bitmap, Void, Boolean> {
	final WxUserActivity activity;
	private ProgressDialog progressDialog;
	WxUserSaveTask(WxUserActivity activity)
	{
		this.activity=activity;
		this.progressDialog = new ProgressDialog(activity);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.setCancelable(false);
	}
	@Override
	protected Boolean doInBackground(Bitmap... params) {
		return save(params);
	}

	protected Boolean save(Bitmap... params){
		try {
			// Blocking network call, so it has to stay on the background thread and not move into
			// onPreExecute or onPostExecute.
			String resultString = HttpUtils.sendPostRequest(ApiUrls.buildUrl(WxUserApi.wxUserSave), this.activity.formValues, "utf-8");
			JSONObject response = new JSONObject(resultString);
			int count = JsonUtils.getCount(response);
			// A zero count reports failure and leaves formValues unchanged.
			if (count == 0) {
				return false;
			} else {
				JSONObject jdata = response.getJSONObject("data");
				// formValues is written here on the background thread and read later on the UI
				// thread by finishWithResult.
				this.activity.formValues = JsonUtils.toStringMap(jdata);
			}
		}
		catch (Exception e)
			{
			e.printStackTrace();
			return false;
  		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSaved(result);
	}
	@Override
	protected void onPreExecute() {
		this.progressDialog.setTitle(this.activity.getString(
				R.string.save_title));
		this.progressDialog.setMessage(this.activity
				.getString(R.string.saving));
		this.progressDialog.show();
	}

	protected void onSaved(Boolean success) {
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		if (success) {
			Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_SHORT).show();
			this.activity.finishWithResult();
		} else {
			Toast.makeText(this.activity, "保存失败！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
