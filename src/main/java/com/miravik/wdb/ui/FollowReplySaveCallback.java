/*
 * Handles the server reply to saving a follow reply. A non-zero count counts as success: it marks
 * the "gzszdhf" tip through MenuRouter, shows a toast and closes the activity. A zero count, a
 * parse error or a network error only shows a toast and leaves the screen open.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.MenuRouter;

class FollowReplySaveCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final FollowReplyActivity activity;

    FollowReplySaveCallback(FollowReplyActivity activity) {
        this.activity = activity;
    }

    public void handleSaveResult(JSONObject saveResult) {
        try {
            int resultCount = JsonUtils.getCount(saveResult);
            if(resultCount == 0) {
                Toast.makeText(this.activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
            } else {
                // The tip is marked only on this success path, never after a failed save.
                MenuRouter.markTipShown("gzszdhf");
                Toast.makeText(this.activity, "保存成功!！", Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            Toast.makeText(this.activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResponse(Object response) {
        this.handleSaveResult((JSONObject) response);
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(this.activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }
}
