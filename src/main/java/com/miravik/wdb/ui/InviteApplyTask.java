/*
 * Sends an apply request in the background for the current user with status "0", then reports on
 * the UI thread whether the server counted anything. onPreExecute shows a progress dialog,
 * doInBackground runs submitApply off the main thread, and onPostExecute passes the Boolean to
 * showApplyResult. That method dismisses the dialog and shows a toast; on success it also disables
 * the title bar add button.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.UserApi;

import java.util.Map;

import org.json.JSONObject;

class InviteApplyTask extends AsyncTask {
	final UserinfoInviteActivity activity; 
	private ProgressDialog progressDialog;
	
	InviteApplyTask(UserinfoInviteActivity activity){
		this.activity = activity;
		// The dialog is closed only by showApplyResult, because touches outside it and the back
		// key are both turned off.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	protected Boolean submitApply(Bitmap... params) {
		try {
			String url = UserApi.userInfoInviterCheck;
			Map<String, String> nameValues = HttpHelper.toMap(
					"uid", AppConfig.getUid(),
					"status", "0");
			String result = HttpUtils.sendPostRequest(ApiUrls.buildUrl(url), nameValues, "utf-8");
			JSONObject resultObject = new JSONObject(result);
			int total = JsonUtils.getCount(resultObject);
			// A zero count returns false, and so does any exception below, including a reply that
			// isn't valid JSON.
			if (total == 0) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	protected void showApplyResult(Boolean result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		if (result) {
			Toast.makeText(activity, "您的申请已经提交，客服人员将为您处理，请耐心等候！", Toast.LENGTH_SHORT).show();
			((TextView) activity.findViewById(R.id.bt_title_bar_add_add)).setEnabled(false);
		} else {
			Toast.makeText(activity, "提交失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return submitApply((Bitmap[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showApplyResult((Boolean)result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.show();
	}
}
