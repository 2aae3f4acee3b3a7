/*
 * String keys to get, save and delete text replies.
 */
package com.miravik.wdb.net;

public class TextReplyApi {
	//文本回复
	public static String textReplyGet = "textreply_get";
	public static String textReplySet = "textreply_set";
	public static String textReplyDel = "textreply_del";
}
