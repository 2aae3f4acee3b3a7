/*
 * Fills OnekeyCreateActivity's template choices from a Volley response. A non-zero count turns the
 * "data" array into the activity's models list, and fillModelSpinner() then shows it.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

class OnekeyCreateDataListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
   final OnekeyCreateActivity activity;

   OnekeyCreateDataListener(OnekeyCreateActivity activity) {
      this.activity = activity;
   }

   public void onErrorResponse(com.android.volley.VolleyError error) {
      error.printStackTrace();
      Toast.makeText(this.activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
   }

   public void onResponse(Object response) {
      this.parseCategories((JSONObject)response);
   }

   public void parseCategories(JSONObject response) {
      try {
         // A zero count leaves models and the spinner as they were and shows no message. A parse
         // failure likewise only logs, and the error callback only toasts.
         if(JsonUtils.getCount(response) != 0) {
            JSONArray data = response.getJSONArray("data");
            this.activity.models = JsonUtils.toMapList(data);
            this.activity.fillModelSpinner();
         }
      } catch (Exception e) {
         System.out.println("-------解析JSONObject出错-------");
         e.printStackTrace();
      }

   }
}
