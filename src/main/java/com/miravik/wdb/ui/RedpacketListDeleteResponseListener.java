/*
 * Handles the Volley reply to deleting a red packet from RedpacketListActivity. A non-zero count
 * removes the selected row from packetList, refreshes the adapter and view, clears loading and
 * sets changed. A zero count or a parse error keeps the list and shows a not-deleted toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class RedpacketListDeleteResponseListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final RedpacketListActivity activity;

    RedpacketListDeleteResponseListener(RedpacketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError arg0) {
        arg0.printStackTrace();
        Toast.makeText(activity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object arg0) {
        handleResponse((JSONObject) arg0);
    }

    public void handleResponse(JSONObject jsonObj) {
        try {
            int count = JsonUtils.getCount(jsonObj);
            if (count == 0) {
                activity.loading = false;
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.context, "没有删除成功！", Toast.LENGTH_SHORT).show();
            } else {
                // selectedPosition holds the list view's click position and is offset by one here,
                // so a click at position 3 removes packetList index 2.
                activity.packetList.remove(activity.selectedPosition - 1);
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                activity.loading = false;
                activity.changed = true;
                Toast.makeText(activity.context, "删除成功!！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            activity.loading = false;
            activity.listView.onRefreshComplete();
            Toast.makeText(activity.context, "没有删除成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
