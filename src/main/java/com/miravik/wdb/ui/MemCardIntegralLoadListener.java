/*
 * Takes the reply to one integral list page request. A nonzero count appends the parsed data array
 * to the activity's items and stores the reply's page count in totalPages, which bounds pull-up
 * paging. A zero count shows a no-data toast and appends nothing. Whatever the outcome, including
 * network errors and parse exceptions, loading is cleared and the refresh header closed, so the
 * next pull is accepted.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class MemCardIntegralLoadListener implements Response.Listener,Response.ErrorListener{

    final MemCardIntegralListActivity activity;
    MemCardIntegralLoadListener(MemCardIntegralListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError arg0)
    {
        arg0.printStackTrace();
        Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
        // Step back from a failed next page, so the next pull-up asks for it again.
        if (activity.currentPage > 1)
        {
            // For example, a failed pull-up for page 3 sets currentPage back to 2, so pulling up
            // again requests page 3 once more; page 1 stays at 1.
            activity.currentPage--;
        }
        activity.loading = false;
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(Object arg0)
    {
        onLoadResult((JSONObject) arg0);
    }
    public void onLoadResult(JSONObject arg0)
    {
        try
        {
            int count = JsonUtils.getCount(arg0);
            if (count == 0)
            {
                activity.loading = false;
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.appContext, "没有数据!！", Toast.LENGTH_SHORT).show();
                //错误提示
            } else
            {
                JSONArray resultArray = arg0.getJSONArray("data");
                List<Map<String, Object>> tempList = JsonUtils.toMapList(resultArray);
                // Appending rather than replacing keeps earlier pages; a pull-down has emptied
                // items before asking for page 1.
                activity.items.addAll(tempList);
                activity.totalPages = JsonUtils.getPageCount( arg0);
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                activity.loading = false;
            }
        } catch (Exception er)
        {
            System.out.println("-------解析JSONObject出错-------");
            er.printStackTrace();
            activity.loading = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
        }
    }

}
