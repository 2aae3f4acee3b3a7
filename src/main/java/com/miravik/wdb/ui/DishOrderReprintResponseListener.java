package com.miravik.wdb.ui;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

/**
 * Handles the reprint response; request errors show a network toast.
 */
class DishOrderReprintResponseListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
   final OrderDetailsActivity activity;

   DishOrderReprintResponseListener(OrderDetailsActivity activity) {
      this.activity = activity;
   }

   public void onErrorResponse(com.android.volley.VolleyError error) {
      error.printStackTrace();
      Toast.makeText(this.activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
   }

   public void onResponse(Object response) {
      this.parseReprintResult((JSONObject)response);
   }

   /**
    * A non-zero count counts as reprinted and hides the reprint icon. Zero only toasts, so the icon
    * stays visible. Parse errors show the same failure toast.
    */
   public void parseReprintResult(JSONObject response) {
      try {
         if(JsonUtils.getCount(response) == 0) {
            Toast.makeText(this.activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
         } else {
            this.activity.reprintImage.setVisibility(View.GONE);
            Toast.makeText(this.activity, "保存成功!！", Toast.LENGTH_SHORT).show();
         }
      } catch (Exception e) {
         System.out.println("-------解析JSONObject出错-------");
         e.printStackTrace();
         Toast.makeText(this.activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
      }

   }
}
