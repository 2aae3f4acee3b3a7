/*
 * Handles the Volley response that loads the lottery list. A nonzero count replaces activity.items
 * with maps built from the response's data array. A zero count empties the list and shows a
 * no-activities toast. In each of the four outcomes, including a network error and a parse
 * failure, the callback clears refreshing, notifies the adapter and completes the pull-to-refresh.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class LotteryListLoadCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    final LotteryListActivity activity;

    LotteryListLoadCallback(LotteryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
        activity.refreshing = false;
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(Object response) {
        handleLoadResult((JSONObject) response);
    }

    public void handleLoadResult(JSONObject response) {
        try {

            // A count of 0 clears the current rows and tells the user there are no activities.
            if (JsonUtils.getCount(response) == 0) {
                activity.items.clear();
                activity.refreshing = false;
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.appContext, "没有活动!！", Toast.LENGTH_SHORT).show();
            } else {

                activity.items.clear();

                // If the response has no data array, this throws after items was already cleared,
                // so the catch redraws an empty list.
                JSONArray jsonArray = response.getJSONArray("data");
                // Assigning a new list works because the adapter reads activity.items on every
                // call instead of keeping its own reference.
                activity.items = JsonUtils.toMapList(jsonArray);

                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                activity.refreshing = false;
            }
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            activity.refreshing = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
        }

    }
}
