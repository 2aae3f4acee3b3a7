/*
 * Holds string keys for form, form item and form info actions: get, save and delete, with no save
 * key for form info.
 */
package com.miravik.wdb.net;

public class FormApi {
	//表单
	public static String formGet = "form_get";
	
	public static String formSet = "form_set";
	
	public static String formDel = "form_del";
	//获取表单项
	public static String formInputGet = "form_input_get";
	//表单项保存
	public static String formInputSet = "form_input_set";
	//表单项删除
	public static String formInputDel = "form_input_del";
	
	public static String formInfoGet = "form_info_get";
	
	public static String formInfoDel = "form_info_del";
	
}
