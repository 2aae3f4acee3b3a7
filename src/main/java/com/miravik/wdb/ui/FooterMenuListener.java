/*
 * Handles the Volley reply that loads footer menu settings and entries. Errors and a zero count
 * only toast. Otherwise the data object is merged into the activity's settings and applied through
 * loadSettings, and the countMenu array becomes the items of the tree adapter.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class FooterMenuListener implements Response.Listener, Response.ErrorListener {

	final FooterMenuActivity activity;

	FooterMenuListener(FooterMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onResponse(Object response) {
		handleMenuResponse((JSONObject) response);
	}
	
	public void handleMenuResponse(JSONObject jsonObject) {
		try {
			int count = JsonUtils.getCount(jsonObject);
			if (count == 0) {
				Toast.makeText(activity, "没有数据!！", Toast.LENGTH_SHORT).show();
			} else {
				// The list is cleared before parsing. If a later step throws, it stays empty and
				// the exception is only printed.
				activity.pendingItems.clear();
				JSONObject menuFoot = jsonObject.getJSONObject("data");
				Map<String, String> directMap = JsonUtils.toStringMap(menuFoot);
				// putAll merges, so setting keys missing from the reply keep their earlier values.
				activity.settings.putAll(directMap);
				activity.loadSettings();
				JSONArray menuArray = jsonObject.getJSONArray("countMenu");
				if (menuArray != null) {
					activity.pendingItems = JsonUtils.toMapList(menuArray);
					// 创建树形菜单
					activity.treeAdapter.setData(activity.pendingItems, activity.keyId,
							activity.keyParentId, activity.keyName);
					activity.treeAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
