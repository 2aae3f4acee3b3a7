/*
 * String keys for group-buy products (list, delete, save) and orders (list, delete, update,
 * detail). Values follow a groupon_ plus object plus verb pattern, with orderinfo written as one
 * word.
 */
package com.miravik.wdb.net;

public class GrouponApi {

	//获取团购商品列表
	public static String grouponProductGet = "groupon_product_get";
	//删除团购商品
	public static String grouponProductDel = "groupon_product_del";
	//保存团购商品
	public static String grouponProductSet = "groupon_product_set";
	
	//获取订单
	public static String grouponOrderGet = "groupon_order_get";
	//删除订单
	public static String grouponOrderDel = "groupon_order_del";
	//修改订单信息
	public static String grouponOrderSet = "groupon_order_set";
	//获取订单详情
	public static String grouponOrderInfoGet = "groupon_orderinfo_get";
}
