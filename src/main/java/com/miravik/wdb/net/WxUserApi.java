/*
 * String keys to query and save wx user records.
 */
package com.miravik.wdb.net;

public class WxUserApi {
	
	public static String wxUserQuery = "wxuser_query";
	
	public static String wxUserSave = "wxuser_save";
	
}
