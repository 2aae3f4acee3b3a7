/*
 * Tests article categories, articles, content templates and the rich-text editor by driving the
 * app through the ContentHelp steps. Each test reloads the category screen with categories()
 * before it checks anything, so its assertions read saved data and not state left on screen. Names
 * come from unique, and addCategory creates top-level categories and reopens the list. One test
 * creates a 300×200 gallery image and then checks the category's stored picture row and the URL it
 * serves, and another compares the saved link with the id stored for its target category.
 */
package com.miravik.wdb.ui;

import static host.App.text;
import static com.miravik.wdb.ui.ContentHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.App;

/** Article categories and their tree, content templates, articles, the rich-text editor. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

	@Test
	public void categoryIsAddedEditedAndDeleted() {
		String name = unique("新闻");
		categories();
		App.click("bt_title_bar_add_add");
		App.click("bt_save_bar_item_save");
		// A title is required, so saving with nothing filled in gives this toast.
		assertEquals("标题不能为空!", App.toast());
		App.type("et_article_category_detail_name", name);
		App.type("et_article_category_detail_des", "本店新闻");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());

		categories();
		App.longClick(name);
		App.click("修改");
		// The description typed earlier must load again when the category is edited.
		assertEquals("本店新闻", text("et_article_category_detail_des"));
		// Appends 改 to the name, so the long-press that follows finds the entry under its new
		// name.
		App.type("et_article_category_detail_name", name + "改");
		App.click("bt_save_bar_item_save");
		App.longClick(name + "改");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		categories();
		// Checks that the category screen itself is shown, so the absence check cannot pass on
		// some other screen.
		assertTrue(App.has("图文分类"));
		assertFalse(App.has(name + "改"));
	}

	@Test
	public void categoryKeepsItsTemplateLinkAndPicture() throws Exception {
		String target = unique("目标"), name = unique("活动");
		// Writes a 300×200 PNG and sets it as App.gallery, so the album source in the image picker
		// returns it. The size is checked again at the end of the test.
		gallery(300, 200);
		categories();
		// The target category must exist before the link dialog can offer it.
		addCategory(target);
		App.click("bt_title_bar_add_add");
		App.type("et_article_category_detail_name", name);
		App.click("et_article_category_detail_cont_template");
		// Long-pressing the wall picture named 模板3 selects that content template.
		wall("模板3");
		App.click("et_article_category_detail_link");
		App.button("确认");
		App.click("网站分类");
		// The link dialog is confirmed, then the site-category list is opened and the target
		// category is picked.
		App.click(target);
		App.click("iv_article_category_detail_pic");
		source("相册");
		App.click("bt_save_bar_item_save");

		categories();
		App.longClick(name);
		App.click("修改");
		assertEquals("模板3", text("et_article_category_detail_cont_template"));
		// The saved link must keep {siteUrl} and {wechat_id} literally, have any word-character
		// token, and end with classid equal to the target's stored id. The unescaped dot in
		// index.php matches any character.
		assertTrue(text("et_article_category_detail_link").matches(
				"\\{siteUrl\\}/index.php\\?g=Wap&m=Index&a=lists&token=\\w+&wecha_id=\\{wechat_id\\}&classid=" + row("classify", "name", target).get("id")));
		// Fetches the stored img address and decodes it, so the 300×200 size shows that the
		// gallery file reached storage at its own size.
		java.awt.image.BufferedImage picture = served(row("classify", "name", name).get("img"));
		assertEquals(300, picture.getWidth());
		assertEquals(200, picture.getHeight());
	}

	@Test
	public void articleBodyIsWrittenInTheEditorAndComesBack() {
		String category = unique("菜谱"), title = unique("红烧肉做法");
		categories();
		addCategory(category);
		App.click(category);
		App.click("bt_title_bar_add_add");
		App.click("bt_save_bar_item_save");
		assertEquals("标题不能为空!", App.toast());
		App.type("et_article_detail_title", title);
		App.type("et_article_detail_keyword", "红烧肉");
		App.click("et_article_detail_conent_input");
		App.type("editNoteContent", "先焯水再炖");
		// The body is typed in a separate editor screen, and btnSave carries it back to the
		// article form.
		App.click("btnSave");
		assertEquals("先焯水再炖", text("et_article_detail_conent_input").trim());
		App.click("bt_save_bar_item_save");
		// The article list shows the keyword behind a 关键字: prefix.
		assertEquals("关键字:红烧肉", text("tv_article_list_item_memo"));

		categories();
		App.click(category);
		App.click(title);
		App.click("et_article_detail_conent_input");
		// After a full reload, opening the editor again must show the saved body.
		assertEquals("先焯水再炖", text("editNoteContent").trim());
	}

	@Test
	public void articleIsDeleted() {
		String category = unique("公告"), title = unique("停业通知");
		categories();
		addCategory(category);
		App.click(category);
		App.click("bt_title_bar_add_add");
		App.type("et_article_detail_title", title);
		App.click("bt_save_bar_item_save");
		App.longClick(title);
		App.click("删除");
		// The confirmation dialog names the article being deleted.
		assertTrue(App.has("您确定要将图文:" + title + " 删除吗？"));
		App.button("确认");
		assertEquals("删除成功!！", App.toast());

		categories();
		App.click(category);
		assertFalse(App.has(title));
	}

	@Test
	public void articleIsMovedToAnotherCategory() {
		String from = unique("旧栏目"), to = unique("新栏目"), title = unique("搬家");
		categories();
		addCategory(from);
		addCategory(to);
		App.click(from);
		App.click("bt_title_bar_add_add");
		App.type("et_article_detail_title", title);
		App.click("bt_save_bar_item_save");
		App.longClick(title);
		App.click("移动");
		App.click(to);
		App.button("确认");
		assertEquals("保存成功!！", App.toast());
		// The moved article leaves the current list at once.
		assertFalse(App.has(title));

		categories();
		App.click(to);
		assertTrue(App.has(title));
	}

	@Test
	public void menuOfACategoryFollowsItsArticlesAndChildren() {
		String parent = unique("门店"), child = unique("分店");
		categories();
		addCategory(parent);
		App.longClick(parent);
		// A leaf category with no articles offers add, edit, open and delete.
		assertEquals(java.util.Arrays.asList("添加", "修改", "打开", "删除"), choices());
		App.click("添加");
		App.type("et_article_category_detail_name", child);
		App.click("bt_save_bar_item_save");

		categories();
		// Once it has a child, the parent is listed with a "+ " prefix, and its menu shrinks to
		// add and edit.
		App.longClick("+ " + parent);
		assertEquals(java.util.Arrays.asList("添加", "修改"), choices());
		// Closes the menu dialog before the parent is opened.
		App.back();
		App.click("+ " + parent);
		App.click(child);
		App.click("bt_title_bar_add_add");
		App.type("et_article_detail_title", unique("新店开张"));
		App.click("bt_save_bar_item_save");

		categories();
		App.click("+ " + parent);
		App.longClick(child);
		// A child category that holds an article offers edit and open, without add or delete.
		assertEquals(java.util.Arrays.asList("修改", "打开"), choices());
	}
}
