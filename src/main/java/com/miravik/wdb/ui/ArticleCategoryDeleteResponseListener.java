package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

/**
 * On a non-zero count the selected item leaves the adapter; a zero count or error only shows a
 * toast.
 */
class ArticleCategoryDeleteResponseListener
		implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final ArticleCategoryActivity activity;

	ArticleCategoryDeleteResponseListener(ArticleCategoryActivity act) {
		activity = act;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		handleDeleteResponse((JSONObject) response);
	}

	public void handleDeleteResponse(JSONObject response) {
		try {
			// 获取记录数
			int count = JsonUtils.getCount(response);

			if (count == 0) {
				Toast.makeText(activity, "没有删除成功！", Toast.LENGTH_SHORT).show();
			} else {
				// selectedItem must still be the deleted row when the reply arrives.
				activity.adapter.removeNode(activity.selectedItem);
				activity.adapter.notifyDataSetChanged();
				Toast.makeText(activity, "删除成功!！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
