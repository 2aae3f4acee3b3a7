/*
 * String keys for store actions: configuration, categories, norms, products, product attributes,
 * orders, order info and flash entries. Most groups have get, set and delete keys. The fields are
 * public static and not final, so any code can reassign them.
 */
package com.miravik.wdb.net;

public class StoreApi {
	
	/**
	 * Store configuration has only get and set keys.
	 */
	public static String storeConfigGet = "store_config_get";
	
	public static String storeConfigSet = "store_config_set";
	//分类获取
	public static String storeCatGet = "store_cat_get";
	//分类保存
	public static String storeCatSet = "store_cat_set";
	//分类删除
	public static String storeCatDel = "store_cat_del";
	//规格获取
	public static String storeNormsGet = "store_norms_get";
	//规格保存
	public static String storeNormsSet = "store_norms_set";
	//规格删除
	public static String storeNormsDel = "store_norms_del";
	//商品获取
	public static String storeProductGet = "store_product_get";
	//商品保存
	public static String storeProductSet = "store_product_set";
	//商品删除
	public static String storeProductDel = "store_product_del";
	//商品移动
	public static String storeProductMove = "store_product_move";
	//商品属性获取
	public static String storeAttributesGet = "store_attributes_get";
	//商品属性保存
	public static String storeAttributesSet = "store_attributes_set";
	//商品属性删除
	public static String storeAttributesDel = "store_attributes_del";
	//订单获取
	public static String storeOrderGet = "store_order_get";
	//订单保存
	public static String storeOrderSet = "store_order_set";
	//订单删除
	public static String storeOrderDel = "store_order_del";
	
	/**
	 * The value store_product_getattr is a separate key from store_attributes_get.
	 */
	public static String storeProductGetAttr = "store_product_getattr";
	
	/**
	 * Order info has get and set keys only.
	 */
	public static String storeOrderInfoGet = "store_orderinfo_get";
	
	public static String storeOrderInfoSet = "store_orderinfo_set";
	
	/**
	 * Flash entries have get, set and delete keys.
	 */
	public static String storeFlashGet = "store_flash_get";
	
	public static String storeFlashSet = "store_flash_set";
	
	public static String storeFlashDel = "store_flash_del";
	
	
}
