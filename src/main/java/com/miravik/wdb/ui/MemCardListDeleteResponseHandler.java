/*
 * Turns the server's answer to a card delete into a list change. A nonzero count removes the row
 * that was selected when the handler was made. A zero count, or any exception during the parse,
 * keeps the list and reports failure.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

/**
 * Takes both callbacks of the delete request: onErrorResponse shows a network-error toast,
 * onResponse parses the reply.
 */
class MemCardListDeleteResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final MemCardListActivity activity;
    /**
     * The position is copied once in the constructor, so a later tap that moves selectedPosition
     * cannot change which row this reply removes.
     */
    final int position;

    MemCardListDeleteResponseHandler(MemCardListActivity activity) {
        this.activity = activity;
        this.position = activity.selectedPosition;
    }

    /**
     * A network failure only shows a toast; loading, the adapter and the refresh indicator are
     * left as they were.
     */
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        handleDeleteResponse(jsonObject);
    }

    // 处理返回结果
    public void handleDeleteResponse(JSONObject jsonObject) {
        // Every path through the try and its catch clears loading, notifies the adapter and ends
        // the refresh indicator, each with a toast.
        try {
            // 记录数
            int count = JsonUtils.getCount(jsonObject);

            // A count of zero from JsonUtils.getCount means the server deleted nothing, so cards
            // stays as it was.
            if (count == 0) {
                activity.loading = false;
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.appContext, "没有删除成功！",
                        Toast.LENGTH_SHORT).show();
            } else {
                // position, the selectedPosition taken when this handler was created, counts one
                // row ahead of cards, e.g. position 3 removes cards.get(2).
                activity.cards.remove((position - 1));
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                activity.loading = false;
                Toast.makeText(activity.appContext, "删除成功!！",
                        Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // The catch also takes an index error thrown by the remove above, so a position that
            // no longer fits cards ends in the failure toast.
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            activity.loading = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            Toast.makeText(activity.appContext, "没有删除成功！",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
