/*
 * String keys for the catering module: dining tables (query, save, status change, delete),
 * catering settings, dish images, dish orders (list, status, latest, reprint, detail, per table),
 * dish categories, dishes (save, delete, query, reorder) and marking dishes served or not. Table
 * and setting keys use repast_ prefixes while dish keys use dish_. dish_Order_get and
 * dish_Order_set keep a capital O, so values must be copied exactly rather than rebuilt from a
 * pattern.
 */
package com.miravik.wdb.net;

public class RepastApi {

	
	//查询餐台信息
	public static String repastTableQuery = "repast_table_query";
	//保存餐台信息
	public static String repastTableSave = "repast_table_save";
	//餐台状态
	public static String repastTableChange = "repast_table_change";
	//删除餐台
	public static String repastTableDel = "repast_table_del";
	//餐饮设置
	public static String repastSettingGet = "repast_setting_get";
	//餐饮保存
	public static String repastSettingSet = "repast_setting_set";
	
	
	/**
	 * 查询配图
	 */
	public static String searchDishImage = "searchDishImage";
	/**
	 * 查询订单
	 */
	
	public static String dishOrderGet = "dish_Order_get";
	
	/**
	 * 修改状态
	 */
	public static String dishOrderSet = "dish_Order_set";
	
	/**
	 * 最新订单
	 */
	public static String dishOrderLast = "dish_order_last";
	
	/**
	 * 再打印
	 */
	
	public static String dishOrderReprint = "dish_order_reprint";
	/**
	 * 查询订单详情
	 */
	
	public static String dishOrderInfoGet = "dish_order_info_get";
	
	/**
	 * 查询分类
	 */
	public static String dishSortGet = "dish_sort_get";
	
	/**
	 * 删除分类
	 */
	public static String dishSortDel = "dish_sort_del";
	
	/**
	 * 保存分类
	 */
	
	public static String dishSortSet = "dish_sort_set";
	
	/**
	 *  保存产品
	 */
	public static String dishSet = "dish_set";
	
	/**
	 * 删除产品
	 */
	
	public static String dishDel = "dish_del";
	
	/**
	 * 查询产品
	 */
	
	public static String dishGet = "dish_get";
	
	/**
	 * 调整排序
	 */
	
	public static String dishMove = "dish_move";
	
	/**
	 * 管理  已出 未出
	 */
	
	public static String dishOutSet = "dish_out_set";
	
	/**
	 * 查询餐台订单
	 */
	public static String dishTableOrder = "dish_table_order";
	

	public static String refreshStock = "refreshStock";
	
}
