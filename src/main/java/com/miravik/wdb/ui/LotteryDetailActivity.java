/*
 * Edits one lottery-style activity held as a raw Map of strings, for five activity types keyed "1"
 * to "5". onCreate reads the map from the launching intent's "data" ResultHolder and calls
 * applyDefaultsByType to retitle and hide sections by type and to seed defaults for a record with
 * no "id". It then calls bindViews to copy the map into the form. saveForm validates the form,
 * writes the fields back into the same map and starts LotteryDetailSaveTask. finishWithResult
 * returns the map to the caller under the same "data" key with RESULT_OK. The map is the single
 * state that all of these steps read and write in turn.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DatePickerHelper;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抽奖活动 样子详情
 * 
 */
public class LotteryDetailActivity extends Activity {

	/**
	 * Shared record for the whole screen, keyed by the string keys used below. It is read by
	 * bindViews, overwritten by saveForm and returned by finishWithResult, so a key renamed in one
	 * place must be renamed in all of them.
	 */
	Map lotteryData;

	private Button saveButton = null;
	private Button cancelButton = null;

	int flagCount = 0;
	boolean isDirty = false;
	ImageLoader appConfig = ImageLoader.getInstance();

	LinearLayout baseLayout = null;
	LinearLayout awardLayout = null;
	LinearLayout endLayout = null;
	LinearLayout tipLayout = null;

	LinearLayout fiveLayout = null;
	LinearLayout fiveNumLayout = null;
	LinearLayout fourLayout = null;
	LinearLayout fourNumLayout = null;
	LinearLayout sixLayout = null;
	LinearLayout sixNumLayout = null;

	EditText passwordEdit = null;
	EditText exchangeInfoEdit = null;
	EditText firstPrizeEdit = null;
	EditText firstPrizeCountEdit = null;
	EditText fivePrizeEdit = null;
	EditText fivePrizeCountEdit = null;
	EditText fourPrizeEdit = null;
	EditText fourPrizeCountEdit = null;

	EditText noticeTitleEdit = null;
	EditText activityDescEdit = null;
	EditText endDescEdit = null;
	EditText keywordEdit = null;
	EditText nameEdit = null;

	EditText secondPrizeEdit = null;
	EditText secondPrizeCountEdit = null;
	EditText sixPrizeEdit = null;
	EditText sixPrizeCountEdit = null;
	EditText tipEdit = null;
	EditText thirdPrizeEdit = null;
	EditText thirdPrizeCountEdit = null;
	EditText dayLimitEdit = null;
	EditText winTipEdit = null;
	EditText startTimeEdit = null;
	EditText endTimeEdit = null;
	EditText expectedPeopleEdit = null;
	EditText dailyLimitEdit = null;

	/**
	 * Filled by saveForm and walked in order by validateFields, so the order of the add calls sets
	 * which empty field is reported first.
	 */
	List requiredFields = new ArrayList();
	/**
	 * Maps each EditText to the toast text shown by validateFields when that field is empty;
	 * lookups use the view object itself as the key.
	 */
	Map fieldErrorMessages = new HashMap();
	CheckBox regRequiredBox = null;
	CheckBox displayBox = null;

	/**
	 * One listener built in the constructor and attached by bindViews to the tip row, both section
	 * headers and the save and cancel buttons; which view was tapped is decided inside
	 * LotteryDetailBarListener.
	 */
	View.OnClickListener clickListener = null;

	/**
	 * Created lazily on the first showTip call and reused after that; onBackPressed and onDestroy
	 * dismiss it when it exists.
	 */
	PopupWindow tipPopup = null;

	boolean pendingFlag = false;

	public LotteryDetailActivity() {
		// The listener gets this activity at construction, before onCreate has found any views, so
		// it must not touch view fields until they are bound.
		this.clickListener = new LotteryDetailBarListener(this);
	}

	/**
	 * Reads "type" and adjusts titles and section visibility by calling findViewById, so it needs
	 * setContentView to have run first. When "id" is absent the record is new, and it also seeds
	 * default text, counts, image URLs and times into lotteryData. A null "type" throws
	 * NullPointerException at the first equals call. A type outside "1" to "5" changes neither the
	 * view nor the map.
	 */
	private void applyDefaultsByType() {

		// The value is cast to String, so the caller must store the type as a String for this cast
		// and the later equals checks to work.
		String type = (String) this.lotteryData.get("type");

		if (type.equals("1")) {

			// TITLE
			TextView titleTextView = (TextView) findViewById(R.id.tv_title_bar_add_title);
			titleTextView.setText("幸运大转盘");

			// 重复抽奖回复
			TextView zjdjsmTitleTextView = (TextView) findViewById(R.id.tv_lottery_detail_sysm_tittle);
			zjdjsmTitleTextView.setText("重复抽\n奖回复");

			String id = (String) this.lotteryData.get("id");
			// Defaults are written only for a new record; an existing record keeps its stored
			// values, including empty ones.
			if (id == null) {

				// These defaults must be in the map before bindViews runs, because bindViews
				// copies map values into the EditTexts and does not read them again.
				this.lotteryData.put("txt", "兑奖请联系我们，电话138********");
				this.lotteryData.put("fistnums", "0");
				this.lotteryData.put("endtite", "幸运大转盘活动已经结束了");
				this.lotteryData.put("info", "亲，请点击进入大转盘抽奖活动页面，祝您好运哦！");
				this.lotteryData.put("endinfo", "亲，活动已经结束，请继续关注我们的后续活动哦。");
				this.lotteryData.put("keyword", "幸运大转盘");
				this.lotteryData.put("title", "幸运大转盘活动开始了");
				this.lotteryData.put("aginfo", "亲，继续努力哦！");
				this.lotteryData.put("daynums", "0");
				this.lotteryData.put("sttxt", "恭喜您中奖了！");

				this.lotteryData.put("allpeople", "0");
				this.lotteryData.put("displayjpnums", "0");
				this.lotteryData.put("needreg", "0");
				// Counts are stored as strings because bindViews passes each map value to setText
				// as a CharSequence, and saveForm writes back the text read from the views.
				this.lotteryData.put("canrqnums", "5");

				// Start and end image URLs are built by appending a type-specific path to whatever
				// AppConfig.getUpyun() returns; only type "3" also sets a "zjpic" image.
				this.lotteryData.put("starpicurl", AppConfig.getUpyun() + "/tpl/static/images/xydzp-start.jpg");
				this.lotteryData.put("endpicurl", AppConfig.getUpyun() + "/tpl/static/images/xydzp-end.jpg");

				// Whole seconds since the epoch, by integer division of milliseconds: for example
				// 12,345 ms gives 12. Start and end get the same value, so a new activity starts
				// and ends in the same second until the user picks dates.
				long curSysTime = System.currentTimeMillis() / 1000;
				this.lotteryData.put("statdate", curSysTime + "");
				this.lotteryData.put("enddate", curSysTime + "");
			}

		} else if (type.equals("2")) {

			// TITLE
			TextView titleTextView = (TextView) findViewById(R.id.tv_title_bar_add_title);
			titleTextView.setText("刮刮卡");

			// Type "2" hides the section that holds the repeat-draw reply, and the five, four and
			// six prize rows below. Their EditTexts are still bound and still saved, so their map
			// keys are written even while hidden.
			findViewById(R.id.ll_lottery_detail_sysm).setVisibility(View.GONE);

			// 刮刮卡没有奖项设置
			findViewById(R.id.ll_lottery_detail_five).setVisibility(View.GONE);
			findViewById(R.id.ll_lottery_detail_five_num).setVisibility(View.GONE);
			findViewById(R.id.ll_lottery_detail_four).setVisibility(View.GONE);
			findViewById(R.id.ll_lottery_detail_four_num).setVisibility(View.GONE);
			findViewById(R.id.ll_lottery_detail_six).setVisibility(View.GONE);
			findViewById(R.id.ll_lottery_detail_six_num).setVisibility(View.GONE);

			String id = (String) this.lotteryData.get("id");
			if (id == null) {

				this.lotteryData.put("txt", "兑奖请联系我们，电话138********");
				this.lotteryData.put("fistnums", "0");
				this.lotteryData.put("endtite", "刮刮卡活动已经结束了");
				this.lotteryData.put("info", "亲，请点击进入刮刮卡抽奖活动页面，祝您好运哦！");
				this.lotteryData.put("endinfo", "亲，活动已经结束，请继续关注我们的后续活动哦。");
				this.lotteryData.put("keyword", "刮刮卡");
				this.lotteryData.put("title", "刮刮卡活动开始了");
				this.lotteryData.put("aginfo", "亲，继续努力哦！");
				this.lotteryData.put("daynums", "0");
				this.lotteryData.put("sttxt", "恭喜您中奖了！");

				this.lotteryData.put("allpeople", "0");
				this.lotteryData.put("displayjpnums", "0");
				this.lotteryData.put("needreg", "0");
				this.lotteryData.put("canrqnums", "5");

				this.lotteryData.put("starpicurl", AppConfig.getUpyun() + "/tpl/static/images/ggk-start.jpg");
				this.lotteryData.put("endpicurl", AppConfig.getUpyun() + "/tpl/static/images/ggk-end.jpg");

				long curSysTime = System.currentTimeMillis() / 1000;
				this.lotteryData.put("statdate", curSysTime + "");
				this.lotteryData.put("enddate", curSysTime + "");
			}

		} else if (type.equals("3")) {

			// 兑换券说明
			TextView zjdjsmTitleTextView = (TextView) findViewById(R.id.tv_lottery_detail_sysm_tittle);
			zjdjsmTitleTextView.setText("兑换券\n说\t\t明");

			// TITLE
			TextView titleTextView = (TextView) findViewById(R.id.tv_title_bar_add_title);
			titleTextView.setText("优惠券");

			// 中奖提示改为优惠券介绍
			TextView zjtsTitleTextView = (TextView) findViewById(R.id.tv_lottery_detail_zjts_title);
			zjtsTitleTextView.setText("优惠券\n介\t\t绍");

			// 优惠券没有奖项设置
			findViewById(R.id.ll_lottery_detail_five).setVisibility(View.GONE);
			// Type "3" hides the same extra prize rows as type "2" and also the exchange-info
			// section. saveForm leaves exchangeInfoEdit out of the required list for this type to
			// match.
			findViewById(R.id.ll_lottery_detail_five_num).setVisibility(View.GONE);
			findViewById(R.id.ll_lottery_detail_four).setVisibility(View.GONE);
			findViewById(R.id.ll_lottery_detail_four_num).setVisibility(View.GONE);
			findViewById(R.id.ll_lottery_detail_six).setVisibility(View.GONE);
			findViewById(R.id.ll_lottery_detail_six_num).setVisibility(View.GONE);

			// 优惠券没有兑奖信息
			findViewById(R.id.ll_lottery_detail_djxx).setVisibility(View.GONE);

			String id = (String) this.lotteryData.get("id");
			if (id == null) {

				this.lotteryData.put("txt", "兑奖请联系我们，电话138********");
				this.lotteryData.put("fistnums", "0");
				this.lotteryData.put("endtite", "优惠券活动已经结束了");
				this.lotteryData.put("info", "亲，请点击进入优惠券活动页面，祝您好运哦！");
				this.lotteryData.put("endinfo", "亲，活动已经结束，请继续关注我们的后续活动哦。");
				this.lotteryData.put("keyword", "优惠券");
				this.lotteryData.put("title", "优惠券活动开始了");
				// Type "3" seeds an empty "aginfo" and no "sttxt", so the win-tip field starts
				// empty; because saveForm requires it, the user must fill it before saving.
				this.lotteryData.put("aginfo", "");
				this.lotteryData.put("daynums", "0");

				this.lotteryData.put("allpeople", "0");
				this.lotteryData.put("displayjpnums", "0");
				this.lotteryData.put("needreg", "0");
				this.lotteryData.put("canrqnums", "5");

				this.lotteryData.put("starpicurl", AppConfig.getUpyun() + "/tpl/static/images/yhq-start.jpg");
				this.lotteryData.put("endpicurl", AppConfig.getUpyun() + "/tpl/static/images/yhq-end.jpg");
				this.lotteryData.put("zjpic", AppConfig.getUpyun() + "/tpl/static/images/yhq-winning.jpg");

				long curSysTime = System.currentTimeMillis() / 1000;
				this.lotteryData.put("statdate", curSysTime + "");
				this.lotteryData.put("enddate", curSysTime + "");
			}

		} else if (type.equals("5")) {

			// 重复抽奖回复
			TextView zjdjsmTitleTextView = (TextView) findViewById(R.id.tv_lottery_detail_sysm_tittle);
			zjdjsmTitleTextView.setText("重复抽\n奖回复");

			// TITLE
			TextView titleTextView = (TextView) findViewById(R.id.tv_title_bar_add_title);
			titleTextView.setText("砸金蛋");

			String id = (String) this.lotteryData.get("id");
			if (id == null) {

				this.lotteryData.put("txt", "兑奖请联系我们，电话138********");
				this.lotteryData.put("fistnums", "0");
				this.lotteryData.put("endtite", "砸金蛋活动已经结束了");
				this.lotteryData.put("info", "亲，请点击进入砸金蛋活动页面，祝您好运哦！");
				this.lotteryData.put("endinfo", "亲，活动已经结束，请继续关注我们的后续活动哦。");
				this.lotteryData.put("keyword", "砸金蛋");
				this.lotteryData.put("title", "砸金蛋活动开始了");
				this.lotteryData.put("aginfo", "亲，继续努力哦！");
				this.lotteryData.put("daynums", "0");
				this.lotteryData.put("sttxt", "恭喜您中奖了！");

				this.lotteryData.put("allpeople", "0");
				this.lotteryData.put("displayjpnums", "0");
				this.lotteryData.put("needreg", "0");
				this.lotteryData.put("canrqnums", "5");

				this.lotteryData.put("starpicurl", AppConfig.getUpyun() + "/tpl/static/images/zjd-start.jpg");
				this.lotteryData.put("endpicurl", AppConfig.getUpyun() + "/tpl/static/images/zjd-end.jpg");

				long curSysTime = System.currentTimeMillis() / 1000;
				this.lotteryData.put("statdate", curSysTime + "");
				this.lotteryData.put("enddate", curSysTime + "");
			}

		} else if (type.equals("4")) {

			// 重复抽奖回复
			TextView zjdjsmTitleTextView = (TextView) findViewById(R.id.tv_lottery_detail_sysm_tittle);
			zjdjsmTitleTextView.setText("重复抽\n奖回复");

			// TITLE
			TextView titleTextView = (TextView) findViewById(R.id.tv_title_bar_add_title);
			titleTextView.setText("幸运水果机");

			String id = (String) this.lotteryData.get("id");
			if (id == null) {

				this.lotteryData.put("txt", "兑奖请联系我们，电话138********");
				this.lotteryData.put("fistnums", "0");
				this.lotteryData.put("endtite", "幸运水果机活动已经结束了");
				this.lotteryData.put("info", "亲，请点击进入幸运水果机活动页面，祝您好运哦！");
				this.lotteryData.put("endinfo", "亲，活动已经结束，请继续关注我们的后续活动哦。");
				this.lotteryData.put("keyword", "幸运水果机");
				this.lotteryData.put("title", "幸运水果机活动开始了");
				this.lotteryData.put("aginfo", "亲，继续努力哦！");
				this.lotteryData.put("daynums", "0");
				this.lotteryData.put("sttxt", "恭喜您中奖了！");

				this.lotteryData.put("allpeople", "0");
				this.lotteryData.put("displayjpnums", "0");
				this.lotteryData.put("needreg", "0");
				this.lotteryData.put("canrqnums", "5");

				this.lotteryData.put("starpicurl", AppConfig.getUpyun() + "/tpl/static/images/xysgj-start.jpg");
				this.lotteryData.put("endpicurl", AppConfig.getUpyun() + "/tpl/static/images/xysgj-end.jpg");

				long curSysTime = System.currentTimeMillis() / 1000;
				this.lotteryData.put("statdate", curSysTime + "");
				this.lotteryData.put("enddate", curSysTime + "");
			}
		}

	}

	private void bindViews() {

		// right add button
		Button buttonAddCommit = (Button) findViewById(R.id.bt_title_bar_add_add);
		// The title bar's add button is hidden here; saving goes through the save bar's buttons
		// instead.
		buttonAddCommit.setVisibility(View.GONE);

		// 保存、取消按钮
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);

		// 分块title
		baseLayout = (LinearLayout) findViewById(R.id.ll_lottery_detail_base);// 基础设置
		awardLayout = (LinearLayout) findViewById(R.id.ll_lottery_detail_award);
		endLayout = (LinearLayout) findViewById(R.id.ll_lottery_detail_end);
		tipLayout = (LinearLayout) findViewById(R.id.ll_lottery_detail_tip_yjhdrs);// 预估活动人数提示

		// 分块内容布局
		fiveLayout = (LinearLayout) findViewById(R.id.ll_lottery_detail_five);
		fiveNumLayout = (LinearLayout) findViewById(R.id.ll_lottery_detail_five_num);
		fourLayout = (LinearLayout) findViewById(R.id.ll_lottery_detail_four);
		fourNumLayout = (LinearLayout) findViewById(R.id.ll_lottery_detail_four_num);
		sixLayout = (LinearLayout) findViewById(R.id.ll_lottery_detail_six);
		sixNumLayout = (LinearLayout) findViewById(R.id.ll_lottery_detail_six_num);

		passwordEdit = (EditText) findViewById(R.id.et_lottery_detail_djmm);
		exchangeInfoEdit = (EditText) findViewById(R.id.et_lottery_detail_djxx);
		firstPrizeEdit = (EditText) findViewById(R.id.et_lottery_detail_first);
		firstPrizeCountEdit = (EditText) findViewById(R.id.et_lottery_detail_first_num);
		fivePrizeEdit = (EditText) findViewById(R.id.et_lottery_detail_five);
		fivePrizeCountEdit = (EditText) findViewById(R.id.et_lottery_detail_five_num);
		fourPrizeEdit = (EditText) findViewById(R.id.et_lottery_detail_four);
		fourPrizeCountEdit = (EditText) findViewById(R.id.et_lottery_detail_four_num);

		noticeTitleEdit = (EditText) findViewById(R.id.et_lottery_detail_ggzt);
		activityDescEdit = (EditText) findViewById(R.id.et_lottery_detail_hdsm);
		endDescEdit = (EditText) findViewById(R.id.et_lottery_detail_jssm);
		keywordEdit = (EditText) findViewById(R.id.et_lottery_detail_keyword);
		nameEdit = (EditText) findViewById(R.id.et_lottery_detail_name);
		secondPrizeEdit = (EditText) findViewById(R.id.et_lottery_detail_second);
		secondPrizeCountEdit = (EditText) findViewById(R.id.et_lottery_detail_second_num);
		sixPrizeEdit = (EditText) findViewById(R.id.et_lottery_detail_six);
		sixPrizeCountEdit = (EditText) findViewById(R.id.et_lottery_detail_six_num);
		tipEdit = (EditText) findViewById(R.id.et_lottery_detail_sysm);
		thirdPrizeEdit = (EditText) findViewById(R.id.et_lottery_detail_third);
		thirdPrizeCountEdit = (EditText) findViewById(R.id.et_lottery_detail_third_num);
		dayLimitEdit = (EditText) findViewById(R.id.et_lottery_detail_zdcjcs);
		winTipEdit = (EditText) findViewById(R.id.et_lottery_detail_zjts);
		startTimeEdit = (EditText) findViewById(R.id.et_lottery_detail_start);
		endTimeEdit = (EditText) findViewById(R.id.et_lottery_detail_end);
		expectedPeopleEdit = (EditText) findViewById(R.id.et_lottery_detail_yjhdrs);
		regRequiredBox = (CheckBox) findViewById(R.id.cb_lottery_detail_isreg);
		displayBox = (CheckBox) findViewById(R.id.cb_lottery_detail_isshow);
		dailyLimitEdit = (EditText) findViewById(R.id.et_lottery_detail_mrzdcjcs);

		// Attaching the listener to tipLayout lets a tap on the expected-people hint reach
		// showTip, which anchors its popup under this same layout.
		tipLayout.setOnClickListener(clickListener);

		this.baseLayout.setOnClickListener(this.clickListener);
		this.awardLayout.setOnClickListener(this.clickListener);
		this.saveButton.setOnClickListener(this.clickListener);
		this.cancelButton.setOnClickListener(this.clickListener);

		// Keys the map lacks give null, which setText shows as empty text. For a new record,
		// applyDefaultsByType has already filled most of these keys.
		if (this.lotteryData != null) {
			this.passwordEdit.setText((CharSequence) this.lotteryData.get("parssword"));
			this.exchangeInfoEdit.setText((CharSequence) this.lotteryData.get("txt"));
			this.firstPrizeEdit.setText((CharSequence) this.lotteryData.get("fist"));
			this.firstPrizeCountEdit.setText((CharSequence) this.lotteryData.get("fistnums"));
			this.fivePrizeEdit.setText((CharSequence) this.lotteryData.get("five"));
			this.fivePrizeCountEdit.setText((CharSequence) this.lotteryData.get("fivenums"));
			this.fourPrizeEdit.setText((CharSequence) this.lotteryData.get("four"));
			this.fourPrizeCountEdit.setText((CharSequence) this.lotteryData.get("fournums"));
			this.noticeTitleEdit.setText((CharSequence) this.lotteryData.get("endtite"));
			this.activityDescEdit.setText((CharSequence) this.lotteryData.get("info"));
			this.endDescEdit.setText((CharSequence) this.lotteryData.get("endinfo"));
			this.keywordEdit.setText((CharSequence) this.lotteryData.get("keyword"));
			this.nameEdit.setText((CharSequence) this.lotteryData.get("title"));
			this.secondPrizeEdit.setText((CharSequence) this.lotteryData.get("second"));
			this.secondPrizeCountEdit.setText((CharSequence) this.lotteryData.get("secondnums"));
			this.sixPrizeEdit.setText((CharSequence) this.lotteryData.get("six"));
			this.sixPrizeCountEdit.setText((CharSequence) this.lotteryData.get("sixnums"));
			this.tipEdit.setText((CharSequence) this.lotteryData.get("aginfo"));
			this.thirdPrizeEdit.setText((CharSequence) this.lotteryData.get("third"));
			this.thirdPrizeCountEdit.setText((CharSequence) this.lotteryData.get("thirdnums"));
			this.dayLimitEdit.setText((CharSequence) this.lotteryData.get("daynums"));
			this.winTipEdit.setText((CharSequence) this.lotteryData.get("sttxt"));

			this.expectedPeopleEdit.setText((CharSequence) this.lotteryData.get("allpeople"));
			this.dailyLimitEdit.setText((CharSequence) this.lotteryData.get("canrqnums"));

			// Start and end are stored as raw timestamp strings and shown through
			// DateFormatter.formatDate. saveForm later stores the text that is in these fields.
			String startTimestamp = (String) this.lotteryData.get("statdate");
			String startDateDesc = DateFormatter.formatDate(startTimestamp);
			this.startTimeEdit.setText(startDateDesc);

			String endTimestamp = (String) this.lotteryData.get("enddate");
			String endDateDesc = DateFormatter.formatDate(endTimestamp);
			this.endTimeEdit.setText(endDateDesc);

			// A box is checked only when the value, after trim, is exactly "1": " 1 " checks it,
			// while "0", "true" or null leave it unchecked. saveForm writes back "1" or "0", so
			// the format survives a round trip.
			String displayValue = (String) this.lotteryData.get("displayjpnums");
			if (displayValue != null && displayValue.trim().equals("1")) {
				displayBox.setChecked(true);
			} else {
				displayBox.setChecked(false);
			}

			String regValue = (String) this.lotteryData.get("needreg");
			if (regValue != null && regValue.trim().equals("1")) {
				regRequiredBox.setChecked(true);
			} else {
				regRequiredBox.setChecked(false);
			}

		}
	}

	/**
	 * 保存表单
	 */
	final void saveForm() {

		// Every required field is added before validation. The list and the error map are fields,
		// so they keep what was added on earlier save attempts in this activity.
		this.requiredFields.add(this.keywordEdit);
		this.requiredFields.add(this.nameEdit);
		this.requiredFields.add(this.winTipEdit);
		this.requiredFields.add(this.startTimeEdit);
		this.requiredFields.add(this.endTimeEdit);
		this.requiredFields.add(this.activityDescEdit);
		this.requiredFields.add(this.noticeTitleEdit);
		this.requiredFields.add(this.endDescEdit);

		this.requiredFields.add(this.firstPrizeEdit);
		this.requiredFields.add(this.firstPrizeCountEdit);
		this.requiredFields.add(this.expectedPeopleEdit);
		this.requiredFields.add(this.dailyLimitEdit);

		// 优惠券不需要输入兑奖信息
		if (!"3".equals(this.lotteryData.get("type"))) {
			// The exchange-info message is still put in fieldErrorMessages for type "3", but it is
			// never looked up because the field is not in the list.
			this.requiredFields.add(this.exchangeInfoEdit);
		}

		this.fieldErrorMessages.put(this.keywordEdit, "关键字不能为空!");
		this.fieldErrorMessages.put(this.nameEdit, "名称不能为空！");
		this.fieldErrorMessages.put(this.exchangeInfoEdit, "兑奖信息不能为空!");
		this.fieldErrorMessages.put(this.winTipEdit, "中奖提示不能为空!");
		this.fieldErrorMessages.put(this.startTimeEdit, "开始时间不能为空!");
		this.fieldErrorMessages.put(this.endTimeEdit, "结束时间不能为空!");
		this.fieldErrorMessages.put(this.activityDescEdit, "活动说明不能为空!");
		this.fieldErrorMessages.put(this.noticeTitleEdit, "公告主题不能为空!");
		this.fieldErrorMessages.put(this.endDescEdit, "结束说明不能为空!");

		this.fieldErrorMessages.put(this.firstPrizeEdit, "一等奖奖品不能为空!");
		this.fieldErrorMessages.put(this.firstPrizeCountEdit, "一等奖奖品数量不能为空!");
		this.fieldErrorMessages.put(this.expectedPeopleEdit, "预估活动人数不能为空!");
		this.fieldErrorMessages.put(this.dailyLimitEdit, "每人最多允许抽奖次数不能为空!");

		// Nothing in the map changes unless every required field has non-blank text;
		// validateFields has already shown the toast and moved focus on failure.
		boolean isPass = validateFields();
		if (isPass) {

			// These are the displayed strings from the date fields, not the timestamps that were
			// read from the map.
			String startTimestamp = this.startTimeEdit.getText().toString();
			String endTimestamp = this.endTimeEdit.getText().toString();

			// compareTo orders the two texts character by character, so this check follows the
			// character order of whatever text the date pickers produced. On failure it shows a
			// toast, focuses the start field and returns before any value is written.
			if (endTimestamp.compareTo(startTimestamp) < 0) {
				Toast.makeText(this, "活动起始时间不能大于结束时间！", Toast.LENGTH_SHORT).show();
				this.startTimeEdit.requestFocus();
				return;
			}

			String password = this.passwordEdit.getText().toString();
			String exchangeInfo = this.exchangeInfoEdit.getText().toString();
			String firstPrize = this.firstPrizeEdit.getText().toString();
			String firstPrizeCount = this.firstPrizeCountEdit.getText().toString();
			String fivePrize = this.fivePrizeEdit.getText().toString();
			String fivePrizeCount = this.fivePrizeCountEdit.getText().toString();
			String fourPrize = this.fourPrizeEdit.getText().toString();
			String fourPrizeCount = this.fourPrizeCountEdit.getText().toString();

			String noticeTitle = this.noticeTitleEdit.getText().toString();
			String activityDesc = this.activityDescEdit.getText().toString();
			String endDesc = this.endDescEdit.getText().toString();
			String keyword = this.keywordEdit.getText().toString();
			String name = this.nameEdit.getText().toString();
			String secondPrize = this.secondPrizeEdit.getText().toString();
			String secondPrizeCount = this.secondPrizeCountEdit.getText().toString();
			String sixPrize = this.sixPrizeEdit.getText().toString();
			String sixPrizeCount = this.sixPrizeCountEdit.getText().toString();
			String tip = this.tipEdit.getText().toString();
			String thirdPrize = this.thirdPrizeEdit.getText().toString();
			String thirdPrizeCount = this.thirdPrizeCountEdit.getText().toString();
			String dayLimit = this.dayLimitEdit.getText().toString();
			String winTip = this.winTipEdit.getText().toString();
			String expectedPeople = this.expectedPeopleEdit.getText().toString();

			boolean displaySucc = this.displayBox.isChecked();
			boolean isRegRequired = this.regRequiredBox.isChecked();
			String canRQNUUm = this.dailyLimitEdit.getText().toString();

			// Checkbox states become "1" or "0", the same encoding bindViews reads back.
			String displayFlag = "0";
			if (displaySucc) {
				displayFlag = "1";
			} else {
				displayFlag = "0";
			}

			String regflag = "0";
			if (isRegRequired) {
				regflag = "1";
			} else {
				regflag = "0";
			}

			// Every field, including those on rows hidden for this type, is written into
			// lotteryData so that LotteryDetailSaveTask and finishWithResult see the edited
			// values.
			this.lotteryData.put("parssword", password);
			this.lotteryData.put("txt", exchangeInfo);
			this.lotteryData.put("fist", firstPrize);
			this.lotteryData.put("fistnums", firstPrizeCount);
			this.lotteryData.put("five", fivePrize);
			this.lotteryData.put("fivenums", fivePrizeCount);
			this.lotteryData.put("four", fourPrize);
			this.lotteryData.put("fournums", fourPrizeCount);
			this.lotteryData.put("endtite", noticeTitle);
			this.lotteryData.put("info", activityDesc);
			this.lotteryData.put("endinfo", endDesc);
			this.lotteryData.put("keyword", keyword);
			this.lotteryData.put("title", name);
			this.lotteryData.put("second", secondPrize);
			this.lotteryData.put("secondnums", secondPrizeCount);
			this.lotteryData.put("six", sixPrize);
			this.lotteryData.put("sixnums", sixPrizeCount);
			this.lotteryData.put("aginfo", tip);
			this.lotteryData.put("third", thirdPrize);
			this.lotteryData.put("thirdnums", thirdPrizeCount);
			this.lotteryData.put("daynums", dayLimit);
			this.lotteryData.put("sttxt", winTip);

			// The date fields' text replaces the "statdate" and "enddate" values that bindViews
			// had loaded from the map.
			this.lotteryData.put("statdate", startTimestamp);
			this.lotteryData.put("enddate", endTimestamp);

			this.lotteryData.put("allpeople", expectedPeople);
			this.lotteryData.put("displayjpnums", displayFlag);
			this.lotteryData.put("needreg", regflag);
			this.lotteryData.put("canrqnums", canRQNUUm);

			// Runs only after the map has been fully updated. An empty Bitmap array fills the
			// varargs parameter, and the task gets this activity to report back to.
			new LotteryDetailSaveTask(this).execute(new Bitmap[0]);
		}
	}

	/**
	 * Builds the popup on first use from view_pop_tip and shows it below tipLayout each time. The
	 * text gives the odds formula: for example 10 prizes, 100 expected people and 5 draws each
	 * give 10/(100*5) = 2%.
	 */
	void showTip() {

		if (tipPopup == null) {

			LayoutInflater inflater = LayoutInflater.from(LotteryDetailActivity.this);

			View pv = inflater.inflate(R.layout.view_pop_tip, null);

			TextView tipView = (TextView) pv.findViewById(R.id.tv_view_pop_tip_content);
			String contentString = "预估活动人数直接影响抽奖概率：中奖概率 = 奖品总数/(预估活动人数*每人抽奖次数) " + "如果要确保任何时候都100%中奖建议设置为1人参加!"
					+ "并且奖项只设置一等奖.";
			tipView.setText(contentString);

			// The popup is sized to its content. The background drawable and outside-touch setting
			// let a tap outside it dismiss it, and the focusable setting lets it take key events.
			tipPopup = new PopupWindow(pv, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
			tipPopup.setBackgroundDrawable(new BitmapDrawable());
			tipPopup.setOutsideTouchable(true);
			tipPopup.setFocusable(true);

		}

		tipPopup.showAsDropDown(this.tipLayout);
	}

	/**
	 * Checks requiredFields in list order and stops at the first field whose trimmed text is
	 * empty. It shows that field's message from fieldErrorMessages, focuses the field and returns
	 * false. It returns true only when every listed field has text, and also when the list is
	 * empty.
	 */
	public boolean validateFields() {

		boolean isValido = false;
		for (int i = 0; i < this.requiredFields.size(); i++) {
			TextView tv = (TextView) this.requiredFields.get(i);
			String field = tv.getText().toString();
			// Trimming makes a field with only spaces count as empty.
			if (field == null || field.trim().equals("")) {

				String msg = (String) fieldErrorMessages.get(tv);
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				tv.requestFocus();

				return isValido;
			}
		}

		isValido = true;
		return isValido;
	}

	/**
	 * Reports the edited map to the caller and closes the screen. The type selects which key is
	 * passed to MenuRouter.markTipShown; a type outside "1" to "5" marks nothing, and a null type
	 * throws before the result is set.
	 */
	void finishWithResult() {

		// The launching intent is reused as the result, so its original extras go back too, with
		// "data" replaced below.
		Intent intent = this.getIntent();

		String type = (String) this.lotteryData.get("type");
		if (type.equals("1")) {

			MenuRouter.markTipShown("xydzp");

		} else if (type.equals("2")) {

			MenuRouter.markTipShown("ggk");

		} else if (type.equals("3")) {

			MenuRouter.markTipShown("yhq");

		} else if (type.equals("4")) {

			MenuRouter.markTipShown("xysgj");

		} else if (type.equals("5")) {

			MenuRouter.markTipShown("zjd");

		}

		// The map is wrapped in a ResultHolder and stored as a Serializable under "data", the same
		// key onCreate reads, so the caller can unpack it the same way.
		ResultHolder holder = new ResultHolder();
		holder.setValues(this.lotteryData);
		Bundle bundle = new Bundle();

		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);

		// RESULT_OK is set before finish so the caller receives it in its onActivityResult.
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first and finishes the activity; the popup is then
		// dismissed if it was ever created.
		super.onBackPressed();

		if (this.tipPopup != null) {
			this.tipPopup.dismiss();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before applyDefaultsByType and bindViews, since both look up
		// views by id.
		setContentView(R.layout.activity_lottery_details);

		// 从 extra 读取活动数据
		Bundle extras = getIntent().getExtras();
		// The intent must carry extras whose "data" entry is a ResultHolder; missing extras or a
		// missing entry throw NullPointerException here or on the next line.
		ResultHolder holder = (ResultHolder) extras.get("data");
		this.lotteryData = holder.getValues();
		// Defaults go into the map before bindViews so that a new record shows them in the form.
		this.applyDefaultsByType();

		this.bindViews();

		// The date helpers are attached only after bindViews has assigned startTimeEdit and
		// endTimeEdit; before that both fields are still null.
		new DatePickerHelper(this, this.startTimeEdit);
		new DatePickerHelper(this, this.endTimeEdit);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Dismissing here keeps the popup window from staying attached after the activity is
		// destroyed.
		if (this.tipPopup != null) {
			this.tipPopup.dismiss();
		}

	}
}
