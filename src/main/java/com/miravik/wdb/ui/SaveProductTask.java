/*
 * Saves the product being edited in StoreProductDetailActivity on a background thread, with a
 * non-cancelable progress dialog shown from onPreExecute until the result arrives. If the logo
 * changed, it first uploads the file whose path is the logo view's tag and writes the returned URL
 * into the product map. It then posts the product map and replaces it with the server's data
 * object. A failed step returns false and shows a failure toast; true shows success and calls
 * finishWithResult.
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

/**
 * 保存商品异步任务
 */
class SaveProductTask extends AsyncTask<Bitmap, Integer, Boolean> {
	
	final StoreProductDetailActivity activity;
	
	private ProgressDialog progressDialog;
	
	SaveProductTask(StoreProductDetailActivity activity){
		this.activity = activity;
		this.progressDialog = new ProgressDialog(activity);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.setCancelable(false);
	}
	
	/**
	 * 异步保存商品
	 */
    protected Boolean saveProduct(Bitmap... bitmap) {
		
    	if(activity.logoChanged){
			//上传图片
			Object logoPath = activity.logoView.getTag();
			if(logoPath == null){ 
				return false; 
			}
			
			// Index 0 of the result holds a state, where only "1" counts as success, and index 1
			// holds the uploaded URL.
			String[] result = UploadUtil.uploadFile(logoPath.toString());
			String state = result[0]; 
			if(!"1".equals(state)){ 
				return false; 
			}
			String url = result[1];
			
			activity.product.put(activity.logoKey, url);
			// logoChanged is cleared only after the URL is stored, so if the post below fails, a
			// retry keeps the new URL and skips the upload.
			activity.logoChanged = false;
    	}
		
		try {
			String path = HttpUtils.sendPostRequest(ApiUrls.buildUrl(StoreApi.storeProductSet), activity.product, "utf-8");
			JSONObject response = new JSONObject(path);
			int count = JsonUtils.getCount(response);
			if(count == 0){ return false; }
			JSONObject jo = response.getJSONObject("data");
			// The product map is replaced by whatever fields the server returns in data, and the
			// next save posts that copy.
			activity.product = JsonUtils.toStringMap(jo);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
    	return true;
    }

	/**
	 * 显示异步保存结果
	 */
    protected void onSaveResult(final Boolean result) {
		if(this.progressDialog.isShowing()){
			this.progressDialog.dismiss();
		}
		if(result){
			Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
			activity.finishWithResult();
		}else{
			Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
		}
    }
	
    protected void onPreExecute() {
		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.show();
	}
    
    @Override
	protected Boolean doInBackground(Bitmap... params) {
		return this.saveProduct(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.onSaveResult(result);
	}
}
