/*
 * Applies the server's reply to deleting a member. A nonzero count removes the member that was
 * selected when the handler was made. A zero count, or an exception, keeps the list and reports
 * failure. This handler clears the activity's isLoading flag rather than a loading flag.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class MemCardMemberDeleteResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final MemCardMemberListActivity activity;
    final int position;

    MemCardMemberDeleteResponseHandler(MemCardMemberListActivity activity) {
        this.activity = activity;
        // The position is captured once, so a later tap that moves selectedPosition cannot point
        // this reply at another member.
        this.position = activity.selectedPosition;
    }

    /**
     * A network error only shows a toast; isLoading, the adapter and the refresh indicator are
     * left unchanged.
     */
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        handleDeleteResponse(jsonObject);
    }

    // 处理返回结果
    public void handleDeleteResponse(JSONObject jsonObject) {
        try {
            // json返回值

            String code = JsonUtils.getString(jsonObject,
                    "code");// 状态码
            String message = JsonUtils.getString(
                    jsonObject, "message");// 返回信息
            // 记录数

            int count = JsonUtils.getCount(jsonObject);

            if (count == 0) {
                // A non-empty code first shows the server's message, and the fixed failure toast
                // follows; a null or empty code gives only the fixed one.
                if(code!=null&&!code.equals("")){
                    Toast.makeText(activity.appContext, message, Toast.LENGTH_SHORT).show();
                }
                // Each branch and the catch reset isLoading and end the refresh indicator, so the
                // flag is false again however the reply ends.
                activity.isLoading = false;
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                Toast.makeText(activity.appContext, "没有删除成功！",
                        Toast.LENGTH_SHORT).show();
            } else {
                // position, the selectedPosition taken when this handler was created, counts one
                // row ahead of members, e.g. position 2 removes members.get(1).
                activity.members.remove((position - 1));

                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                activity.isLoading = false;
                Toast.makeText(activity.appContext, "删除成功!！",
                        Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // An index error from remove lands here too, so a position that no longer fits members
            // gives the failure toast.
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            activity.isLoading = false;
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            Toast.makeText(activity.appContext, "没有删除成功！",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
