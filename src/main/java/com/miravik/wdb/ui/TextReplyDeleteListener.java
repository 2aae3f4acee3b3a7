/*
 * Handles the Volley reply to deleting a text reply. A nonzero count removes the selected row from
 * activity.items. Both reply branches clear the loading flag, notify the adapter and end the
 * pull-to-refresh indicator.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class TextReplyDeleteListener implements Response.Listener, Response.ErrorListener {
    final TextReplyListActivity activity;
    TextReplyDeleteListener(TextReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        handleDeleteResponse((JSONObject) response);
    }

    public void handleDeleteResponse(JSONObject data) {
        try {
            // A count of 0 means the server deleted nothing, so the list is left unchanged.
            if (JsonUtils.getCount(data) == 0) {
                activity.loading = false;
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.context, "没有删除成功！", Toast.LENGTH_SHORT).show();
            } else {
                // selectedPosition is the raw list-view position saved by
                // TextReplyListItemClickListener. Subtracting 1 maps it to an items index, so
                // position 3 removes items[2].
                activity.items.remove(activity.selectedPosition - 1);
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                activity.loading = false;
                Toast.makeText(activity.context, "删除成功!！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
        }
    }
}
