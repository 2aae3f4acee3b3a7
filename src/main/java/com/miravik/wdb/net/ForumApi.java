/*
 * String keys for forum moderation: listing, approving and deleting topics and replies, listing
 * and deleting messages, and reading or saving forum settings. The fields are public static but
 * not final, so an assignment anywhere changes them for all readers.
 */
package com.miravik.wdb.net;

public class ForumApi {

	//获取帖子列表
	public static String forumTopicGet = "forum_topic_get";
	//审核帖子
	public static String forumTopicCheck = "forum_topic_check";
	//删除帖子
	public static String forumTopicDel = "forum_topic_del";
	//获取回帖列表
	public static String forumThreadGet = "forum_thread_get";
	//审核回帖
	public static String forumThreadCheck = "forum_thread_check";
	//删除回帖
	public static String forumThreadDel = "forum_thread_del";
	//获取留言列表
	public static String forumMessageGet = "forum_message_get";
	//删除留言
	public static String forumMessageDel = "forum_message_del";
	//获取论坛设置
	public static String forumConfigGet = "forum_config_get";
	//保存论坛设置
	public static String forumConfigSet = "forum_config_set";
}
