/*
 * Posts the activity's feedbackParams to the feedback save endpoint on a background thread, behind
 * a progress dialog the user cannot cancel. onPreExecute shows the dialog, and doInBackground
 * delegates to saveInBackground. onPostExecute hands the Boolean result to showResult, which
 * dismisses the dialog, shows a toast and, on success, calls returnFeedback.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.FeedbackApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class FeedbackSaveTask extends AsyncTask {
	final FeedbackActivity activity ;
	private ProgressDialog progressDialog ;

	FeedbackSaveTask(FeedbackActivity activity) {
		this.activity = activity ;
		// The dialog is built here, on the thread that creates the task, so onPreExecute only sets
		// its text and shows it.
		progressDialog = new ProgressDialog(activity) ;
		progressDialog.setCanceledOnTouchOutside(false) ;
		progressDialog.setCancelable(false) ;
	}

	/**
	 * Returns false when the request, the JSON parse or the count lookup throws, or when the count
	 * is zero; any nonzero count counts as success.
	 */
	protected Boolean saveInBackground(
			Bitmap[] paramArrayOfBitmap) {
		try {
			String responseStr = HttpUtils.sendPostRequest(
					ApiUrls.buildUrl(FeedbackApi.feedbackSet),
					activity.feedbackParams,
					"utf-8") ;
			JSONObject responseObj = new JSONObject(responseStr) ;
			int count = JsonUtils.getCount(responseObj) ;
			if(count==0){
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace() ;
			return false;
		}
		return true;
	}

	protected void showResult(Boolean paramBoolean) {
		// The isShowing check avoids dismissing a dialog that is not on screen.
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss() ;
		}
		if (paramBoolean == true) {
			Toast.makeText(this.activity, "保存成功！",
					Toast.LENGTH_SHORT).show();
			// returnFeedback runs only after a successful save; on failure the screen stays open
			// so the user can retry.
			activity.returnFeedback();
		} else {
			Toast.makeText(this.activity, "保存失败！",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return saveInBackground((Bitmap[]) params) ;
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Boolean)result);
	}

	@Override
	protected void onPreExecute() {
		this.progressDialog.setTitle(activity
				.getString(R.string.save_title)) ;
		this.progressDialog.setMessage(activity
				.getString(R.string.saving)) ;
		this.progressDialog.show() ;
	}

}
