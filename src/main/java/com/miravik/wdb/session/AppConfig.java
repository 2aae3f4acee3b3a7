/*
 * Holds process-wide session state in static fields. User values come from a map that is loaded
 * once from SharedPrefs.getUserPrefs and kept in cache. Version values come from the setters or,
 * when unset, from stored prefs. The class also carries preference key names and image size
 * limits.
 */
package com.miravik.wdb.session;

import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.SharedPrefs;

import java.util.ArrayList;
import java.util.Map;

public class AppConfig {
	private static String vercheckRaw = "";
	
	/**
	 * "-1" marks the local version as not yet loaded.
	 */
	private static String localVersionName = "-1";
	
	static ArrayList versionList = new ArrayList();
	
	public static String extraCache = "";
	
	public static String storeIdCache = "";
	
	/**
	 * Null until the first getCache call, then reused; assigning null forces a reload from prefs.
	 */
	public static Map cache;
	
	public static String orderIdCache = "";

	public static int imageMaxWidth = 800;

	public static int imageMaxHeight = 480;

	public static float imageScale = 1.5f;

	public static String tokenKey = "TOKEN";
	
	public static String loginKey = "ISLOGIN";
	
	public static String lastOrderIdKey = "lastOrderId";
	
	public static String storeLastOrderIdKey = "StorelastOrderId";
	
	public static String grouponLastOrderIdKey = "GrouponlastOrderId";
	
	/**
	 * A missing token comes back as an empty string, never as null.
	 */
	public static String getToken() {
		String result = (String) getCache().get("token");
		if (result == null) {
			result = "";
		}
		return result;
	}

	public static void setVercheck(String version) {
		vercheckRaw = version;
		// Null or empty input keeps the previous list. The null test comes second, but
		// "".equals(null) is false, so null input still returns here.
		if ("".equals(version) || version == null) {
			return;
		}
		versionList = new ArrayList();
		String[] versions = version.split(",");
		for (int i = 0; i < versions.length; i++) {
			// Blank entries are dropped, but the kept ones are not trimmed, e.g. "1.0,, 1.1" gives
			// "1.0" and " 1.1".
			if (!"".equals(versions[i].trim())) {
				versionList.add(versions[i]);
			}
		}
	}
	
	public static void setLocalVersion(String version) {
		localVersionName = version;
	}
	
	public static String getCid() {
		return (String) getCache().get("cid");
	}

	public static String getUpyun() {
		return (String) getCache().get("upyun");
	}

	public static String getUsername() {
		return (String) getCache().get("username");
	}
	
	public static String getUid() {
		return (String) getCache().get("uid");
	}

	public static String getWxname() {
		return (String) getCache().get("wxname");
	}

	public static String getWeixin() {
		return (String) getCache().get("weixin");
	}

	public static String getLogoUrl() {
		String logoUrl = (String) getCache().get("logourl");
		// Null, blank or http-prefixed values are returned unchanged; a relative value such as
		// "img/a.png" gets ApiUrls.getBaseUrl() prepended.
		if (
				(null == logoUrl || "".equals(logoUrl.trim())) || 
				logoUrl.trim().startsWith("http")
				) {
			return logoUrl;
		}
		else {
			return ApiUrls.getBaseUrl() + logoUrl;
		}
	}
	
	public static String getWinxinType() {
		return (String) getCache().get("winxintype");
	}

	public static Map getCache() {
		if (cache == null) {
			cache = SharedPrefs.getUserPrefs();
		}
		return cache;
	}
	
	public static String getLocalVersion() {
		if ( 
				null == localVersionName
				||
				localVersionName.equals("-1")
			) {
			// Read from the localVersion pref while unset; an empty or missing value then becomes
			// "1" and is kept.
			localVersionName = SharedPrefs.getPref("localVersion");
		}
		if (localVersionName == null || "".equals(localVersionName)) {
			localVersionName = "1";
		}
		return localVersionName;
	}

	public static ArrayList getVersionList() {
		if (versionList != null && versionList.size() > 0) {
			return versionList;
		}
		// While the list is empty it is rebuilt on each call, from the vercheck pref if nothing
		// was set.
		if ("".equals(vercheckRaw) || vercheckRaw == null) {
			vercheckRaw = SharedPrefs.getPref("vercheck");
		}
		versionList = new ArrayList();
		if (vercheckRaw != null) {
			String[] versions = vercheckRaw.split(",");
			for (int i = 0; i < versions.length; i++) {
				if (!"".equals(versions[i].trim())) {
					versionList.add(versions[i]);
				}
			}
		}
		return versionList;
	}
}
