package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

/**
 * 保存结果监听器。
 * 
 * 
 */
class OrderDetailSaveListener implements
		com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final GrouponOrderDetailsActivity activity;

	OrderDetailSaveListener(GrouponOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		// 网络无法连接
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		handleSaveResponse(jsonObject);
	}

	public void handleSaveResponse(JSONObject response) {
		try {
			// Only a zero count is reported as a failed save; any other count is a success. Parse
			// errors show the same failure toast.
			int count = JsonUtils.getCount(response);
			if (count == 0) {
				Toast.makeText(activity, "没有保存成功！", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(activity, "保存成功!！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			Toast.makeText(activity, "没有保存成功！", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
