/*
 * Exercises the merchant's message board. Customer messages and replies are created through
 * CommunityActions, and the board and reply-list screens are then checked for order, context
 * menus, approval, deletion and merchant replies. Each test signs in with a new account and opens
 * the board from the feature menu. After an action, it goes back and reopens the screen, so the
 * assertions see what the server returns rather than the screen's own copy. menuOf reports which
 * menu titles a row offers, and this is how a row's approval state is observed.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import host.App;
import shopadmin.CommunityActions;

/** The message board (留言板) and its replies. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

	static String signIn() {
		// The new account's name is also the user that the CommunityActions calls leave messages
		// for.
		String name = App.newAccount("com");
		App.login(name, "secret88");
		return name;
	}

	/** Opens a feature-menu item of a section on the 功能 tab. */
	static void open(String section, String item) {
		App.click("home_tab_personal");
		App.click(section);
		App.click(item);
	}

	/** The titles of the context menu of a list row (which is then closed). */
	static String menuOf(String row) {
		App.longClick(row);
		StringBuilder sb = new StringBuilder();
		// The titles are checked in this fixed order, so the result lists the titles present in
		// that order, whatever order the menu itself uses.
		for (String title : new String[] { "审核", "打开", "回复", "删除" }) {
			if (App.has(title)) {
				sb.append(title).append(' ');
			}
		}
		// Back closes the context menu, so the caller is again on the list.
		App.back();
		// trim drops the trailing space; if no title is present, the result is an empty string.
		return sb.toString().trim();
	}

	@Test
	public void messagesLeftByCustomersAreListedNewestFirst() {
		String user = signIn();
		CommunityActions.leaveMessage(user, "小王", "菜很好吃");
		CommunityActions.leaveMessage(user, "小李", "周末营业吗");
		open("留言论坛", "留言板");
		assertEquals(LeaveListActivity.class, App.top().getClass());
		// The first tv_item_name found must belong to 小李, whose message was left last.
		assertEquals("昵称：小李", ((TextView) App.view("tv_item_name")).getText().toString());
		assertTrue(App.has("周末营业吗") && App.has("菜很好吃"));
	}

	@Test
	public void approvingAMessageIsKeptOnReload() {
		String user = signIn();
		CommunityActions.leaveMessage(user, "小王", "能开发票吗");
		open("留言论坛", "留言板");
		// Before approval, no row shows the state icon.
		assertFalse(App.has("item_stateicon"));
		App.longClick("昵称：小王");
		App.click("审核");
		assertEquals("审核成功!！", App.toast());
		assertTrue(App.has("item_stateicon"));
		App.back();
		// Reopening the board reloads it, and the approved message then no longer offers 审核.
		App.click("留言板");
		assertEquals("打开 回复 删除", menuOf("昵称：小王"));
	}

	@Test
	public void deletingAMessageRemovesItForGood() {
		String user = signIn();
		CommunityActions.leaveMessage(user, "小王", "留着");
		CommunityActions.leaveMessage(user, "广告", "加微信领红包");
		open("留言论坛", "留言板");
		App.longClick("昵称：广告");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		assertFalse(App.has("加微信领红包"));
		App.back();
		App.click("留言板");
		assertTrue(App.has("留着"));
		assertFalse(App.has("加微信领红包"));
	}

	@Test
	public void aMessagesRepliesShowUnderIt() {
		String user = signIn();
		String id = CommunityActions.leaveMessage(user, "小王", "有包间吗");
		CommunityActions.replyMessage(user, id, "小赵", "我去过，有的");
		open("留言论坛", "留言板");
		App.click("昵称：小王");
		assertEquals(LeaveReplyListActivity.class, App.top().getClass());
		assertTrue(App.has("有包间吗"));
		assertTrue(App.has("网友回复"));
		assertTrue(App.has("我去过，有的"));
		// the message itself (first row) can only be answered
		assertEquals("回复", menuOf("有包间吗"));
	}

	@Test
	public void approvingAReplyIsKeptOnReload() {
		String user = signIn();
		String id = CommunityActions.leaveMessage(user, "小王", "几点关门");
		CommunityActions.replyMessage(user, id, "小赵", "十点");
		open("留言论坛", "留言板");
		App.click("昵称：小王");
		// An unapproved reply offers all three actions; after approval, only 审核 disappears.
		assertEquals("审核 回复 删除", menuOf("十点"));
		App.longClick("十点");
		App.click("审核");
		assertEquals("审核成功!！", App.toast());
		App.back();
		App.click("昵称：小王");
		assertEquals("回复 删除", menuOf("十点"));
	}

	@Test
	public void deletingAReplyRemovesItForGood() {
		String user = signIn();
		String id = CommunityActions.leaveMessage(user, "小王", "好吃吗");
		CommunityActions.replyMessage(user, id, "小赵", "一般般");
		CommunityActions.replyMessage(user, id, "小钱", "很好吃");
		open("留言论坛", "留言板");
		App.click("昵称：小王");
		App.longClick("一般般");
		App.click("删除");
		App.button("确认");
		// The row disappears at once, and reopening the board then checks that the other reply
		// survived.
		assertFalse(App.has("一般般"));
		App.back();
		App.click("昵称：小王");
		assertTrue(App.has("很好吃"));
		assertFalse(App.has("一般般"));
	}

	@Test
	public void aReplyWrittenFromTheBoardShowsAsTheMerchantsReply() {
		String user = signIn();
		CommunityActions.leaveMessage(user, "小王", "可以预订吗");
		open("留言论坛", "留言板");
		App.longClick("昵称：小王");
		App.click("回复");
		App.type("et_leave_reply_content", "可以，请来电");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		// Saving from the board returns to the board, not to the reply list.
		assertEquals(LeaveListActivity.class, App.top().getClass());
		App.click("昵称：小王");
		// A reply the merchant saves is shown under 管理员回复, whereas the customer replies in the
		// earlier test appear under 网友回复.
		assertTrue(App.has("管理员回复"));
		assertTrue(App.has("可以，请来电"));
	}

	@Test
	public void aReplyWrittenInTheReplyListJoinsItAtOnceAndAnEmptyOneIsRefused() {
		String user = signIn();
		String id = CommunityActions.leaveMessage(user, "小王", "停车方便吗");
		CommunityActions.replyMessage(user, id, "小赵", "不太方便");
		open("留言论坛", "留言板");
		App.click("昵称：小王");
		App.click("bt_title_bar_add_add");
		App.click("bt_save_bar_item_save");
		// Empty content is refused, and the reply screen stays open for another try.
		assertEquals("内容不能为空!", App.toast());
		assertEquals(LeaveReplyActivity.class, App.top().getClass());
		App.type("et_leave_reply_content", "门口有车位");
		App.click("bt_save_bar_item_save");
		assertEquals(LeaveReplyListActivity.class, App.top().getClass());
		// the new reply is the first under the message, before the older one
		java.util.List<?> replies = ((LeaveReplyListActivity) App.top()).replies;
		assertEquals(2, replies.size());
		assertEquals("门口有车位", ((Map<?, ?>) replies.get(0)).get("reply"));
		App.back();
		App.click("昵称：小王");
		// After reopening there are still two replies, so the reply added at once on screen was
		// not counted twice.
		assertEquals(2, ((LeaveReplyListActivity) App.top()).replies.size());
		assertTrue(App.has("门口有车位"));
	}
}
