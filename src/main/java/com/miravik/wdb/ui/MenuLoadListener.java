/*
 * Loads the menu list for WxMenuPreviewActivity from a JSON reply. A non-zero count replaces
 * menuItems with the maps built from "data" and calls renderMenus. A zero count toasts and keeps
 * the old items, and a parse failure is only logged.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class MenuLoadListener implements Response.Listener, Response.ErrorListener {
	final WxMenuPreviewActivity activity;

	MenuLoadListener(WxMenuPreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError exception) {
		exception.printStackTrace();
		  Toast.makeText(this.activity,"网络连接出错,请检查网络!",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		try {
			int count=JsonUtils.getCount(response);
			if(count==0){
				Toast.makeText(this.activity,"没有菜单数据!",Toast.LENGTH_SHORT).show();
			}
			else{
				// clear empties the old list object before the field is pointed at the new list,
				// so any other holder of the old reference sees it empty.
				this.activity.menuItems.clear();
				JSONArray arrays = response.getJSONArray("data");
				this.activity.menuItems=JsonUtils.toMapList(arrays);
				this.activity.renderMenus();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
