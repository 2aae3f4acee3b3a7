/*
 * Handles the server's reply to deleting one card from the card-creation list. It captures the
 * activity's selectedPosition when constructed, so a later change to that field does not change
 * which row is removed. A nonzero count removes that row from cardList and refreshes the adapter.
 * A zero count or a parse failure leaves cardList as it is and shows a failure toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class MemCardCreateListDeleteResponseListener implements Response.Listener, Response.ErrorListener {
    final MemCardCreateListActivity activity;
    final int position;
    MemCardCreateListDeleteResponseListener(MemCardCreateListActivity activity) {
        this.activity = activity;
        // Read once here, so this listener must be created after selectedPosition is set for the
        // card being deleted.
        this.position = activity.selectedPosition;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onResponse(Object response) {
        JSONObject object = (JSONObject)response;
        handleResponse(object);
    }
    public void handleResponse(JSONObject jsonObject) {
        try {
            int num = JsonUtils.getCount(jsonObject);
            if (num == 0) {
                activity.loading = false;
                activity.cardAdapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
            } else {
                // position, the selectedPosition taken when this listener was created, is one past
                // the cardList index, e.g. position 3 removes the entry at index 2.
                activity.cardList.remove(position-1);
                activity.cardAdapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                activity.loading = false;
                Toast.makeText(activity.appContext, "删除成功!！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // An exception thrown by remove is caught here as well, so that delete is also
            // reported as failed.
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            activity.loading = false;
            activity.cardAdapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
