/*
 * Fills the dish-out settings screen from the server's settings response. With no saved settings
 * it puts the session token into formData and shows two default pictures. Otherwise it replaces
 * formData with the data object, shows up to four images and link texts from the image object,
 * then calls fillForm. picPaths keys are the slot numbers "1" to "4", matching picIndex in the
 * other dish-out classes.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.TextHelper;
import com.miravik.wdb.session.AppConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RepastDishoutLoadListener implements Response.Listener, Response.ErrorListener {

	final RepastDishoutSettingActivity activity;
	RepastDishoutLoadListener(RepastDishoutSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	@SuppressWarnings("unchecked")
	public void handleResponse(JSONObject response) {

		try {
			int count = JsonUtils.getCount(response);
			if (count == 0) {
				// No settings yet: show the default pictures
				activity.formData.put("token", AppConfig.getToken());
				String bgImg1 = AppConfig.getUpyun() + "/tpl/static/images/wmf1.jpg";
				activity.imageLoader.displayImage((ImageView) activity.picViews.get(0), bgImg1);
				activity.picPaths.put("1", bgImg1);
				
				String bgImg2 = AppConfig.getUpyun() + "/tpl/static/images/wmf2.jpg";
				activity.imageLoader.displayImage((ImageView) activity.picViews.get(1), bgImg2);
				activity.picPaths.put("2", bgImg2);
				
				return;
			}
			
			JSONObject dataObject = response.getJSONObject("data");
			// formData is replaced, not merged, so any entries put into it before this point are
			// dropped.
			activity.formData = JsonUtils.toStringMap(dataObject);
			
			JSONObject imageObject = response.optJSONObject("image");
			if (imageObject != null) {
				JSONArray srcs = imageObject.getJSONArray("img");
				if (srcs != null) {
					List<String> images = JsonUtils.toStringList(srcs);
					// The loop reads indexes 0 to 3, so slot i shows in picViews index i and is
					// stored under picPaths key i + 1; for example, i = 2 is stored under "3".
					for (int i = 0; i < 4; i++) {
						String imgPath = images.get(i);
						if (imgPath != null && !imgPath.equals("")) {
							activity.imageLoader.displayImage((ImageView) activity.picViews.get(i), imgPath);
						} else {
							// A null or empty path is stored as "", and that slot's view keeps
							// whatever it already showed.
							imgPath = "";
						}
						activity.picPaths.put(i + 1 + "", imgPath);
					}
				}
				
				srcs = imageObject.getJSONArray("tourl");
				if (srcs != null) {
					List<String> images = JsonUtils.toStringList(srcs);
					for (int i = 0; i < 4; i++) {
						String url = images.get(i);
						if (url == null) {
							url = "";
						} else {
							url = TextHelper.toDisplayText(url);
						}
						if (i == 0) {
							activity.tourl1View.setText(url);
						} else if (i == 1) {
							activity.tourl2View.setText(url);
						} else if (i == 2) {
							activity.tourl3View.setText(url);
						} else if (i == 3) {
							activity.tourl4View.setText(url);
						}
					}
				}
			}

			activity.fillForm();
			
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			// fillForm still runs after a parse error and fills the form from whatever formData
			// holds at that point.
			activity.fillForm();
			Toast.makeText(activity, "数据解析出错,请稍后重试!", Toast.LENGTH_SHORT).show();
		}
		
	}

}
