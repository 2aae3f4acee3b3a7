/*
 * Runs an AsyncTask for WxMenuPreviewActivity behind a progress dialog that neither a touch nor
 * the back key can cancel. onPreExecute shows the dialog with the save title and message. onSaved,
 * called from onPostExecute on the UI thread, dismisses it and then either toasts success and
 * calls activity.returnResult or toasts failure.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;

class BitmapSaveTask extends AsyncTask<Bitmap, Void, Boolean> {
	final WxMenuPreviewActivity activity;
	private ProgressDialog progressDialog;
	BitmapSaveTask(WxMenuPreviewActivity activity)
	{
		this.activity=activity;
		this.progressDialog = new ProgressDialog(activity);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.setCancelable(false);
	}
	@Override
	protected Boolean doInBackground(Bitmap... params) {
		return save(params);
	}

	protected Boolean save(Bitmap... params){
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSaved(result);
	}
	@Override
	protected void onPreExecute() {
		this.progressDialog.setTitle(this.activity.getString(
				R.string.save_title));
		this.progressDialog.setMessage(this.activity
				.getString(R.string.saving));
		this.progressDialog.show();
	}

	protected void onSaved(Boolean success) {
		// The isShowing check skips dismissing a dialog that is already closed.
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		if (success) {
			Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_SHORT).show();
			this.activity.returnResult();
		} else {
			Toast.makeText(this.activity, "保存失败！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
