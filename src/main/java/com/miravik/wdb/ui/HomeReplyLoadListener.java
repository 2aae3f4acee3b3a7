/*
 * Volley callback pair for loading the home-reply settings. A successful response goes to
 * handleResponse, which either seeds default values or binds the server's "data" object as a
 * string map. A network error is printed and shown as a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.session.AppConfig;

import org.json.JSONObject;

class HomeReplyLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	final HomeReplyActivity replyActivity;

	HomeReplyLoadListener(HomeReplyActivity replyActivity) {
		this.replyActivity = replyActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(replyActivity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object result) {
		// Volley hands over the parsed body as an Object, so this listener must be attached to a
		// request that produces a JSONObject, or the cast throws.
		JSONObject response = (JSONObject) result;
		handleResponse(response);
	}

	/**
	 * A count of 0 replaces data with a new map holding only the token and a default picture URL.
	 * A parse error is logged and shown as a toast.
	 */
	public void handleResponse(JSONObject jsonObject) {
		try {
			int count = JsonUtils.getCount(jsonObject);
			if (count == 0) {
				// 默认值
				replyActivity.data = new HashMap<String, String>();
				replyActivity.data.put("token", AppConfig.getToken());
				// The default picture is the configured upyun base followed by a fixed home-title
				// image path. It is stored under picKey and displayed at once.
				String defaultUrl = AppConfig.getUpyun() + "/tpl/static/images/home-title.jpg";
				replyActivity.data.put(replyActivity.picKey, defaultUrl);
				ImageLoader.getInstance().displayImageNoSize(replyActivity.picView, defaultUrl);
			} else {
				// A missing or non-object "data" field throws JSONException, which the catch below
				// turns into a toast.
				JSONObject data = jsonObject.getJSONObject("data");
				Map<String, String> dataMap = JsonUtils.toStringMap(data);
				replyActivity.bindData(dataMap);
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			Toast.makeText(replyActivity, "数据解析出错,请稍后重试!", Toast.LENGTH_SHORT).show();
		}
	}
}
