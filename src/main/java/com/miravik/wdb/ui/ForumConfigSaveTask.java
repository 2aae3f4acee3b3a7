/*
 * Saves forum settings off the UI thread behind a progress dialog the user cannot dismiss. A
 * changed picture is uploaded first and its address stored under picKey, then forumData is posted.
 * On success it toasts, marks the "ltsz" tip as shown through MenuRouter and closes the screen.
 * Failure only toasts.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.ForumApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.UploadUtil;

import org.json.JSONObject;

class ForumConfigSaveTask extends AsyncTask<Bitmap, Integer, Boolean> {

	final ForumConfigActivity activity;
	private ProgressDialog dialog;

	ForumConfigSaveTask(ForumConfigActivity activity) {
		this.activity = activity;
		this.dialog = new ProgressDialog(activity);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.setCancelable(false);

	}

	protected Boolean saveInBackground(Bitmap... params) {
		String json = "";
		// The picture view's tag is passed to uploadFile. A null tag, or an upload whose first
		// result is not "1", fails without posting.
		if (activity.picChanged) {
			Object fileFlag = activity.picView.getTag();
			if (fileFlag == null) {
				return false;
			}
			String[] picResult = UploadUtil.uploadFile(fileFlag.toString());
			if (!"1".equals(picResult[0])) {
				return false;
			}
			activity.forumData.put(activity.picKey, picResult[1]);
			// This is cleared right after the upload, so a retry after a failed post reuses the
			// stored address.
			activity.picChanged = false;
		}
		try {
			String url = ApiUrls.buildUrl(ForumApi.forumConfigSet);
			json = HttpUtils.sendPostRequest(url, activity.forumData, "utf-8");
			JSONObject jsonObject = new JSONObject(json);
			int count = JsonUtils.getCount(jsonObject);
			// Unlike the footer menu save tasks, the reply's data is not read back. Only a
			// non-zero count counts as success.
			if (count == 0) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	protected void showSaveResult(Boolean result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		if (result) {
			Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
			MenuRouter.markTipShown("ltsz");
			activity.finish();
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
		dialog.setTitle(activity.getString(R.string.save_title));
		dialog.setMessage(activity.getString(R.string.saving));
		dialog.show();
	}
	
}
