/*
 * Handles the server's reply to an edit of the selected menu. A non-zero count copies
 * activity.selectedMenu's entries into the list entry with the same id, then hands the list back
 * to the tree adapter to redraw. A zero count, a parse error or a network error only shows a
 * toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

class WxMenuEditResponseListener implements Response.Listener, Response.ErrorListener {
	final WxMenuListActivity activity; 
	WxMenuEditResponseListener(WxMenuListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object object) {
		parseEditResult((JSONObject) object);
	}
	
	public void parseEditResult(JSONObject json){
		try {
			int total = JsonUtils.getCount(json);
			if (total == 0) {
				Toast.makeText(activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
			} else {
				// Entries are matched by their id value, and the loop stops at the first match;
				// with no match the list stays the same but the adapter still refreshes.
				for(int i=0;i<activity.menus.size();i++){
					Map<String, String> m = activity.menus.get(i);
					if(m.get("id").equals(activity.selectedMenu.get("id"))){
						m.putAll(activity.selectedMenu);
						break;
					}
				}
				activity.treeAdapter.setGroups(activity.menus);
				activity.treeAdapter.notifyDataSetChanged();
				
				Toast.makeText(activity, "保存成功!！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			Toast.makeText(activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
		}
		
	}
}
