/*
 * Handles the Volley reply to a form delete request. The row index is copied from
 * activity.selectedPosition when the listener is built, so a later change of selection does not
 * change which item is removed. A nonzero count from JsonUtils.getCount removes that item. A zero
 * count or a parsing error leaves items as it is. Both reply paths clear isLoading, refresh the
 * adapter and end the pull-to-refresh state. A network error only logs the error and shows a
 * toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

class SelfformListDeleteListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    final SelfformListActivity activity;
    final int position;

    SelfformListDeleteListener(SelfformListActivity activity) {
        this.activity = activity;
        // Snapshot taken now, so build this listener only after selectedPosition has been set for
        // the row being deleted.
        this.position = activity.selectedPosition;
    }

    @Override
    public void onResponse(Object response) {
        handleDeleteResult((JSONObject) response);
    }

    //网络连接有问题
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    public void handleDeleteResult(JSONObject response) {
        try {
            int result = JsonUtils.getCount(response);
            // Only zero is treated as failure, so any other count, negative ones included, removes
            // the row.
            if (result == 0) {
                // 清空底部刷新，通知适配器刷新数据
                activity.isLoading = false;
                activity.adapter.notifyDataSetChanged();
                // 释放刷新列表
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
            } else {
                // The index into items is position (the selectedPosition taken when this listener
                // was created) minus one. For example, position 3 removes items[2].
                activity.items.remove(position - 1);
                // 清空底部刷新，通知适配器刷新数据
                activity.adapter.notifyDataSetChanged();
                // 释放刷新列表
                activity.listView.onRefreshComplete();
                activity.isLoading = false;
                Toast.makeText(activity.appContext, "删除成功!！", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            activity.isLoading = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
        }
    }

}
