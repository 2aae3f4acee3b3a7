/*
 * Handles the volley reply for the settings form. A network error only logs and shows a toast. A
 * reply is checked with JsonUtils.getCount, and the result either seeds a default picture or
 * replaces the activity's formData and refills the form.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.session.AppConfig;

import org.json.JSONObject;

class SettingResponseListener implements Listener<JSONObject>,
		ErrorListener {
	final RepastSettingActivity activity;

	SettingResponseListener(RepastSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		e.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		handleResponse(jsonObject);
	}

	public void handleResponse(JSONObject object) {
		try {
			int count = JsonUtils.getCount(object);
			// A count of zero means there are no saved settings, so a default picture path built
			// from AppConfig.getUpyun() is stored under imagesKey and shown in the picture view.
			if (count == 0) {
				String pic = AppConfig.getUpyun() + "/tpl/static/images/jchj.jpg";
				activity.formData.put(activity.imagesKey, pic);
				ImageLoader.getInstance().displayImageNoSize((
						activity.picView), pic);
			} else {
				JSONObject item = object.getJSONObject("data");
				// The whole formData map is replaced, not merged, so fillForm() sees only the keys
				// the server returned.
				activity.formData = JsonUtils.toStringMap(item);
				activity.fillForm();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}

}
