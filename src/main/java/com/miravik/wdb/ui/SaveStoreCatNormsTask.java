/*
 * Saves the activity's norm data to the server off the main thread while a non-cancelable progress
 * dialog is shown. onPreExecute shows the dialog. doInBackground posts normData and, on a nonzero
 * count, replaces normData with the returned "data" object as a string map. onPostExecute
 * dismisses the dialog, then either finishes the activity with a result or shows a failure toast.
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

class SaveStoreCatNormsTask extends AsyncTask<Bitmap, Void, Boolean> {
    final StoreCatNormsActivity activity;
	private ProgressDialog progressDialog;
	
	SaveStoreCatNormsTask(StoreCatNormsActivity act) {
		activity = act;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);		
		progressDialog.setCancelable(false);
	}
	
	/**
	 * The Bitmap parameters are never read. Any exception from the request or the JSON parsing
	 * turns into false.
	 */
	protected Boolean saveInBackground(Bitmap... params) {
		try {
			String result = HttpUtils.sendPostRequest(ApiUrls.buildUrl(StoreApi.storeNormsSet), activity.normData, "utf-8");
			
			JSONObject json = new JSONObject(result);
			int count = JsonUtils.getCount(json);
			// A zero count returns before normData is touched, so the activity keeps its unsaved
			// values.
			if(count == 0 ) {
				return false;
			}
			
			JSONObject data = json.getJSONObject("data");
			activity.normData = JsonUtils.toStringMap(data);			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	protected void showResult(Boolean result) {
		if(progressDialog.isShowing())
			progressDialog.dismiss();
		
		if(result) {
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
		showResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));				
		progressDialog.show();				
	}
}
