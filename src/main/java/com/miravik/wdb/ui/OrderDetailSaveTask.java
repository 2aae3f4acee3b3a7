/*
 * Posts the activity's orderData to the groupon order-set endpoint off the UI thread, behind a
 * progress dialog the user cannot dismiss. The reply is parsed for its count. Nonzero means
 * success; zero, a bad reply or any exception means failure.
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
import com.miravik.wdb.net.GrouponApi;

import org.json.JSONObject;

/**
 * 订单信息保存任务
 * 
 */
class OrderDetailSaveTask extends AsyncTask<Bitmap, Void, Boolean>
{
	final GrouponOrderDetailsActivity activity;
	private ProgressDialog progressDialog;

	OrderDetailSaveTask(GrouponOrderDetailsActivity activity) {
		super();
		this.activity = activity;
		// The dialog is built here but shown only in onPreExecute.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	@Override
	protected Boolean doInBackground(Bitmap... params)
	{
		String result = "";
		try {
			String url = ApiUrls.buildUrl(GrouponApi.grouponOrderSet);
			result = HttpUtils.sendPostRequest(url, activity.orderData, "utf-8");
			JSONObject jsonObject = new JSONObject(result);
			int count = JsonUtils.getCount(jsonObject);
			if (count == 0) {
				return false;
			} else {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Runs on the UI thread from onPostExecute; it dismisses the dialog first, and on success
	 * shows a toast and then calls returnResult on the activity.
	 */
	protected void showSaveResult(Boolean result)
	{
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (result) {
			Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
			activity.returnResult();
		} else {
			Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showSaveResult(result);
	}
}
