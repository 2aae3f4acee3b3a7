/*
 * Saves a flash entry edited in the activity under a non-cancelable progress dialog. When a new
 * image was picked, it is uploaded first. The background step posts the activity's data and, on a
 * nonzero count, swaps it for the server's copy. The post-execute step dismisses the dialog, then
 * calls returnResult on success or shows a failure toast.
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
import com.miravik.wdb.net.UploadUtil;

import java.util.Map;

import org.json.JSONObject;

class SaveStoreFlashDetailTask extends AsyncTask<Bitmap, Void, Boolean> {
    final StoreFlashDetailActivity activity;
	private ProgressDialog progressDialog;
	
	SaveStoreFlashDetailTask(StoreFlashDetailActivity act) {
		activity = act;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);		
		progressDialog.setCancelable(false);
	}
	
	protected Boolean saveInBackground(Bitmap... params) {
		if(activity.hasNewImage) {
			Object imgPath = activity.picView.getTag();
			// The image path is kept in the picture view's tag; a new image with no stored path
			// fails the save before any request is sent.
			if (imgPath == null) return false;
    		        		
	        String [] result = UploadUtil.uploadFile(imgPath.toString());
	        
	        // Upload status "1" counts as success, and result[1] then becomes the "img" value.
	        // Clearing hasNewImage afterwards means a retry after a failed post skips the upload
	        // and reuses that value.
	        if(!"1".equals(result[0])) {
	        	return false;
	        }
	        
	        activity.data.put("img", result[1]);
	        activity.hasNewImage = false;
		}
		
		try {
			String strResult = HttpUtils.sendPostRequest(ApiUrls.buildUrl(StoreApi.storeFlashSet), activity.data, "utf-8");
			
			JSONObject json = new JSONObject(strResult);
			int count = JsonUtils.getCount(json);
			if(count == 0 ) {
				return false;
			}
			
			JSONObject data = json.getJSONObject("data");
			Map<String, String> map = JsonUtils.toStringMap(data);
			// The local "url" is copied into the new map, overriding any "url" the server
			// returned, before the map replaces activity.data.
			map.put("url", activity.data.get("url"));
			activity.data = map;			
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
			activity.returnResult();		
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
