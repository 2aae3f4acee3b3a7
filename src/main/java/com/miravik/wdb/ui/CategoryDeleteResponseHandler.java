/*
 * Handles the Volley reply to a category delete. A nonzero count removes the captured row and
 * refreshes the list; a zero count or a parse error leaves the list as it was and shows a failure
 * toast. Those three paths reset dataChanged and end the refresh animation.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class CategoryDeleteResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    final CategoryActivity activity;
    final int position;

    CategoryDeleteResponseHandler(CategoryActivity theActivity) {
        activity = theActivity;
        // Copied at construction instead of read on reply, so a selection change while the request
        // is in flight does not change which row is removed.
        position = theActivity.selectedPosition;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A network error only logs and toasts; dataChanged and the refresh animation are left as
        // they are.
        error.printStackTrace();
        Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object o) {
        onResponse((JSONObject) o);
    }

    public void onResponse(JSONObject response) {
        try {
            int record = JsonUtils.getCount(response);
            if (record == 0) {

                activity.dataChanged = false;
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();

                Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
            } else {
                // position, the selectedPosition taken when this handler was created, runs one
                // ahead of the category index: position 2 removes categories[1].
                activity.categories.remove(position - 1);
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();

                activity.dataChanged = false;
                Toast.makeText(activity.appContext, "删除成功!！", Toast.LENGTH_SHORT).show();

            }

        } catch (Exception exc) {
            System.out.println("-------解析JSONObject出错-------");
            exc.printStackTrace();
            activity.dataChanged = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
