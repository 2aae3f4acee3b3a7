package com.miravik.wdb.net;

/**
 * Keys for querying and saving payment settings; the values use a PaySetting_ prefix.
 */
public class PaySettingApi {
	//查询支付设置
	public static String paySettingQuery = "PaySetting_query";
	//保存支付设置
	public static String paySettingSave = "PaySetting_save";
	
}
