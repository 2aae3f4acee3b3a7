package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.SharedPrefs;

/**
 * Appends a page of orders to orderList and keeps the highest first-page order id in preferences.
 */
class DishOrderListLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
   final OrderListActivity activity;

   DishOrderListLoadListener(OrderListActivity activity) {
      this.activity = activity;
   }

   /**
    * Clears loading so another pull can start a request, then redraws and calls onRefreshComplete()
    * as the success path does.
    */
   public void onErrorResponse(com.android.volley.VolleyError error) {
      error.printStackTrace();
      Toast.makeText(this.activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
      // Step back from a failed next page, so the next pull-up asks for it again.
      if(this.activity.pageIndex > 1) {
         this.activity.pageIndex--;
      }
      this.activity.loading = false;
      this.activity.orderAdapter.notifyDataSetChanged();
      this.activity.pullRefreshList.onRefreshComplete();
   }

   public void onResponse(Object response) {
      this.parseOrderList((JSONObject)response);
   }

   public void parseOrderList(JSONObject response) {
      try {
         // Cleared first so a later pull is accepted even if parsing fails below.
         this.activity.loading = false;
         if(JsonUtils.getCount(response) == 0) {
            this.activity.orderAdapter.notifyDataSetChanged();
            this.activity.pullRefreshList.onRefreshComplete();
            Toast.makeText(this.activity.appContext, "没有订单！", Toast.LENGTH_SHORT).show();
         } else {
            JSONArray data = response.getJSONArray("data");
            List myData = JsonUtils.toMapList(data);
            // Pages append; a pull-down clears orderList before it requests page 1.
            this.activity.orderList.addAll(myData);
            // pageCount takes the response's page count and bounds later page loads.
            this.activity.pageCount = JsonUtils.getPageCount(response);
            if(this.activity.pageIndex == 1) {
               // remember the highest order id seen so far
               this.activity.lastId = ((String)((Map)this.activity.orderList.get(0)).get("id")).toString();
               String last = SharedPrefs.getPref(AppConfig.lastOrderIdKey);
               // The stored id only moves up. For example, stored "120" with a first row of "125"
               // writes 125, while "118" keeps 120. Both ids must parse as ints, or the catch
               // does the redraw instead.
               if(last != null && !last.equals("")) {
                  int newLastId = Integer.parseInt(last);
                  if(Integer.parseInt(this.activity.lastId.trim()) > newLastId) {
                     SharedPrefs.putPref(AppConfig.lastOrderIdKey, this.activity.lastId);
                  }
               } else {
                  SharedPrefs.putPref(AppConfig.lastOrderIdKey, this.activity.lastId);
               }
            }

            this.activity.orderAdapter.notifyDataSetChanged();
            this.activity.pullRefreshList.onRefreshComplete();
         }
      } catch (Exception e) {
         System.out.println("-------解析JSONObject出错-------");
         e.printStackTrace();
         this.activity.orderAdapter.notifyDataSetChanged();
         this.activity.pullRefreshList.onRefreshComplete();
      }

   }
}
