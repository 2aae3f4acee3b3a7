/*
 * Applies the server's reply to deleting one entry of MemCardIntegralListActivity's list, with
 * JsonUtils.getCount deciding the outcome. A nonzero count removes the row from items and shows a
 * success toast; a zero count shows a failure toast. Both cases then refresh the adapter, close
 * the pull-to-refresh header and clear loading.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

/**
 * Takes the delete request's outcome: onErrorResponse shows a network error toast, and onResponse
 * casts the reply to JSONObject.
 */
class MemCardIntegralDeleteListener implements Response.Listener,Response.ErrorListener{

    final MemCardIntegralListActivity activity;
    final int position;
    MemCardIntegralDeleteListener(MemCardIntegralListActivity activity) {
        this.activity = activity;
        // selectedPosition is read once here, while the delete request is being set up, so later
        // changes to it do not affect which row this reply removes.
        this.position = activity.selectedPosition;
    }

    @Override
    public void onErrorResponse(VolleyError arg0)
    {
        arg0.printStackTrace();
        Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object arg0)
    {
        onDeleteResult((JSONObject) arg0);
    }
    public void onDeleteResult(JSONObject arg0)
    {
        try
        {
            int count = JsonUtils.getCount(arg0);
            if (count == 0)
            {
                activity.loading = false;
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
                //错误提示
            } else
            {
                // position, the selectedPosition taken when this listener was created, is one
                // ahead of the items index, so position 3 removes items[2].
                activity.items.remove(position - 1);
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                activity.loading = false;
                Toast.makeText(activity.appContext, "删除成功!！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception er)
        {
            // Exceptions thrown while reading the reply or removing the row all reach this branch,
            // which resets the same list state and reports the delete as failed.
            System.out.println("-------解析JSONObject出错-------");
            er.printStackTrace();
            activity.loading = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
        }
    }

}
