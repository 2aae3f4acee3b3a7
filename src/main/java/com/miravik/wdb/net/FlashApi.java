package com.miravik.wdb.net;

/**
 * String keys for querying and saving home templates and deleting modules.
 */
public class FlashApi {

	//查询首页模板
	public static String flashGet = "flash_get";
	//保存首页模板
	public static String flashSet = "flash_set";
	//删除模块
	public static String flashDel = "flash_del";
}
