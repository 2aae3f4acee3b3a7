/*
 * Loads PayActivity's pay settings from a Volley reply. handleResponse first stores the "weixin"
 * object as wxConfig. If appid or appsecret is null or empty, it opens the user page and stops.
 * Otherwise a zero count resets payConfig and unchecks the open toggle, while a non-zero count
 * flattens "data" into bracketed keys, adds appid and appsecret, and passes the map to loadConfig.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class PayWeixinResponseListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final PayActivity activity;
	
	PayWeixinResponseListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError arg0) {
		arg0.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject) arg0);
	}
	
	public void handleResponse(JSONObject JObject) {
		try {
    		// The count is read before the appid check but used only after it. A missing "weixin"
    		// object throws, and the exception is only logged.
    		int count = JsonUtils.getCount(JObject);
    		
    		JSONObject jobj = JObject.getJSONObject("weixin");
    		activity.wxConfig = JsonUtils.toStringMap(jobj);
    		if(activity.wxConfig.get("appid") == null || activity.wxConfig.get("appid").equals("") || 
        			activity.wxConfig.get("appsecret") == null || activity.wxConfig.get("appsecret").equals("")){
    			Toast.makeText(activity, "请先设置您的appid和appsecret！", Toast.LENGTH_SHORT).show();
        		activity.openWxUserPage();
    			return;
    		}
    		
			if(count == 0) {
				activity.payConfig = new HashMap<String, String>();
				activity.payOpenToggle.setChecked(false);
			} else {
				JObject = JObject.getJSONObject("data");
				Map<String, String> result = new HashMap<String, String>();
				Map<String, String> map = JsonUtils.toStringMap(JObject);
				// 将嵌套JSON对象中的内容展开为 key[子key] 合并到结果中
				Iterator<String> it = map.keySet().iterator();
				while(it.hasNext()) {
					String key = it.next();
					String value = map.get(key);
					// A value that looks like a JSON object is expanded one level. For example,
					// key "alipay" holding {"pid":"7"} becomes "alipay[pid]" = "7". Any other
					// value keeps its own key.
					if(value.startsWith("{") && value.endsWith("}")) {
						JSONObject ob = new JSONObject(value);
						JSONArray nAr = ob.names();
						// An error inside one nested object is logged, the keys already read from
						// it stay in result, and the outer loop goes on.
						try {
							for(int i=0; i<nAr.length(); i++) {
								String k = nAr.get(i).toString();
								String v = JsonUtils.getString(ob, k);
								result.put(key+"["+k+"]", v);
							}
						} catch(Exception e) {
							e.printStackTrace();
						}
					} else {
						result.put(key, value);
					}
				}
				
				// 添加appid和appsecret
    			result.put("weixin[appsecret]", activity.wxConfig.get("appsecret"));
    			result.put("weixin[appid]", activity.wxConfig.get("appid"));
    			
    			// 加载配置
				activity.loadConfig(result);
			}
		} catch(Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
