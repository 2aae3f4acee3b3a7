/*
 * Shows store-order statistics on four line-chart pages in a ViewPager, with a scrolling row of
 * title tabs above it whose indices match the pages. During onCreate, initViews binds the date
 * bar, has initPager build the charts and tabs, and sets year and month to the current month.
 * startLoading then fetches the yearly summary and hides the date bar. Every page change, whether
 * from a swipe or a tab tap, goes through onPageSelected, which updates the tab highlight and
 * scroll and, on the daily pages, shows the date bar and fetches month data the first time. Date
 * controls and the picker dialog delegate to listener objects given this activity, which can reach
 * its package-visible fields and load methods.
 */
package com.miravik.wdb.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.adapter.ViewPagerAdapter;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ReportApi;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.widgets.ChartLineView;
import com.miravik.wdb.widgets.ChartTitleTextView;
import com.miravik.wdb.widgets.YearMonthDatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 店铺订单统计
 *
 */
public class StatisticsStoreOrderActivity extends BaseActivity 
		implements OnPageChangeListener, OnClickListener { 
	// 日期控件
	private ImageView dateDecreaseButton;	// 日期递减
	private ImageView dateIncreaseButton;	// 日期递增
	private LinearLayout dateContainer;	// 日期容器
	TextView dateText;	// 日期
	/**
	 * Date bar; onPageSelected shows it on entering pages 2 or 3 from below and hides it on
	 * leaving them, and startLoading hides it at startup.
	 */
	private LinearLayout statisticsDateLayout;
	
	private ViewPager viewPager;
	/**
	 * Receives the tab views from initPager, and its parent must be a HorizontalScrollView,
	 * because scrollTabIntoView casts getParent() to one.
	 */
	private ViewGroup tabContainer;
	private ViewPagerAdapter pagerAdapter;
	
	/**
	 * Charts in tabTitles order, one per title, inflated in initPager.
	 */
	ChartLineView orderCountChart;
	ChartLineView amountChart;
	ChartLineView dailyOrderCountChart;
	ChartLineView dailyAmountChart;
	
	/**
	 * Cleared on the first arrival at page 2 or 3, which is the only time onPageSelected calls
	 * loadMonthlyOrders.
	 */
	boolean firstLoad = true;
	/**
	 * Selected year and month, with month 1-based (1 to 12); set in initViews and sent by
	 * loadMonthlyOrders.
	 */
	int year;
	int month;
	private long maxDateMillis;	// 最大日期, unix时间戳/毫秒
	/**
	 * Previous tab position used by scrollTabIntoView to decide the scroll direction; currentPage
	 * is the previous page used by onPageSelected for the date bar.
	 */
	private int currentTab;
	int currentPage = 0;
	/**
	 * initPager makes one chart for each of indices 0 to 3 and one tab per title, so this array
	 * and those branches must keep the same length.
	 */
	private String[] tabTitles = { "订单数量", "消费金额", "订单数量(按日)", "消费金额(按日)" };
	
	/**
	 * Created at construction with this activity: summaryCallback serves loadOrderSummary and
	 * monthlyCallback serves loadMonthlyOrders.
	 */
	StatisticsOrderCallback summaryCallback = new StatisticsOrderCallback(this);
	StoreOrderDailyListener  monthlyCallback = new StoreOrderDailyListener(this);

	/**
	 *  当前年月天数
	 */
	private int daysInMonth(String year, String month) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M");
		Calendar c = Calendar.getInstance();
		// A failed parse is only printed, so c stays at the current time and the current month's
		// length is returned.
		try {
			c.setTime(sdf.parse(year + "/" + month));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Field 5 is Calendar.DAY_OF_MONTH; its actual maximum for a month is that month's day
		// count, e.g. 30 for April.
		return c.getActualMaximum(5);
	}
	
	@SuppressLint("NewApi")
	private void scrollTabIntoView(int position) {
		// Re-measures the tab row and sets its layout width to the measured value, centred
		// vertically, so the child widths read below are fresh.
		tabContainer.measure(tabContainer.getMeasuredWidth(),
				ViewGroup.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				tabContainer.getMeasuredWidth(),
				ViewGroup.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		tabContainer.setLayoutParams(lp);
		
		// One pass totals the tab widths before position (minusWidth) and overall (allWidth), and
		// marks the selected tab red with the underline on and the rest black.
		int allWidth = 0, minusWidth = 0;
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			ChartTitleTextView childLayout = (ChartTitleTextView) tabContainer.getChildAt(i);
			int width = childLayout.getMeasuredWidth();
			if (i < position) {
				minusWidth += width;
			}
			allWidth += width;
			if (i == tabContainer.getChildCount()) {
				break;
			}
			if (position == i) {
				childLayout.setTextColor(Color.RED);
				childLayout.setIsHorizontaline(true);
			} else {
				childLayout.setTextColor(Color.BLACK);
				childLayout.setIsHorizontaline(false);
			}
		}
	
		int currentWidth = tabContainer.getChildAt(position).getMeasuredWidth(); 
		int beforWidth = 0;
		// Left neighbour's width, or 0 when position is the first or last tab.
		if (position > 0 && position != tabContainer.getChildCount() - 1) {
			beforWidth = tabContainer.getChildAt(position - 1).getMeasuredWidth();
		}
		int tabContainerParentWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Offset that puts the selected tab in the middle of the display: for a 720-pixel display,
		// 200-pixel tabs and position 3, minusWidth is 600 and the offset is 600 - (720 - 200) / 2
		// = 340.
		int itemScrollX = minusWidth - (tabContainerParentWidth - currentWidth) / 2;
	
		// A rightward move scrolls when minusWidth plus the tab and neighbour widths reach half
		// the display (with position 3, beforWidth is 0, so 600 + 200 = 800 >= 360); other moves
		// scroll when allWidth - minusWidth reaches half (800 - 600 = 200 < 360, so no scroll).
		if (currentTab < position) {
			if (minusWidth + currentWidth + beforWidth >= tabContainerParentWidth / 2) {
				((HorizontalScrollView) tabContainer.getParent()).setScrollX(itemScrollX);
			}
		} else {
			if (allWidth - minusWidth >= tabContainerParentWidth / 2) {
				((HorizontalScrollView) tabContainer.getParent()).setScrollX(itemScrollX);
			}
		}
		// Kept for the next call's direction test.
		currentTab = position;
	}
	
	@SuppressLint("NewApi")
	private void initPager() {
		ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		LayoutInflater inflater = getLayoutInflater();
		ArrayList<View> views = new ArrayList<View>();

		// 标签
		for (int i = 0; i < tabTitles.length; i++) {
			// Page i and tab i are created together in each pass, which keeps the two indices
			// equal for onClick and onPageSelected.
			String titile = tabTitles[i];
			// 图表
			if (i == 0) {
				orderCountChart = (ChartLineView) inflater.
						inflate(R.layout.view_chart_line, null);
				views.add(orderCountChart);
			} else if (i == 1) {
				amountChart = (ChartLineView) inflater.
						inflate(R.layout.view_chart_line, null);
				views.add(amountChart);
			} else if (i == 2) {
				dailyOrderCountChart = (ChartLineView) inflater.
						inflate(R.layout.view_chart_line, null);
				views.add(dailyOrderCountChart);
			} else if (i == 3) {
				dailyAmountChart = (ChartLineView) inflater.
						inflate(R.layout.view_chart_line, null);
				views.add(dailyAmountChart);
			}
			
			// 标签
			ChartTitleTextView textView = new ChartTitleTextView(this);
			// Measured before setTextSize(20) is applied; the tab's layout width is double this
			// value.
			int width = (int) textView.getPaint().measureText(titile);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2 * width, LinearLayout.LayoutParams.MATCH_PARENT);
			textView.setLayoutParams(params);
			textView.setTextSize(20.f);
			textView.setText(titile);
			textView.setGravity(Gravity.CENTER);
			// Tab taps all land in this activity's onClick.
			textView.setOnClickListener((OnClickListener) this);
			
			// Only the first tab starts highlighted, in line with the pager opening on page 0.
			if (i == 0) {
				textView.setTextColor(Color.RED);
				textView.setIsHorizontaline(true);
			} else {
				textView.setTextColor(Color.BLACK);
				textView.setIsHorizontaline(false);
			}

			tabContainer.addView(textView);
		}
		
		// The adapter receives the pages in build order; registering this activity as listener
		// routes every page change to onPageSelected.
		pagerAdapter = new ViewPagerAdapter(this, views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}
	
	@SuppressLint("NewApi")
	public void showDatePicker() {
		// Starts the dialog at the selected year, at month - 1 (the 0-based index of the 1-based
		// field), and at day 1; the pick is handled by a StoreOrderDatePickerListener bound to
		// this activity.
		YearMonthDatePickerDialog datePickerDialog = new YearMonthDatePickerDialog(
				this, new StoreOrderDatePickerListener(this), year, month - 1, 1);
		DatePicker datePicker = datePickerDialog.getDatePicker();
		// Prevents picking beyond the last day of the current month, as set in initViews.
		datePicker.setMaxDate(maxDateMillis);
		datePickerDialog.show();
	}

	/**
	 * The date bar appears only when page 2 or later is reached from page 0 or 1, and the daily fetch runs
	 * on the first such visit only. Returning below page 2 hides the bar.
	 */
	@Override
	public void onPageSelected(int position) {
		scrollTabIntoView(position);
		if (position >= 2) {
			if (currentPage < 2) {
				statisticsDateLayout.setVisibility(View.VISIBLE);
				if (firstLoad) {
					Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
					firstLoad = false;
					
					// 订单数量(按日)
					loadMonthlyOrders();
				}
			}
		} else if (position < 2) {
			// Leaving page 2 or 3 for a lower page hides the bar; moving from 0 to 1 leaves it as
			// it is.
			if (currentPage > position) {
				statisticsDateLayout.setVisibility(View.GONE);
			}
		}
		// Assigned after the checks, which need the previous page.
		currentPage = position;
	}
	
	/**
	 * Neither scroll callback does anything; both exist only to satisfy OnPageChangeListener.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
		
	}

	protected void initViews() {
		// 日期下拉框
		dateDecreaseButton = (ImageView) findViewById(R.id.iv_chart_date_des);
		// The three date controls all use dateClickListener.
		dateIncreaseButton = (ImageView) findViewById(R.id.iv_chart_date_add);
		dateContainer = (LinearLayout) findViewById(R.id.ll_chart_date);
		dateText = (TextView) findViewById(R.id.tv_chart_date);
		statisticsDateLayout = (LinearLayout) findViewById(R.id.ll_statistics_date);
		
		dateDecreaseButton.setOnClickListener(dateClickListener);
		dateIncreaseButton.setOnClickListener(dateClickListener);
		dateContainer.setOnClickListener(dateClickListener);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Must be found before initPager runs, since it adds views to both.
		tabContainer = (ViewGroup) findViewById(R.id.viewgroup);
		initPager();
		
		// 当前年月
		Calendar c = Calendar.getInstance();
		Date nowdate = new Date();
		year = c.get(Calendar.YEAR);
		// Calendar's month is 0-based; month runs 1 to 12.
		month = c.get(Calendar.MONTH) + 1;
		
		// Day 0 of the 0-based month after this one: the last day of this month (Date.UTC counts
		// years from 1900).
		maxDateMillis = Date.UTC(year - 1900, month, 0, 0, 0, 0);
		
		// Shows year and month joined by a dash without zero padding, so month 7 ends the text
		// with "-7".
		dateText.setText(String.valueOf(year) + '-' + month);
	}

	/**
	 * Initialised at construction, so it already exists when initViews attaches it.
	 */
	OnClickListener dateClickListener = new StoreOrderDateClickListener(this);

	/**
	 * Relies on initViews having bound statisticsDateLayout; the bar is hidden since the pager
	 * opens on page 0.
	 */
	protected void startLoading() {
		// 订单数量
		this.loadOrderSummary();
		statisticsDateLayout.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the content view before initViews looks views up in it.
		setContentView(R.layout.activity_statistics);
		this.initViews();
		// 开始加载
		startLoading();
	}

	void loadOrderSummary() {
		// Summary request without parameters; summaryCallback is passed for both listener
		// arguments.
		String url = ReportApi.storeOrderYearGet;
		Map<String, String> params = HttpHelper.toMap();
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, summaryCallback, summaryCallback);
	}
	
	void loadMonthlyOrders() {
		String url = ReportApi.storeOrderMonthGet;
		// Sends year and 1-based month as strings, e.g. month 11 is sent as "11".
		Map<String, String> params = HttpHelper.toMap("year", "" + year, "month", "" + month);
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, monthlyCallback, monthlyCallback);
	}

	@Override
	public void onClick(View arg0) {
		// Compares each tab with the clicked view by reference; the matching index selects that
		// page, and a change of page then runs onPageSelected.
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			ChartTitleTextView child = (ChartTitleTextView) tabContainer.getChildAt(i);
			if (child == arg0) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
		
	}
}
