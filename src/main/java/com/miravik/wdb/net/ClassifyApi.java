package com.miravik.wdb.net;

/**
 * Holds three string keys for querying, saving and deleting categories.
 */
public class ClassifyApi {

	//获取分类
	public static String classifyQuery = "classify_query";
	//保存分类
	public static String classifySave = "classify_save";
	//删除分类
	public static String classifyDel = "classify_del";
}
