/*
 * Runs account registration as an AsyncTask. onPreExecute shows a progress dialog that cannot be
 * cancelled, doInBackground posts the activity's params to the user-register URL, and
 * onPostExecute dismisses the dialog, re-enables the register button and reports the outcome.
 * errorMessage carries the server's message from the worker thread to the UI thread.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.UserApi;

import org.json.JSONObject;

class RegisterTask extends AsyncTask<Void, Void, Boolean> {

	String errorMessage;
	private ProgressDialog progressDialog;
	final RegisterNormalActivity activity;
	RegisterTask(RegisterNormalActivity activity) {
		super();
		this.activity = activity;
		this.progressDialog = new ProgressDialog(activity);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.setCancelable(false);
	}

	protected Boolean register(Void... params) {
		try {			
			String url = ApiUrls.getBaseUrl() + ApiUrls.getUrlPath(UserApi.userRegister);
			// ptoken is written into the activity's own params map, so it stays there for any
			// later submit.
			activity.params.put("ptoken", "1");
			String response = HttpUtils.sendPostRequest(url, activity.params, "utf-8");
			
			JSONObject result = new JSONObject(response);
			int count = JsonUtils.getCount(result);
			// A count of 0 means the server refused the registration; its message field becomes
			// the toast text.
			if (count == 0) {
				this.errorMessage = JsonUtils.getString(result, "message");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Network or JSON errors leave errorMessage null, so the generic failure toast shows
			// instead.
			return false;
		}
		return true;
	}
	
	protected void showResult(Boolean success) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		activity.registerButton.setEnabled(true);
		if (success) {
			Toast.makeText(activity, "注册成功！", Toast.LENGTH_SHORT).show();
			activity.finishWithResult();
		} else {
			if (errorMessage != null) {
				Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "注册失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return register(params);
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
