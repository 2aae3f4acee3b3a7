/*
 * Checks for a newer app version at splash time. doInBackground calls fetchVersion off the UI
 * thread. fetchVersion sends a GET with the current version code, parses the JSON reply and stores
 * the returned fields on SplashActivity. onPostExecute then runs showResult on the UI thread.
 * showResult either starts UpdateService and continues the splash, or shows an error toast and
 * stops there.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONObject;

import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.net.VersionUrlKey;
import com.miravik.wdb.service.UpdateService;
import com.miravik.wdb.session.AppConfig;

/**
 * <p>
 * 更新版本检测接口
 */
class SplashVersionTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * Server "code" value; it is set only when the reply has a zero count and stays null after an
	 * exception.
	 */
	String errorCode;
	final SplashActivity activity;
	SplashVersionTask(SplashActivity splashactivity) {
		super();
		activity = splashactivity;
	}

	protected Boolean fetchVersion(Void... params) {
		try {
			String urlKey = VersionUrlKey.versionUrlKey;
			Map<String, String> versionParams = HttpHelper.toMap(
					"v",
					SplashActivity.versionCode + "",
					"ptoken", "1");
			String url = ApiUrls.getBaseUrl() + ApiUrls.getUrlPath(urlKey);
			// The parameter v is the current version code and ptoken is fixed at 1; the URL is the
			// base URL plus the path looked up by urlKey.
			String strResult = HttpUtils.sendGetRequest(url, versionParams, "utf-8");
			JSONObject json = new JSONObject(strResult);
			int count = JsonUtils.getCount(json);

			// A zero count means there is no version data, so false is returned and the splash
			// does not continue.
			if (count == 0) {
				// 没有数据
				Object errorCodeObj = json.opt("code");
				if (errorCodeObj != null) {
					errorCode = errorCodeObj.toString();
				}
				return false;
			}

			// 返回值
			JSONObject dataJson = json.getJSONObject("data");
			// launchMode is static on SplashActivity while the other values go to the instance;
			// all are written here on the background thread and read later in showResult.
			SplashActivity.launchMode = JsonUtils.getInt(dataJson, "bbh");
			activity.pendingCount = JsonUtils.getInt(dataJson, "zdbb");
			activity.cacheKeyOne = JsonUtils.getString(dataJson, "gxdz");
			activity.cacheKeyTwo = JsonUtils.getString(dataJson, "wjm");
			activity.cacheKeyThree = JsonUtils.getString(dataJson, "ms");
			activity.cacheKeyFour = JsonUtils.getString(dataJson, "mc");
			// 记录更新检测接口发布状态
			JSONObject vercheckObj = json.optJSONObject("vercheck");
			// vercheck is optional; when present, its check value is saved both to preferences and
			// to AppConfig.
			if (vercheckObj != null) {
				Map<String, String> vercheckMap = JsonUtils.toStringMap(vercheckObj);
				SharedPrefs.putPref("vercheck", vercheckMap.get("check"));
				AppConfig.setVercheck(vercheckMap.get("check"));
			}
		} catch (Exception e) {
			// Any failure, whether network, parsing or a missing key, returns false with errorCode
			// unchanged.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void onPreExecute() {
	}

	protected void showResult(Boolean result) {
		if (result) {
			// 有新版本：后台下载（UpdateService）
			if (!"".equals(activity.cacheKeyOne) && !"".equals(activity.cacheKeyTwo)) {
				activity.startService(new Intent(activity, UpdateService.class).putExtra("app_name", activity.cacheKeyFour)
						.putExtra("updateUrl", activity.cacheKeyOne + activity.cacheKeyTwo));
			}
			// Reached only on success; on failure the splash stays after the toast.
			activity.startSplashDelay();
		} else {
			// Code "1000" gets its own message; every other failure, including exceptions, gets
			// the network message.
			if ("1000".equals(errorCode)) {
				Toast.makeText(activity, "网络验证出现问题，请联系软件开发公司！", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, "网络连接问题，请检查一下网络！", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fetchVersion(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}
}
