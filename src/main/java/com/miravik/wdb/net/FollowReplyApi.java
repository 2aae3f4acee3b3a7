package com.miravik.wdb.net;

/**
 * Keys for querying and saving the follow auto-reply; their values start uppercase.
 */
public class FollowReplyApi {
	
	//查询关注自动回复
	public static String followReplyQuery = "FollowReply_query";
	//保存关注自动回复
	public static String followReplySave = "FollowReply_save";
}
