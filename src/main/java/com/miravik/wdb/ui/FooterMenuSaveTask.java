/*
 * Posts the footer menu style settings to the server off the UI thread behind a progress dialog
 * the user cannot dismiss. On a non-zero count, the reply's data object replaces
 * activity.settings. On the UI thread, success toasts and reloads the menus through reloadMenus,
 * while failure only toasts.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.FooterMenuApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class FooterMenuSaveTask extends AsyncTask<Bitmap, Integer, Boolean> {

	final FooterMenuActivity activity;
	private ProgressDialog dialog;

	FooterMenuSaveTask(FooterMenuActivity activity) {
		this.activity = activity;
		this.dialog = new ProgressDialog(activity);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.setCancelable(false);
	}

	protected Boolean saveInBackground(Bitmap... params) {
		String json = "";
		try {
			String url = ApiUrls.buildUrl(FooterMenuApi.footerMenuStyleSet);
			// The whole settings map is sent as a UTF-8 form body.
			json = HttpUtils.sendPostRequest(url, activity.settings, "utf-8");
			JSONObject jsonObject = new JSONObject(json);
			int count = JsonUtils.getCount(jsonObject);
			// A zero count, or any exception including a malformed reply, ends as false.
			if (count == 0) {
				return false;
			} else {
				JSONObject menuFoot = jsonObject.getJSONObject("data");
				// settings is replaced with the server's copy, so reloadMenus runs with what the
				// server stored.
				activity.settings = JsonUtils.toStringMap(menuFoot);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	protected void showSaveResult(Boolean result) {
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		if (result) {
			Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
			FooterMenuActivity.reloadMenus(activity, 0);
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
		showSaveResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		this.dialog.setTitle(activity.getString(R.string.save_title));
		this.dialog.setMessage(activity.getString(R.string.saving));
		this.dialog.show();
	}
	
}
