/*
 * Receives the result of a coupon-page request from Volley, appends the parsed rows to the
 * activity's itemList and records pageCount. Each path (network error, empty result, rows or parse
 * failure) clears loading, refreshes the adapter and ends the list's refresh, so the next pull can
 * start a request.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class MemCardCouponListResponseListener implements Response.Listener, Response.ErrorListener {

    final MemCardCouponListActivity activity;

    MemCardCouponListResponseListener(MemCardCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
        // Step back from a failed next page, so the next pull-up asks for it again.
        if (activity.pageNumber > 1) {
            activity.pageNumber--;
        }
        activity.loading = false;
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONObject; this cast runs outside handleResponse's try block.
        JSONObject object = (JSONObject)response;
        handleResponse(object);
    }

    public void handleResponse(JSONObject jsonObject) {
        List<Map<String,String>> list;
        try {
            int num = JsonUtils.getCount(jsonObject);
            // A count of 0 adds no rows and leaves pageNumber and pageCount as they are, then
            // shows the no-data toast.
            if (num == 0) {
                activity.loading = false;
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.appContext, "没有数据!！", Toast.LENGTH_SHORT).show();
            } else {
                // Rows are parsed before anything is added, so a parse failure here leaves
                // itemList unchanged. If getPageCount throws, the rows are already added and
                // pageCount keeps its old value.
                list = JsonUtils.toMapList(jsonObject.getJSONArray("data"));
                activity.itemList.addAll(list);
                // pageCount is taken from every response and bounds later pull-ups.
                activity.pageCount = JsonUtils.getPageCount(jsonObject);
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                activity.loading = false;
            }
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            activity.loading = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
        }
    }

}
