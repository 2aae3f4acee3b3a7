/*
 * Posts a handled-state update for one or more orders to the groupon order-set endpoint off the UI
 * thread, behind a progress dialog the user cannot cancel. On success it marks the matching rows
 * in the activity's orders as handled and redraws the list.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.GrouponApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 保存订单处理状态任务
 * 
 */
class OrderListHandledSaveTask extends
		AsyncTask<Map<String, Object>, Void, Boolean> {
	final GrouponOrderListActivity activity;
	private ProgressDialog progressDialog;

	Map<String, Object> params;

	OrderListHandledSaveTask(GrouponOrderListActivity activity) {
		super();
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}

	@Override
	protected Boolean doInBackground(Map<String, Object>... params) {
		String result = "";
		try {
			// The first argument map is kept in a field so showHandledResult can read its ids
			// after the request.
			this.params = params[0];
			String url = ApiUrls.buildUrl(GrouponApi.grouponOrderSet);
			result = HttpUtils.sendPostRequest(url, this.params,
					"utf-8");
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

	protected void showHandledResult(Boolean result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (result) {

			Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
			// ids must be a comma-separated string. Each part is compared as is against each
			// order's id, so "12,15" marks orders 12 and 15 with handled "1", and a part with
			// spaces matches nothing.
			String s = (String) params.get("ids");
			String[] ids = s.split(",");
			for (int i = 0; i < ids.length; i++) {
				String id = ids[i];
				for (Map<String, Object> r : activity.orders) {
					Object sid = r.get("id");
					if (id.equals(sid)) {
						r.put("handled", "1");
						// Stops at the first order with a matching id, so a duplicated id marks
						// only one row.
						break;
					}
				}
			}

			activity.adapter.notifyDataSetChanged();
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
		showHandledResult(result);
	}
}
