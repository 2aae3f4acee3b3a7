/*
 * Loads one order's details from a Volley response into OrderDetailsActivity's fields. A zero
 * count gives the activity an empty orderData map and a "no data" toast. Otherwise the "data"
 * object becomes orderData and the optional "adddata" array becomes addOrders. Only after both are
 * set does populateViews() draw them.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

class DishOrderDetailsLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
   final OrderDetailsActivity activity;

   DishOrderDetailsLoadListener(OrderDetailsActivity activity) {
      this.activity = activity;
   }

   public void onErrorResponse(com.android.volley.VolleyError error) {
      error.printStackTrace();
      Toast.makeText(this.activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
   }

   public void onResponse(Object response) {
      this.parseOrderDetails((JSONObject)response);
   }

   public void parseOrderDetails(JSONObject response) {
      try {
         // A zero count assigns an empty map but never calls populateViews(), so the views keep
         // whatever they already showed.
         if(JsonUtils.getCount(response) == 0) {
            this.activity.orderData = new HashMap();
            Toast.makeText(this.activity, "没有数据！", Toast.LENGTH_SHORT).show();
         } else {
            JSONObject data = response.getJSONObject("data");
            this.activity.orderData = JsonUtils.toStringMap(data);
            // optJSONArray returns null when "adddata" is absent, so addOrders then keeps its
            // earlier value instead of being cleared.
            JSONArray addData = response.optJSONArray("adddata");
            if(addData != null) {
               this.activity.addOrders = JsonUtils.toMapList(addData);
            }

            this.activity.populateViews();
         }
      } catch (Exception e) {
         System.out.println("-------解析JSONObject出错-------");
         e.printStackTrace();
      }

   }
}
