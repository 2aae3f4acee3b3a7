/*
 * Saves the attribute being edited in StoreCatAttributeActivity on a background thread. The
 * activity's attributes map is posted to the attribute-set endpoint. A positive count replaces the
 * map with the data object the server returns. On the UI thread, the progress dialog is then
 * closed and the result is either returned or reported with a failure toast.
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
import com.miravik.wdb.net.StoreApi;

import org.json.JSONObject;

class StoreCatAttributeSaveTask extends AsyncTask<Bitmap, Void, Boolean> {

	final StoreCatAttributeActivity activity;
	
	private ProgressDialog progressDialog;
	
	StoreCatAttributeSaveTask(StoreCatAttributeActivity activity) {
		this.activity = activity;
		
		// The dialog cannot be cancelled by the user or by an outside touch, so it stays up until
		// showSaveResult dismisses it.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}
	
	protected Boolean saveAttribute(Bitmap... bitmaps) {
		String token = null;
		try {
			// Runs on the background thread. The reply is parsed as JSON, so a non-JSON body ends
			// in the catch and counts as a failed save.
			token = HttpUtils.sendPostRequest(ApiUrls.buildUrl(StoreApi.storeAttributesSet), activity.attributes, "utf-8");
			JSONObject resultJson = new JSONObject(token);
			int count = JsonUtils.getCount(resultJson);
			// A zero count leaves activity.attributes unchanged.
			if(count == 0) {
				return false;
			}
			JSONObject data = resultJson.getJSONObject("data");
			//更新当前数据
			activity.attributes = JsonUtils.toStringMap(data);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	    return true;
	}
	
	protected void showSaveResult(Boolean result) {
		// Called from onPostExecute on the UI thread, so the dialog and toasts can be touched
		// here.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result) {
			Toast.makeText(activity, "\u4fdd\u5b58\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
			// A successful save returns the saved attribute to the list screen.
			activity.returnResult();
		} else {
			Toast.makeText(activity, "\u4fdd\u5b58\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected Boolean doInBackground(Bitmap... params) {
		return saveAttribute(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		showSaveResult(result);
	}
	
	@Override
	protected void onPreExecute() {
        progressDialog.setTitle(activity.getString(R.string.save_title));
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
	}
}
