/*
 * Loads an existing follow reply into the activity. A non-zero count turns the reply's "data"
 * object into a string map and passes it to bindReply. A zero count shows a toast and gives the
 * activity a new replyData map that holds only the uid from AppConfig.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.session.AppConfig;

class FollowReplyLoadCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final FollowReplyActivity activity;

    FollowReplyLoadCallback(FollowReplyActivity activity) {
        this.activity = activity;
    }

    public void handleLoadResult(JSONObject loadResult) {
        try {
            int resultCount = JsonUtils.getCount(loadResult);
            if(resultCount == 0) {
                Toast.makeText(this.activity, "没有数据！", Toast.LENGTH_SHORT).show();
                // This replaces any earlier replyData, and bindReply is not called on this path.
                this.activity.replyData = new HashMap();
                this.activity.replyData.put("uid", AppConfig.getUid());
            } else {
                Map replyData = JsonUtils.toStringMap(loadResult.getJSONObject("data"));
                this.activity.bindReply(replyData);
            }
        } catch (Exception e) {
            // On a parse error replyData is left as it was and a toast is shown.
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            Toast.makeText(this.activity, "数据解析出错,请稍后重试!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResponse(Object response) {
        this.handleLoadResult((JSONObject) response);
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(this.activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }
}
