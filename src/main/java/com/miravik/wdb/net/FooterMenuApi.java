package com.miravik.wdb.net;

/**
 * String keys for the footer menu: fetching it, saving style one, adding or deleting first- and
 * second-level menus, and switching it on or off.
 */
public class FooterMenuApi {


	
	//查询底部菜单
	public static String footerMenuGet = "footermenu_get";
	//保存底部菜单风格一
	public static String footerMenuStyleSet = "footermenu_styleset";
	//新增一二级菜单
	public static String footerMenuUpSave = "footermenu_upsave";
	//删除一二级菜单
	public static String footerMenuDel = "footermenu_del";
	//启用关闭
	public static String footerMenuChooseTmpl = "footermenu_choosetmpl";

	
	
	
}
