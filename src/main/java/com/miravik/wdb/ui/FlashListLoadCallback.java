/*
 * Applies the server's flash list reply to the activity. A non-zero count replaces items with maps
 * built from the reply's "data" array, and a zero count empties the list. Every path, including
 * parse and network errors, clears isLoading, notifies the adapter and ends the refresh spinner.
 * This pairs with FlashListRefreshListener, which sets isLoading before it calls loadList.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class FlashListLoadCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final FlashListActivity activity;

    FlashListLoadCallback(FlashListActivity activity) {
        this.activity = activity;
    }

    public void handleListResult(JSONObject result) {
        try {
            int count = JsonUtils.getCount(result);
            // An empty result clears the rows already shown.
            if(count == 0) {
                this.activity.items.clear();
                this.activity.isLoading = false;
                this.activity.adapter.notifyDataSetChanged();
                this.activity.refreshListView.onRefreshComplete();
                Toast.makeText(this.activity.context, "没有图片!！", Toast.LENGTH_SHORT).show();
            } else {
                this.activity.items.clear();
                JSONArray data = result.getJSONArray("data");
                // The field is given a new list rather than filled in place. The adapter reads
                // activity.items on each call, so it shows the new list after the notify below.
                this.activity.items = JsonUtils.toMapList(data);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.refreshListView.onRefreshComplete();
                this.activity.isLoading = false;
            }
        } catch (Exception e) {
            // If getJSONArray or toMapList threw, items was already cleared above, so the list
            // shows empty. If getCount threw, items is unchanged.
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            this.activity.isLoading = false;
            this.activity.adapter.notifyDataSetChanged();
            this.activity.refreshListView.onRefreshComplete();
        }

    }

    @Override
    public void onResponse(Object response) {
        this.handleListResult((JSONObject) response);
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(this.activity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
        this.activity.isLoading = false;
        this.activity.adapter.notifyDataSetChanged();
        this.activity.refreshListView.onRefreshComplete();
    }
}
