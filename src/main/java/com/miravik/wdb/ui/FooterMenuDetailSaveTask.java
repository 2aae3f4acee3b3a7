/*
 * Saves an edited footer menu item off the UI thread behind a progress dialog the user cannot
 * dismiss. The background step may upload a changed picture, then posts the activity's menuData.
 * On the UI thread, success toasts and calls finishWithResult. The task reads and replaces
 * menuData, picChanged and the picture view's tag directly on the activity.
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
import com.miravik.wdb.net.UploadUtil;

import org.json.JSONObject;

class FooterMenuDetailSaveTask extends AsyncTask<Bitmap, Integer, Boolean> {

	final FooterMenuDetailActivity activity;
	private ProgressDialog dialog;

	FooterMenuDetailSaveTask(FooterMenuDetailActivity activity) {
		this.activity = activity;
		this.dialog = new ProgressDialog(activity);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.setCancelable(false);
	}

	protected Boolean saveInBackground(Bitmap... params) {
		String json = "";
		// The picture view's tag is what gets passed to uploadFile. A null tag, or an upload whose
		// first result is not "1", fails before anything is posted. On success picResult[1]
		// replaces the value under picKey.
		if (activity.picChanged) {
			Object fileFlag = activity.picView.getTag();
			if (fileFlag == null) {
				return false;
			}
			String[] picResult = UploadUtil.uploadFile(fileFlag.toString());
			if (!"1".equals(picResult[0])) {
				return false;
			}
			activity.menuData.put(activity.picKey, picResult[1]);
			// This is cleared right after the upload, so if the post then fails, a retry reuses
			// the stored address without uploading again.
			activity.picChanged = false;
		}
		try {
			String url = ApiUrls.buildUrl(FooterMenuApi.footerMenuUpSave);
			json = HttpUtils.sendPostRequest(url, activity.menuData, "utf-8");
			JSONObject jsonObject = new JSONObject(json);
			int count = JsonUtils.getCount(jsonObject);
			// A zero count in the reply means the save failed. Otherwise the reply's data object
			// replaces menuData wholesale.
			if (count == 0) {
				return false;
			} else {
				JSONObject menuFoot = jsonObject.getJSONObject("data");
				activity.menuData = JsonUtils.toStringMap(menuFoot);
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
			activity.finishWithResult();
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
