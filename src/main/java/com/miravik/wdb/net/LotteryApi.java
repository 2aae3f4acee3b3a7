package com.miravik.wdb.net;

/**
 * String keys for lottery activities: query, save, delete, search, start and end, plus a key for
 * random codes. Each value is lottery_ followed by the action.
 */
public class LotteryApi {

	//获取摇奖
	public static String lotteryQuery = "lottery_query";
	//保存摇奖
	public static String lotterySave = "lottery_save";
	//删除摇奖
	public static String lotteryDel = "lottery_del";
	//随机码
	public static String lotterySn = "lottery_sn";
	//搜索摇奖
	public static String lotterySearch = "lottery_search";
	//开始摇奖
	public static String lotteryStart = "lottery_start";
	//结束摇奖
	public static String lotteryEnd = "lottery_end";
	
	
}
