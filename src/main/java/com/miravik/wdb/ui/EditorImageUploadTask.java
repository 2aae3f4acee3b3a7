/*
 * Uploads one local image file off the UI thread while a progress dialog is shown, then passes the
 * returned URL to the activity's loadContent. onPreExecute shows the dialog and doInBackground
 * uploads the file and keeps the URL in imageUrl. onPostExecute then dismisses the dialog and
 * reports the outcome with a toast.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.UploadUtil;

class EditorImageUploadTask extends AsyncTask<String, Void, Boolean> {
	
	String imageUrl;
	
	final H1HtmlEditorActivity activity;
	private ProgressDialog progressDialog;

	EditorImageUploadTask(H1HtmlEditorActivity activity) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		// Neither a back press nor a touch outside closes the dialog, so it stays until showResult
		// dismisses it.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	protected Boolean uploadImage(String... params) {
		// The file path must be the first execute argument; a null path fails at once without any
		// network call.
		String filePath = params[0];
		if (filePath == null) {
			return false;
		}
		
		String[] results =  UploadUtil.uploadFile(filePath);
		// UploadUtil returns a status and a value. Status "1" means success, and the value is then
		// the uploaded image URL.
		if ("1".equals(results[0])) {
			imageUrl = results[1];
			return true;
		} else {
			//上传图片异常
			return false;
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return uploadImage(params);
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
			Toast.makeText(activity, "图片上传成功！", Toast.LENGTH_SHORT).show();
			activity.loadContent(imageUrl);
		} else {
			Toast.makeText(activity, "图片上传失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.show();
	}
}
