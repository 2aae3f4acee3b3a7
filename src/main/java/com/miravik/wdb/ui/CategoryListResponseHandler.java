/*
 * Handles the Volley reply to loading the category list. Every path resets dataChanged, the busy
 * flag CategoryRefreshListener checks, notifies the adapter and ends the refresh animation, so the
 * next pull can load again. A nonzero count replaces the categories with the parsed data array and
 * stores kconoff in shared preferences and as pendingNum, which decides whether
 * CategoryContextMenuListener offers the stock items.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

class CategoryListResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    final CategoryActivity activity;

    CategoryListResponseHandler(CategoryActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
        activity.dataChanged = false;
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(Object o) {
        onResponse((JSONObject) o);
    }

    public void onResponse(JSONObject response) {

        try {

            int record = JsonUtils.getCount(response);

            // On a zero count the categories already shown are cleared.
            if (record == 0) {

                activity.categories.clear();
                activity.dataChanged = false;
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();

                Toast.makeText(activity.appContext, "没有订单！", Toast.LENGTH_SHORT).show();

            } else {

                activity.categories.clear();

                JSONArray dishData = response.getJSONArray("data");
                // The list object itself is replaced, not refilled; the adapter reads
                // activity.categories on every call, so it sees the new list once
                // notifyDataSetChanged runs.
                activity.categories = JsonUtils.toMapList(dishData);

                String kconoff = response.optString("kconoff");
                if (kconoff != null) {
                    SharedPrefs.putPref("kconoff", kconoff);
                    activity.pendingNum = kconoff;
                }

                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();

                activity.dataChanged = false;
            }

        } catch (Exception ex) {
            System.out.println("-------解析JSONObject出错-------");
            ex.printStackTrace();
            activity.dataChanged = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
        }
    }
}
