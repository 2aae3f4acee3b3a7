/*
 * Three-tab statistics screen: a ViewPager holds one ChartLineView per tab, and a horizontally
 * scrolling title strip is kept in step with it. Tapping a title selects its page, and each page
 * change runs highlightTab to recolor the titles and scroll the strip. Reaching the third page
 * also shows the month range and requests its data once. The count data is requested at creation
 * without parameters. The monthly request sends the year and month fields, which start at the
 * current month and also seed the date picker.
 */
package com.miravik.wdb.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.List;
import java.util.Map;

/**
 * 粉丝统计图表界面
 * 
 */
public class StatisticsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;

	/**
	 * 每个切换页面的标题栏视图容器
	 */
	private ViewGroup titleContainer;

	private ViewPagerAdapter pagerAdapter;

	private ImageView dateMinusIcon;
	private ImageView dateAddIcon;
	private LinearLayout dateLayout;

	// 月统计范围布局
	private LinearLayout statisticsDateLayout;

	TextView dateText;

	ChartLineView countChart;
	ChartLineView followChart;
	ChartLineView monthChart;

	/**
	 * Month runs 1 to 12; showDatePicker converts it to the picker's 0-based month.
	 */
	int year;
	int month;

	/**
	 * Upper bound for the date picker, set once in initViews.
	 */
	private long maxDateMillis;

	/** 当前活跃的Tab页面索引.默认为第一个Tab */
	private int currentIndex;

	/**
	 * True while the monthly data has not yet been requested; onPageSelected clears it before the
	 * first request.
	 */
	boolean dataLoaded = true;

	/**
	 * Page shown before the latest selection; onPageSelected compares against it and then
	 * overwrites it.
	 */
	int currentPage = 0;

	/**
	 * Tab order fixes the page mapping: index 0 is countChart, 1 is followChart, and 2 is
	 * monthChart with the month range row.
	 */
	private String[] tabTitles = new String[] { "粉丝数量统计", "粉丝关注统计", "粉丝关注按月统计" };

	/**
	 * Each listener receives this activity. countCallback handles the loadCountData request and
	 * followCallback handles the loadFollowData request.
	 */
	StatisticsFollowMonthlyListener countCallback = new StatisticsFollowMonthlyListener(this);
	StatisticsFollowDailyListener followCallback = new StatisticsFollowDailyListener(this);
	View.OnClickListener tabClickListener = new StatisticsChartDateClickListener(this);

	/**
	 * 获取year年month月的最后一天
	 */
	static int getDaysInMonth(String year, String month) {
		// With the pattern yyyy/M, a month written as 3 or as 03 parses the same.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/M");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(dateFormat.parse(year + "/" + month));
		} catch (ParseException e) {
			// If parsing fails, the calendar keeps the current date, so the result is the length
			// of the current month.
			e.printStackTrace();
		}
		// getActualMaximum of DATE gives the month's length, for example 29 for a leap-year
		// February.
		return calendar.getActualMaximum(Calendar.DATE);
	}

	/**
	 * 设置对应Tab页的标题字体颜色、和下划线
	 * 
	 */
	@SuppressLint("NewApi")
	private void highlightTab(int index) {
		// 计算标题容器的Width
		titleContainer.measure(titleContainer.getMeasuredWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
		// The container's layout params are replaced with its measured width, centred vertically.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(titleContainer.getMeasuredWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		titleContainer.setLayoutParams(params);

		// 选中的Tab之前的Tab的总宽度
		int titleWidthBef = 0;
		// 所有Tab的总宽度
		int titleWidthAft = 0;
		// One pass sums the widths of the tabs before the selection and of all tabs, and colors
		// the selected title red with its underline and the rest black without it.
		for (int i = 0; i < titleContainer.getChildCount(); i++) {
			ChartTitleTextView titleTab = (ChartTitleTextView) titleContainer.getChildAt(i);
			int tabWidth = titleTab.getMeasuredWidth();
			if (i < index) {
				titleWidthBef += tabWidth;
			}
			titleWidthAft += tabWidth;
			if (i == titleContainer.getChildCount()) {
				break;
			}
			if (index != i) {
				titleTab.setTextColor(Color.BLACK);
				titleTab.setIsHorizontaline(false);
			} else {
				titleTab.setTextColor(Color.RED);
				titleTab.setIsHorizontaline(true);
			}
		}

		// 获取当前Tab的宽度
		int currentWidth = titleContainer.getChildAt(index).getMeasuredWidth();
		// 获取当前Tab之前的Tab的宽度
		int currentToWidth = 0;
		// The width of the tab just left of the selection; it stays 0 for the first and the last
		// tab.
		if (index > 0 && index != titleContainer.getChildCount() - 1) {
			currentToWidth = titleContainer.getChildAt(index - 1).getMeasuredWidth();
		}

		// 机子的屏幕宽度
		int width = getWindowManager().getDefaultDisplay().getWidth();

		// 高亮显示的Tab没有显示在中间，需要滚动到有中间
		int scrollWidth = (width - currentWidth) / 2;
		// 计算需要滚动到的位置
		int offsetWidth = titleWidthBef - scrollWidth;

		// Worked example: a 720 px screen, a 200 px tab and 400 px of tabs before it give
		// scrollWidth 260 and offsetWidth 140, so the tab starts at 260 and sits centred. Moving
		// right scrolls only when the tabs up to it reach half the screen; moving left scrolls
		// only when the tabs from it to the end do.
		if (currentIndex < index) {
			// 如果是切换到之后的Tab
			if (currentWidth + titleWidthBef + currentToWidth >= width / 2) {
				((HorizontalScrollView) titleContainer.getParent()).setScrollX(offsetWidth);
			}
		} else {
			// 如果切换了是之前的Tab
			if (titleWidthAft - titleWidthBef >= width / 2) {
				((HorizontalScrollView) titleContainer.getParent()).setScrollX(offsetWidth);
			}
		}
		// Stored last so the next call can tell which way the selection moved.
		currentIndex = index;
	}

	@SuppressLint("NewApi")
	private void initTabs() {
		ViewPager.LayoutParams params = new ViewPager.LayoutParams();
		params.width = ViewPager.LayoutParams.WRAP_CONTENT;
		params.height = ViewPager.LayoutParams.WRAP_CONTENT;

		LayoutInflater inflater = getLayoutInflater();
		List<View> views = new ArrayList<View>();
		String tabTitle = null;
		// All three pages inflate the same chart layout, and each title's width is twice its
		// measured text width.
		for (int i = 0; i < tabTitles.length; i++) {
			tabTitle = tabTitles[i];

			// 创建ViewPager加载所需要的页面
			if (i == 0) {
				countChart = (ChartLineView) inflater.inflate(R.layout.view_chart_line, null);
				views.add(countChart);
			} else if (i == 1) {
				followChart = (ChartLineView) inflater.inflate(R.layout.view_chart_line, null);
				views.add(followChart);
			} else if (i == 2) {
				monthChart = (ChartLineView) inflater.inflate(R.layout.view_chart_line, null);
				views.add(monthChart);
			}

			ChartTitleTextView title = new ChartTitleTextView(this);

			// 定义文字的长度，方便设置Tab控件的宽度
			int textLen = (int) title.getPaint().measureText(tabTitle);
			title.setLayoutParams(new LinearLayout.LayoutParams(textLen * 2, LinearLayout.LayoutParams.MATCH_PARENT));
			title.setTextSize(20);
			title.setText(tabTitle);
			title.setGravity(Gravity.CENTER);
			// Title taps are handled by this activity's onClick.
			title.setOnClickListener(this);

			// 设置第一个为默认选中的
			if (i == 0) {
				title.setTextColor(Color.RED);
				title.setIsHorizontaline(true);
			} else {
				title.setTextColor(Color.BLACK);
				title.setIsHorizontaline(false);
			}
			titleContainer.addView(title);
		}

		// With this activity as page listener, every page change, swiped or tapped, runs
		// onPageSelected.
		pagerAdapter = new ViewPagerAdapter(this, views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 显示日期选择对话框
	 * 
	 */
	@SuppressLint("NewApi")
	public void showDatePicker() {
		// month - 1 converts to the picker's 0-based month, the day starts at 1, and maxDateMillis
		// caps the choosable dates.
		YearMonthDatePickerDialog picker = new YearMonthDatePickerDialog(this, new StatisticsDatePickerListener(this), year, month - 1, 1);
		picker.getDatePicker().setMaxDate(maxDateMillis);
		picker.show();
	}

	@Override
	public void onPageSelected(int position) {
		// 如果滑动到了某个Tab
		highlightTab(position);

		// 如果滑动到按月粉丝统计，显示日期范围
		if (position == 2 && currentPage < position) {
			// Page 2 is the last index, so this runs on every arrival at it from another page.
			statisticsDateLayout.setVisibility(View.VISIBLE);
			// 尚未加载时请求按月数据
			if (dataLoaded) {
				Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
				// Cleared before the request so later visits to this page do not request again.
				dataLoaded = false;
				loadFollowData();
			}
		}

		// 如果离开按月统计，则隐藏日期范围
		else if (position != 2) {
			// The range is hidden on any page other than the monthly page.
			statisticsDateLayout.setVisibility(View.GONE);
		}

		currentPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	protected void initViews() {
		dateMinusIcon = (ImageView) findViewById(R.id.iv_chart_date_des);
		dateAddIcon = (ImageView) findViewById(R.id.iv_chart_date_add);
		dateLayout = (LinearLayout) findViewById(R.id.ll_chart_date);
		dateText = (TextView) findViewById(R.id.tv_chart_date);

		statisticsDateLayout = (LinearLayout) findViewById(R.id.ll_statistics_date);

		// Both arrows and the date label share one click listener.
		dateMinusIcon.setOnClickListener(tabClickListener);
		dateAddIcon.setOnClickListener(tabClickListener);
		dateLayout.setOnClickListener(tabClickListener);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		titleContainer = (ViewGroup) findViewById(R.id.viewgroup);
		// Runs after viewPager and titleContainer are found, because initTabs fills both.
		initTabs();

		Calendar cal = Calendar.getInstance();
		Date maxDate = new Date();

		year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based; month runs 1 to 12, as the arrows and the picker keep it.
		month = cal.get(Calendar.MONTH) + 1;
		// Day 0 of the 0-based month after this one, years from 1900: the last day of this month.
		maxDateMillis = maxDate.UTC(year - 1900, month, 0, 0, 0, 0);

		// Shown as year-month, with the month not zero-padded.
		dateText.setText(year + "-" + month);
	}

	protected void loadPageData() {
		loadCountData();
		// The first page is active at start, so the month range row begins hidden.
		statisticsDateLayout.setVisibility(View.GONE);
	}

	void loadCountData() {
		String address = ReportApi.fansDataYearGet;
		Map<String, String> params = HttpHelper.toMap();
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		// The same listener object is passed for both callback parameters, and the params map
		// holds no entries.
		HttpHelper.getWithParams(address, params, countCallback, countCallback);
	}

	void loadFollowData() {
		String address = ReportApi.fansDataMonthGet;
		// Sends whatever the year and month fields hold at call time, as strings.
		Map<String, String> params = HttpHelper.toMap("year", year + "", "month", month + "");
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(address, params, followCallback, followCallback);
	}

	@Override
	public void onClick(View view) {
		// Finds the tapped title by identity; selecting its page then leads to onPageSelected.
		for (int i = 0; i < titleContainer.getChildCount(); i++) {
			ChartTitleTextView textView = (ChartTitleTextView) titleContainer.getChildAt(i);
			if (textView == view) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);

		// initViews runs first because loadPageData uses statisticsDateLayout, which initViews
		// looks up.
		initViews();
		loadPageData();
	}
}
