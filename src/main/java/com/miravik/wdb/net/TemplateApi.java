package com.miravik.wdb.net;

/**
 * Two keys: one queries templates and the other generates a template.
 */
public class TemplateApi {

	//获取模板
	public static String tmplQuery = "tmpl_query";
	//生成模板
	public static String tmplCreate = "tmpl_create";
	
}
