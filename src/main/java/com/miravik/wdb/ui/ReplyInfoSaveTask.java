/*
 * Saves the reply form in the background behind a progress dialog that back presses and outside
 * touches cannot cancel. doInBackground first uploads a changed picture and stores the returned
 * value in formData. It then posts formData and treats a zero count as failure. onPostExecute
 * closes the dialog; on success it marks the menu tip for the info type and finishes the activity.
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
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.ReplyInfoApi;
import com.miravik.wdb.net.UploadUtil;

import org.json.JSONObject;

class ReplyInfoSaveTask extends AsyncTask<Bitmap, Integer, Boolean> {

	final ReplyInfoActivity activity;

	private ProgressDialog progressDialog;

	ReplyInfoSaveTask(ReplyInfoActivity activity) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	protected Boolean submitReply(Bitmap... params) {
		if (activity.picChanged) {
			// The picture's local path is kept in the view's tag; without a tag, a changed picture
			// cannot be uploaded and the save fails.
			Object path = activity.picView.getTag();
			if (path != null) {
				String[] result = UploadUtil.uploadFile(path.toString());
				// uploadFile returns a status in slot 0, where "1" means success, and the value to
				// store in slot 1.
				if ("1".equals(result[0])) {
					activity.formData.put(activity.picKey, result[1]);
					// Clearing picChanged means a retry after a failed post skips the upload and
					// reuses the stored value.
					activity.picChanged = false;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

		try {
			String url = ApiUrls.buildUrl(ReplyInfoApi.replyInfoSet);
			String result = HttpUtils.sendPostRequest(url, activity.formData,
					"utf-8");
			JSONObject json = new JSONObject(result);
			// An unparseable body throws, and the catch also returns false.
			if (JsonUtils.getCount(json) == 0) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	protected void showSaveResult(Boolean result) {
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		if (result) {
			Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
			// Each info type, compared without case, maps to one tip key; any other type marks no
			// tip but still finishes.
			if (activity.infoType.equalsIgnoreCase("Dining")) {
				MenuRouter.markTipShown("dchfsz");
			} else if (activity.infoType.equalsIgnoreCase("Message")) {
				MenuRouter.markTipShown("lysz");
			} else if (activity.infoType.equalsIgnoreCase("Groupon")) {
				MenuRouter.markTipShown("tghfsz");
			} else if (activity.infoType.equalsIgnoreCase("Shop")) {
				MenuRouter.markTipShown("schfpz");
			} else if (activity.infoType.equalsIgnoreCase("dishout")) {
				MenuRouter.markTipShown("wmhfsz");
			}
			activity.finish();
		} else {
			Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
		}
	}

	protected Boolean doInBackground(Bitmap... params) {
		return submitReply(params);
	}

	protected void onPostExecute(Boolean result) {
		showSaveResult(result);
	}

	protected void onPreExecute() {
		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.show();
	}
}
