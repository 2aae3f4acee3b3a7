/*
 * Applies the server's answer to an audit request for one reply. The reply map is read from
 * replies at selectedPosition - 1 when the handler is built, so later selection changes do not
 * move the update. On success the map's checked flag becomes 1 and the list is redrawn.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Handles the audit reply for the reply row that was at activity.selectedPosition when this
 * handler was created.
 */
class LeaveReplyListAuditResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    final LeaveReplyListActivity activity;
    private final Map reply;

    LeaveReplyListAuditResponseHandler(LeaveReplyListActivity activity)
    {
        this.activity = activity;
        // selectedPosition must be at least 1 here; for example, a value of 3 reads replies[2].
        this.reply = (Map)activity.replies.get(activity.selectedPosition - 1);
    }

    //异常处理
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(this.activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    //结果处理
    @Override
    public void onResponse(Object response) {
        handleAuditJson((JSONObject)response);
    }


    public void  handleAuditJson(JSONObject jsonObject)
    {
        try
        {
            //没有取得数据
            if (JsonUtils.getCount(jsonObject) == 0) {
                // Failures only show a toast and leave loading and the refresh state as they were.
                Toast.makeText(this.activity.appContext,"没有审核成功！",Toast.LENGTH_SHORT).show();
            } else {

                // Changed in place on the shared map, so notifyDataSetChanged makes the adapter
                // reread it.
                this.reply.put("checked", "1");

                this.activity.adapter.notifyDataSetChanged();

                //listView完成刷新
                this.activity.listView.onRefreshComplete();

                this.activity.loading = false;

                Toast.makeText(this.activity.appContext,"审核成功!！",Toast.LENGTH_SHORT).show();

            }
        }

        catch (Exception e)
        {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            Toast.makeText(this.activity.appContext,"没有审核成功！",Toast.LENGTH_SHORT).show();
        }

    }
}
