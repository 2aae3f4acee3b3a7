/*
 * Handles the server's answer to a product delete request through Volley's success and error
 * callbacks. On success the row at the remembered position is removed from activity.products, and
 * the list is refreshed. A zero count or an exception resets loading, ends the refresh indicator
 * and reports failure.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class ProductDeleteListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final GrouponProductListActivity activity;
    /**
     * Copied at construction, so a later change to the activity's selectedPosition does not change
     * which row this response removes.
     */
    final int position;
    ProductDeleteListener(GrouponProductListActivity activity) {
        this.activity=activity;
        this.position=activity.selectedPosition;
    }
    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // The network error path only reports the failure with a toast. It leaves the loading flag
        // and refresh state as they are.
        volleyError.printStackTrace();
        Toast.makeText(activity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        // The cast runs outside the try block in handleDeleteResponse, so a response that is not a
        // JSONObject is not caught there.
        JSONObject jsonObject=(JSONObject)response;
        handleDeleteResponse(jsonObject);
    }

    public void handleDeleteResponse(JSONObject jsonObject){
        try {
            // A count of 0 means the server deleted nothing, and the list is left unchanged.
            if (JsonUtils.getCount(jsonObject) == 0) {
                activity.loading = false;

                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();

                Toast.makeText(activity.context, "没有删除成功！", Toast.LENGTH_SHORT).show();

                return;
            }

            // position, the selectedPosition taken when this listener was created, is the raw list
            // position, so one is subtracted to get the products index; position 3 removes
            // products.get(2). An out-of-range index is caught below.
            activity.products.remove(position - 1);
            // The adapter reads products directly, so it must be notified after the removal for
            // the row to disappear.
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            activity.loading = false;

            Toast.makeText(activity.context, "删除成功!！", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            // The catch repeats the zero-count cleanup, so a bad response or a bad index still
            // clears loading and closes the refresh indicator.
            activity.loading = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            Toast.makeText(activity.context, "没有删除成功！", Toast.LENGTH_SHORT).show();
        }
    }


}
