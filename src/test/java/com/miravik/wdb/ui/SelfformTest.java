/*
 * Tests the custom forms opened from the general settings entry rl_personal_wnbd. Forms are added
 * and edited through the form list, and their inputs through the list reached from a form's
 * long-press menu. Customer entries are posted straight to the test server with
 * GameActions.submitForm, then listed, opened and deleted in the app. The column and value helpers
 * read one field of a row by finding the TextView beside the row's label, and RedpacketTest.reload
 * shows the list freshly loaded after a save.
 */
package com.miravik.wdb.ui;

import static host.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.miravik.wdb.R;

import host.App;
import shopadmin.GameActions;

/** The custom forms of 万能表单, their inputs and the entries customers submit. */
@RunWith(RobolectricTestRunner.class)
public class SelfformTest {


	/** Adds a form through the + button of the form list. */
	static void addForm(String name) {
		// Fills only the name, the keyword and the end date, which formAndInputCheckTheirFields
		// shows to be required, and saves at once.
		App.click("bt_title_bar_add_add");
		App.type("et_selffrom_name", name);
		App.type("et_selffrom_keyword", "报名");
		App.type("et_selffrom_enddate", "2024-10-31");
		App.click("bt_save_bar_item_save");
	}

	/** Adds an input through the + button of the input list. */
	static void addInput(String name, String type, String order) {
		// The order value decides where the input sorts among the form's inputs.
		App.click("bt_title_bar_add_add");
		App.type("et_selffrom_input_displayname", name);
		App.select("sp_selfform_input_inputtype", type);
		App.type("et_selffrom_input_order", order);
		App.click("bt_save_bar_item_save");
	}

	/**
	 * Opens the long-press menu of a row found by its text and picks the named item.
	 */
	static void formMenu(String form, String item) {
		App.longClick(form);
		App.click(item);
	}

	static String column(String row, int id) {
		// Reads the TextView with the given id that shares a parent with the view showing the row
		// text; if the column is not in that parent, findViewById returns null and getText throws.
		return ((TextView) ((View) App.view(row).getParent()).findViewById(id)).getText().toString();
	}

	/** A form with its tips and content comes back on reload, and an edit is kept. */
	@Test
	public void addedFormComesBackOnReload() {
		RedpacketTest.openGeneral("rl_personal_wnbd");
		App.click("bt_title_bar_add_add");
		App.type("et_selffrom_name", "亲子活动报名");
		App.type("et_selffrom_keyword", "亲子");
		App.type("et_selffrom_enddate", "2024-10-31");
		App.type("et_selffrom_success", "报名成功");
		// The content field opens a separate note editor; its btnSave passes the text back into
		// the form before the form itself is saved.
		App.click("et_selffrom_input");
		App.type("editNoteContent", "周六上午九点");
		App.click("btnSave");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		RedpacketTest.reload("rl_personal_wnbd");
		assertEquals("亲子 2024-10-31", column("亲子活动报名", R.id.tv_product_list_item_memo) + " "
				+ column("亲子活动报名", R.id.tv_product_list_item_date));
		App.click("亲子活动报名");
		assertEquals("报名成功", text("et_selffrom_success"));
		// The content is checked through the detail activity's formData map, and only for
		// containing the typed text.
		assertTrue(((SelfformDetailActivity) App.top()).formData.get("content").contains("周六上午九点"));
		App.type("et_selffrom_keyword", "亲子游");
		App.click("bt_save_bar_item_save");
		RedpacketTest.reload("rl_personal_wnbd");
		assertEquals("亲子游", column("亲子活动报名", R.id.tv_product_list_item_memo));
	}

	/** A deleted form leaves the list and does not come back. */
	@Test
	public void deletedFormIsGone() {
		RedpacketTest.openGeneral("rl_personal_wnbd");
		addForm("表单待删");
		RedpacketTest.reload("rl_personal_wnbd");
		formMenu("表单待删", "删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		RedpacketTest.reload("rl_personal_wnbd");
		assertFalse(App.has("表单待删"));
	}

	/** Inputs come back in their order with type, options and requirement; a deleted one is gone. */
	@Test
	public void inputsComeBackAndDelete() {
		RedpacketTest.openGeneral("rl_personal_wnbd");
		addForm("预约表单");
		RedpacketTest.reload("rl_personal_wnbd");
		formMenu("预约表单", "输入字段管理");
		App.click("bt_title_bar_add_add");
		App.type("et_selffrom_input_displayname", "门店");
		App.select("sp_selfform_input_inputtype", "下拉列表");
		// The options of a drop-down list are typed as one string separated by |.
		App.type("et_selffrom_input_options", "东店|西店");
		App.select("sp_selfform_input_require", "可空");
		App.type("et_selffrom_input_order", "2");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		addInput("姓名", "文本输入框", "1");
		addInput("待删字段", "多行文本输入框", "3");
		App.back();
		formMenu("预约表单", "输入字段管理");
		// Column 2 shows 类型： and the type, and column 3 shows the requirement; 姓名 was added
		// through addInput, which never sets the requirement, so 必填 (required) is what such an
		// input gets.
		assertEquals("类型：文本输入框 必填", column("名称：姓名", R.id.tv_list_col_2) + " " + column("名称：姓名", R.id.tv_list_col_3));
		assertEquals("类型：下拉列表 可空", column("名称：门店", R.id.tv_list_col_2) + " " + column("名称：门店", R.id.tv_list_col_3));
		App.click("名称：门店");
		assertEquals("东店|西店", text("et_selffrom_input_options"));
		App.back();
		// Input rows use the same long-press menu helper as form rows, keyed by their 名称： label.
		formMenu("名称：待删字段", "删除");
		App.button("确认");
		App.back();
		formMenu("预约表单", "输入字段管理");
		assertFalse(App.has("名称：待删字段"));
	}

	/** Customers' entries are listed by the form's first two inputs, shown in full and deleted. */
	@Test
	public void submittedEntriesAreListedShownAndDeleted() {
		RedpacketTest.openGeneral("rl_personal_wnbd");
		addForm("试驾登记");
		RedpacketTest.reload("rl_personal_wnbd");
		formMenu("试驾登记", "输入字段管理");
		// Inputs are added in the order 3, 1, 2, so the first two by order are 姓名 and 电话, not 车型,
		// which was added first.
		addInput("车型", "文本输入框", "3");
		addInput("姓名", "文本输入框", "1");
		addInput("电话", "文本输入框", "2");
		// The form id read from the input list activity addresses the posted entries to this form.
		String formId = ((SelfformInputListActivity) App.top()).formId;
		GameActions.submitForm("demo", formId, answers("张三", "13800000001", "轿车"));
		GameActions.submitForm("demo", formId, answers("李四", "13800000002", "越野"));
		App.back();
		formMenu("试驾登记", "客户提交信息");
		// An entry row shows the first input in its label and the second in column 3; the third
		// input, 车型, only appears in the detail.
		assertEquals("电话：13800000001", column("姓名：张三", R.id.tv_list_col_3));
		App.click("姓名：李四");
		assertEquals("越野", value("车型："));
		assertEquals("13800000002", value("电话："));
		App.back();
		formMenu("姓名：李四", "删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		App.back();
		formMenu("试驾登记", "客户提交信息");
		assertFalse(App.has("姓名：李四"));
		assertTrue(App.has("姓名：张三"));
	}

	/**
	 * Answers are keyed by input display name, and the LinkedHashMap keeps the order in which they
	 * are put.
	 */
	static Map<String, String> answers(String name, String phone, String car) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("姓名", name);
		m.put("电话", phone);
		m.put("车型", car);
		return m;
	}

	static String value(String label) {
		// Reads the value shown beside a label in the entry detail, through the label's parent
		// row.
		return ((TextView) ((View) App.view(label).getParent()).findViewById(R.id.tv_selfform_value_detail_value)).getText().toString();
	}

	/** The checks: a form needs a name, an end date and a keyword; an input needs a name. */
	@Test
	public void formAndInputCheckTheirFields() {
		RedpacketTest.openGeneral("rl_personal_wnbd");
		App.click("bt_title_bar_add_add");
		App.click("bt_save_bar_item_save");
		// The form's checks run in a fixed order: name, then end date, then keyword, one toast per
		// save.
		assertEquals("名称不能为空!", App.toast());
		App.type("et_selffrom_name", "表单校验");
		App.click("bt_save_bar_item_save");
		assertEquals("截止日期不能为空!", App.toast());
		App.type("et_selffrom_enddate", "2024-12-31");
		App.click("bt_save_bar_item_save");
		assertEquals("关键字不能为空!", App.toast());
		App.type("et_selffrom_keyword", "校验");
		App.click("bt_save_bar_item_save");
		formMenu("表单校验", "输入字段管理");
		App.click("bt_title_bar_add_add");
		App.click("bt_save_bar_item_save");
		assertEquals("名称不能为空!", App.toast());
	}
}
