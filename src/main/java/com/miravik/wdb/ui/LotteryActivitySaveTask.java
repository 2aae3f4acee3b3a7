/*
 * Starts or ends a lottery game on the server off the main thread, showing a modal progress dialog
 * while the request runs. The status in dataMap picks the call: "1" sends the end request, and any
 * other value sends the start request. On success, onSaveResult updates the status button, the
 * status text and the stored status, then hands back through returnResult. Any failure shows a
 * toast.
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
import com.miravik.wdb.net.LotteryApi;
import com.miravik.wdb.net.UploadUtil;
import com.miravik.wdb.session.AppConfig;

import org.json.JSONObject;

/**
 * 保存任务
 * 
 */
class LotteryActivitySaveTask extends AsyncTask<Bitmap, Integer, Boolean> {
    final LotteryActivityActivity activity;

    private ProgressDialog progressDialog;

    LotteryActivitySaveTask(LotteryActivityActivity activity) {
	this.activity = activity;
	// The dialog cannot be dismissed by touch or the back key, so it stays up until onSaveResult
	// closes it.
	progressDialog = new ProgressDialog(activity);
	progressDialog.setCanceledOnTouchOutside(false);
	progressDialog.setCancelable(false);
    }

    protected Boolean saveInBackground(Bitmap... params) {
	if (activity.loaded) {
	    Bitmap bitmap = null;
	    if (bitmap == null) {
		return false;
	    }
	    String[] strings = UploadUtil.uploadFile(bitmap.toString());
	    if (!"1".equals(strings[0])) {
		return false;
	    }
	    activity.dataMap.put("img", strings[1]);
	    activity.loaded = false;
	}
	try {
	    String anser_start = LotteryApi.lotteryStart;
	    // The current user id is added to dataMap before each request, so the posted form always
	    // carries uid.
	    activity.dataMap.put("uid", AppConfig.getUid());
	    // status must be present; a missing status throws, is caught, and ends as a failed save.
	    if(((String)activity.dataMap.get("status")).equals("1")){
		anser_start = LotteryApi.lotteryEnd;
	    }
	    String url = ApiUrls.buildUrl(anser_start);
	    String response = HttpUtils.sendPostRequest(url,
		    activity.dataMap, "utf-8");
	    JSONObject jsonObject = new JSONObject(response);
	    int count = JsonUtils.getCount(jsonObject);
	    if (count == 0) {
		return false;
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
	return true;
    }

    /**
     * 保存结果
     */
    protected void onSaveResult(Boolean result) {
	// Closed first on both outcomes, since the user cannot dismiss the dialog.
	if (progressDialog.isShowing()) {
	    progressDialog.dismiss();
	}
	if (result) {
	    // After success the status flips locally, as the request chose: a game that was not
	    // running ("0" or "2") becomes "1" with the tag "2", a running one "2" (ended) with the tag "1".
	    if(!((String)activity.dataMap.get("status")).equals("1")){

		Toast.makeText(activity, "启动成功！", Toast.LENGTH_SHORT).show();
		activity.statusButton.setText("结束");
		activity.statusButton.setTag("2");
		activity.statusText.setText("已经开始");
		activity.dataMap.put("status", "1");
	    }else{
		activity.statusButton.setText("重新启动");
		activity.statusButton.setTag("1");
		activity.statusText.setText("已经结束");
		activity.dataMap.put("status", "2");
	    }
	    activity.returnResult();
	} else {
	    Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
	}
    }

    @Override
    protected void onPostExecute(Boolean result) {
	onSaveResult(result.booleanValue());
    }

    @Override
    protected Boolean doInBackground(Bitmap... params) {
	return saveInBackground(params);
    }

    @Override
    protected void onPreExecute() {
	progressDialog.setTitle(activity.getString(R.string.save_title));
	progressDialog.setMessage(activity.getString(R.string.saving));
	progressDialog.show();
    }
}
