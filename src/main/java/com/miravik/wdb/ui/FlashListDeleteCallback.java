/*
 * Handles the server reply to a flash delete request. The row to remove is fixed when the callback
 * is built, from the activity's selectedPosition at that moment. A success removes that row from
 * items. A zero count or a parse error leaves items as they were and shows a failure toast. Both
 * of these paths clear isLoading and end the refresh spinner.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class FlashListDeleteCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final FlashListActivity activity;
    final int position;

    FlashListDeleteCallback(FlashListActivity activity) {
        this.activity = activity;
        this.position = activity.selectedPosition;
    }

    public void handleDeleteResult(JSONObject deleteResult) {
        try {
            int totalCount = JsonUtils.getCount(deleteResult);
            // A count of zero from JsonUtils.getCount means nothing was deleted.
            if(totalCount == 0) {
                this.activity.isLoading = false;
                this.activity.adapter.notifyDataSetChanged();
                this.activity.refreshListView.onRefreshComplete();
                Toast.makeText(this.activity.context, "没有删除成功！", Toast.LENGTH_SHORT).show();
            } else {
                // position, the selectedPosition taken when this callback was created, is one
                // above the item index. For example, clicking position 3 removes items[2].
                this.activity.items.remove(this.position - 1);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.refreshListView.onRefreshComplete();
                this.activity.isLoading = false;
                Toast.makeText(this.activity.context, "删除成功!！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // An index out of range from the remove call above also lands here, so it shows the
            // same failure toast as a zero count.
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            this.activity.isLoading = false;
            this.activity.adapter.notifyDataSetChanged();
            this.activity.refreshListView.onRefreshComplete();
            Toast.makeText(this.activity.context, "没有删除成功！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Object response) {
        this.handleDeleteResult((JSONObject)response);
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // A network error only logs the error and shows a toast.
        error.printStackTrace();
        Toast.makeText(this.activity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }
}
