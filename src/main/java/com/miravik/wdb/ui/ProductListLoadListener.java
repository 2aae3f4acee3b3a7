/*
 * Handles one page of the product list response through Volley. Rows from the data array are
 * appended to activity.products, and pageCount is updated from the response. On any path, loading
 * is cleared and the refresh indicator closed. A network error also steps page back by one so the
 * failed page can be requested again.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import java.util.List;

import org.json.JSONObject;

class ProductListLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final GrouponProductListActivity activity;
    ProductListLoadListener(GrouponProductListActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        volleyError.printStackTrace();

        Toast.makeText(activity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
        // Step back from a failed next page, so the next pull-up asks for it again.
        if (activity.page > 1) {
            activity.page--;
        }
        // Clearing loading matters, because GrouponProductListRefreshListener ignores pull-down
        // while it is set.
        activity.loading = false;

        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject=(JSONObject)response;
        handleListResponse(jsonObject);
    }

    public void handleListResponse(JSONObject jsonObject){
        try {
            // A zero count ends the load with a toast. Products and pageCount keep their previous
            // values, so earlier pages stay visible.
            if (JsonUtils.getCount(jsonObject) == 0) {
                activity.loading = false;

                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();

                Toast.makeText(activity.context, "没有商品信息!！", Toast.LENGTH_SHORT).show();

                return;
            }
            List list = JsonUtils.toMapList(jsonObject.getJSONArray("data"));

            // Rows are appended, so pages build up on pull-up. Pull-down empties products before
            // requesting page 1.
            activity.products.addAll(list);
            // pageCount receives the page count, which GrouponProductListRefreshListener uses as the
            // upper bound for page.
            activity.pageCount = JsonUtils.getPageCount(jsonObject);
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            activity.loading = false;
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            // A parse failure cleans up like the zero-count case but shows no toast.
            activity.loading = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
        }
    }
}
