/*
 * Posts the template activity's data map to the template-set endpoint off the UI thread. A
 * progress dialog the user cannot dismiss is shown from onPreExecute until onPostExecute. A reply
 * with count 0, or any exception from the request or JSON parsing, counts as failure and shows a
 * toast.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HomeTemplateApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class SaveTmplTask extends AsyncTask<Bitmap, Void, Boolean> {
	
	final HomeTmplActivity tmplActivity;
	private ProgressDialog progressDialog;

	SaveTmplTask(HomeTmplActivity tmplActivity) {
		this.tmplActivity = tmplActivity;
		progressDialog = new ProgressDialog(tmplActivity);
		progressDialog.setCanceledOnTouchOutside(false);
		// With both flags off, the dialog cannot be closed by the user while the request runs.
		progressDialog.setCancelable(false);
	}

	protected Boolean saveTmpl(Bitmap... params) {
		String jsonData = null;
		try {
			String url = ApiUrls.buildUrl(HomeTemplateApi.homeTmplSet);
			jsonData = HttpUtils.sendPostRequest(url, tmplActivity.data, "utf-8");
			JSONObject jsonObject = new JSONObject(jsonData);
			int count = JsonUtils.getCount(jsonObject);
			// count comes from the reply's JSON through JsonUtils.getCount, and zero is the only
			// value treated as failure here.
			if (count == 0) {
				//保存失败！
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected Boolean doInBackground(Bitmap... params) {
		return saveTmpl(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// after the network request completes, hide the progress indicator
		showResult(result);
	}

	protected void showResult(Boolean result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result) {
			Toast.makeText(tmplActivity, "保存成功！", Toast.LENGTH_SHORT).show();
			// showSymbols runs only after a successful save, after the success toast.
			tmplActivity.showSymbols();
		} else {
			Toast.makeText(tmplActivity, "保存失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(tmplActivity.getString(R.string.save_title));
		progressDialog.setMessage(tmplActivity.getString(R.string.saving));
		progressDialog.show();
	}
}
