/*
 * Uploads one product image for StoreProductDetailActivity on a background thread, behind a
 * non-cancelable progress dialog. pendingImageIndex, which is 1-based, selects the image view
 * whose tag holds the local file path. After a successful upload, the URL is either appended as a
 * new entry in images or replaces an existing entry's URL. The index is then reset to -1 on the UI
 * thread. The toast reports only whether the upload succeeded.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import com.miravik.wdb.net.UploadUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传图片异步任务
 */
class UploadImageTask extends AsyncTask<Bitmap, Integer, Boolean> {
	
	final StoreProductDetailActivity activity;
	
	private ProgressDialog progressDialog;
	
	UploadImageTask(StoreProductDetailActivity activity){
		this.activity = activity;
		this.progressDialog = new ProgressDialog(activity);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.setCancelable(false);
	}
	
	/**
	 * 异步上传图片
	 */
    protected Boolean uploadImage(Bitmap... bitmap) {
		
		// pendingImageIndex must be at least 1 before the task runs; slot 1 reads
		// imageViews.get(0).
		Object imagePath = this.activity.imageViews.get(this.activity.pendingImageIndex - 1).getTag();
		if(imagePath == null){ 
			return false; 
		}
		
		// Index 0 of the result holds a state, where only "1" means success, and index 1 holds the
		// uploaded URL.
		String[] result = UploadUtil.uploadFile(imagePath.toString());
		String state = result[0]; 
		if(!"1".equals(state)){ 
			return false; 
		}
		final String url = result[1];
		// The lists and views are changed on the UI thread, before the result shows.
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//如果是追加图片
				int count = activity.images.size();
				//pendingImageIndex大于图片个数且图片个数小于最大限量,追加图片
				if(activity.pendingImageIndex > count && count < 6){
					Map<String,Object> image = new HashMap<String,Object>();
					image.put("pid", activity.productId);
					image.put("image", url);
					activity.images.add(image);
					// The appended image is shown in the view at its own index, images.size() - 1,
					// which differs from pendingImageIndex - 1 when the index skips ahead; for
					// example, 2 images and index 5 show the new image in view 2.
					ImageView imageView = activity.imageViews.get(activity.images.size() - 1);
					activity.imageLoader.displayImage(imageView, url);
				}else{
					((Map<String,Object>)(activity.images.get(activity.pendingImageIndex - 1))).put("image", url);
					ImageView imageView = activity.imageViews.get(activity.pendingImageIndex - 1);
					activity.imageLoader.displayImage(imageView, url);
				}
				activity.pendingImageIndex = -1;
			}
		});
    	
    	// true is returned without waiting for the posted Runnable to update the lists.
    	return true;
    }

	/**
	 * 显示异步上传结果
	 */
    protected void onUploadResult(final Boolean result) {
		if(this.progressDialog.isShowing()){
			this.progressDialog.dismiss();
		}
		if(result){
			Toast.makeText(activity, "上传成功！", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(activity, "上传失败！", Toast.LENGTH_SHORT).show();
		}
    }
	
    protected void onPreExecute() {
		progressDialog.setTitle("上传图片");
		progressDialog.setMessage("正在上传...");
		progressDialog.show();
	}
    
    @Override
	protected Boolean doInBackground(Bitmap... params) {
		return this.uploadImage(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.onUploadResult(result);
	}
}
