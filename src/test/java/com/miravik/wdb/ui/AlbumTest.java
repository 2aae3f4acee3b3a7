/*
 * Drives the photo-album screens end to end through App and the ContentHelp steps. Each test makes
 * its own album and photo names with unique, so that leftovers from other runs never match. A test
 * adds items with the title-bar add button and the save bar, then reopens the list with albums()
 * so that it shows what was stored. One test also compares the stored photoalbum row of the demo
 * account with the picture data taken from the image wall.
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

/** Photo albums and their photos. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	/**
	 * Relaunches the app through menu and opens the album list from the start, so each call shows
	 * freshly loaded data.
	 */
	static void albums() {
		menu("微网站设置", "相册");
	}

	@Test
	public void albumAndPhotoAreSavedAndCounted() {
		String album = unique("店面"), photo = unique("大堂");
		albums();
		App.click("bt_title_bar_add_add");
		// Saving before any field is filled must give the empty-name toast.
		App.click("bt_save_bar_item_save");
		assertEquals("名称不能为空!", App.toast());
		App.type("et_album_detail_title", album);
		App.type("et_album_detail_des", "门店照片");
		App.click("iv_album_detail_pic");
		source("系统图库");
		App.type("search_edit", "美食");
		App.click("search_button");
		// Long-presses the wall picture named 蛋糕 to pick it as the cover, and keeps its logourl so
		// it can be compared later with the stored picurl.
		Object cover = wall("蛋糕").get("logourl");
		App.click("bt_save_bar_item_save");
		// The new album has no photos yet, so its count reads 0.
		assertEquals("0", text("tv_album_list_item_num"));

		App.click(album);
		App.click("bt_title_bar_add_add");
		App.type("et_album_detail_title", photo);
		App.type("et_album_detail_px", "2");
		App.click("bt_save_bar_item_save");
		// On the photo list this view is expected to show 2, the order value typed into
		// et_album_detail_px, whereas the album list further down shows 1 for the single photo.
		assertEquals("2", text("tv_album_list_item_num"));

		albums();
		assertEquals("门店照片", text("tv_album_list_item_des"));
		assertEquals("1", text("tv_album_list_item_num"));
		// The chosen cover must reach the album's stored row unchanged.
		assertEquals(cover, row("photoalbum", "title", album).get("picurl"));
		App.click(album);
		App.click(photo);
		assertEquals("2", text("et_album_detail_px"));
	}

	@Test
	public void photoAndAlbumAreDeleted() {
		String album = unique("旧照"), photo = unique("合影");
		albums();
		App.click("bt_title_bar_add_add");
		App.type("et_album_detail_title", album);
		App.click("bt_save_bar_item_save");
		App.click(album);
		App.click("bt_title_bar_add_add");
		App.type("et_album_detail_title", photo);
		App.click("bt_save_bar_item_save");
		App.longClick(photo);
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		assertFalse(App.has(photo));
		// Back to the album list, where the album itself is then deleted.
		App.back();

		App.longClick(album);
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		albums();
		// Checks that the album screen is really shown, so the absence check below cannot pass on
		// some other screen.
		assertTrue(App.has("相册"));
		assertFalse(App.has(album));
	}

	@Test
	public void photoNeedsAName() {
		String album = unique("空");
		albums();
		App.click("bt_title_bar_add_add");
		App.type("et_album_detail_title", album);
		App.click("bt_save_bar_item_save");
		App.click(album);
		App.click("bt_title_bar_add_add");
		App.type("et_album_detail_px", "3");
		App.click("bt_save_bar_item_save");
		assertEquals("名称不能为空!", App.toast());
		// The title bar still shows the photo detail title, so the failed save did not close the
		// screen.
		assertEquals("图片信息", text("tv_title_bar_add_title"));
	}
}
