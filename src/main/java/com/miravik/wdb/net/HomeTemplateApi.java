/*
 * String keys for two template image queries and for getting and saving the home template.
 */
package com.miravik.wdb.net;

public class HomeTemplateApi {
	//首页模板
	public static String tmplImageQuery = "TmplImage_query";
	public static String contentTmplImageQuery = "ContentTmplImage_query";
	public static String homeTmplGet = "home_tmpl_get";
	public static String homeTmplSet = "home_tmpl_set";
}
