/*
 * Holds the ApiUrls table key that maps to the App glv action.
 */
package com.miravik.wdb.net;

public class VersionUrlKey {
	/**
	 * 用于查询版本信息的url关键字
	 */
	public static String versionUrlKey = "queryVersionUrl";
}
