/*
 * Handles the server reply to deleting a footer menu item. The node to delete is fixed when the
 * callback is built, from the activity's selectedNode at that moment. A zero count, a parse error
 * or a network error only shows a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.widgets.treelistview.TreeNode;

import org.json.JSONObject;

class  FooterMenuDeleteCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final FooterMenuActivity activity;
    final TreeNode node;

    FooterMenuDeleteCallback(FooterMenuActivity activity) {
        this.activity = activity;
        this.node = activity.selectedNode;
    }

    public void handleDeleteResult(JSONObject deleteResult) {
        try {
            // getCount can throw on a malformed reply, which takes the catch path and shows the
            // same failure toast as a zero count.
            int totalCount = JsonUtils.getCount(deleteResult);
            if(totalCount == 0) {
                Toast.makeText(this.activity, "没有删除成功！", Toast.LENGTH_SHORT).show();
            } else {
                // node, the selectedNode taken when this callback was created, leaves the tree only
                // after the server reports a non-zero count. On failure or a network error the tree
                // is unchanged.
                activity.treeAdapter.removeNode(node);
                activity.treeAdapter.notifyDataSetChanged();
                Toast.makeText(this.activity, "删除成功!！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            Toast.makeText(this.activity, "没有删除成功！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Object response) {
        this.handleDeleteResult((JSONObject)response);
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(this.activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }
}
