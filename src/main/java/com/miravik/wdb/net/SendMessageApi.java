/*
 * String keys for querying message items and for querying, saving, deleting and sending messages.
 */
package com.miravik.wdb.net;

public class SendMessageApi {

	static public String querySendMessageItem ="querySendMessageItemUrl";
	
	static public String querySendMessage ="querySendMessageUrl";
	
	static public String saveSendMessage ="saveSendMessageUrl";
	
	static public String delSendMessage ="delSendMessageUrl";
	
	static public String sendSendMessage ="sendSendMessageUrl";
	
}
