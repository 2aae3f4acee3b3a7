/*
 * String keys for user actions such as login, registration, password and email changes,
 * configuration, info and inviter checks.
 */
package com.miravik.wdb.net;

public class UserApi {
	
	public static String changePassword = "change_user_password";
	
	public static String userRegister = "user_registe";
	
	public static String weixinFansQuery = "weixinfans_query";
	
	/**
	 * Unlike the others, this value is loginUrl rather than a snake_case action name.
	 */
	public static String userLogin = "loginUrl";
	
	public static String usersConfGet = "users_conf_get";
	
	public static String usersConfSet = "users_conf_set";
	
	public static String userInfoGet = "userinfo_get";
	
	public static String userInfoInviterGet = "userinfo_inviter_get";
	
	public static String userInfoInviterCheck = "userinfo_inviter_check";
	
	public static String userNotice = "user_notice";
	
	public static String changeEmail = "change_email";
	
	public static String findPassword = "findpwd";
	
}
