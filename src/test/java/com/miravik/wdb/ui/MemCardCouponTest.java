/*
 * Covers the coupon side of a member card's hub: vouchers, coupons and gift certificates are
 * added, checked, edited and deleted. MemCardTest.hub creates a card and opens its hub, and
 * MemCardNoticeTest.reload reopens a list so the assertions see saved data. The last test saves
 * opening gifts, lets a member join through CardActions, and then checks the points and coupon
 * counts that the gifts produced. Only enabled gifts are expected to count.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.App;
import shopadmin.CardActions;

/** A card's vouchers, coupons and gift certificates, its opening gifts and the coupon picker. */
@RunWith(RobolectricTestRunner.class)
public class MemCardCouponTest {

	/** From the hub's 代金券 or 优惠券 list: adds one with its name, dates and kind (普通卡券 or 开卡赠送券). */
	static void coupon(String title, String kind) {
		// Only the end date is typed, so the start date keeps whatever the form fills in.
		App.click("新增");
		App.type("et_card_coupon_name", title);
		App.type("et_card_coupon_date_end", "2030-12-31");
		// The coupon kind is chosen by clicking its visible label.
		App.click(kind);
		App.click("bt_save_bar_item_save");
	}

	@Test
	public void voucherIsAddedEditedAndDeleted() {
		MemCardTest.hub("券卡");
		App.click("bt_card_manage_coupon1");
		App.click("新增");
		App.type("et_card_coupon_name", "满百减十");
		App.type("et_card_coupon_date_start", "2030-01-01");
		App.type("et_card_coupon_date_end", "2030-06-30");
		App.type("et_card_coupon_qyje", "100");
		App.type("et_card_coupon_jmje", "10");
		App.click("bt_save_bar_item_save");
		// Reopening the list shows the validity dates as they were saved.
		MemCardNoticeTest.reload("bt_card_manage_coupon1");
		assertTrue(App.has("有效期：2030-01-01 -- 2030-06-30"));
		App.click("满百减十");
		assertEquals("10", App.text("et_card_coupon_jmje"));
		App.type("et_card_coupon_name", "满百减二十");
		App.type("et_card_coupon_jmje", "20");
		App.click("bt_save_bar_item_save");
		MemCardNoticeTest.reload("bt_card_manage_coupon1");
		App.longClick("满百减二十");
		App.click("删除");
		App.button("确认");
		MemCardNoticeTest.reload("bt_card_manage_coupon1");
		assertFalse(App.has("满百减二十"));
	}

	@Test
	public void couponNeedsANameAndDates() {
		MemCardTest.hub("券卡二");
		App.click("bt_card_manage_coupon0");
		App.click("新增");
		// The checks run in order, name first and then end date, so an empty form reports only the
		// missing name.
		App.click("bt_save_bar_item_save");
		assertEquals("优惠劵名称不能为空!", App.toast());
		App.type("et_card_coupon_name", "九折券");
		App.click("bt_save_bar_item_save");
		assertEquals("有效期止不能为空!", App.toast());
	}

	@Test
	public void giftCertificateIsListedOnlyUnderItsType() {
		MemCardTest.hub("券卡三");
		App.click("bt_card_manage_integral");
		App.click("新增");
		App.type("et_card_integral_name", "积分换杯");
		// A name alone is refused while et_card_integral_lpmc is still empty.
		App.click("bt_save_bar_item_save");
		assertEquals("礼品名称不能为空!", App.toast());
		App.type("et_card_integral_lpmc", "马克杯");
		App.type("et_card_integral_jf", "500");
		App.click("bt_save_bar_item_save");
		MemCardNoticeTest.reload("bt_card_manage_integral");
		App.click("积分换杯");
		assertEquals("马克杯", App.text("et_card_integral_lpmc"));
		App.back();
		App.back();
		// The certificate is not listed under bt_card_manage_coupon1.
		App.click("bt_card_manage_coupon1");
		assertFalse(App.has("积分换杯"));
	}

	@Test
	public void openingGiftsArePickedSavedAndGivenToNewMembers() {
		String id = MemCardTest.hub("赠卡");
		// The card needs this issue step before members can join it.
		MemCardTest.issue();
		App.click("bt_card_manage_coupon0");
		coupon("新人券", "开卡赠送券");
		coupon("普通券", "普通卡券");
		App.back();
		App.click("bt_card_manage_gifs");
		App.click("新增");
		App.type("et_card_gifs_name", "送积分");
		App.type("et_card_gifs_zsjf", "50");
		// tb_card_gifs_zt switches a gift on. The third gift never touches it, so its 7 points are
		// not given: the member ends with 50 points, not 57.
		App.click("tb_card_gifs_zt");
		App.click("bt_save_bar_item_save");
		App.click("新增");
		App.type("et_card_gifs_name", "送券");
		App.click("rb_card_gifs_yhq");
		App.click("et_card_gifs_yhq");
		// The picker offers only opening-gift coupons, so 普通券 is absent.
		assertFalse(App.has("普通券"));
		App.click("新人券");
		App.click("tb_card_gifs_zt");
		App.click("bt_save_bar_item_save");
		App.click("新增");
		App.type("et_card_gifs_name", "关闭的礼");
		App.type("et_card_gifs_zsjf", "7");
		App.click("bt_save_bar_item_save");
		MemCardNoticeTest.reload("bt_card_manage_gifs");
		assertTrue(App.has("积分：50分"));
		assertTrue(App.has("新人券"));
		// The member joins after the gifts are saved, so the gifts are applied on joining.
		CardActions.join(MemCardTest.user, id, "wecha_id", "oGift1", "truename", "赠品王");
		App.back();
		App.click("bt_card_manage_mem");
		assertTrue(App.has("积分:50"));
		App.back();
		App.click("bt_card_manage_coupon0");
		// 1/0 means one 新人券 has been taken and none used.
		assertTrue(App.has("领用/使用：1/0"));
		App.back();
		App.click("bt_card_manage_gifs");
		App.longClick("送券");
		App.click("删除");
		App.button("确认");
		MemCardNoticeTest.reload("bt_card_manage_gifs");
		// After the reload, the deleted gift is no longer in the list.
		assertFalse(App.has("送券"));
	}
}
