/*
 * Applies the index-screen JSON reply to IndexActivity. When a "data" object is present, it is
 * flattened to strings, saved through SharedPrefs, merged into AppConfig.cache, and its "wxfans"
 * value is shown. Otherwise the cached value is shown, defaulting to "0". Optional "flag" and
 * "notice" arrays go to showBannerImages and showNotices. On a network error only the cached
 * wxfans is shown, without the "0" default.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.session.AppConfig;

class IndexDataListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener{

    final IndexActivity activity;
    
    IndexDataListener(IndexActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
        activity.fansText.setText((CharSequence)AppConfig.getCache().get("wxfans"));
    }

    @Override
    public void onResponse(Object result) {
        handleIndexData((JSONObject) result);
    }
    
    public void handleIndexData(JSONObject result) {
		try {
			int len = JsonUtils.getCount(result);
			JSONObject retObj = result.optJSONObject("data");
			if(retObj != null){
				Map<String, String> data = JsonUtils.toStringMap(retObj);
				SharedPrefs.saveUserPrefs(data);//缓存数据
				// putAll overwrites cached keys of the same name; cached keys absent from this
				// reply are kept.
				AppConfig.cache.putAll(data);
				activity.fansText.setText((CharSequence)data.get("wxfans"));
			}else {
				String wxfans = (String)AppConfig.getCache().get("wxfans");
				wxfans = wxfans == null ? "0" : wxfans;
				activity.fansText.setText(wxfans);
			}
			
			// optJSONArray yields null for a missing or non-array key, so the banner and notice
			// sections are each skipped on their own.
			JSONArray flags = result.optJSONArray("flag");
			if(flags != null){
				List<Map<String, Object>> flagData = JsonUtils.toMapList(flags);
				IndexActivity.showBannerImages(activity, flagData);
			}
			JSONArray notices = result.optJSONArray("notice");
			if(notices != null){
				List<Map<String, Object>> noticeData = JsonUtils.toMapList(notices);
				IndexActivity.showNotices(activity, noticeData);
			}
			
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}

}
