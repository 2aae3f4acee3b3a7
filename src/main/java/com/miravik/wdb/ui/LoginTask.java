/*
 * Logs in off the main thread: doInBackground posts the user name and password to the server. On
 * success it stores the user data, the server's feature settings and a login flag in shared
 * preferences, and then onPostExecute opens HomeActivity. Any failure, whether a zero count, a
 * network error or bad JSON, becomes false and shows a wrong-credentials toast.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.net.UserApi;
import com.miravik.wdb.session.AppConfig;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录任务
 * 
 */
class LoginTask extends AsyncTask<String, Integer, Boolean> {
    final LoginActivity activity;

    LoginTask(LoginActivity activity) {
	this.activity = activity;
    }

    protected Boolean login(String... params) {
	try {
	    // Expects params[0] as the user name and params[1] as the password; fewer than two values
	    // throws and is reported as a failed login.
	    String name = (String) params[0];
	    String password = (String) params[1];
	    String user_login = UserApi.userLogin;
	    Map<String, String> dataMap = HttpHelper.toMap("username",
		    name, "password", password, "ptoken", "1");
	    String url = ApiUrls.getBaseUrl() + ApiUrls.getUrlPath(user_login);
	    // Sent in the request body, so the password stays out of the address.
	    String response = HttpUtils
		    .sendPostRequest(url, dataMap, "utf-8");
	    JSONObject jsonObject = new JSONObject(response);
	    int count = JsonUtils.getCount(jsonObject);
	    if (count == 0) {
		return false;
	    } else {
		Map<String, String> map = JsonUtils.toStringMap(jsonObject
			.getJSONObject("data"));

		// conf is optional. Each entry is saved under its action key as actionclass and name
		// joined by a comma, so actionclass A and name B become "A,B".
		JSONArray confArray = jsonObject.optJSONArray("conf");
		if (confArray != null) {
		    List<Map<String, String>> confs = JsonUtils.toMapList(confArray);
		    for (Map<String, String> conf : confs) {
			SharedPrefs.putPref(conf.get("action"), conf.get("actionclass") + "," + conf.get("name"));
		    }
		}
		SharedPrefs.saveUserPrefs(map);
		SharedPrefs.putPref(AppConfig.loginKey, "1");
		SharedPrefs.putPref("logintime", String
			.valueOf(System.currentTimeMillis()));
		// The same user map is kept in AppConfig.cache as well as in preferences.
		AppConfig.cache = map;
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
	return true;
    }

    /**
     * 登录结果
     */
    protected void onLoginResult(Boolean result) {
	if (result) {
	    activity.intent = new Intent(activity, HomeActivity.class);
	    activity.startActivity(activity.intent);
	    activity.finish();
	} else {
	    Toast.makeText(activity, "密码或用户名错误！", Toast.LENGTH_SHORT).show();
	}
    }

    @Override
    protected void onPostExecute(Boolean result) {
	onLoginResult(result.booleanValue());
    }

    @Override
    protected Boolean doInBackground(String... params) {
	return login(params);
    }

    @Override
    protected void onPreExecute() {
    }
}
