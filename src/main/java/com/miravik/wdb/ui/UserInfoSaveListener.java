/*
 * Volley callbacks for the reply to an email change on the user info screen. A toast reports the
 * result, and the email view changes only on success.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class UserInfoSaveListener implements Response.Listener, Response.ErrorListener {
    final UserInfoActivity activity;

    UserInfoSaveListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        handleSaveResponse((JSONObject) response);
    }

    public void handleSaveResponse(JSONObject data) {
        try {
            // A count of 0 or a parse error shows the not-saved toast and leaves the old email on
            // screen.
            if (JsonUtils.getCount(data) == 0) {
                Toast.makeText(activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "保存成功!！", Toast.LENGTH_SHORT).show();
                // The view takes the activity's pendingEmail only after the server reports a
                // nonzero count.
                activity.emailView.setText(activity.pendingEmail);
            }
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            Toast.makeText(activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
