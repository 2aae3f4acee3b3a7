/*
 * Receives Volley responses for load-more requests of the inner-link list. A successful page is
 * appended to activity.items and totalPages is refreshed. Every path, whether success, empty page,
 * parse failure or network error, clears loadingMore and ends the list's refresh, so the
 * pull-to-refresh indicator does not keep spinning.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class InnerLinkResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final InnerLinkActivity activity;

    InnerLinkResponseHandler(InnerLinkActivity activity)
    {
        this.activity = activity;
    }


    //异常处理
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(this.activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
        // Step back from a failed next page, so the next pull-up asks for it again.
        if (this.activity.pageIndex > 1) {
            this.activity.pageIndex--;
        }
        this.activity.loadingMore = false;
        this.activity.adapter.notifyDataSetChanged();
        this.activity.listView.onRefreshComplete();
    }

    //结果处理
    @Override
    public void onResponse(Object response) {
        // The listener is raw-typed, so this cast assumes the request was made as a JSON object
        // request.
        handleJson((JSONObject)response);
    }

    public void handleJson(JSONObject jsonObject)
    {
        try
        {
            //没有取得数据
            if (JsonUtils.getCount(jsonObject) == 0) {
                // An empty page leaves items and totalPages as they were.
                this.activity.loadingMore = false;
                this.activity.adapter.notifyDataSetChanged();
                this.activity.listView.onRefreshComplete();
                Toast.makeText(this.activity,"没有更多的图文信息!！",Toast.LENGTH_SHORT).show();
            } else {

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            //加入当前显示的数据列表
            List<Map<String, String>> newInnerLinkList = JsonUtils.toMapList(jsonArray);

            // Appended rather than replaced, so earlier pages stay above the new rows.
            this.activity.items.addAll(newInnerLinkList);

            //获取返回的页号，存入当前页号的内部变量
            this.activity.totalPages = JsonUtils.getPageCount(jsonObject);
            //刷新列表视图


            this.activity.adapter.notifyDataSetChanged();
            this.activity.listView.onRefreshComplete();

            //加载完毕
            this.activity.loadingMore = false;

               }
        }
        catch (Exception e)
        {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            this.activity.loadingMore = false;
            this.activity.adapter.notifyDataSetChanged();
            this.activity.listView.onRefreshComplete();
        }

    }
}
