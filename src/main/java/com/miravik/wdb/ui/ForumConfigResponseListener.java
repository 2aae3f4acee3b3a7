/*
 * Handles the Volley reply carrying saved forum settings. With data, the map goes to fillForm.
 * With a zero count, a new map gets the session token and a default picture address built from the
 * configured image host, and that picture is displayed.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.session.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ForumConfigResponseListener implements Response.Listener, Response.ErrorListener {

	final ForumConfigActivity activity;

	ForumConfigResponseListener(ForumConfigActivity activity) {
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
		handleConfigResponse((JSONObject) response);
	}

	public void handleConfigResponse(JSONObject jsonObject) {
		try {

			int count = JsonUtils.getCount(jsonObject);
			if (count == 0) {
				// This replaces forumData entirely, starting it with only the token and the
				// default picture under picKey.
				activity.forumData = new HashMap<String, String>();
				activity.forumData.put("token", AppConfig.getToken());
				String fullUrl = String.valueOf(AppConfig.getUpyun()) + "/tpl/static/images/lt.jpg";
				activity.forumData.put(activity.picKey, fullUrl);
				// The default image is shown without resizing, unlike a picture the user picks
				// later.
				ImageLoader.getInstance().displayImageNoSize(activity.picView, fullUrl);
			} else {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				Map<String, String> forumData = JsonUtils.toStringMap(dataObject);
				activity.fillForm(forumData);
			}
		} catch (Exception e) {
			// Parse failures are only printed, so the form keeps whatever it showed before.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
