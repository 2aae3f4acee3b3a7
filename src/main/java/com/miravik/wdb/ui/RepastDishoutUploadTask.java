/*
 * Uploads the picture for the slot named by picIndex in the background, behind a progress dialog
 * that cannot be cancelled, and reports success or failure with a toast. The local file path is
 * read from the slot view's tag, and the uploaded path replaces that slot's picPaths entry.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import com.miravik.wdb.net.UploadUtil;

class RepastDishoutUploadTask extends AsyncTask<Bitmap, Void, Boolean> {

	final RepastDishoutSettingActivity activity;
	private ProgressDialog progressDialog;
	
	RepastDishoutUploadTask(RepastDishoutSettingActivity activity) {
		super();
		this.activity = activity;
		this.progressDialog = new ProgressDialog(activity);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.setCancelable(false);
	}

	protected Boolean uploadInBackground(Bitmap... params) {
		boolean result = false;
		// picIndex runs from 1 to 4, so picIndex 3 reads picViews index 2 and stores the result
		// under key "3".
		Object object = ((ImageView) activity.picViews.get(activity.picIndex - 1)).getTag();
		if (object == null) {
			return false;
		}
		
		String file = object.toString();
		String[] imagePath = UploadUtil.uploadFile(file);
		// Status "1" in element 0 marks success; element 1 then holds the uploaded path.
		if ("1".equals(imagePath[0])) {
			file = imagePath[1];
			activity.picPaths.put(activity.picIndex + "", file);
		} else {
			return false;
		}
		
		ImageView picView = (ImageView) activity.picViews.get(activity.picIndex - 1);
		activity.imageLoader.displayImage(picView, file);
		// picIndex returns to -1 only after a successful upload; on failure it keeps the slot
		// number.
		activity.picIndex = -1;
		
		result = true;
		return result;
	}

	protected void showResult(Boolean result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		if (result) {
			Toast.makeText(activity, "上传成功！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "上传失败！", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	@Override
	protected Boolean doInBackground(Bitmap... params) {
		return uploadInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("上传图片");
		progressDialog.setMessage("正在上传...");
		progressDialog.show();
	}
	
	
}
