package com.miravik.wdb.net;

/**
 * Keys for getting and saving reply information, as replyinfo_ values.
 */
public class ReplyInfoApi {

	//获取回复信息
	public static String replyInfoGet = "replyinfo_get";
	//保存回复信息
	public static String replyInfoSet = "replyinfo_set";

}
