/*
 * Volley callbacks for paged loads of the text reply list. A successful reply appends the parsed
 * rows to activity.items and stores the reply's page count in loadedPage. Every path, whether
 * success, empty reply, parse error or network error, clears the loading flag, notifies the
 * adapter and ends the refresh indicator.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class TextReplyListLoadListener implements Response.Listener, Response.ErrorListener {
    final TextReplyListActivity activity;
    TextReplyListLoadListener(TextReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
        // Step back from a failed next page, so the next pull-up asks for it again.
        if (activity.page > 1) {
            activity.page--;
        }
        activity.loading = false;
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(Object response) {
        handleListResponse((JSONObject) response);
    }

    public void handleListResponse(JSONObject data) {
        try {
            // An empty reply appends nothing and keeps the rows already shown.
            if (JsonUtils.getCount(data) == 0) {
                activity.loading = false;
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.context, "没有文本消息!！", Toast.LENGTH_SHORT).show();
            } else {
                List<Map<String, String>> list = JsonUtils.toMapList(data.getJSONArray("data"));
                // Rows are appended, not replaced; onPullDownToRefresh clears items before it asks
                // for page 1.
                activity.items.addAll(list);
                // loadedPage holds the total page count from the reply, which onPullUpToRefresh
                // compares with page before it asks for more.
                activity.loadedPage = JsonUtils.getPageCount(data);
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
