/*
 * Handles the Volley result of deleting one coupon from the list. The position comes from
 * activity.selectedPosition when the callback is created, so each delete needs a fresh instance. A
 * success response removes that entry from itemList. A zero count or a parse failure keeps the
 * list, redraws it, clears loading and completes the refresh, each with a failure toast. A network
 * error shows only a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class MemCardCouponDeleteCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    final MemCardCouponListActivity activity;
    final int position;

    MemCardCouponDeleteCallback(MemCardCouponListActivity activity) {
        this.activity = activity;
        // Copied now so that a selection made while the request is pending does not change the
        // entry removed.
        this.position = activity.selectedPosition;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        handleDeleteResult((JSONObject) response);
    }

    public void handleDeleteResult(JSONObject response) {
        try {

            // A zero count is taken as no deletion: nothing is removed, and only the loading and
            // refresh state is reset.
            if (JsonUtils.getCount(response) == 0) {
                activity.loading = false;
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
            } else {
                // The index in itemList is position (the selectedPosition taken when this callback
                // was created) minus one, e.g. position 3 removes itemList[2].
                activity.itemList.remove(position - 1);
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                activity.loading = false;
                Toast.makeText(activity.appContext, "删除成功!！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            activity.loading = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();

        }

    }
}
