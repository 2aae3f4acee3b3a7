/*
 * Tests the admin side of the forum. Customers' topics and replies are seeded through
 * CommunityActions, and the LeaveTest helpers signIn, open and menuOf are reused. Most tests act
 * through a long-press menu, then go back and reopen the list to show that approval or deletion
 * was stored. The names helper reads the replies held by the thread screen, so the order of the
 * thread can be checked directly.
 */
package com.miravik.wdb.ui;

import static host.App.text;
import static com.miravik.wdb.ui.LeaveTest.menuOf;
import static com.miravik.wdb.ui.LeaveTest.open;
import static com.miravik.wdb.ui.LeaveTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.CheckBox;
import android.widget.TextView;

import host.App;
import shopadmin.CommunityActions;

/** Forum topics, their replies and the forum settings. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {


	@Test
	public void topicsOpenedByCustomersAreListed() {
		String user = signIn();
		CommunityActions.openTopic(user, "阿明", "周末有活动吗", "想问一下");
		open("留言论坛", "论坛");
		// Opening the forum entry must land on the topic list screen.
		assertEquals(ForumTopicListActivity.class, App.top().getClass());
		assertEquals("周末有活动吗", text("forumDisplayTitle"));
		assertEquals("阿明", text("postUserName"));
	}

	@Test
	public void approvingATopicIsKeptOnReload() {
		String user = signIn();
		CommunityActions.openTopic(user, "阿明", "新品推荐", "求推荐");
		open("留言论坛", "论坛");
		// menuOf gives the long-press entries joined by spaces, and an unapproved topic offers 审核.
		assertEquals("审核 打开 删除", menuOf("新品推荐"));
		App.longClick("新品推荐");
		App.click("审核");
		assertEquals("审核成功!！", App.toast());
		App.back();
		// Going back and clicking 论坛 again reloads the topic list, so the reduced menu shows that
		// the approval was stored.
		App.click("论坛");
		assertEquals("打开 删除", menuOf("新品推荐"));
	}

	@Test
	public void deletingATopicRemovesItForGood() {
		String user = signIn();
		CommunityActions.openTopic(user, "阿明", "留下的帖子", "");
		// Two topics, so that after the delete the list still has the kept one, which tells
		// deletion apart from a list that failed to load.
		CommunityActions.openTopic(user, "广告", "低价代购", "");
		open("留言论坛", "论坛");
		App.longClick("低价代购");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		assertFalse(App.has("低价代购"));
		App.back();
		App.click("论坛");
		assertTrue(App.has("留下的帖子"));
		assertFalse(App.has("低价代购"));
	}

	@Test
	public void aTopicOpensOnItsPostFollowedByItsRepliesInOrder() {
		String user = signIn();
		// openTopic returns the topic id, which the replies are attached to.
		String topic = CommunityActions.openTopic(user, "阿明", "哪道菜好吃", "<p>第一次来</p>");
		CommunityActions.replyThread(user, topic, "小李", "<b>红烧肉</b>");
		CommunityActions.replyThread(user, topic, "小张", "鱼香肉丝");
		open("留言论坛", "论坛");
		App.click("哪道菜好吃");
		assertEquals(ForumThreadListActivity.class, App.top().getClass());
		// The topic's own post comes first, then the replies in the order they were made.
		assertEquals("[阿明, 小李, 小张]", String.valueOf(names()));
		App.wait(100);
		// Waits 100 ms before looking for the bodies, which were given as HTML and are expected to
		// show as plain text without their tags.
		assertTrue(App.has("第一次来") && App.has("红烧肉"));
	}

	/**
	 * Casts the top screen to ForumThreadListActivity, so it must be called only while a thread is
	 * open. Each reply is a map, and its uname is collected.
	 */
	static java.util.List<Object> names() {
		java.util.List<Object> names = new java.util.ArrayList<Object>();
		for (Object reply : ((ForumThreadListActivity) App.top()).replies) {
			names.add(((java.util.Map<?, ?>) reply).get("uname"));
		}
		return names;
	}

	@Test
	public void approvingAReplyKeepsItAndIsKeptOnReload() {
		String user = signIn();
		String topic = CommunityActions.openTopic(user, "阿明", "有外卖吗", "");
		CommunityActions.replyThread(user, topic, "小李", "有的");
		open("留言论坛", "论坛");
		App.click("有外卖吗");
		// An unapproved reply offers approve and delete, without open.
		assertEquals("审核 删除", menuOf("小李"));
		App.longClick("小李");
		App.click("审核");
		assertEquals("审核成功!！", App.toast());
		App.back();
		App.click("有外卖吗");
		assertEquals("[阿明, 小李]", String.valueOf(names()));
		// After approval and a reload, only delete is left.
		assertEquals("删除", menuOf("小李"));
	}

	@Test
	public void deletingAReplyRemovesItForGood() {
		String user = signIn();
		String topic = CommunityActions.openTopic(user, "阿明", "营业时间", "");
		CommunityActions.replyThread(user, topic, "小李", "九点开门");
		CommunityActions.replyThread(user, topic, "水军", "快来买");
		open("留言论坛", "论坛");
		App.click("营业时间");
		App.longClick("水军");
		App.click("删除");
		App.button("确认");
		assertEquals("[阿明, 小李]", String.valueOf(names()));
		App.back();
		App.click("营业时间");
		// The deleted reply is still gone after the thread is reloaded.
		assertEquals("[阿明, 小李]", String.valueOf(names()));
	}

	@Test
	public void forumSettingsAreSavedAndDecideWhetherNewTopicsAwaitApproval() {
		String user = signIn();
		open("留言论坛", "论坛设置");
		App.click("bt_save_bar_item_save");
		// Saving the settings with no name gives this toast.
		assertEquals("名称不能为空!", App.toast());
		App.type("et_homereply_title", "美食论坛");
		App.type("et_homereply_content", "聊聊吃的");
		App.click("cb_homereply_open");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		App.click("论坛设置");
		assertEquals("美食论坛", text("et_homereply_title"));
		assertEquals("聊聊吃的", text("et_homereply_content"));
		assertTrue(((CheckBox) App.view("cb_homereply_open")).isChecked());
		// The topic-check box stays unchecked after the save.
		assertFalse(((CheckBox) App.view("cb_homereply_topic_check")).isChecked());
		// topic checking is off: a new topic arrives approved
		App.back();
		// This topic is opened after the settings were saved with checking off, so it must arrive
		// already approved, without 审核 in its menu.
		CommunityActions.openTopic(user, "阿明", "无需审核", "");
		App.click("论坛");
		assertEquals("打开 删除", menuOf("无需审核"));
	}
}
