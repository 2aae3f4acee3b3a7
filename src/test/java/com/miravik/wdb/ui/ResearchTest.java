package com.miravik.wdb.ui;

import static host.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.miravik.wdb.R;

import host.App;

/** Surveys, their questions and the jump-to picker, with a survey's prize. */
@RunWith(RobolectricTestRunner.class)
public class ResearchTest {


	/** Adds a survey through the + button of the open survey list (the title field has the focus, as the user typed in it). */
	static void addSurvey(String title) {
		App.click("bt_title_bar_add_add");
		App.type("et_research_detail_title", title);
		App.view("et_research_detail_title").requestFocus();
		App.type("et_research_detail_keyword", "调研");
		App.type("et_research_detail_date_start", "2024-08-01");
		App.type("et_research_detail_date_end", "2024-08-31");
	}

	/** From the survey list: the question list of a survey (ctx 打开). */
	static void openQuestions(String survey) {
		App.longClick(survey);
		App.click("打开");
	}

	/** Where option row i (from 0) of the question detail jumps to. */
	static String linkOf(int i) {
		return App.text("et_research_question_item_linkto#" + (i + 1));
	}

	/** Adds a single-choice question with the given options through the question list's + button. */
	static void addQuestion(String name, String... options) {
		App.click("bt_title_bar_add_add");
		App.type("et_research_question_name", name);
		for (int i = 0; i < options.length; i++) {
			App.type("et_research_question_item_name#" + (i + 1), options[i]);
		}
		App.click("bt_save_bar_item_save");
	}

	/** A survey comes back on reload with what was typed, and an edit is kept. */
	@Test
	public void addedSurveyComesBackOnReload() {
		RedpacketTest.openGeneral("rl_personal_wdy");
		addSurvey("顾客满意度");
		App.type("et_research_detail_des", "请花一分钟");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		RedpacketTest.reload("rl_personal_wdy");
		assertEquals("时间:2024-08-01 - 2024-08-31", RedpacketTest.memoOf("顾客满意度"));
		App.click("顾客满意度");
		assertEquals("请花一分钟", text("et_research_detail_des"));
		App.type("et_research_detail_title", "顾客满意度二");
		App.click("bt_save_bar_item_save");
		RedpacketTest.reload("rl_personal_wdy");
		assertTrue(App.has("顾客满意度二") && !App.has("顾客满意度"));
	}

	/** A deleted survey leaves the list and does not come back. */
	@Test
	public void deletedSurveyIsGone() {
		RedpacketTest.openGeneral("rl_personal_wdy");
		addSurvey("调研待删");
		App.click("bt_save_bar_item_save");
		RedpacketTest.reload("rl_personal_wdy");
		App.longClick("调研待删");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		RedpacketTest.reload("rl_personal_wdy");
		assertFalse(App.has("调研待删"));
	}

	/** Questions with their options come back in order; a deleted one is gone. */
	@Test
	public void questionsWithOptionsComeBackAndDelete() {
		RedpacketTest.openGeneral("rl_personal_wdy");
		addSurvey("问卷甲");
		App.click("bt_save_bar_item_save");
		openQuestions("问卷甲");
		addQuestion("您的性别", "男", "女");
		assertEquals("保存成功！", App.toast());
		App.click("bt_title_bar_add_add");
		App.type("et_research_question_name", "您的建议");
		App.select("sp_research_question_lx", "文本输入");
		App.click("bt_save_bar_item_save");
		addQuestion("待删问题", "是");
		App.back();
		openQuestions("问卷甲");
		assertEquals("1 您的性别", order("您的性别"));
		assertEquals("2 您的建议", order("您的建议"));
		App.click("您的性别");
		assertEquals(2, ((ViewGroup) App.view("ll_research_question_answer")).getChildCount());
		assertEquals("男", App.text("et_research_question_item_name#1"));
		assertEquals("女", App.text("et_research_question_item_name#2"));
		App.back();
		App.click("您的建议");
		assertEquals("文本输入", ((Spinner) App.view("sp_research_question_lx")).getSelectedItem());
		App.back();
		App.longClick("待删问题");
		App.click("删除");
		App.button("确认");
		App.back();
		openQuestions("问卷甲");
		assertFalse(App.has("待删问题"));
	}

	static String order(String question) {
		View row = (View) App.view(question).getParent();
		return ((TextView) row.findViewById(R.id.tv_research_question_list_item_order)).getText() + " " + question;
	}

	/** An option jumps to the end with a message; the picker only jumps forward and wants the message. */
	@Test
	public void optionJumpsToTheEnd() {
		RedpacketTest.openGeneral("rl_personal_wdy");
		addSurvey("问卷乙");
		App.click("bt_save_bar_item_save");
		openQuestions("问卷乙");
		addQuestion("来店次数", "首次", "多次");
		addQuestion("推荐意愿", "会", "不会");
		App.click("来店次数");
		App.click("et_research_question_item_linkto#1");
		App.click("推荐意愿");
		assertEquals("只能向后跳转！", App.toast());
		App.click("结束");
		App.button("确定");
		assertEquals("请输入要结束的提示信息！", App.toast());
		App.type("EditText", "感谢参与");
		App.button("确定");
		assertEquals("结束 感谢参与", linkOf(0));
		App.click("bt_save_bar_item_save");
		App.back();
		openQuestions("问卷乙");
		assertTrue(((View) App.view("来店次数").getParent()).findViewById(R.id.iv_research_question_list_item_link).getVisibility() == View.VISIBLE);
		assertTrue(((View) App.view("推荐意愿").getParent()).findViewById(R.id.iv_research_question_list_item_link).getVisibility() != View.VISIBLE);
		App.click("来店次数");
		assertEquals("结束 感谢参与", linkOf(0));
		assertEquals("", linkOf(1));
	}

	/** The checks: a survey needs a title and dates; a question needs a name and, unless typed in, an option. */
	@Test
	public void surveyAndQuestionCheckTheirFields() {
		RedpacketTest.openGeneral("rl_personal_wdy");
		App.click("bt_title_bar_add_add");
		App.click("bt_save_bar_item_save");
		assertEquals("标题不能为空!", App.toast());
		App.type("et_research_detail_title", "问卷丙");
		App.click("bt_save_bar_item_save");
		assertEquals("时间起不能为空!", App.toast());
		App.type("et_research_detail_date_start", "2024-09-01");
		App.type("et_research_detail_date_end", "2024-09-30");
		App.click("bt_save_bar_item_save");
		openQuestions("问卷丙");
		App.click("bt_title_bar_add_add");
		App.click("bt_save_bar_item_save");
		assertEquals("问题不能为空!", App.toast());
		App.type("et_research_question_name", "空选项");
		App.click("bt_save_bar_item_save");
		assertEquals("选项至少要一个以上!", App.toast());
	}

	/** A survey's prize is a lottery game picked from the wheel games. */
	@Test
	public void surveyPrizeIsAPickedGame() {
		LotteryTest.openGames("rl_personal_xydzp");
		LotteryTest.addGame("调研转盘", "抱枕", "5", "100");
		App.back();
		App.click("通用设置");
		App.click("rl_personal_wdy");
		addSurvey("问卷有奖");
		App.select("sp_research_detail_sfcj", "抽奖");
		App.click("et_research_detail_lottery");
		assertEquals("选择幸运大转盘", text("tv_title_bar_add_title"));
		App.click(LotteryTest.row("调研转盘"));
		assertEquals("调研转盘", text("et_research_detail_lottery"));
		App.click("bt_save_bar_item_save");
		RedpacketTest.reload("rl_personal_wdy");
		App.click("问卷有奖");
		assertEquals("抽奖", ((Spinner) App.view("sp_research_detail_sfcj")).getSelectedItem());
		assertEquals("调研转盘", text("et_research_detail_lottery"));
	}

	/** A survey's prize is a picked red packet; choosing no prize later drops it. */
	@Test
	public void surveyPrizeIsAPickedRedPacket() {
		RedpacketTest.openGeneral("rl_personal_wxhb");
		RedpacketTest.addPacket("调研红包");
		App.click("bt_save_bar_item_save");
		App.back();
		App.click("rl_personal_wdy");
		addSurvey("问卷红包");
		App.select("sp_research_detail_sfcj", "红包");
		App.click("et_research_detail_repacket");
		assertEquals("选择红包", text("tv_title_bar_add_title"));
		App.click("调研红包");
		assertEquals("调研红包", text("et_research_detail_repacket"));
		App.click("bt_save_bar_item_save");
		RedpacketTest.reload("rl_personal_wdy");
		App.click("问卷红包");
		assertEquals("调研红包", text("et_research_detail_repacket"));
		App.select("sp_research_detail_sfcj", "无");
		App.click("bt_save_bar_item_save");
		RedpacketTest.reload("rl_personal_wdy");
		Map<String, String> survey = survey("问卷红包");
		assertEquals("0  ", survey.get("is_lottery") + " " + survey.get("redpacketid") + " " + survey.get("redpacket_title"));
	}

	/** Pulling the red packet picker down, and again before the reply has come, brings its rows back. */
	@Test
	public void pullingDownReloadsTheRows() {
		RedpacketTest.openGeneral("rl_personal_wxhb");
		RedpacketTest.addPacket("下拉红包");
		App.click("bt_save_bar_item_save");
		App.back();
		App.click("rl_personal_wdy");
		addSurvey("问卷下拉");
		App.select("sp_research_detail_sfcj", "红包");
		App.click("et_research_detail_repacket");
		assertTrue(App.has("下拉红包"));
		View list = App.view("prv_article_list_listview");
		long t = SystemClock.uptimeMillis();
		for (int pull = 0; pull < 2; pull++) {
			for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 5 }, { MotionEvent.ACTION_MOVE, 150 }, { MotionEvent.ACTION_UP, 300 } }) {
				list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
			}
		}
		App.settle();
		assertTrue(App.describe(), App.top() instanceof RedpacketSelectActivity && App.has("下拉红包"));
	}

	static Map<String, String> survey(String title) {
		for (Map<String, String> s : ((ResearchListActivity) App.top()).items) {
			if (title.equals(s.get("title"))) {
				return s;
			}
		}
		throw new AssertionError("no survey " + title);
	}
}
