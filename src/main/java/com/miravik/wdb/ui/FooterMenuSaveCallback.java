/*
 * Handles the server reply to saving the footer menu. A non-zero count rebuilds the tree adapter
 * from the activity's pendingItems and redraws it, using keyId, keyParentId and keyName as the id,
 * parent and label keys. A zero count, a parse error or a network error keeps the tree unchanged
 * and only shows a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class  FooterMenuSaveCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final FooterMenuActivity activity;

    FooterMenuSaveCallback(FooterMenuActivity activity) {
        this.activity = activity;
    }

    public void handleSaveResult(JSONObject saveResult) {
        try {
            int totalCount = JsonUtils.getCount(saveResult);
            if(totalCount == 0) {
                Toast.makeText(this.activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
            } else {
                // pendingItems is read when the reply arrives, not when the request was sent, so
                // any change made to it in between shows up in the tree.
                activity.treeAdapter.setData(activity.pendingItems, activity.keyId, activity.keyParentId, activity.keyName);
                activity.treeAdapter.notifyDataSetChanged();
                Toast.makeText(this.activity, "保存成功!！", Toast.LENGTH_SHORT).show();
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
