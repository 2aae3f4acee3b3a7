package com.miravik.wdb.net;

/**
 * Action names for membership cards, card rules, exchange, notices, privileges, coupons, points,
 * staff, gifts, login settings, members, usage records, deductions and sign-in. Most values end in
 * Url, but couponSelect, gifts and focus use the underscore style, so copy each value exactly.
 */
public class CardApi {
	

	/**
	 * 生成口令
	 */
	
	public static String queryMemCardList = "queryMemCardListUrl";
	
	/**
	 * 删除口令
	 */
	
	public static String delMemCard = "delMemCardUrl";
	
	/**
	 * 保存口令
	 */
	
	public static String saveMemCard = "saveMemCardUrl";
	
	
	/**
	 * 会员制定 查询
	 */
	public static String queryCardCreate = "queryCardCreateUrl";
	
	/**
	 * 会员制定 删除
	 */
	public static String delCardCreate = "delCardCreateUrl";
	
	/**
	 * 会员制定 保存
	 */
	public static String saveCardCreate = "saveCardCreateUrl";
	
	/**
	 * 会员兑换 查询
	 */
	public static String queryCardExchange = "queryCardExchangeUrl";
	
	/**
	 * 会员兑换 保存
	 */
	
	public static String saveCardExchange = "saveCardExchangeUrl";
	
	/**
	 * 会员须知 查询
	 */
	public static String queryCardNotice = "queryCardNoticeUrl";
	/**
	 * 会员须知 删除
	 */
	public static String delCardNotice = "delCardNoticeUrl";
	
	/**
	 * 会员须知 保存
	 */
	public static String saveCardNotice = "saveCardNoticeUrl";
	
	
	/**
	 * 特权管理 查询
	 */
	public static String queryCardPrivilege = "queryCardPrivilegeUrl";
	/**
	 * 特权管理 保存
	 */
	public static String saveCardPrivilege = "saveCardPrivilegeUrl";
	/**
	 * 特权管理 删除
	 */
	public static String delCardPrivilege = "delCardPrivilegeUrl";
	
	
	/**
	 * 优惠券管理 查询
	 */
	
	public static String queryCardCoupon = "queryCardCouponUrl";
	/**
	 * 优惠券管理 保存
	 */
	
	public static String saveCardCoupon = "saveCardCouponUrl";
	/**
	 * 优惠券管理 删除
	 */
	public static String delCardCoupon = "delCardCouponUrl";
	
	/**
	 * 优惠券选择
	 */
	public static String couponSelect = "coupon_select";
	

	

	/**
	 * 积分管理 查询
	 */
	public static String queryCardIntegral = "queryCardIntegralUrl";
	/**
	 * 积分管理 保存
	 */
	public static String saveCardIntegral = "saveCardIntegralUrl";
	/**
	 *  积分管理 删除
	 */
	
	public static String delCardIntegral = "delCardIntegralUrl";
	
	
	/*
	 *  员工管理 查询
	 */
	
	public static String queryCardStaff = "queryCardStaffUrl";
	/**
	 *  员工管理 保存
	 */
	public static String saveCardStaff = "saveCardStaffUrl";
	/**
	 *  员工管理 删除
	 */
	public static String delCardStaff = "delCardStaffUrl";
	
	/**
	 * 礼品管理 查询
	 */
	public static String giftsGet = "gifts_get";
	/**
	 * 礼品管理  保存
	 */
	public static String giftsSet = "gifts_set";
	/**
	 * 礼品管理 删除
	 */
	public static String giftsDel = "gifts_del";
	
	
	/**
	 * 登录设置  查询
	 */
	public static String focusGet = "focus_get";
	
	/**
	 * 登录设置  保存
	 */
	public static String focusSet = "focus_set";
	
	/**
	 * 登录设置    删除
	 */
	public static String focusDel = "focus_del";
	
	
	/**
	 * 会员管理 查询
	 */
	public static String queryCardMem = "queryCardMemUrl";
	/**
	 * 会员管理 查询使用记录
	 */
	public static String queryCardMemUseRecord = "queryCardMemUseRecordUrl";
	
	/**
	 * 会员管理 删除
	 */
	
	public static String delCardMem = "delCardMemUrl";
	
	/**
	 * 会员管理 删除使用记录
	 */
	public static String delCardMemUseRecord = "delCardMemUseRecordUrl";
			
	/**
	 * 会员管理 扣款
	 */
	
	public static String saveCardMemExpense = "saveCardMemExpenseUrl";
	
	
	/**
	 * 会员签到  查询
	 */
	public static String queryCardMemSign = "queryCardMemSignUrl";
	

	/**
	 * These three copies send the same strings as queryMemCardList, saveMemCard and delMemCard.
	 * Either name reaches the same action.
	 */
	public static String queryMemCardListCopy = "queryMemCardListUrl";
	
	public static String saveMemCardCopy = "saveMemCardUrl";

	public static String delMemCardCopy = "delMemCardUrl";
	
}
