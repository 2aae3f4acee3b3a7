/*
 * Saves the card edited in MemCardDetailActivity off the main thread, behind a progress dialog the
 * user can't dismiss. If a new picture was picked, its path is uploaded first; the path is kept as
 * the picture view's tag. The returned value goes into cardData under the activity's logoKey.
 * cardData is then posted and replaced by the server's data. onPostExecute dismisses the dialog
 * and either toasts success and calls returnResult or toasts failure.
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

class MemCardDetailSaveTask extends AsyncTask {

	final MemCardDetailActivity activity;
	private ProgressDialog progressDialog;

	MemCardDetailSaveTask(MemCardDetailActivity activity) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	/**
	 * Returns false when a picked picture has no path tag, the upload doesn't report "1", the
	 * reply count is zero, or anything throws. Apart from the logo entry, cardData is replaced
	 * only on full success.
	 */
	protected Boolean saveInBackground(Bitmap... list) {
		boolean processed = true;
		if (activity.picPicked) {
			Object tag = activity.picView.getTag();
			if (tag != null) {
				String[] result = UploadUtil.uploadFile(tag.toString());
				if ("1".equals(result[0])) {
					activity.cardData.put(activity.logoKey, result[1]);
					// picPicked is cleared after a good upload. So a later save, after a failed
					// post, sends the stored value without uploading again.
					activity.picPicked = false;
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
			String json = HttpUtils.sendPostRequest(ApiUrls.buildUrl(CardApi.saveMemCardCopy), activity.cardData,
					"utf-8");
			JSONObject jsonobj = new JSONObject(json);
			int count = JsonUtils.getCount(jsonobj);
			if (count == 0) {
				return false;
			}
			JSONObject resobj = jsonobj.getJSONObject("data");
			Map<String, String> result = JsonUtils.toStringMap(resobj);
			// url and info, where set, are copied from the submitted map after conversion, so these
			// local values override the server's.
			if (activity.cardData.get("url") != null) result.put("url", activity.cardData.get("url"));
			if (activity.cardData.get("info") != null) result.put("info", activity.cardData.get("info"));
			activity.cardData = result;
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
		// Called with no bitmaps. The Boolean comes back boxed and is cast in onPostExecute.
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
