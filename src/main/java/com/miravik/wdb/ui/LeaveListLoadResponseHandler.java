package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles one page of messages; rows are appended, so a refresh must clear messages before its
 * request.
 */
class LeaveListLoadResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    final LeaveListActivity activity;

    LeaveListLoadResponseHandler(LeaveListActivity activity)
    {
        this.activity = activity;
    }

    //异常处理
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(this.activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
        // Step back from a failed next page, so the next pull-up asks for it again.
        if (this.activity.pageNum > 1) {
            this.activity.pageNum--;
        }
        // Loading is reset on failure too, or pull-to-refresh would keep being skipped.
        this.activity.loading = false;
        this.activity.listAdapter.notifyDataSetChanged();
        //listView完成刷新
        this.activity.listView.onRefreshComplete();
    }

    //结果处理
    @Override
    public void onResponse(Object response) {
        handleLoadJson((JSONObject)response);
    }


    public void  handleLoadJson(JSONObject jsonObject)
    {
        try
        {
            //没有取得数据
            if (JsonUtils.getCount(jsonObject) == 0) {
                // With no data, loading is reset but pageCount is kept, so the paging limits
                // stay as before.
                this.activity.loading = false;
                this.activity.listAdapter.notifyDataSetChanged();
                //listView完成刷新
                this.activity.listView.onRefreshComplete();

                Toast.makeText(this.activity.appContext,"没有数据!！",Toast.LENGTH_SHORT).show();
            } else {

                List newMessages = JsonUtils.toMapList(jsonObject.getJSONArray("data"));
                this.activity.messages.addAll(newMessages);
                // pageCount takes the server's page count; the refresh listener compares pageNum
                // against it to decide whether more pages exist.
                this.activity.pageCount = JsonUtils.getPageCount(jsonObject);
                //listView刷新数据源!
                this.activity.listAdapter.notifyDataSetChanged();
                //listView完成刷新
                this.activity.listView.onRefreshComplete();

                this.activity.loading = false;
            }
        }

        catch (Exception e)
        {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
        }

    }
}
