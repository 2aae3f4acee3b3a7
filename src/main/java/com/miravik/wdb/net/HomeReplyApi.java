package com.miravik.wdb.net;

/**
 * Keys for querying and saving the home-page reply; their values start uppercase.
 */
public class HomeReplyApi {
	
	
	//查询回复首页
	public static String homeReplyQuery = "HomeReply_query";
	//保存回复首页
	public static String homeReplySave = "HomeReply_save";
}
