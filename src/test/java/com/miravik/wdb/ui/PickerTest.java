/*
 * Exercises the pickers the editing screens open: picture sources, icon and picture libraries,
 * inner links, the rich-text editor, and the date, time and map pickers. What reaches the server
 * is checked through row and served from ContentHelp. Tests that take a picture first stage one of
 * a given size with gallery and then choose a source. newArticle gives those that need an article
 * form a fresh category and an unsaved article, and unique names keep each test's rows apart.
 */
package com.miravik.wdb.ui;

import static host.App.text;
import static com.miravik.wdb.ui.ContentHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.view.View;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.App;
import shopadmin.ShopAdminServer;

/** The image picker and upload, the image libraries, inner links, the editor, dates, times, colours and the map. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	/** Opens a new article of a new category. */
	static void newArticle(String title) {
		categories();
		String category = unique("图库");
		addCategory(category);
		App.click(category);
		App.click("bt_title_bar_add_add");
		App.type("et_article_detail_title", title);
	}

	@Test
	public void cameraPictureIsScaledAndUploaded() throws Exception {
		String title = unique("拍照");
		gallery(1600, 1200);
		newArticle(title);
		App.click("iv_article_detail_pic");
		source("相机");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		java.awt.image.BufferedImage picture = served(row("article", "title", title).get("pic"));
		// A 1600 by 1200 picture comes back 720 by 540: the width is brought to 720 and the height
		// scaled by the same 0.45, keeping 4:3.
		assertEquals(720, picture.getWidth());
		assertEquals(540, picture.getHeight());
	}

	@Test
	public void myUploadsOfferTheAccountsPictures() throws Exception {
		String category = unique("上传"), album = unique("复用");
		gallery(300, 200);
		categories();
		App.click("bt_title_bar_add_add");
		App.type("et_article_category_detail_name", category);
		App.click("iv_article_category_detail_pic");
		source("相册");
		App.click("bt_save_bar_item_save");
		// The picture uploaded for the category is read back from the server, then offered again
		// under 已上传 for the album, which must store the same address.
		String uploaded = row("classify", "name", category).get("img");

		menu("微网站设置", "相册");
		App.click("bt_title_bar_add_add");
		App.type("et_album_detail_title", album);
		App.click("iv_album_detail_pic");
		source("已上传");
		wall("url", uploaded);
		App.click("bt_save_bar_item_save");
		assertEquals(uploaded, row("photoalbum", "title", album).get("picurl"));
	}

	@Test
	public void iconLibraryShowsTheChosenType() throws Exception {
		String category = unique("图标");
		categories();
		App.click("bt_title_bar_add_add");
		App.type("et_article_category_detail_name", category);
		App.click("iv_article_category_detail_pic");
		source("图标库");
		// The icon library first shows the default type's three icons; switching the spinner
		// replaces them with that type's two.
		assertEquals(Arrays.asList("地图", "电话", "首页"), wallNames(3));
		App.select("sp_icon_image_Spinner", "餐饮图标");
		assertEquals(Arrays.asList("咖啡", "米饭"), wallNames(2));
		Object icon = wall("咖啡").get("logourl");
		App.click("bt_save_bar_item_save");
		assertEquals(icon, row("classify", "name", category).get("img"));
		assertEquals(48, served((String) icon).getWidth());
	}

	@Test
	public void libraryPicturesAreFoundByKeyword() {
		menu("微网站设置", "相册");
		App.click("bt_title_bar_add_add");
		App.click("iv_album_detail_pic");
		source("系统图库");
		App.click("search_button");
		assertEquals("关键字不能为空!", App.toast());
		App.type("search_edit", "节日");
		App.click("search_button");
		assertEquals(Arrays.asList("灯笼", "烟花"), wallNames(2));
		App.back();
		App.click("iv_album_detail_pic");
		source("菜品库");
		App.type("search_edit", "回锅");
		App.click("search_button");
		assertEquals(Arrays.asList("回锅肉"), wallNames(1));
		App.type("search_edit", "鱼");
		App.click("search_button");
		assertEquals(Arrays.asList("水煮鱼", "清蒸鱼", "红烧鱼", "鱼香肉丝"), wallNames(4));
	}

	@Test
	public void upyunAccountUploadsThroughUpYun() throws Exception {
		String category = unique("云");
		Map<String, String> demo = ShopAdminServer.get().accounts.get("demo").user;
		// Turns on the account's upyun flag on the server; the finally block sets it back to "0"
		// even if a step fails, so later tests see it off.
		demo.put("upyun", "1");
		try {
			gallery(300, 200);
			categories();
			App.click("bt_title_bar_add_add");
			App.type("et_article_category_detail_name", category);
			App.click("iv_article_category_detail_pic");
			source("相册");
			App.click("bt_save_bar_item_save");
		} finally {
			demo.put("upyun", "0");
		}
		String img = row("classify", "name", category).get("img");
		// With the flag on, the stored address is a local file path under shopadmin1/1, and the
		// picture keeps its 300-pixel width.
		assertTrue(img, img.matches("file:/.*/shopadmin1/1/\\d+\\.jpg"));
		assertEquals(300, served(img).getWidth());
	}

	@Test
	public void innerLinkPickerOffersPagesListsAndTypedAddresses() {
		String album = unique("链接相册");
		menu("微网站设置", "相册");
		App.click("bt_title_bar_add_add");
		App.type("et_album_detail_title", album);
		App.click("bt_save_bar_item_save");
		newArticle(unique("链接"));
		App.click("et_article_detail_link");
		App.click("网站首页");
		// Choosing a page writes a link with {siteUrl} and {wechat_id} kept as text and the
		// account token filled in.
		assertTrue(text("et_article_detail_link").matches("\\{siteUrl\\}/index.php\\?g=Wap&m=Index&a=index&token=\\w+&wecha_id=\\{wechat_id\\}"));
		App.click("et_article_detail_link");
		App.click("相册");
		App.click(album);
		// A list entry's link ends with the demo account's token and then the album's stored id.
		assertTrue(text("et_article_detail_link").endsWith("&m=Photo&a=plist&token=" + ShopAdminServer.get().accounts.get("demo").user.get("token")
				+ "&wecha_id={wechat_id}&id=" + row("photoalbum", "title", album).get("id")));
		App.click("et_article_detail_link");
		App.click("手动输入链接");
		App.type("et_innerlink_url", "http://shop.example/a");
		App.click("bt_innerlink_hand");
		assertEquals("http://shop.example/a", text("et_article_detail_link"));
	}

	@Test
	public void editorKeepsColourAndPictures() throws Exception {
		String title = unique("彩色");
		gallery(400, 300);
		newArticle(title);
		App.click("et_article_detail_conent_input");
		App.type("editNoteContent", "红字");
		H1HtmlEditorActivity editor = (H1HtmlEditorActivity) App.top();
		editor.editor.setSelection(0, 2);
		App.click("btnForegroundColor");
		// Finds the red swatch in the colour dialog by its tag, Color.RED, and clicks it; the
		// selection of the first two characters limits the colour to the typed word.
		tagged(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Color.RED).performClick();
		App.button("确定");
		editor.editor.setSelection(2);
		App.click("btnImage");
		source("相册");
		// The picture arrives after the click, so this polls up to 100 times at 50 ms, about five
		// seconds, for an ImageSpan before saving.
		for (int i = 0; i < 100 && editor.editor.getText().getSpans(0, editor.editor.length(), android.text.style.ImageSpan.class).length == 0; i++) {
			App.wait(50);
		}
		App.click("btnSave");
		App.click("bt_save_bar_item_save");
		String body = row("article", "title", title).get("info");
		// The colour is stored as an inline hex span style, and the picture as an img tag with an
		// uploaded address.
		assertTrue(body, body.contains("<span style=\"color:#FF0000;\">红字</span>"));
		assertTrue(body, body.matches("(?s).*<img src=\"https://www.shopadmin.example/uploads/\\d+/\\d+_img_\\d+.jpg\">.*"));
	}

	@Test
	public void dateAndTimeFieldsTakeThePickedValues() {
		menu("通用设置", "设置");
		App.click("tb_setting_ds");
		App.click("et_setting_sjq");
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 5);
		App.button("OK");
		assertEquals("9:05", text("et_setting_sjq"));
		App.back();
		App.click("万能表单");
		App.click("bt_title_bar_add_add");
		App.click("et_selffrom_enddate");
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2025, 8, 3);
		App.button("OK");
		assertEquals("2025-09-03", text("et_selffrom_enddate"));
		App.back();
		App.back();
		App.click("统计");
		App.click("粉丝统计");
		App.click("粉丝关注按月统计");
		App.click("tv_chart_date");
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2025, 2, 1);
		App.button("OK");
		// The chart date shows year and month only, the month unpadded: month 2 gives 2025-3.
		assertEquals("2025-3", text("tv_chart_date"));
	}

	@Test
	public void mapPositionIsPicked() {
		menu("通用设置", "公司设置");
		App.click("et_company_setting_jwd");
		App.click("确定");
		// Confirming without moving the map writes its current position into the field as two
		// comma-separated numbers.
		assertEquals("116.404,39.915", text("et_company_setting_jwd"));
	}

	/**
	 * Depth-first search for the first view whose tag equals tag, checking a view before its
	 * children; returns null when none matches, and tag must not be null, since its equals is
	 * called.
	 */
	static View tagged(View v, Object tag) {
		if (tag.equals(v.getTag())) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View found = tagged(((android.view.ViewGroup) v).getChildAt(i), tag);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
