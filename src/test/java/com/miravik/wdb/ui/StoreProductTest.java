/*
 * Exercises the product screens under a category. Helpers fill the product form, add a product at
 * one price, read the price grid and type into it. Another helper writes a picture file for
 * App.gallery to hand back whenever the app asks the gallery. The price grid holds a header cell
 * per ticked spec label and per column, then a row for the ticked values; only its editable cells
 * take typed values. Tests save products, then reopen the list or the product to check what came
 * back. They also cover the form's required fields, deleting, moving, and up to six pictures.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.miravik.wdb.R;

import host.App;

/** A category's products, with price grid, attributes, pictures and description. */
@RunWith(RobolectricTestRunner.class)
public class StoreProductTest {

	/** On the product screen: name and the three prices the screen asks for. */
	static void fill(String name, String oprice, String vprice, String price) {
		// Only these four fields are set, and each App.type settles before the next.
		App.type("et_product_detail_name", name);
		App.type("et_product_detail_yj", oprice);
		App.type("et_product_detail_hyj", vprice);
		App.type("et_product_detail_jg", price);
	}

	/** From the category list: opens the category's products and adds one at a price. */
	static void product(String category, String name, String price) {
		App.longClick(category);
		App.click("打开");
		App.click("bt_title_bar_add_add");
		// All three prices get the same value. Callers use this for categories without spec
		// labels, so no grid row needs filling.
		fill(name, price, price, price);
		App.click("bt_save_bar_item_save");
	}

	/** The price grid's cells, row by row. */
	static String grid() {
		ViewGroup g = App.view("gv_product_detail_price");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < g.getChildCount(); i++) {
			// Every cell, header or editable, is read through its tv_list_col_1 view. Ticking L
			// and 白, for example, gives 规格 外观 价格 会员价 数量 L 白 179 159 10.
			sb.append(((TextView) g.getChildAt(i).findViewById(R.id.tv_list_col_1)).getText()).append(' ');
		}
		return sb.toString().trim();
	}

	/** Types the values into the grid's editable cells, in order. */
	static void typeGrid(String... values) {
		ViewGroup g = App.view("gv_product_detail_price");
		int k = 0;
		for (int i = 0; i < g.getChildCount(); i++) {
			TextView cell = g.getChildAt(i).findViewById(R.id.tv_list_col_1);
			// Header cells are plain TextViews and are skipped, so the values go to the editable
			// cells in grid order. Passing fewer values than there are editable cells throws
			// ArrayIndexOutOfBoundsException.
			if (cell instanceof EditText) {
				cell.setText(values[k++]);
			}
		}
		// Unlike App.type, setText does not settle the app, so the app's reactions to the new text
		// are run here.
		App.settle();
	}

	static File picture() throws IOException {
		// Writes a real PNG to disk, 16 by 16 pixels of one solid colour, so a gallery pick yields
		// a file the app can read and upload.
		File f = File.createTempFile("pic", ".png");
		Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	@Test
	public void productWithGridAttributesPicturesAndDescriptionComesBackOnReload() throws IOException {
		StoreCatTest.signIn();
		StoreCatTest.open("微商城", "商品分类管理");
		StoreCatTest.category("衬衫", "尺码", "颜色");
		StoreCatTest.value("衬衫", "规格", "M");
		StoreCatTest.value("衬衫", "规格", "L");
		StoreCatTest.value("衬衫", "外观", "白");
		App.longClick("衬衫");
		App.click("属性");
		App.click("bt_title_bar_add_add");
		App.type("et_storecat_norms_mc", "材质");
		App.type("et_storecat_norms_value", "棉");
		App.click("bt_save_bar_item_save");
		App.back();
		App.longClick("衬衫");
		App.click("打开");
		App.click("bt_title_bar_add_add");
		fill("牛津衬衫", "199", "149", "169");
		App.type("et_product_detail_kc", "30");
		// Ticking L and 白 gives one grid row, which takes 179, 159 and 10.
		App.click("L");
		App.click("白");
		typeGrid("179", "159", "10");
		// The attribute's input is found by its current text, 棉, the value set under 属性, and
		// replaced with 纯棉.
		App.type("棉", "纯棉");
		// From here on, the gallery hands back this file for every 相册 pick.
		App.gallery = picture();
		App.click("iv_product_detail_pic1");
		App.click("相册");
		// 确定 confirms the upload dialog, and the toast reports the upload.
		App.button("确定");
		assertEquals("上传成功！", App.toast());
		App.click("iv_product_detail_logo");
		App.click("相册");
		App.button("确定");
		App.click("tb_product_detail_sfxj");
		App.click("et_product_detail_content");
		App.type("editNoteContent", "免烫面料");
		App.click("btnSave");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		App.back();
		App.longClick("衬衫");
		App.click("打开");
		// The list row shows the third price typed into the form, 169.
		assertEquals("169", ((TextView) App.view("tv_product_list_item_memo")).getText().toString());
		App.click("牛津衬衫");
		StoreProductDetailActivity d = (StoreProductDetailActivity) App.top();
		assertEquals("30", ((TextView) App.view("et_product_detail_kc")).getText().toString());
		assertFalse(((CheckBox) App.view("M")).isChecked());
		assertTrue(((CheckBox) App.view("L")).isChecked() && ((CheckBox) App.view("白")).isChecked());
		assertEquals("规格 外观 价格 会员价 数量 L 白 179 159 10", grid());
		assertTrue(App.has("纯棉"));
		assertTrue(((CompoundButton) App.view("tb_product_detail_sfxj")).isChecked());
		// Only the first picture slot was filled, so one image is held; the logo is kept apart, in
		// the product's logourl.
		assertEquals(1, d.images.size());
		assertTrue(((String) d.product.get("logourl")).startsWith("https://"));
		// The description typed in the note editor reaches the intro WebView as HTML data.
		assertTrue(shadowOf(d.introWebView).getLastLoadDataWithBaseURL().data.contains("免烫面料"));
	}

	@Test
	public void productNeedsNameAndPricesAndEveryGridPrice() {
		StoreCatTest.signIn();
		StoreCatTest.open("微商城", "商品分类管理");
		StoreCatTest.category("短裤", "尺码", "");
		StoreCatTest.value("短裤", "规格", "S");
		App.longClick("短裤");
		App.click("打开");
		App.click("bt_title_bar_add_add");
		// Each save of an incomplete form reports one missing field, in this order: the name, then
		// the two prices, then each empty grid price and quantity.
		App.click("bt_save_bar_item_save");
		assertEquals("名称不能为空!", App.toast());
		App.type("et_product_detail_name", "沙滩裤");
		App.click("bt_save_bar_item_save");
		assertEquals("原价不能为空!", App.toast());
		fill("沙滩裤", "59", "", "49");
		App.click("bt_save_bar_item_save");
		assertEquals("会员价不能为空!", App.toast());
		fill("沙滩裤", "59", "45", "49");
		App.click("S");
		// The first editable cell, the price, is left empty. The next typeGrid fills it and
		// empties the quantity instead.
		typeGrid("", "45", "8");
		App.click("bt_save_bar_item_save");
		assertEquals("价格不能为空", App.toast());
		typeGrid("49", "45", "");
		App.click("bt_save_bar_item_save");
		assertEquals("数量不能为空", App.toast());
		// Each failed save keeps the product screen on top.
		assertEquals(StoreProductDetailActivity.class, App.top().getClass());
	}

	@Test
	public void deletedProductIsGoneAndItsCategoryCanBeDeletedAgain() {
		StoreCatTest.signIn();
		StoreCatTest.open("微商城", "商品分类管理");
		StoreCatTest.category("帽子", "", "");
		product("帽子", "草帽", "25");
		App.back();
		// While the category holds a product its menu offers no 添加 or 删除; once the product is
		// deleted, the full menu returns.
		assertEquals("打开 修改 属性", StoreCatTest.menuOf("帽子"));
		App.longClick("帽子");
		App.click("打开");
		App.longClick("草帽");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		App.back();
		StoreCatTest.reopen("微商城", "商品分类管理");
		assertEquals("打开 添加 修改 删除 属性", StoreCatTest.menuOf("帽子"));
		App.longClick("帽子");
		App.click("打开");
		assertFalse(App.has("草帽"));
	}

	@Test
	public void colourOnlyPricesComeBackOnReload() {
		StoreCatTest.signIn();
		StoreCatTest.open("微商城", "商品分类管理");
		StoreCatTest.category("帽子", "", "颜色");
		StoreCatTest.value("帽子", "外观", "红");
		App.longClick("帽子");
		App.click("打开");
		App.click("bt_title_bar_add_add");
		fill("棒球帽", "59", "49", "55");
		App.click("红");
		typeGrid("58", "48", "5");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		// After saving, the product list is on top again, so the new product can be opened
		// straight away.
		App.click("棒球帽");
		assertEquals("外观 价格 会员价 数量 红 58 48 5", grid());
	}

	@Test
	public void aSixthPictureIsAddedFromTheUploadedOnes() throws IOException {
		StoreCatTest.signIn();
		StoreCatTest.open("微商城", "商品分类管理");
		StoreCatTest.category("伞", "", "");
		product("伞", "折叠伞", "39");
		App.click("折叠伞");
		App.gallery = picture();
		// Five slots are filled from the gallery, and each upload adds one image.
		for (int i = 1; i <= 5; i++) {
			App.click("iv_product_detail_pic" + i);
			App.click("相册");
			App.button("确定");
		}
		// The activity is held before the sixth slot opens its chooser, so the check reads this
		// activity's images whatever screen is on top by then.
		StoreProductDetailActivity d = (StoreProductDetailActivity) App.top();
		App.click("iv_product_detail_pic6");
		App.click("已上传");
		App.button("确定");
		// ContentHelp.wall is handed the fifth image's address under the key url. Afterwards the
		// product holds six images.
		ContentHelp.wall("url", (String) ((java.util.Map) d.images.get(4)).get("image"));
		assertEquals(6, d.images.size());
	}

	@Test
	public void movedProductIsListedUnderTheOtherCategory() {
		StoreCatTest.signIn();
		StoreCatTest.open("微商城", "商品分类管理");
		StoreCatTest.category("鞋", "", "");
		StoreCatTest.category("包", "", "");
		product("鞋", "帆布包", "88");
		App.longClick("帆布包");
		App.click("移动");
		App.click("包");
		App.button("确认");
		assertEquals("保存成功!！", App.toast());
		// The moved product leaves the open list at once.
		assertFalse(App.has("帆布包"));
		App.back();
		// The menus swap: 鞋 is empty again, and 包 now holds a product.
		assertEquals("打开 添加 修改 删除 属性", StoreCatTest.menuOf("鞋"));
		assertEquals("打开 修改 属性", StoreCatTest.menuOf("包"));
		App.longClick("包");
		App.click("打开");
		assertTrue(App.has("帆布包"));
	}
}
