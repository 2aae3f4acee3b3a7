/*
 * Home screen activity that shows account details, a rotating banner, a scrolling notice line, a
 * search popup and eight configurable shortcut icons. onCreate creates the banner handler, binds
 * the views, starts the fans query with dataCallback as its listener, and then fills the icon
 * labels. The static show* methods let other classes reach the private methods that fill the
 * notice text, banner URLs and indicator dots. Each icon label comes from a saved
 * "actionclass,name" preference under index_N, or from the default index map when nothing is
 * saved. onActivityResult fills actionParams and runs a SaveTask, and saveIndexSetting stores
 * actionParams under the icon's key and updates that icon's label.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.jazzviewpager.JazzyViewPager;
import com.miravik.wdb.jazzviewpager.TransitionEffect;
import com.miravik.wdb.net.AppStorage;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.net.UiUtil;
import com.miravik.wdb.net.UserApi;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.widgets.MarqueeTextView;
import com.miravik.wdb.widgets.SearchActionListener;
import com.miravik.wdb.widgets.SearchToolbarPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IndexActivity extends BaseActivity implements View.OnClickListener,
		SearchActionListener {

	private ImageButton searchButton = null;
	private ImageButton sendButton;
	private ImageButton groupBuyButton;
	private ImageButton lotteryButton;
	private ImageButton memberButton;
	private ImageButton menuButton;
	private ImageButton orderButton;
	private ImageButton statisticsButton = null;
	private ImageButton articleButton;

	/**
	 * 图片自动切换的指示点
	 */
	private ImageView[] indicatorDots;

	/**
	 * 广告图片的ImageView
	 */
	ImageView[] bannerImages;

	/**
	 * 广告图片的ViewPager
	 */
	JazzyViewPager bannerPager = null;

	Set uniqueItems = new HashSet();

	/**
	 * 广告图片的Urls
	 */
	List bannerImageUrls = new ArrayList();

	/**
	 * 广告图片指示点的容器
	 */
	private LinearLayout bannerIndicatorLayout = null;

	private String pendingKey = null;

	TextView fansText = null;

	/**
	 * 设置图标对应功能
	 */
	ArrayList menuButtons = new ArrayList();

	/**
	 * 设置图标对应文字
	 */
	ArrayList indexTexts = new ArrayList();

	private SearchToolbarPopup actionPopup = null;

	private TextView searchEditText = null;

	/**
	 * 滚动的广告栏
	 */
	private MarqueeTextView noticeText = null;

	private LinearLayout topLayout = null;

	ImageView logoImage = null;

	/**
	 * 首页8个icon对应文本标题
	 */
	private TextView indexText1 = null;
	private TextView indexText2 = null;
	private TextView indexText3 = null;
	private TextView indexText4 = null;
	private TextView indexText5 = null;
	private TextView indexText6 = null;
	private TextView indexText7 = null;
	private TextView indexText8 = null;

	/**
	 * One listener instance handles long presses on all eight shortcut icons.
	 */
	IndexTagLongClickListener longClickListener = new IndexTagLongClickListener(this);

	/**
	 * 保存图标设置的参数
	 */
	Map actionParams = null;

	/**
	 * Key of the icon being reassigned, expected as index_N with N from 1 to 8; onActivityResult
	 * copies it into actionParams as the preference key, and saveIndexSetting parses N from it.
	 */
	String indexKey = "";

	IndexDataListener dataCallback = new IndexDataListener(this);

	/**
	 * Shared by the notice marquee and the logo image, so a tap on either leads to the same
	 * action.
	 */
	private View.OnClickListener noticeClickListener = new IndexClickListener(
			this);

	Handler logoBitmapHandler = new IndexBitmapHandler(this);

	/**
	 * Time of the last back press that showed the exit hint; because it starts at 0, the first
	 * press always shows the hint.
	 */
	private long lastBackPressTime = 0;

	// 供其他类调用的私有方法入口
	static void showIndicator(IndexActivity activity, int position) {
		activity.selectIndicator(position);
	}

	static void showBannerImages(IndexActivity activity, List list) {
		activity.setBannerImages(list);
	}

	static void showNotices(IndexActivity activity, List list) {
		activity.setNoticeText(list);
	}

	// 拼接公告标题并显示在滚动栏中
	private void setNoticeText(List list) {
		// Each map's title is numbered from 1 and ended with a full stop, e.g. titles A and B give
		// 1.A。2.B。; an empty list sets empty text, and a null list leaves the marquee unchanged.
		if (list != null) {
			String notice = "";
			for (int i = 0; i < list.size(); i++) {
				Map map = (Map) list.get(i);
				notice = notice + (i + 1) + "." + (String) map.get("title")
						+ "。";
			}
			noticeText.setText(notice);
		}
	}

	private void selectIndicator(int position) {
		// Only the dot at position gets the current drawable; a position outside the array leaves
		// every dot in the background style.
		for (int i = 0; i < indicatorDots.length; i++) {
			if (i == position) {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.android_activities_cur);
			} else {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.android_activities_bg);
			}
		}
	}

	private void setBannerImages(List list) {
		// URLs are added to those already held, and loadProductImages then rebuilds the dots and
		// pages from the whole list; a null list changes nothing.
		if (list != null) {
			for (Map map : (List<Map>) list) {
				bannerImageUrls.add((String) map.get("imageurl"));
			}
			loadProductImages();
		}
	}

	private void bindViews() {

		logoImage = (ImageView) findViewById(R.id.index_logo_image);
		bannerPager = (JazzyViewPager) findViewById(R.id.index_product_images_container);
		bannerIndicatorLayout = (LinearLayout) findViewById(R.id.index_product_images_indicator);
		searchEditText = (TextView) findViewById(R.id.index_search_edit);
		searchButton = (ImageButton) findViewById(R.id.index_search_button);
		topLayout = (LinearLayout) findViewById(R.id.index_top_layout);

		// ////主页下行条

		articleButton = (ImageButton) findViewById(R.id.index_article_btn);
		articleButton.setOnClickListener(this);

		orderButton = (ImageButton) findViewById(R.id.index_order_btn);
		orderButton.setOnClickListener(this);

		menuButton = (ImageButton) findViewById(R.id.index_menu_btn);
		menuButton.setOnClickListener(this);

		sendButton = (ImageButton) findViewById(R.id.index_send_btn);
		sendButton.setOnClickListener(this);

		lotteryButton = (ImageButton) findViewById(R.id.index_lottery_btn);
		lotteryButton.setOnClickListener(this);

		memberButton = (ImageButton) findViewById(R.id.index_member_btn);
		memberButton.setOnClickListener(this);

		groupBuyButton = (ImageButton) findViewById(R.id.index_groupbuy_btn);
		groupBuyButton.setOnClickListener(this);

		statisticsButton = (ImageButton) findViewById(R.id.index_statistics_btn);
		statisticsButton.setOnClickListener(this);

		noticeText = (MarqueeTextView) findViewById(R.id.tv_index_notice);
		noticeText.setOnClickListener(noticeClickListener);
		logoImage.setOnClickListener(noticeClickListener);

		// ////////绑定长击
		articleButton.setOnLongClickListener(longClickListener);
		groupBuyButton.setOnLongClickListener(longClickListener);
		lotteryButton.setOnLongClickListener(longClickListener);
		memberButton.setOnLongClickListener(longClickListener);
		menuButton.setOnLongClickListener(longClickListener);
		sendButton.setOnLongClickListener(longClickListener);
		orderButton.setOnLongClickListener(longClickListener);
		statisticsButton.setOnLongClickListener(longClickListener);

		// 添加首页图标按钮
		menuButtons.add(statisticsButton);
		menuButtons.add(orderButton);
		menuButtons.add(menuButton);
		menuButtons.add(articleButton);
		menuButtons.add(lotteryButton);
		menuButtons.add(memberButton);
		menuButtons.add(sendButton);
		menuButtons.add(groupBuyButton);

		indexText1 = (TextView) findViewById(R.id.tv_index_1);
		indexText2 = (TextView) findViewById(R.id.tv_index_2);
		indexText3 = (TextView) findViewById(R.id.tv_index_3);
		indexText4 = (TextView) findViewById(R.id.tv_index_4);
		indexText5 = (TextView) findViewById(R.id.tv_index_5);
		indexText6 = (TextView) findViewById(R.id.tv_index_6);
		indexText7 = (TextView) findViewById(R.id.tv_index_7);
		indexText8 = (TextView) findViewById(R.id.tv_index_8);

		// indexTexts holds the labels in order 1 to 8, so label N sits at index N - 1, which
		// bindIndexLabels and saveIndexSetting rely on.
		indexTexts.add(indexText1);
		indexTexts.add(indexText2);
		indexTexts.add(indexText3);
		indexTexts.add(indexText4);
		indexTexts.add(indexText5);
		indexTexts.add(indexText6);
		indexTexts.add(indexText7);
		indexTexts.add(indexText8);

		actionPopup = new SearchToolbarPopup(this,
				android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		actionPopup.setListener(this);

		searchButton.setOnClickListener(this);
		searchEditText.setOnClickListener(this);

		// TYPE_NULL keeps the soft keyboard from opening, so a tap on the search field only opens
		// the search popup through onClick.
		searchEditText.setInputType(InputType.TYPE_NULL);

		ImageLoader.getInstance().displayImageNoSize(logoImage,
				AppConfig.getLogoUrl());

		((TextView) findViewById(R.id.tv_index_wxmc)).setText(AppConfig
				.getWxname());
		((TextView) findViewById(R.id.tv_index_wxh)).setText(AppConfig
				.getWeixin());
		((TextView) findViewById(R.id.tv_index_dlm)).setText(AppConfig
				.getUsername());
		fansText = (TextView) findViewById(R.id.tv_index_fans);
	}

	void bindIndexLabels() {
		// 根据记录写入按钮
		for (int i = 1; i < 9; i++) {
			// A saved value has the form actionclass,name, as written by saveIndexSetting; a
			// missing or empty value means the icon still uses its default.
			String cfgOfAction = SharedPrefs.getPref("index_" + i);
			if (cfgOfAction == null || cfgOfAction.equals("")) {

				// The default action from the index map is turned into a title by MenuRouter, and
				// the second underscore-separated part is shown, e.g. a title x_y gives the label
				// y.
				String actionName = (String) getIndexMap().get("index_" + i);
				if (actionName != null) {
					actionName = MenuRouter.getTitle(actionName);
					if (actionName != null) {
						String sp[] = actionName.split("\\_");
						((TextView) indexTexts.get(i - 1)).setText(sp[1]);
					}
				}
			} else {

				// Only the part after the comma is shown, e.g. a saved value Foo,Orders gives the
				// label Orders; a value without a comma leaves the label unchanged.
				String sp[] = cfgOfAction.split(",");
				if (sp.length > 1) {
					String name = sp[1];
					((TextView) indexTexts.get(i - 1)).setText(name);
				}
			}
		}

	}

	// 保存图标对应的功能并更新文字
	void saveIndexSetting() {
		// Stores actionclass,name under the icon key held in actionParams, in the same format
		// bindIndexLabels reads back at the next start.
		String value = (String) actionParams.get("actionclass") + ","
				+ (String) actionParams.get("name");
		SharedPrefs.putPref((String) actionParams.get("action"), value);
		Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();

		// N is taken from indexKey, e.g. index_3 gives 3 and updates the label at index 2, so
		// indexKey must hold the index_N form here.
		int n = Integer.parseInt(indexKey.split("\\_")[1]);
		((TextView) indexTexts.get(n - 1))
				.setText((CharSequence) actionParams.get("name"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 matches the one chooseFunction uses; the selector returns the chosen
		// class in the tag extra and its display name in the name extra.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			String classname = data.getStringExtra("tag");
			String name = data.getStringExtra("name");

			// A fresh map for each result holds the key, class, name and user id for the SaveTask
			// that runs next.
			actionParams = new HashMap();

			actionParams.put("action", indexKey);
			actionParams.put("actionclass", classname);
			actionParams.put("name", name);
			actionParams.put("uid", AppConfig.getUid());
			SaveTask saveTask = new SaveTask(this);
			saveTask.execute();
		}
	}

	/**
	 * Opens the function selector, whose result arrives in onActivityResult under request code
	 * 100.
	 */
	public void chooseFunction(String callback) {
		Intent intent = new Intent(this, FunctionSelectorActivity.class);
		startActivityForResult(intent, 100);
	}

	protected void loadProductImages() {

		// One dot and one page ImageView are created per URL, so both arrays have the same length
		// as bannerImageUrls.
		indicatorDots = new ImageView[bannerImageUrls.size()];

		// 不多于一张图片时隐藏指示点
		if (bannerImageUrls.size() <= 1) {
			bannerIndicatorLayout.setVisibility(View.GONE);
		}

		// Zero width with weight 1 gives each dot an equal share of the row, and every dot except
		// the first gets a 5 px left gap.
		for (int i = 0; i < indicatorDots.length; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

			if (i != 0) {
				param.leftMargin = 5;
			}
			imageView.setLayoutParams(param);
			indicatorDots[i] = imageView;
			// The first dot starts as current to match setCurrentItem(0) below.
			if (i == 0) {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.android_activities_cur);
			} else {
				indicatorDots[i]
						.setBackgroundResource(R.drawable.android_activities_bg);
			}

			bannerIndicatorLayout.addView(imageView);
		}

		bannerImages = new ImageView[bannerImageUrls.size()];

		// The page views are created empty here, with center-crop scaling; this method sets no
		// image on them.
		for (int i = 0; i < bannerImages.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			bannerImages[i] = imageView;
		}

		bannerPager.setTransitionEffect(TransitionEffect.CubeOut);
		bannerPager.setCurrentItem(0);

		// Posts message 1 to the handler built in onCreate after 3000 ms, so that handler must
		// exist before banner data arrives.
		handler.sendEmptyMessageDelayed(1, 3000);

		BannerPagerAdapter bpa = new BannerPagerAdapter(this);
		bannerPager.setAdapter(bpa);

		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		bannerPager.setOnTouchListener(new BannerTouchListener(this));
	}

	@Override
	public void onBarcodeClick() {
		UiUtil.showToast(this, "条码购");

	}

	@Override
	public void onCameraClick() {
		UiUtil.showToast(this, "拍照购");

	}

	@Override
	public void onShoppingClick() {
		UiUtil.showToast(this, "颜色购");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.index_search_edit:
		case R.id.index_search_button:

			// The popup opens just below the top bar: its y offset is the bar height plus the
			// status bar height, e.g. 120 + 50 gives 170 px.
			int h = topLayout.getHeight();
			h += UiUtil.getStatusBarHeight(IndexActivity.this);

			actionPopup.showAtLocation(topLayout, Gravity.TOP, 0, h);

			break;
		default:
			// 根据按钮的tag执行相应的操作

			Object tag = v.getTag();
			// Views without a tag are ignored; otherwise the tag's string form is passed on as the
			// operation to open.
			if (tag != null) {

				String operation = tag.toString();
				navigateToConfigured(operation);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);

		// The handler is created first because loadProductImages posts to it once banner data
		// comes in.
		handler = new BannerAutoScrollHandler(this, this.getMainLooper());

		// Views are bound before the request starts so that its callback finds the widgets in
		// place, and the labels are filled after binding because they use indexTexts.
		bindViews();

		this.fetchHomeData();

		bindIndexLabels();

	}

	@Override
	public void onBackPressed() {
		// 监听按返回键
		long currentTime = System.currentTimeMillis();

		// A second press within 2000 ms of the hint exits; a later press only shows the hint again
		// and restarts the window.
		if ((currentTime - lastBackPressTime) > 2000) {

			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			// The temp folder is cleared before System.exit ends the process.
			AppStorage.clearTempFolder();
			System.exit(0);
		}
	}

	/**
	 * Assumes the activity runs inside a HomeActivity parent and hands the tab switch to it.
	 */
	@Override
	public void switchToTab(int index) {
		(((HomeActivity) getParent())).switchToTab(index);
	}

	private void fetchHomeData() {
		// The user id from AppConfig is sent as the parameter id, and the same dataCallback object
		// is passed for both listener arguments.
		Map params = HttpHelper.toMap("id", AppConfig.getUid());
		HttpHelper.getWithParams(UserApi.weixinFansQuery, params, dataCallback,
				dataCallback);
	}

}
