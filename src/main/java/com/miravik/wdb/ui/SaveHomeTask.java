/*
 * Runs a settings save as an AsyncTask with a progress dialog. onPreExecute shows the dialog and
 * doInBackground posts the map and interprets the reply. onPostExecute then dismisses the dialog
 * and either continues with saveFunctionShortcut or shows a failure toast.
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

/**
 * Posts the activity's pendingSettings to the config endpoint and saves the shortcut on success.
 */
class SaveHomeTask extends AsyncTask<String, Void, Boolean> {
	
	final HomeActivity homeActivity;
	private ProgressDialog progressDialog;

	SaveHomeTask(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
		progressDialog = new ProgressDialog(homeActivity);
		progressDialog.setCanceledOnTouchOutside(false);
		// The user cannot dismiss the dialog, so it stays up until showResult closes it.
		progressDialog.setCancelable(false);
	}

	protected Boolean saveHome(String... params) {
		String jsonData = null;
		try {
			String url = ApiUrls.buildUrl(UserApi.usersConfSet);
			jsonData = HttpUtils.sendPostRequest(url, homeActivity.pendingSettings, "utf-8");
			JSONObject jsonObject = new JSONObject(jsonData);
			int count = JsonUtils.getCount(jsonObject);
			// A count of 0 in the reply means the server did not save. Any exception, from the
			// network call or from JSON parsing, also returns false.
			if (count == 0) {
				//保存失败！
				return false;
			} else {
				JSONObject data = jsonObject.getJSONObject("data");
				// Replaces pendingSettings with the server's data object, so the activity keeps what
				// the server stored.
				homeActivity.pendingSettings = JsonUtils.toStringMap(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return saveHome(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// after the network request completes, hide the progress indicator
		showResult(result);
	}

	protected void showResult(Boolean result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result) {
			// saveFunctionShortcut runs only on success, after pendingSettings has been replaced
			// with the server's copy.
			homeActivity.saveFunctionShortcut();
		} else {
			Toast.makeText(homeActivity, "保存失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(homeActivity.getString(R.string.save_title));
		progressDialog.setMessage(homeActivity.getString(R.string.saving));
		progressDialog.show();
	}
}
