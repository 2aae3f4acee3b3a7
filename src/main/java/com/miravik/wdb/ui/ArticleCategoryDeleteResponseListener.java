/*
 * Receives the Volley reply to an article-category delete and also serves as its error listener. A
 * nonzero record count removes the captured tree node from the activity's adapter and redraws it.
 * A zero count, a parse exception or a network error only shows a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.widgets.treelistview.TreeNode;

import org.json.JSONObject;

class ArticleCategoryDeleteResponseListener
		implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final ArticleCategoryActivity activity;
	final TreeNode node;

	ArticleCategoryDeleteResponseListener(ArticleCategoryActivity act) {
		activity = act;
		// The node is captured at construction, so a later change to the activity's selection does
		// not change which node gets removed.
		node = act.selectedItem;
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
				// node is the selectedItem taken when this listener was created.
				activity.adapter.removeNode(node);
				activity.adapter.notifyDataSetChanged();
				Toast.makeText(activity, "删除成功!！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			Toast.makeText(activity, "没有删除成功！", Toast.LENGTH_SHORT).show();
		}
	}
}
