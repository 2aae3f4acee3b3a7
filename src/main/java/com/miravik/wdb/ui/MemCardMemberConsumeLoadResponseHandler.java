/*
 * Applies the server's consume record reply to the activity. A nonzero count replaces records with
 * the parsed data array; a zero count keeps the old rows and shows a toast. Every path, network
 * errors and parse exceptions included, clears loading, notifies the adapter and ends the refresh
 * indicator, so the next pull can start a load.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class MemCardMemberConsumeLoadResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final MemCardMemberConsumeListActivity activity;

    MemCardMemberConsumeLoadResponseHandler(MemCardMemberConsumeListActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT)
                .show();
        activity.loading = false;
        activity.adapter.notifyDataSetChanged();
        // 记录加载完成
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        handleLoadResponse(jsonObject);
    }

    // 处理返回结果
    public void handleLoadResponse(JSONObject jsonObject) {
        try {
            // 记录数
            int count = JsonUtils.getCount(jsonObject);

            // Zero records leaves the previous rows showing, and only the toast reports it.
            if (count == 0) {

                activity.loading = false;
                activity.adapter.notifyDataSetChanged();
                // 记录加载完成
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.appContext, "没有数据!！",
                        Toast.LENGTH_SHORT).show();
            } else {
                // The list is cleared before parsing, so if getJSONArray or toMapList throws, the
                // list ends up empty and the catch shows that.
                activity.records.clear();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // The field gets a new list object, and the adapter reads records on every call,
                // so it picks the new list up.
                activity.records = JsonUtils.toMapList(jsonArray);
                activity.adapter.notifyDataSetChanged();
                // 记录加载完成
                activity.listView.onRefreshComplete();
                activity.loading = false;
            }

        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            activity.loading = false;
            activity.adapter.notifyDataSetChanged();
            // 记录加载完成
            activity.listView.onRefreshComplete();
        }
    }
}
