/*
 * Saves a category from StoreCatDetailActivity on a background thread in two steps. If a new
 * picture was chosen, the file path kept in picView's tag is uploaded first, and the returned
 * value is stored under the activity's logo key. Only after that is categoryData posted to the
 * category-set endpoint, and the data object it returns replaces categoryData. Any failed step
 * returns false. onPostExecute then closes the dialog and either finishes the activity with its
 * result or shows a failure toast.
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

import org.json.JSONObject;

class StoreCatDetailSaveTask extends AsyncTask<Bitmap, Void, Boolean> {

	final StoreCatDetailActivity activity;
	
	private ProgressDialog progressDialog;
	
	StoreCatDetailSaveTask(StoreCatDetailActivity activity) {
		this.activity = activity;
		
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}
	
	protected Boolean saveDetail(Bitmap... bitmaps) {
		//先上传新图片
		if (activity.imageChanged) {
			Object item = activity.picView.getTag();
			// With no path in the tag, the save stops before anything is sent.
			if (item == null) {
				return false;
			} else {
				String imagePath = item.toString();
				String[] result = UploadUtil
						.uploadFile(imagePath);
				// Only the status "1" in result[0] counts as success; result[1] is the value then
				// written into categoryData.
				if ("1".equals(result[0])) {
					// 成功
					activity.categoryData.put(activity.logoKey, result[1]);
					// Clearing the flag means a retry after a failed category post does not upload
					// the picture again.
					activity.imageChanged = false;
				} else {
					// 失败
					return false;
				}
			}
		}
		
		String token = null;
		try {
			// When a picture was uploaded, categoryData already carries its new logo value at this
			// point.
			token = HttpUtils.sendPostRequest(ApiUrls.buildUrl(StoreApi.storeCatSet), activity.categoryData, "utf-8");
			JSONObject resultJson = new JSONObject(token);
			int count = JsonUtils.getCount(resultJson);
			// A zero count leaves categoryData as it was sent.
			if(count == 0) {
				return false;
			}
			JSONObject data = resultJson.getJSONObject("data");
			//更新当前数据
			activity.categoryData = JsonUtils.toStringMap(data);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	    return true;
	}
	
	protected void showSaveResult(Boolean result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result) {
			Toast.makeText(activity, "\u4fdd\u5b58\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
			activity.finishWithResult();
		} else {
			Toast.makeText(activity, "\u4fdd\u5b58\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected Boolean doInBackground(Bitmap... params) {
		return saveDetail(params);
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
