/*
 * Uploads a local image for the HTML editor off the UI thread behind a progress dialog the user
 * cannot dismiss, then inserts the returned URL into the editor. The URL passes between threads
 * through the activity's pendingUrl field. doInBackground writes it and onPostExecute reads it, an
 * order that AsyncTask keeps.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.UploadUtil;

class UploadEditorImageTask extends AsyncTask<String, Void, Boolean> {
	
	final HtmlEditorActivity editorActivity;
	private ProgressDialog progressDialog;

	UploadEditorImageTask(HtmlEditorActivity editorActivity) {
		this.editorActivity = editorActivity;
		progressDialog = new ProgressDialog(editorActivity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	protected Boolean uploadImage(String... params) {
		String filePath = params[0];
		// The path must be the first execute argument; a null path fails at once without a network
		// call.
		if (filePath == null) {
			return false;
		}
		
		String[] results =  UploadUtil.uploadFile(filePath);
		// Status "1" means the upload succeeded and the second element is the image URL. Any other
		// status is reported only by the failure toast.
		if ("1".equals(results[0])) {
			editorActivity.pendingUrl = results[1];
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
			Toast.makeText(editorActivity, "图片上传成功！", Toast.LENGTH_SHORT).show();
			editorActivity.insertImage(editorActivity.pendingUrl);
		} else {
			Toast.makeText(editorActivity, "图片上传失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(editorActivity.getString(R.string.save_title));
		progressDialog.setMessage(editorActivity.getString(R.string.saving));
		progressDialog.show();
	}
}
