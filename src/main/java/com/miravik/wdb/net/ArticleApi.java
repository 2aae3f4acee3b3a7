/*
 * Holds string keys for article query, save, search and delete operations, plus a key for moving
 * images.
 */
package com.miravik.wdb.net;

public class ArticleApi {

	//获取文章
	public static String articleQuery = "article_query";
	//保存文章
	public static String articleSave = "article_save";
	//搜索文章
	public static String articleSearch = "article_search";
	//转移分类
	public static String imgMove = "img_move";
	//删除文章
	public static String articleDel = "article_del";
	
	
}
