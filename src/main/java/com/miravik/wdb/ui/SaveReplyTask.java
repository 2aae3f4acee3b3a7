/*
 * Saves the home-reply settings off the UI thread in up to two steps. If the user picked a local
 * picture, the task first uploads that file and writes the returned URL into data under picKey,
 * then posts data to the home-reply endpoint. The progress dialog stays up until onPostExecute,
 * which on success marks a tip as shown and closes the activity.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HomeReplyApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.UploadUtil;

import org.json.JSONObject;

class SaveReplyTask extends AsyncTask<Bitmap, Void, Boolean> {
	
	final HomeReplyActivity replyActivity;
	private ProgressDialog progressDialog;

	SaveReplyTask(HomeReplyActivity replyActivity) {
		this.replyActivity = replyActivity;
		progressDialog = new ProgressDialog(replyActivity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	protected Boolean saveReply(Bitmap... params) {
		String jsonData = null;
		// The local file path is read from picView's tag. Without a tag the task fails, and the
		// user sees only the generic failure toast.
		if (replyActivity.localPicked) {
			Object localObj = replyActivity.picView.getTag();
			if (localObj == null) {
				return false;
			}
			String[] results =  UploadUtil.uploadFile(localObj.toString());
			if ("1".equals(results[0])) {
				replyActivity.data.put(replyActivity.picKey, results[1]);
				// Clearing localPicked after a successful upload means a later retry skips the
				// upload and reuses the URL already in data.
				replyActivity.localPicked = false;
			} else {
				// toasts must be shown on the UI thread
				final String message = results[1];
				// On upload failure the server's message is toasted here, and showResult then adds
				// the generic failure toast.
				replyActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(replyActivity, message, Toast.LENGTH_SHORT).show();
					}
				});
				return false;
			}
		}
		
		try {
			String url = ApiUrls.buildUrl(HomeReplyApi.homeReplyQuery);
			jsonData = HttpUtils.sendPostRequest(url, replyActivity.data, "utf-8");
			JSONObject jsonObject = new JSONObject(jsonData);
			int count = JsonUtils.getCount(jsonObject);
			// A count of 0, or any exception from the request or parsing, means the save failed.
			if (count == 0) {
				//保存失败！
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected Boolean doInBackground(Bitmap... params) {
		return saveReply(params);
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
			Toast.makeText(replyActivity, "保存成功！", Toast.LENGTH_SHORT).show();
			MenuRouter.markTipShown("syhf");
			replyActivity.finish();
		} else {
			Toast.makeText(replyActivity, "保存失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(replyActivity.getString(R.string.save_title));
		progressDialog.setMessage(replyActivity.getString(R.string.saving));
		progressDialog.show();
	}
}
