/*
 * Takes the Volley reply that carries a message's article list and hands it to the activity. On a
 * nonzero count it replaces activity.articles with the data array as maps and lets restoreArticles
 * rebuild the screen. It then copies imgids from activity.article into imageIds. A zero count or a
 * network error only shows a toast, and a parse error is only logged.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

class SendMessageDetailLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    final SendMessageDetailActivity activity;

    SendMessageDetailLoadListener(SendMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleMessageDetail((JSONObject) response);
    }

    //网络连接有问题
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    public void handleMessageDetail(JSONObject response) {
        try {
            int result = JsonUtils.getCount(response);
            if (result == 0) {
                Toast.makeText(activity, "没有图文!！", Toast.LENGTH_SHORT).show();
            } else {
                JSONArray array = response.getJSONArray("data");
                activity.articles = JsonUtils.toMapList(array);
                activity.restoreArticles();
                // Runs after restoreArticles, so it reads activity.article as that call leaves it.
                activity.imageIds = (String) activity.article.get("imgids");
            }

        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
        }
    }

}
