/*
 * Volley callbacks for loading the user's profile. Reply data is converted to a string map and
 * handed to showUserInfo. An empty or unparseable reply resets activity.userInfo to an empty map.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UserInfoLoadListener implements Response.Listener, Response.ErrorListener {
    final UserInfoActivity activity;

    UserInfoLoadListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        handleUserInfoResponse((JSONObject) response);
    }

    public void handleUserInfoResponse(JSONObject data) {
        try {
            // With a count of 0, nothing is shown and userInfo becomes an empty map, with no
            // toast.
            if (JsonUtils.getCount(data) == 0) {
                activity.userInfo = new HashMap<>();
            } else {
                // Only the "data" object is passed on; filling userInfo on success is left to
                // showUserInfo.
                Map<String, String> map = JsonUtils.toStringMap(data.getJSONObject("data"));
                activity.showUserInfo(map);
            }
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            // Parse failures clear userInfo and show a retry toast. A network error leaves
            // userInfo unchanged.
            activity.userInfo = new HashMap<>();
            Toast.makeText(activity, "用户信息加载失败,请稍后重试!", Toast.LENGTH_SHORT).show();
        }
    }
}
