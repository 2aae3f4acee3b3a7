package com.miravik.wdb.net;

/**
 * Holds two string keys for getting and saving quick replies.
 */
public class FeedbackApi {

	//获取快捷回复
	public static String feedbackGet = "feedback_get";
	//保存快捷回复
	public static String feedbackSet = "feedback_set";
	
}
