package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

class WxMenuDeleteResponseListener implements Response.Listener, Response.ErrorListener {
	final WxMenuListActivity activity; 
	final Map menu;
	WxMenuDeleteResponseListener(WxMenuListActivity activity){
		this.activity = activity;
		this.menu = activity.selectedMenu;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object object) {
		parseDeleteResult((JSONObject) object);
	}
	
	public void parseDeleteResult(JSONObject json){
		try {
			int total = JsonUtils.getCount(json);
			if (total == 0) {
				Toast.makeText(activity, "没有删除成功！", Toast.LENGTH_SHORT).show();
			} else {
				// The local list changes only after a non-zero count. remove drops the first map
				// equal to menu, the selectedMenu taken when this listener was created, and then the
				// adapter gets the updated list.
				activity.menus.remove(menu);
				activity.treeAdapter.setGroups(activity.menus);
				activity.treeAdapter.notifyDataSetChanged();
				
				Toast.makeText(activity, "删除成功!！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			Toast.makeText(activity, "没有删除成功！", Toast.LENGTH_SHORT).show();
		}
		
	}
}
