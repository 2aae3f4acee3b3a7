package com.miravik.wdb.net;

/**
 * String keys for guestbook moderation: listing, approving and deleting messages, and listing,
 * approving, deleting and adding replies to them.
 */
public class ReplyLeaveApi {
	
	//获取留言列表
	public static String replyLeaveGet = "reply_leave_get";
	//审核留言
	public static String replyLeaveCheck = "reply_leave_check";
	//删除留言
	public static String replyLeaveDel = "reply_leave_del";
	//获取回复列表
	public static String replyReplyGet = "reply_reply_get";
	//审核回复
	public static String replyReplyCheck = "reply_reply_check";
	//删除回复
	public static String replyReplyDel = "reply_reply_del";
	//添加回复
	public static String replyReplyAdd = "reply_reply_add";
}
