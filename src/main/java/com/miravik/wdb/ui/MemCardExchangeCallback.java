/*
 * Handles the reply when one card's exchange settings are loaded. With a zero count, formData
 * starts fresh with only the card id and the session token, and the fields are left untouched.
 * Otherwise formData becomes the reply's "data" object as strings and the fields are filled from
 * it. A network error only shows a toast and leaves formData as it was.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.session.AppConfig;

import java.util.HashMap;

import org.json.JSONObject;

class MemCardExchangeCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

  final MemCardExchangeActivity activity;

  MemCardExchangeCallback(MemCardExchangeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(com.android.volley.VolleyError error) {
    error.printStackTrace();
    Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onResponse(Object response) {
    this.parseResponse((JSONObject) response);
  }

  public void parseResponse(JSONObject response) {
    try {
      if (JsonUtils.getCount(response) == 0) {
        activity.formData = new HashMap<>();
        activity.formData.put("cardid", activity.cardId);
        activity.formData.put("token", AppConfig.getToken());
      } else {
        JSONObject jsonobj = response.getJSONObject("data");
        activity.formData = JsonUtils.toStringMap(jsonobj);
        activity.populateFields();
      }
    } catch (Exception e) {
      System.out.println("-------解析JSONObject出错-------");
      e.printStackTrace();
      Toast.makeText(activity, "数据解析出错,请稍后重试!", Toast.LENGTH_SHORT).show();
    }

  }

}
