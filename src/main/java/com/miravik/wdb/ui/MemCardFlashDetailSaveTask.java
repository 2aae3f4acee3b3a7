/*
 * Saves one flash picture entry on a background thread, behind a non-cancelable progress dialog.
 * If a new picture was selected, the path held as the picture view's tag is uploaded and the
 * returned value goes into detailData under "img". detailData is then posted to the focusSet
 * endpoint and replaced by the reply's "data" map. Success toasts and calls returnResult. Any
 * failed step returns false and toasts failure.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.CardApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.UploadUtil;

import java.util.Map;

import org.json.JSONObject;

class MemCardFlashDetailSaveTask extends AsyncTask {

	final MemCardFlashDetailActivity activity;
	private ProgressDialog progressDialog;

	MemCardFlashDetailSaveTask(MemCardFlashDetailActivity activity) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	protected Boolean saveInBackground(Bitmap... list) {
		boolean processed = true;
		if (activity.picSelected) {
			Object tag = activity.picView.getTag();
			if (tag != null) {
				String[] result = UploadUtil.uploadFile(tag.toString());
				if ("1".equals(result[0])) {
					activity.detailData.put("img", result[1]);
					// picSelected is cleared right after a good upload, so retrying after a failed
					// post reuses the stored "img" value.
					activity.picSelected = false;
					processed &= true;
				} else {
					processed &= false;
				}
			} else {
				return false;
			}

		}
		if (!processed) {
			return false;
		}
		try {
			String json = HttpUtils.sendPostRequest(ApiUrls.buildUrl(CardApi.focusSet), activity.detailData, "utf-8");

			JSONObject jsonobj = new JSONObject(json);
			int count = JsonUtils.getCount(jsonobj);
			if (count == 0) {
				return false;
			}
			JSONObject dataObj = jsonobj.getJSONObject("data");
			Map<String, String> data = JsonUtils.toStringMap(dataObj);
			// On every success the url from detailData is copied over the reply's value, not only
			// when it is set.
			data.put("url", activity.detailData.get("url"));
			activity.detailData = data;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	protected void showResult(Boolean res) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (res) {
			Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
			activity.returnResult();
		} else {
			Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return saveInBackground();
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.show();
	}

}
