/*
 * Loads the menu list reply into activity.menus and refreshes the tree. A non-zero count replaces
 * the list with the maps from data. If weixinset is "0" and the stored WeChat type isn't "1", the
 * save button that generates the menu is disabled and a long toast explains why. A zero count
 * keeps the old menus and only shows a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class WxMenuListResponseListener implements Response.Listener, Response.ErrorListener {
	final WxMenuListActivity activity; 
	WxMenuListResponseListener(WxMenuListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object object) {
		parseMenuList((JSONObject) object);
	}
	
	public void parseMenuList(JSONObject json){
		try {
			int total = JsonUtils.getCount(json);
			if (total == 0) {
				Toast.makeText(activity, "没有菜单!！", Toast.LENGTH_SHORT).show();
			} else {
				activity.menus.clear();
				JSONArray dataArray = json.getJSONArray("data");
				// The cleared list is replaced by a new object, which is why activity.menus is
				// passed to setGroups again below.
				activity.menus = JsonUtils.toMapList(dataArray);
				
				String weixinSet = json.optString("weixinset");
				if("0".equals(weixinSet)){
					String wxType = AppConfig.getWinxinType();
					if(wxType==null ||!wxType.equals("1")){
						activity.saveButton.setEnabled(false);
						Toast.makeText(activity, "微信的app和AppSecret没有填写，无法生成微信菜单!请先到“微信设置”的页面把信息设置完整。", Toast.LENGTH_LONG).show();
					}
				}
				
				activity.treeAdapter.setGroups(activity.menus);
				activity.treeAdapter.notifyDataSetChanged();
				activity.treeView.invalidate();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
		
	}
}
