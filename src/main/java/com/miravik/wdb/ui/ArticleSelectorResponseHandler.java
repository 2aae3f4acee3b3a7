/*
 * Receives Volley results for one article page and merges them into the selector activity's shared
 * state: articles, pageCount, page and searchPending. Every outcome, whether error, empty page,
 * parsed page or parse failure, clears searchPending, notifies the adapter and ends the list's
 * refresh animation, so another pull can start.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ArticleSelectorResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    final ArticleSelectorActivity activity;

    ArticleSelectorResponseHandler(ArticleSelectorActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
        // Step back from a failed next page, so the next pull-up asks for it again.
        if (activity.page > 1) {
            activity.page--;
        }
        activity.searchPending = false;
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(Object o) {
        // Volley calls the untyped listener with an Object, which is cast here and passed to the
        // typed overload.
        onResponse((JSONObject) o);
    }

    public void onResponse(JSONObject response) {

        try {

            int record = JsonUtils.getCount(response);
            // A zero count leaves articles untouched, so pages already shown stay visible while
            // the empty-result toast appears.
            if (record == 0) {

                activity.searchPending = false;
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();

                Toast.makeText(activity.appContext, "没有更多的图文信息!！", Toast.LENGTH_SHORT).show();

            } else {

                JSONArray articlesData = response.getJSONArray("data");
                List<Map<String, String>> articles = JsonUtils.toMapList(articlesData);
                // Rows are appended, because a pull-up for page 3 adds to pages 1 and 2; paths
                // that start over clear the list before loading. pageCount is then taken from each
                // response.
                activity.articles.addAll(articles);
                activity.pageCount = JsonUtils.getPageCount(response);

                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();

                activity.searchPending = false;
            }

        } catch (Exception ex) {
            System.out.println("-------解析JSONObject出错-------");
            ex.printStackTrace();
            activity.searchPending = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
        }
    }
}
