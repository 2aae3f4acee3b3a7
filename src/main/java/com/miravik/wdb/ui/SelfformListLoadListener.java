package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

/**
 * Handles the list response. Each page's rows are appended to activity.items, so loads build up
 * page by page.
 */
class SelfformListLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    final SelfformListActivity activity;

    SelfformListLoadListener(SelfformListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleProductList((JSONObject) response);
    }

    //网络连接有问题
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
        // Step back from a failed next page, so the next pull-up asks for it again.
        if (activity.page > 1) {
            activity.page--;
        }
        // Clear isLoading so the next refresh is not rejected as already running.
        activity.isLoading = false;
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();//释放刷新
    }

    /**
     * A zero count leaves items untouched and only unlocks the list. Any other count appends the
     * rows and stores the page count. A parse error is logged and unlocks the list.
     */
    public void handleProductList(JSONObject response) {
        try {
            int result = JsonUtils.getCount(response);
            if (result == 0) {
                // 清空底部刷新，通知适配器刷新数据
                activity.isLoading = false;
                activity.adapter.notifyDataSetChanged();
                // 释放刷新列表
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.appContext, "没有数据!！", Toast.LENGTH_SHORT).show();
            } else {
                JSONArray array = response.getJSONArray("data");
                List<Map<String, Object>> items = JsonUtils.toMapList(array);
                // Appends rather than replaces. The refresh listener clears items before reloading
                // page 1, so page 2 lands after page 1's rows.
                activity.items.addAll(items);
                int pageCount = JsonUtils.getPageCount(response);
                // pageCount holds the page count from the response, and the refresh listener
                // compares page against it.
                activity.pageCount = pageCount;
                // 清空底部刷新，通知适配器刷新数据
                activity.adapter.notifyDataSetChanged();
                // 释放刷新列表
                activity.listView.onRefreshComplete();
                activity.isLoading = false;
            }
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            activity.isLoading = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();//释放刷新
        }
    }

}
