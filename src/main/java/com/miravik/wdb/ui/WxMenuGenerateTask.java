/*
 * Sends the session token to the menu-send endpoint in the background, behind a progress dialog
 * that can't be cancelled. When the count is zero, generateMenu stores the server's message in
 * errorMessage. showGenerateResult runs on the UI thread afterwards and adds that message to the
 * long failure toast.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.WxMenuApi;

import java.util.Map;

import org.json.JSONObject;

class WxMenuGenerateTask extends AsyncTask {
	final WxMenuListActivity activity; 
	private ProgressDialog progressDialog;
	/**
	 * Starts empty, so a failure caused by an exception shows the toast with no message text; it
	 * is written in doInBackground and read only in onPostExecute, which runs after it.
	 */
	String errorMessage = "";
	WxMenuGenerateTask(WxMenuListActivity activity){
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	/**
	 * Returns false on a zero count or any exception, and true otherwise.
	 */
	protected Boolean generateMenu(Void... params) {
		try {
			Map<String, String> nameValues = HttpHelper.toMap(
					"token", AppConfig.getToken());
			String result = HttpUtils.sendPostRequest(ApiUrls.buildUrl(WxMenuApi.wxMenuSend), nameValues, "utf-8");
			JSONObject resultObject = new JSONObject(result);
			int total = JsonUtils.getCount(resultObject);
			if (total == 0) {
				this.errorMessage = JsonUtils.getString(resultObject, "message");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	protected void showGenerateResult(Boolean result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		if (result) {
			Toast.makeText(activity, "生成微信菜单成功！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "生成微信菜单失败！错误消息:"+errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return generateMenu((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showGenerateResult((Boolean)result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("生成微信菜单");
		progressDialog.setMessage("正在生成微信菜单，需要一点时间，请耐心等待...");
		progressDialog.show();
	}
}
