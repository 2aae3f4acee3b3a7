/*
 * Handles the Volley reply to a message delete request. The row index is copied from
 * activity.selectedPosition when the listener is built, so a later tap on another row does not
 * change which message is removed. A nonzero count from JsonUtils.getCount removes that message. A
 * zero count or a parsing error leaves messages as it is. Both reply paths clear isLoading,
 * refresh the adapter and end the pull-to-refresh state. A network error only logs the error and
 * shows a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

class SendMessageListDeleteListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    final SendMessageListActivity activity;
    final int position;

    SendMessageListDeleteListener(SendMessageListActivity activity) {
        this.activity = activity;
        // Snapshot taken now, so build this listener only after the item click listener has stored
        // the row to delete.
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
        Toast.makeText(activity.context, "网络连接出错,请检查网络!",
                Toast.LENGTH_SHORT).show();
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
                Toast.makeText(activity.context, "没有删除成功！",
                        Toast.LENGTH_SHORT).show();
            } else {
                // The index into messages is position (the selectedPosition taken when this
                // listener was created) minus one. For example, position 1 removes messages[0].
                activity.messages.remove(position - 1);
                // 清空底部刷新，通知适配器刷新数据
                activity.adapter.notifyDataSetChanged();
                // 释放刷新列表
                activity.listView.onRefreshComplete();
                activity.isLoading = false;
                Toast.makeText(activity.context, "删除成功!！",
                        Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            activity.isLoading = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            Toast.makeText(activity.context, "没有删除成功！",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
