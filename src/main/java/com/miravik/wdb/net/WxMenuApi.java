/*
 * String keys to query, save, delete and send the wx menu.
 */
package com.miravik.wdb.net;

public class WxMenuApi {
	public static String wxMenuQuery = "wxmenu_query";
	
	public static String wxMenuSave = "wxmenu_save"; 
	
	public static String wxMenuDel = "wxmenu_del";
	
	public static String wxMenuSend = "wxmenu_send";
	
	
}
