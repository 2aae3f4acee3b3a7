/*
 * Maps short string keys to relative server paths and turns them into absolute request URLs. Most
 * values in urlTable are query strings starting with "?" that pick a group g, a module m and an
 * action a. buildUrlWithParams puts scheme, host and "/" in front of the path and adds any extra
 * parameters with "&". It then passes the result through appendTokenAndVersion, so the URL carries
 * the token and local version read from AppConfig. The other getters build fixed asset URLs from
 * the same scheme and host, except getLastOrderUrl, which reads its token and version from
 * SharedPrefs instead.
 */
package com.miravik.wdb.net;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.miravik.wdb.session.AppConfig;

/**
 * 服务器请求接口url
 *
 */
public class ApiUrls {

	/**
	 * Uses a literal leading "/" instead of pathSeparator, and the result skips
	 * appendTokenAndVersion, so it carries no token or version.
	 */
	public static String getUmeditorUrl() {
		return scheme + host + "/tpl/static/umeditor/index.html";
	}

	/**
	 * url键
	 */
	static Map urlTable = new HashMap();
	static {
		// Static initializers run in textual order, so this block executes before host and scheme
		// get their values; it reads neither, but a use of them added here would see null. These
		// first two values are directory prefixes ending in "/", the same text as iconBaseUrl and
		// tmplBaseUrl, rather than query strings.
		urlTable.put("iconImageBaseUrl ", "tpl/static/attachment/icon/");
		urlTable.put("tmplImageBaseUrl ", "tpl/static/tmpls/mobi/");

		// From here on each value begins with "?", which lets buildUrlWithParams and
		// appendTokenAndVersion add parameters with "&" straight after the path. urlTable is a
		// HashMap, so putting an existing key again replaces the earlier value; a new key must not
		// reuse one already present.
		urlTable.put("queryOrderDataUrl", "?g=Muser&m=Requerydata&a=order");
		urlTable.put("queryIconImageUrl", "?g=Muser&m=Attachment&a=files");
		urlTable.put("query_IconType", "?g=Muser&m=Attachment&a=fileType");
		urlTable.put("queryMyImageUrl", "?g=Muser&m=Attachment&a=my");
		urlTable.put("query_sysimg", "?g=Muser&m=Attachment&a=sysimg");
		urlTable.put("query_tag", "?g=Muser&m=Attachment&a=gettag");

		urlTable.put("TmplImage_query", "?g=Muser&m=Tmpls&a=index");
		urlTable.put("ContentTmplImage_query", "?g=Muser&m=Tmpls&a=content");
		urlTable.put("home_tmpl_get", "?g=Muser&m=Tmpls&a=tmpl");
		urlTable.put("home_tmpl_set", "?g=Muser&m=Tmpls&a=add");

		urlTable.put("FollowReply_query", "?g=Muser&m=Areply&a=index");
		urlTable.put("FollowReply_save", "?g=Muser&m=Areply&a=insert");
		// HomeReply_query and HomeReply_save hold the same path, so both keys build the identical
		// URL; only the parameters or the request the caller sends tell them apart.
		urlTable.put("HomeReply_query", "?g=Muser&m=Home&a=set");
		urlTable.put("HomeReply_save", "?g=Muser&m=Home&a=set");

		//幻灯管理
		urlTable.put("flash_get",  "?g=Muser&m=Flash&a=index");
		urlTable.put("flash_set",  "?g=Muser&m=Flash&a=save");
		urlTable.put("flash_del", "?g=Muser&m=Flash&a=del");

		//自定义菜单
		urlTable.put("footermenu_get",  "?g=Muser&m=Catemenu&a=index");
		urlTable.put("footermenu_styleset",  "?g=Muser&m=Catemenu&a=styleSet");
		urlTable.put("footermenu_upsave", "?g=Muser&m=Catemenu&a=upsave");
		urlTable.put("footermenu_del", "?g=Muser&m=Catemenu&a=del");
		urlTable.put("footermenu_choosetmpl", "?g=Muser&m=Catemenu&a=chooseTmpl");

		//文本回复
		urlTable.put("textreply_get", "?g=Muser&m=Text&a=index");
		urlTable.put("textreply_set", "?g=Muser&m=Text&a=save");
		urlTable.put("textreply_del", "?g=Muser&m=Text&a=del");

		urlTable.put("querySendMessageItemUrl","?g=Muser&m=Message&a=item");
		urlTable.put("querySendMessageUrl","?g=Muser&m=Message&a=sendHistory");
		urlTable.put("saveSendMessageUrl","?g=Muser&m=Message&a=save");
		urlTable.put("delSendMessageUrl","?g=Muser&m=Message&a=del");
		urlTable.put("sendSendMessageUrl","?g=Muser&m=Message&a=sendAll");

		urlTable.put("dish_sort_get",  "?g=Muser&m=Repast&a=sort");
		urlTable.put("dish_sort_del", "?g=Muser&m=Repast&a=sortdel");

		urlTable.put("dish_sort_set",  "?g=Muser&m=Repast&a=sortadd");
		urlTable.put("dish_set",  "?g=Muser&m=Repast&a=dishadd");
		urlTable.put("dish_del",  "?g=Muser&m=Repast&a=dishdel");
		urlTable.put("dish_move",  "?g=Muser&m=Repast&a=dishmv");
		urlTable.put("dish_get", "?g=Muser&m=Repast&a=dish");
		urlTable.put("refreshStock", "?g=Muser&m=Repast&a=refreshStock");
		urlTable.put("dish_order_reprint", "?g=Muser&m=Repast&a=reprint");
		urlTable.put("searchDishImage", "?g=Muser&m=Repast&a=dishimage");

		urlTable.put("dish_Order_get",  "?g=Muser&m=Repast&a=orders");
		// dish_order_last has the same path as lastOrderQuery, so buildUrl("dish_order_last") and
		// getLastOrderUrl reach the same action and differ only in where the token and version
		// come from.
		urlTable.put("dish_order_last",  "?g=Muser&m=Repast&a=lastorder");
		urlTable.put("dish_order_info_get",  "?g=Muser&m=Repast&a=orderInfo");
		urlTable.put("dish_Order_set", "?g=Muser&m=Repast&a=uporder");
		urlTable.put("dish_out_set", "?g=Muser&m=Repast&a=doset");
		urlTable.put("dish_table_order", "?g=Muser&m=Repast&a=detail");


		// The DishOut module repeats the Repast order actions orders, orderInfo and uporder under
		// a different m value.
		urlTable.put("dish_out_order_get",  "?g=Muser&m=DishOut&a=orders");
		urlTable.put("dish_out_list",  "?g=Muser&m=DishOut&a=index");
		urlTable.put("dish_out_order_info_get",  "?g=Muser&m=DishOut&a=orderInfo");
		urlTable.put("dish_out_order_set", "?g=Muser&m=DishOut&a=uporder");
		
		
		urlTable.put("weixinfans_query","?g=Muser&m=Users&a=getWxuser");
		urlTable.put("loginUrl","?g=Muser&m=Users&a=checkLogin");
		urlTable.put("findpwd","?g=Muser&m=Users&a=findpwd");
		urlTable.put("change_email","?g=Muser&m=Users&a=changeemail");
		urlTable.put("users_conf_get", "?g=Muser&m=Users&a=conf");
		urlTable.put("users_conf_set", "?g=Muser&m=Users&a=upconf");

		urlTable.put("userinfo_get", "?g=Muser&m=Users&a=userinfo");
		urlTable.put("userinfo_inviter_get", "?g=Muser&m=Users&a=inviter");
		urlTable.put("userinfo_inviter_check", "?g=Muser&m=Users&a=check");
		urlTable.put("user_notice", "?g=Muser&m=Users&a=getnotice");

		urlTable.put("upload_image", "?g=Muser&m=Upyun&a=up4app");
		urlTable.put("uploadtype_get","?g=Muser&m=Upyun&a=getUploadType");

		// This is the key that VersionUrlKey.versionUrlKey names.
		urlTable.put("queryVersionUrl","?g=Muser&m=App&a=glv");
		// PaySetting_query and PaySetting_save share one path, as do the store_config, store_order
		// and groupon_order get/set pairs below; each pair builds identical URLs.
		urlTable.put("PaySetting_query","?g=Muser&m=Alipay_config&a=index");
		urlTable.put("PaySetting_save","?g=Muser&m=Alipay_config&a=index");
		// The Member_card keys mix naming styles (queryXxxUrl, xxx_get, xxx_set), and lookup is by
		// exact string, so callers must use each key exactly as written here.
		urlTable.put("queryMemCardListUrl","?g=Muser&m=Member_card&a=index");
		urlTable.put("saveMemCardUrl","?g=Muser&m=Member_card&a=design");
		urlTable.put("delMemCardUrl","?g=Muser&m=Member_card&a=delete");
		urlTable.put("queryCardCreateUrl","?g=Muser&m=Member_card&a=create");
		urlTable.put("saveCardCreateUrl","?g=Muser&m=Member_card&a=create_add");
		urlTable.put("delCardCreateUrl","?g=Muser&m=Member_card&a=create_del");
		urlTable.put("queryCardExchangeUrl","?g=Muser&m=Member_card&a=exchange");
		urlTable.put("saveCardExchangeUrl","?g=Muser&m=Member_card&a=exchange_save");
		urlTable.put("queryCardNoticeUrl","?g=Muser&m=Member_card&a=notice");
		urlTable.put("saveCardNoticeUrl","?g=Muser&m=Member_card&a=noticeSet");
		urlTable.put("delCardNoticeUrl","?g=Muser&m=Member_card&a=noticedel");
		urlTable.put("focus_get","?g=Muser&m=Member_card&a=focus");
		urlTable.put("focus_set","?g=Muser&m=Member_card&a=focusedit");
		urlTable.put("focus_del","?g=Muser&m=Member_card&a=focusDel");
		urlTable.put("queryCardPrivilegeUrl","?g=Muser&m=Member_card&a=privilege");
		urlTable.put("saveCardPrivilegeUrl","?g=Muser&m=Member_card&a=privilege_add");
		urlTable.put("delCardPrivilegeUrl","?g=Muser&m=Member_card&a=privilege_del");
		urlTable.put("queryCardCouponUrl","?g=Muser&m=Member_card&a=coupon");
		urlTable.put("saveCardCouponUrl","?g=Muser&m=Member_card&a=coupon_add");
		urlTable.put("delCardCouponUrl","?g=Muser&m=Member_card&a=coupon_del");
		urlTable.put("gifts_get","?g=Muser&m=Member_card&a=gifts");
		urlTable.put("gifts_set","?g=Muser&m=Member_card&a=edit_gifts");
		urlTable.put("gifts_del","?g=Muser&m=Member_card&a=del_gifts");
		urlTable.put("coupon_select", "?g=Muser&m=Member_card&a=couponselect");
		urlTable.put("queryCardIntegralUrl","?g=Muser&m=Member_card&a=integral");
		urlTable.put("saveCardIntegralUrl","?g=Muser&m=Member_card&a=integral_add");
		urlTable.put("delCardIntegralUrl","?g=Muser&m=Member_card&a=integral_del");
		urlTable.put("queryCardStaffUrl","?g=Muser&m=Member_card&a=staff");
		urlTable.put("saveCardStaffUrl","?g=Muser&m=Member_card&a=staffSet");
		urlTable.put("delCardStaffUrl","?g=Muser&m=Member_card&a=staffDel");
		urlTable.put("queryCardMemUrl","?g=Muser&m=Member_card&a=members");
		urlTable.put("queryCardMemUseRecordUrl","?g=Muser&m=Member_card&a=member");
		urlTable.put("delCardMemUrl","?g=Muser&m=Member_card&a=member_del");
		urlTable.put("delCardMemUseRecordUrl","?g=Muser&m=Member_card&a=useRecord_del");
		urlTable.put("queryCardMemSignUrl","?g=Muser&m=Member_card&a=signrecords");
		urlTable.put("saveCardMemExpenseUrl","?g=Muser&m=Member_card&a=memberExpense");

		// The repast_table keys share module Repast with the dish entries above but use the
		// actions index, add, del and uptable.
		urlTable.put("repast_table_query","?g=Muser&m=Repast&a=index");
		urlTable.put("repast_table_save","?g=Muser&m=Repast&a=add");
		urlTable.put("repast_table_del","?g=Muser&m=Repast&a=del");
		urlTable.put("repast_table_change","?g=Muser&m=Repast&a=uptable");
		
		urlTable.put("wxmenu_query","?g=Muser&m=Diymen&a=index");
		urlTable.put("wxmenu_save","?g=Muser&m=Diymen&a=item_add");
		urlTable.put("wxmenu_del","?g=Muser&m=Diymen&a=item_del");
		urlTable.put("wxmenu_send","?g=Muser&m=Diymen&a=item_send");
		
		urlTable.put("wxuser_query","?g=Muser&m=Index&a=edit");
		urlTable.put("wxuser_save","?g=Muser&m=Index&a=save");
		urlTable.put("company_query","?g=Muser&m=Company&a=index");
		urlTable.put("company_save","?g=Muser&m=Company&a=upsave");
		
		urlTable.put("classify_query","?g=Muser&m=Classify&a=index");
		urlTable.put("classify_save","?g=Muser&m=Classify&a=add");
		urlTable.put("classify_del","?g=Muser&m=Classify&a=del");
		urlTable.put("article_query","?g=Muser&m=Img&a=index");
		urlTable.put("article_save","?g=Muser&m=Img&a=imgsave");
		urlTable.put("article_search","?g=Muser&m=Img&a=search");
		urlTable.put("article_del","?g=Muser&m=Img&a=del");
		urlTable.put("img_move","?g=Muser&m=Img&a=imgmv");
		
		urlTable.put("photoalbum_query", "?g=Muser&m=Photo&a=index");
		urlTable.put("photoalbum_save", "?g=Muser&m=Photo&a=save");
		urlTable.put("photoalbum_del", "?g=Muser&m=Photo&a=del");
		urlTable.put("photo_query", "?g=Muser&m=Photo&a=list_add");
		urlTable.put("photo_save", "?g=Muser&m=Photo&a=list_save");
		urlTable.put("photo_del", "?g=Muser&m=Photo&a=list_del");
		
		urlTable.put("lottery_query","?g=Muser&m=Lottery&a=index");
		urlTable.put("lottery_save","?g=Muser&m=Lottery&a=save");
		urlTable.put("lottery_del","?g=Muser&m=Lottery&a=del");
		urlTable.put("lottery_sn","?g=Muser&m=Lottery&a=sn");
		urlTable.put("lottery_search","?g=Muser&m=Lottery&a=search");
		urlTable.put("lottery_start","?g=Muser&m=Lottery&a=startLottery");
		urlTable.put("lottery_end","?g=Muser&m=Lottery&a=endLottery");
		
		urlTable.put("user_registe", "?g=Muser&m=Users&a=checkreg");
		urlTable.put("change_user_password","?g=Muser&m=Users&a=resetpwd");
		
		urlTable.put("tmpl_query","?g=Muser&m=Initmpls&a=index");
		urlTable.put("tmpl_create","?g=Muser&m=Initmpls&a=create");
		
		urlTable.put("replyinfo_get", "?g=Muser&m=Reply_info&a=get");
		urlTable.put("replyinfo_set", "?g=Muser&m=Reply_info&a=set");
		
		// Unlike the shared-path pairs, the two repast_setting keys use different actions,
		// company_get and company.
		urlTable.put("repast_setting_get", "?g=Muser&m=Repast&a=company_get");
		urlTable.put("repast_setting_set", "?g=Muser&m=Repast&a=company");
		
		urlTable.put("reply_leave_get", "?g=Muser&m=Reply&a=index");
		urlTable.put("reply_leave_check", "?g=Muser&m=Reply&a=checkOne");
		urlTable.put("reply_leave_del", "?g=Muser&m=Reply&a=deled");
		urlTable.put("reply_reply_get", "?g=Muser&m=Reply&a=reply");
		urlTable.put("reply_reply_check", "?g=Muser&m=Reply&a=replyChked");
		urlTable.put("reply_reply_del", "?g=Muser&m=Reply&a=replyDeled");
		urlTable.put("reply_reply_add", "?g=Muser&m=Reply&a=addreply");
		
		urlTable.put("forum_topic_get", "?g=Muser&m=Forum&a=index");
		urlTable.put("forum_topic_check", "?g=Muser&m=Forum&a=checkTopics");
		urlTable.put("forum_topic_del", "?g=Muser&m=Forum&a=delTopics");
		urlTable.put("forum_thread_get", "?g=Muser&m=Forum&a=comment");
		urlTable.put("forum_thread_check", "?g=Muser&m=Forum&a=checkComment");
		urlTable.put("forum_thread_del", "?g=Muser&m=Forum&a=delComment");
		urlTable.put("forum_message_del", "?g=Muser&m=Forum&a=delMessage");
		urlTable.put("forum_message_get", "?g=Muser&m=Forum&a=message");
		urlTable.put("forum_config_set", "?g=Muser&m=Forum&a=set");
		urlTable.put("forum_config_get", "?g=Muser&m=Forum&a=config");
		
		urlTable.put("store_config_get", "?g=Muser&m=Store&a=setting");
		urlTable.put("store_config_set", "?g=Muser&m=Store&a=setting");
		urlTable.put("store_cat_get", "?g=Muser&m=Store&a=catget");
		urlTable.put("store_cat_set", "?g=Muser&m=Store&a=catSet");
		urlTable.put("store_cat_del", "?g=Muser&m=Store&a=catdel");
		urlTable.put("store_flash_get", "?g=Muser&m=Store&a=flash");
		urlTable.put("store_flash_set", "?g=Muser&m=Store&a=flashadd");
		urlTable.put("store_flash_del", "?g=Muser&m=Store&a=flashdel");
		urlTable.put("store_norms_get", "?g=Muser&m=Store&a=norms");
		urlTable.put("store_norms_set", "?g=Muser&m=Store&a=normsset");
		urlTable.put("store_norms_del", "?g=Muser&m=Store&a=normsDel");
		urlTable.put("store_product_get", "?g=Muser&m=Store&a=product");
		urlTable.put("store_product_set", "?g=Muser&m=Store&a=productSave");
		urlTable.put("store_product_del", "?g=Muser&m=Store&a=del");
		urlTable.put("store_product_move", "?g=Muser&m=Store&a=move");
		urlTable.put("store_product_getattr", "?g=Muser&m=Store&a=getpa");
		urlTable.put("store_attributes_get", "?g=Muser&m=Store&a=attributes");
		urlTable.put("store_attributes_set", "?g=Muser&m=Store&a=attributeset");
		urlTable.put("store_attributes_del", "?g=Muser&m=Store&a=attributedel");
		urlTable.put("store_orderinfo_get", "?g=Muser&m=Store&a=orderInfo");
		urlTable.put("store_orderinfo_set", "?g=Muser&m=Store&a=uporder");
		urlTable.put("store_order_get", "?g=Muser&m=Store&a=orders");
		urlTable.put("store_order_set", "?g=Muser&m=Store&a=orders");
		urlTable.put("store_order_del", "?g=Muser&m=Store&a=deleteOrder");

		urlTable.put("groupon_product_get", "?g=Muser&m=Groupon&a=products");
		urlTable.put("groupon_product_del", "?g=Muser&m=Groupon&a=del");
		urlTable.put("groupon_product_set", "?g=Muser&m=Groupon&a=set");
		urlTable.put("groupon_order_get", "?g=Muser&m=Groupon&a=index");
		urlTable.put("groupon_order_del", "?g=Muser&m=Groupon&a=deleteOrder");
		urlTable.put("groupon_order_set", "?g=Muser&m=Groupon&a=index");
		urlTable.put("groupon_orderinfo_get", "?g=Muser&m=Groupon&a=orderInfo");
		
		// These Requerydata actions come in month/year pairs for fans, dish orders and store
		// orders; queryOrderDataUrl near the top uses the same module with action order.
		urlTable.put("fans_data_month_get", "?g=Muser&m=Requerydata&a=index");
		urlTable.put("fans_data_year_get", "?g=Muser&m=Requerydata&a=syear");
		urlTable.put("dish_order_month_get", "?g=Muser&m=Requerydata&a=dorders");
		urlTable.put("dish_order_year_get", "?g=Muser&m=Requerydata&a=dorderyear");
		urlTable.put("store_order_month_get", "?g=Muser&m=Requerydata&a=porders");
		urlTable.put("store_order_year_get", "?g=Muser&m=Requerydata&a=porderyear");
		
		urlTable.put("feedback_get", "?g=Muser&m=Feedback&a=index");
		urlTable.put("feedback_set", "?g=Muser&m=Feedback&a=set");
		
		urlTable.put("form_get", "?g=Muser&m=Selfform&a=index");
		urlTable.put("form_set", "?g=Muser&m=Selfform&a=set");
		urlTable.put("form_del", "?g=Muser&m=Selfform&a=del");
		urlTable.put("form_input_get", "?g=Muser&m=Selfform&a=inputs");
		urlTable.put("form_input_set", "?g=Muser&m=Selfform&a=inputSet");
		urlTable.put("form_input_del", "?g=Muser&m=Selfform&a=inputDelete");
		urlTable.put("form_info_get", "?g=Muser&m=Selfform&a=infos");
		urlTable.put("form_info_del", "?g=Muser&m=Selfform&a=infoDelete");
		
		urlTable.put("redpacket_query", "?g=Muser&m=Red_packet&a=index");
		urlTable.put("redpacket_save", "?g=Muser&m=Red_packet&a=set");
		urlTable.put("redpacket_del", "?g=Muser&m=Red_packet&a=del");
		urlTable.put("redpacket_log", "?g=Muser&m=Red_packet&a=prize_log");
		urlTable.put("redpacket_exchange", "?g=Muser&m=Red_packet&a=exchange");
		urlTable.put("redpacket_log_del", "?g=Muser&m=Red_packet&a=log_del");

		urlTable.put("research_query", "?g=Muser&m=Research&a=index");
		urlTable.put("research_save", "?g=Muser&m=Research&a=saveInfo");
		urlTable.put("research_del", "?g=Muser&m=Research&a=delResearch");
		urlTable.put("research_question_query", "?g=Muser&m=Research&a=question");
		urlTable.put("research_question_save", "?g=Muser&m=Research&a=saveQuestion");
		urlTable.put("research_question_del", "?g=Muser&m=Research&a=delQuestion");
		urlTable.put("research_count", "?g=Muser&m=Research&a=count");
	}

	/**
	 * Public and mutable, and read at call time by every builder here, so assigning a new host
	 * changes all URLs built afterwards but not strings already built or requests already queued.
	 */
	public static String host = "www.shopadmin.example";

	/**
	 * Prepended to host with nothing in between, so it has to end with "://".
	 */
	private static String scheme = "https://";
	
	/**
	 * Placed between host and each relative path, which is why the table values start without a
	 * slash.
	 */
	private static String pathSeparator = "/";

	/**
	 * 图片服务器基础url
	 */
	private static String iconBaseUrl = "tpl/static/attachment/icon/";


	/**
	 * 模板服务器基础url
	 */
	private static String tmplBaseUrl = "tpl/static/tmpls/mobi/";


	/**
	 * Same text as the dish_order_last table entry; being private, only getLastOrderUrl reads it.
	 */
	private static String lastOrderQuery = "?g=Muser&m=Repast&a=lastorder";

	private static String suffix = "";

	public static String buildUrl(String key) {
		return buildUrlWithParams(key, null);
	}

	public static String buildUrlWithParams(String key, Map params) {
		// An unknown key gives null here, and the method then returns the empty string without any
		// token or version, so callers must check for "" rather than null.
		String partUrl = (String) urlTable.get(key);

		String url = "";

		if (partUrl != null) {
			StringBuffer sb = new StringBuffer();
			// The path is appended unchanged; it already holds the leading "?", so the parameters
			// below join with "&".
			sb.append(scheme).append(host).append(pathSeparator).append(partUrl);

			// Only the values are URL-encoded; names go in as given, and their order follows
			// HashMap iteration, which is unspecified. For example, params {id=5, title=a b} can
			// yield "&id=5&title=a+b" or the two in reverse order.
			if (params != null && params.size() > 0) {
				for (Iterator iterator = params.keySet().iterator(); iterator.hasNext();) {
					String name = (String) iterator.next();
					String value = urlEncode((String) params.get(name));
					sb.append("&").append(name).append("=").append(value);
				}
			}

			// The token and version always go last, after any extra parameters.
			url = appendTokenAndVersion(sb.toString());
		}

		return url;
	}

	/**
	 * 获取订单小票图片的url
	 * @return
	 */
	public static String getOidImageUrl() {
		// Like getUmeditorUrl, this is a fixed asset path with its own leading "/" and no token or
		// version.
		return scheme + host + "/tpl/static/message/oid.jpg";
	}

	/**
	 * Returns the raw relative path, or null for an unknown key; HttpHelper.getWithParams signs
	 * parameters against this value rather than the full URL.
	 */
	public static String getUrlPath(String key) {
		return (String) urlTable.get(key);
	}

	/**
	 * Ends with the separator, so a relative path such as a table value can be appended directly.
	 */
	public static String getBaseUrl() {
		return new StringBuffer().append(scheme).append(host).append(pathSeparator).toString();
	}

	/**
	 * Always joins with "&", so the given URL must already contain a query string; every table
	 * value from queryOrderDataUrl onward satisfies this. Token and version are appended without
	 * URL encoding.
	 */
	public static String appendTokenAndVersion(String url) {
		return url + "&token=" + AppConfig.getToken() + "&v=" + AppConfig.getLocalVersion();
	}

	/**
	 * Gives scheme + host + "/tpl/static/tmpls/mobi/", with no token or version.
	 */
	public static String getTmplBaseUrl() {
		return new StringBuffer().append(scheme).append(host).append(pathSeparator).append(tmplBaseUrl).toString();
	}

	/**
	 * url参数编码
	 * @param param
	 * @return
	 */
	public static String urlEncode(String param) {
		// Null and empty input come back as they are. For example, "a b&c" becomes "a+b%26c". If
		// encoding throws, the stack trace is printed and the unencoded value is returned.
		if (param != null && !param.equals("")) {
			try {
				param = URLEncoder.encode(param,"utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return param;
	}

	public static String getLastOrderUrl() {
		// Builds the dish_order_last URL by hand. The token comes from SharedPrefs user prefs and
		// the version from the localVersion pref, not from AppConfig as in appendTokenAndVersion,
		// and neither value is URL-encoded.
		return new StringBuffer().append(scheme).append(host).append(pathSeparator).append(lastOrderQuery)
				.append("&token=").append((String) SharedPrefs.getUserPrefs().get("token"))
				.append("&v=").append(SharedPrefs.getPref("localVersion")).toString();
	}
}
