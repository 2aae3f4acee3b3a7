/*
 * Posts activity.menu to the menu-save endpoint in the background, behind a progress dialog that
 * can't be cancelled. On a non-zero count saveMenu replaces activity.menu with the saved record
 * from data. showSaveResult then shows a toast on the UI thread and calls activity.returnResult
 * only on success.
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
import com.miravik.wdb.net.WxMenuApi;

import java.util.Map;

import org.json.JSONObject;

class WxMenuSaveTask extends AsyncTask {
	final WxMenuDetailActivity activity; 
	private ProgressDialog progressDialog;
	
	WxMenuSaveTask(WxMenuDetailActivity activity){
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	protected Boolean saveMenu(Bitmap... params) {
		try {
			String result = HttpUtils.sendPostRequest(ApiUrls.buildUrl(WxMenuApi.wxMenuSave), activity.menu, "utf-8");
			JSONObject resultObject = new JSONObject(result);
			int total = JsonUtils.getCount(resultObject);
			if (total == 0) {
				return false;
			}else{
				// The reply's data becomes the new map, but url is copied from the map that was
				// sent, so the sent value is kept whatever the reply holds. A reply without a data
				// object throws and counts as a failure.
				JSONObject dataObject = resultObject.getJSONObject("data");
				Map<String, String> m = JsonUtils.toStringMap(dataObject);
				String url = activity.menu.get("url");
				m.put("url", url);
				// This replaces activity.menu on the background thread; returnResult reads it
				// later in onPostExecute.
				activity.menu = m;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	protected void showSaveResult(Boolean result) {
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
	protected Object doInBackground(Object... params) {
		return saveMenu((Bitmap[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showSaveResult((Boolean)result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.show();
	}
}
