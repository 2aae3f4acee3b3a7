package com.miravik.wdb.net;

/**
 * String keys for red packet activities: query, save, delete, exchange, and reading or deleting
 * the record log. All values begin with redpacket_.
 */
public class RedPacketApi {

	//获取红包活动
	public static String redPacketQuery = "redpacket_query";
	//保存红包活动
	public static String redPacketSave = "redpacket_save";
	//删除红包活动
	public static String redPacketDel = "redpacket_del";
	//获取红包记录
	public static String redPacketLog = "redpacket_log";
	//兑换
	public static String redPacketExchange = "redpacket_exchange";
	//删除红包记录
	public static String redPacketLogDel = "redpacket_log_del";
}
