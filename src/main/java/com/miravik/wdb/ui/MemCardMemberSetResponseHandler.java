/*
 * Applies the server's reply to saving a member's amount. On a nonzero count, it copies the new
 * totals into cardData, shows them and sets pendingAction to 1. A zero count, a parse error or a
 * network error only shows a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class MemCardMemberSetResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final MemCardMemberActivity activity;

    MemCardMemberSetResponseHandler(MemCardMemberActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT)
                .show();

    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        handleSetResponse(jsonObject);
    }

    // 处理返回结果
    public void handleSetResponse(JSONObject jsonObject) {
        try {
            // 记录数
            int count =JsonUtils.getCount(jsonObject);

            // A count of zero from JsonUtils.getCount means nothing was saved, so cardData and the
            // views keep their old values.
            if (count == 0) {

                Toast.makeText(activity, "设置失败！",
                        Toast.LENGTH_SHORT).show();
            } else {

                String xfze =JsonUtils.getString(jsonObject, "total_score");
                // Each value is put into cardData and the views read it back from there, so the
                // map and the screen show the same numbers: expensetotal goes to xfzeView and
                // total_score to jfView.
                activity.cardData.put("total_score",xfze);
                String jfje = JsonUtils.getString(jsonObject, "expensetotal");
                activity.cardData.put("expensetotal",jfje);
                activity.xfzeView.setText(activity.cardData.get("expensetotal"));
                activity.jfView.setText(activity.cardData.get("total_score"));
                // pendingAction is set only after a successful save, once both views show the new
                // totals.
                activity.pendingAction = 1;
                Toast.makeText(activity, "设置成功!！",
                        Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            Toast.makeText(activity, "设置失败！",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
