/*
 * Saves an edited article off the UI thread behind a progress dialog that cannot be cancelled.
 * save first uploads a changed picture, then posts activity.data to the articleSave endpoint and
 * replaces data with the server's copy. On success, onSaved puts that map into the activity's
 * intent as a ResultHolder under "data", sets RESULT_OK and finishes. Any failure leaves the
 * activity open and shows a toast.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.ArticleApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.UploadUtil;

import java.util.Map;

import org.json.JSONObject;

class ArticleSaveTask extends AsyncTask<Bitmap, Void, Boolean> {
	final ArticleDetailsActivity activity;
	private ProgressDialog progressDialog;
	ArticleSaveTask(ArticleDetailsActivity activity)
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
		// UploadUtil.uploadFile uploads picView's tag as a string, and a null tag fails the save
		// before any request is sent.
		if(this.activity.imageChanged){
			Object tag=this.activity.picView.getTag();
			if(tag==null)
			{
				return false;
			}
			else {
				//上传图片
				String[] result=UploadUtil.uploadFile(tag.toString());
				// A first element of "1" marks success and the second element is stored as pic.
				// Clearing imageChanged means a retry after a failed post skips the upload.
				if("1".equals(result[0])){
					this.activity.data.put("pic",result[1]);
					this.activity.imageChanged=false;
				}
				else{
					return false;
				}
			}
		}
		//提交修改内容
		try {
			String resultString = HttpUtils.sendPostRequest(ApiUrls.buildUrl(ArticleApi.articleSave), this.activity.data, "utf-8");
			JSONObject response = new JSONObject(resultString);
			int count = JsonUtils.getCount(response);
			if (count == 0) {
				return false;
			} else {
				JSONObject jdata = response.getJSONObject("data");
				Map<String, String> map = JsonUtils.toStringMap(jdata);
				// The server's map replaces data, but url and info are copied over from the
				// submitted data so they carry into the result.
				map.put("url", this.activity.data.get("url"));
				map.put("info", this.activity.data.get("info"));
				this.activity.data = map;
			}
		}
		catch (Exception e)
			{
			e.printStackTrace();
			return false;
  		}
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
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}

		if (success) {
			Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_SHORT).show();
			Intent intent = this.activity.getIntent();
			ResultHolder rh=new ResultHolder();
           //将其他参数放入Map集合
		     rh.setValues(this.activity.data);
			Bundle bundle=new Bundle();  
		    bundle.putSerializable("data", rh);
		    intent.putExtras(bundle);
			// Activity返回的结果码
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		} else {
			Toast.makeText(this.activity, "保存失败！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
