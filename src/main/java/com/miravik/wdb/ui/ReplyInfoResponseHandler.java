/*
 * Loads an existing reply setting into the form. When the server has none, it starts a new form
 * with a default picture for the info type. A count of zero builds a fresh formData map with the
 * token and infotype. Any other count flattens the data object into a string map and passes it to
 * fillForm. Network and parse failures only show a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.session.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ReplyInfoResponseHandler implements Response.ErrorListener,
		Response.Listener<JSONObject> {

	final ReplyInfoActivity activity;

	ReplyInfoResponseHandler(ReplyInfoActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
	}

	public void handleReplyInfoResponse(JSONObject response) {
		try {
			if (JsonUtils.getCount(response) == 0) {
				// A new map replaces any earlier formData; ReplyInfoSaveTask later posts this map.
				activity.formData = new HashMap<String, String>();
				activity.formData.put("token", AppConfig.getToken());
				activity.formData.put("infotype", activity.infoType);
				// 加载展位图
				if ("message".equalsIgnoreCase(activity.infoType)) { // 留言空位图
					String tmp = AppConfig.getUpyun()
							+ "/tpl/static/images/lyb.jpg";
					activity.formData.put(activity.picKey, tmp);
					ImageLoader.getInstance().displayImageNoSize(
							activity.picView, tmp);
				} else if ("dishout".equalsIgnoreCase(activity.infoType)) { // 外卖展位图
					String tmp = AppConfig.getUpyun()
							+ "/tpl/static/images/wm.jpg";
					activity.formData.put(activity.picKey, tmp);
					ImageLoader.getInstance().displayImageNoSize(
							activity.picView, tmp);
				} else if ("Groupon".equalsIgnoreCase(activity.infoType)) { // 团购展位图
					String tmp = AppConfig.getUpyun()
							+ "/tpl/static/images/tg.jpg";
					activity.formData.put(activity.picKey, tmp);
					ImageLoader.getInstance().displayImageNoSize(
							activity.picView, tmp);
				} else if ("Shop".equalsIgnoreCase(activity.infoType)) { // 微商城展位图
					String tmp = AppConfig.getUpyun()
							+ "/tpl/static/images/wxsc.jpg";
					activity.formData.put(activity.picKey, tmp);
					ImageLoader.getInstance().displayImageNoSize(
							activity.picView, tmp);
				} else if ("Dining".equalsIgnoreCase(activity.infoType)) { // 菜谱展位图
					String tmp = AppConfig.getUpyun()
							+ "/tpl/static/images/cpfm.jpg";
					activity.formData.put(activity.picKey, tmp);
					ImageLoader.getInstance().displayImageNoSize(
							activity.picView, tmp);
				}
			} else {
				// A non-zero count expects a "data" object; if it is missing, getJSONObject throws
				// and the catch shows the parse-error toast.
				JSONObject data = response.getJSONObject("data");
				Map<String, String> result = JsonUtils.toStringMap(data);
				activity.fillForm(result);
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
			Toast.makeText(activity, "数据解析出错,请稍后重试!", Toast.LENGTH_SHORT).show();
		}
	}

	public void onResponse(JSONObject response) {
		handleReplyInfoResponse(response);
	}

}
