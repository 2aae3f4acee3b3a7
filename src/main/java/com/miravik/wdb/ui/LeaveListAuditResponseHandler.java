/*
 * Applies the server's answer to an audit request for one message. The message map is captured
 * when the handler is built, so a later change to selectedIndex does not redirect the update. On
 * success the map's checked flag becomes 1 and the list is redrawn, which makes the adapter show
 * the audit icon. Failures only show a toast and leave loading untouched.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Handles the audit reply for the message that was at activity.selectedIndex when this handler
 * was created.
 */
class LeaveListAuditResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final LeaveListActivity activity;
    private final Map message;

    LeaveListAuditResponseHandler(LeaveListActivity activity)
    {
        this.activity = activity;
        // Keeps the map itself rather than an index, so the update still reaches the same row if
        // rows above it are removed first. selectedIndex must be a valid position when the handler
        // is constructed.
        this.message = (Map)activity.messages.get(activity.selectedIndex);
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
                Toast.makeText(this.activity.appContext,"没有审核成功！",Toast.LENGTH_SHORT).show();
            } else {
                // Changes the shared map in place. The adapter rereads it on its next getView, so
                // notifyDataSetChanged is enough to redraw the row.
                this.message.put("checked", "1");
                //listView刷新数据源!
                this.activity.listAdapter.notifyDataSetChanged();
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
