/*
 * Handles the server's answer to a request to delete one message. The row index is copied from
 * selectedIndex when the handler is built, and on success that row is removed from messages and
 * the list is redrawn. Success, an empty answer and a parse failure all clear loading and end the
 * refresh. A network error only shows a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class LeaveListDeleteResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    final LeaveListActivity activity;
    final int index;

    LeaveListDeleteResponseHandler(LeaveListActivity activity)
    {
        this.activity = activity;
        // Captured at construction, so a selection made while the request is in flight does not
        // change which row is removed.
        this.index = activity.selectedIndex;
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
        handleDeleteJson((JSONObject)response);
    }


    public void  handleDeleteJson(JSONObject jsonObject)
    {
        try
        {
            //没有取得数据
            if (JsonUtils.getCount(jsonObject) == 0) {
                // A zero count means nothing was deleted, so messages is left intact.
                this.activity.loading = false;
                this.activity.listAdapter.notifyDataSetChanged();
                //listView完成刷新
                this.activity.listView.onRefreshComplete();

                Toast.makeText(this.activity.appContext,"没有删除成功！",Toast.LENGTH_SHORT).show();
            } else {
                // Removes at the selectedIndex taken when this handler was created. Later rows
                // shift up after removal, so selectedIndex must be set again before the next
                // action uses it.
                this.activity.messages.remove(this.index);
                //listView刷新数据源!
                this.activity.listAdapter.notifyDataSetChanged();
                //listView完成刷新
                this.activity.listView.onRefreshComplete();

                this.activity.loading = false;

                Toast.makeText(this.activity.appContext,"删除成功!！",Toast.LENGTH_SHORT).show();

            }
        }

        catch (Exception e)
        {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            this.activity.loading = false;
            this.activity.listAdapter.notifyDataSetChanged();
            this.activity.listView.onRefreshComplete();
            Toast.makeText(this.activity.appContext,"没有删除成功！",Toast.LENGTH_SHORT).show();
        }

    }
}
