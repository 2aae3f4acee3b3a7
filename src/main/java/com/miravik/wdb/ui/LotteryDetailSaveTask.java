/*
 * Saves the lottery detail form off the main thread by posting lotteryData to the save endpoint
 * while a modal progress dialog is shown. A nonzero count in the reply counts as success, which
 * shows a toast and ends the screen through finishWithResult. A zero count, a network error or bad
 * JSON returns false and leaves the form open with a failure toast.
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

import org.json.JSONObject;

/**
 * 保存任务
 * 
 */
class LotteryDetailSaveTask extends AsyncTask<Bitmap, Integer, Boolean> {
    final LotteryDetailActivity activity;

    private ProgressDialog progressDialog;

    LotteryDetailSaveTask(LotteryDetailActivity activity) {
	this.activity = activity;
	// Non-cancelable, so only onSaveResult closes it.
	progressDialog = new ProgressDialog(activity);
	progressDialog.setCanceledOnTouchOutside(false);
	progressDialog.setCancelable(false);
    }

    protected Boolean saveInBackground(Bitmap... params) {
	if (activity.pendingFlag) {
	    Bitmap bitmap = null;
	    if (bitmap == null) {
		return false;
	    }
	    String[] strings = UploadUtil.uploadFile(bitmap.toString());
	    if (!"1".equals(strings[0])) {
		return false;
	    }
	    activity.lotteryData.put("img", strings[1]);
	    activity.pendingFlag = false;
	}
	try {
	    String anser_save = LotteryApi.lotterySave;
	    String url = ApiUrls.buildUrl(anser_save);
	    // The whole lotteryData map is sent as the form body, so every key it holds, including
	    // img, reaches the server.
	    String response = HttpUtils.sendPostRequest(url,
		    activity.lotteryData, "utf-8");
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
	if (progressDialog.isShowing()) {
	    progressDialog.dismiss();
	}
	if (result) {
	    Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
	    activity.finishWithResult();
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
