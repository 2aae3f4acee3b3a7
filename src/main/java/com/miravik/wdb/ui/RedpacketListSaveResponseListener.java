/*
 * Handles the Volley reply to a red packet save started from RedpacketListActivity. A non-zero
 * count sets changed, removes the selected row from packetList, refreshes the adapter and view,
 * and clears loading. A zero count only shows a not-saved toast. A parse error stops the refresh
 * and clears loading.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class RedpacketListSaveResponseListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final RedpacketListActivity activity;

    RedpacketListSaveResponseListener(RedpacketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError arg0) {
        arg0.printStackTrace();
        Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object arg0) {
        handleResponse((JSONObject) arg0);
    }

    public void handleResponse(JSONObject JObject) {
        try {
            int count = JsonUtils.getCount(JObject);
            if (count == 0) {
                Toast.makeText(activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
            } else {
                activity.changed = true;
                // As in the delete handler, selectedPosition minus one is the packetList index,
                // and on success the row is dropped from the list rather than updated in place.
                activity.packetList.remove(activity.selectedPosition - 1);
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                activity.loading = false;
                Toast.makeText(activity, "保存成功!！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            activity.listView.onRefreshComplete();
            activity.loading = false;
            Toast.makeText(activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
