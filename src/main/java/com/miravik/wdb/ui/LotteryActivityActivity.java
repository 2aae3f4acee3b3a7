/*
 * Shows the statistics screen for one lottery activity, whose data arrives in the launching Intent
 * as a ResultHolder under "data". onCreate unwraps it into dataMap, then initViews binds the
 * widgets and the status and date texts, and setupStatsGrids fills two GridViews with flat lists
 * of one-value cells added in groups of three (a label, then two values). countWinningNums and
 * countLuckyNums add up the per-prize fields through parseCount, giving the totals and
 * percentages. returnResult puts the same map back into the launching Intent and finishes with
 * RESULT_OK.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.ResultHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示抽奖活动统计<br>
 * parameters:{data 单条抽奖数据}<br> return:{data 单条抽奖数据}<br>
 */
public class LotteryActivityActivity extends Activity {
	/**
	 * Holds the activity's fields as String values (such as "type", "status", "allpeople" and the
	 * per-prize counts). It is set in onCreate before initViews and setupStatsGrids, which both
	 * read it.
	 */
	Map dataMap;
	// 状态控制
	TextView statusText = null;
	private TextView endText = null;
	// 参与情况列表
	private GridView gridList = null;
	private GridView gridStatics = null;
	// 操作按钮
	Button statusButton = null;
	int pendingCount = 0;
	boolean running = false;
	boolean loaded = false;
	// 按钮监听
	View.OnClickListener buttonClickListener = new LotteryActivityBarListener(
			this);

	/**
	 * Builds the participation grid: three header cells, then a label with an estimated and an
	 * actual value for each of participants, prizes and win probability. It must run after
	 * initViews, because gridList and gridStatics are assigned there.
	 */
	private void setupStatsGrids() {
		String type = (String) dataMap.get("type");
		// 设置参与情况列表
		List<Map<String, String>> dataSource = new ArrayList<Map<String, String>>();
		Map<String, String> header1 = new HashMap<String, String>();
		header1.put("col1", " ");
		dataSource.add(header1);
		Map<String, String> header2 = new HashMap<String, String>();
		header2.put("col1", "预估");
		dataSource.add(header2);
		Map<String, String> header3 = new HashMap<String, String>();
		header3.put("col1", "实际");
		dataSource.add(header3);
		Map<String, String> row1 = new HashMap<String, String>();
		row1.put("col1", "参与人数");
		dataSource.add(row1);
		Map<String, String> data11 = new HashMap<String, String>();
		// "allpeople" is the estimated participant count and "joinnum" the actual one. Both are
		// parsed again below with Integer.parseInt, so they must be numeric strings.
		data11.put("col1", (String) dataMap.get("allpeople"));
		dataSource.add(data11);
		Map<String, String> data12 = new HashMap<String, String>();
		data12.put("col1", (String) dataMap.get("joinnum"));
		dataSource.add(data12);
		// 奖品总数与已中奖总数
		int countNum = countWinningNums();
		int actualPeople = countLuckyNums();
		// 奖品总数
		Map<String, String> row2 = new HashMap<String, String>();
		row2.put("col1", "奖品数量");
		dataSource.add(row2);
		Map<String, String> data21 = new HashMap<String, String>();
		data21.put("col1", countNum + "");
		dataSource.add(data21);
		Map<String, String> data22 = new HashMap<String, String>();
		data22.put("col1", actualPeople + "");
		dataSource.add(data22);
		// 中奖概率
		double allpeoples = Integer.parseInt((String) dataMap.get("allpeople"));
		double joinnum = Integer.parseInt((String) dataMap.get("joinnum"));
		// Percentage rounded to two decimals: countNum 3 and allpeoples 7 give 30000/7 = 4285.71,
		// which rounds to 4286, then /100 gives "42.86%". A zero count shows "--" instead of
		// Infinity or NaN.
		String allWinningProb = allpeoples > 0 ? 
				Math.round(countNum * 10000.0 / allpeoples) / 100.0 + "%" : "--";
		String actualWinningProb = joinnum > 0 ? 
				Math.round(actualPeople * 10000.0 / joinnum) / 100.0 + "%" : "--";
		Map<String, String> row3 = new HashMap<String, String>();
		row3.put("col1", "中奖概率");
		dataSource.add(row3);
		Map<String, String> data31 = new HashMap<String, String>();
		data31.put("col1", allWinningProb);
		dataSource.add(data31);
		Map<String, String> data32 = new HashMap<String, String>();
		data32.put("col1", actualWinningProb);
		dataSource.add(data32);
		// Each map becomes one grid cell, with its "col1" value shown in tv_list_col_1 of
		// view_girdview_item.
		SimpleAdapter sAdapter1 = new SimpleAdapter(this, dataSource,
				R.layout.view_girdview_item, new String[] { "col1" },
				new int[] { R.id.tv_list_col_1 });
		gridList.setAdapter(sAdapter1);
		// 修改统计信息标题
		TextView nameText = (TextView) findViewById(R.id.tv_lottery_activity_name);
		nameText.setText((CharSequence) dataMap.get("title"));
		// 设置样式
		if(type.equals("1")){//幸运大转盘
			TextView addTitle = (TextView)findViewById(R.id.tv_title_bar_add_title);
			addTitle.setText("幸运大转盘");
			List<Map<String, String>> rewards = buildPrizeRows(6);
			SimpleAdapter rewardsAdapter = new SimpleAdapter(this, rewards,
					R.layout.view_girdview_item, new String[] { "col1" },
					new int[] { R.id.tv_list_col_1 });
			gridStatics.setAdapter(rewardsAdapter);
		}else if(type.equals("2")){//刮刮卡
			TextView addTitle = (TextView)findViewById(R.id.tv_title_bar_add_title);
			addTitle.setText("刮刮卡");
			List<Map<String, String>> rewards = buildPrizeRows(3);
			// SimpleAdapter binds one key for each target id, so with a single id only "col1"
			// reaches the view.
			SimpleAdapter rewardsAdapter = new SimpleAdapter(this, rewards,
					R.layout.view_girdview_item, new String[] { "col1",
					"col2","col3"},
					new int[] { R.id.tv_list_col_1});
			gridStatics.setAdapter(rewardsAdapter);
		}else if(type.equals("3")){//优惠券
			List<Map<String, String>> rewards = buildPrizeRows(3);
			SimpleAdapter rewardsAdapter = new SimpleAdapter(this, rewards,
					R.layout.view_girdview_item, new String[] { "col1",
					"col2","col3"},
					new int[] { R.id.tv_list_col_1});
			gridStatics.setAdapter(rewardsAdapter);
		}else if(type.equals("5")){//砸金蛋
			TextView addTitle = (TextView)findViewById(R.id.tv_title_bar_add_title);
			addTitle.setText("砸金蛋");
			List<Map<String, String>> rewards = buildPrizeRows(6);
			SimpleAdapter rewardsAdapter = new SimpleAdapter(this, rewards,
					R.layout.view_girdview_item, new String[] { "col1",
					"col2","col3"},
					new int[] { R.id.tv_list_col_1});
			gridStatics.setAdapter(rewardsAdapter);
		}else if(type.equals("4")){//幸运水果机
			TextView addTitle = (TextView)findViewById(R.id.tv_title_bar_add_title);
			addTitle.setText("幸运水果机");
			List<Map<String, String>> rewards = buildPrizeRows(6);
			SimpleAdapter rewardsAdapter = new SimpleAdapter(this, rewards,
					R.layout.view_girdview_item, new String[] { "col1",
					"col2","col3"},
					new int[] { R.id.tv_list_col_1});
			gridStatics.setAdapter(rewardsAdapter);
		}
	}

	/**
	 * Must run before setupStatsGrids, since it assigns the grid fields and the button that the
	 * rest of the screen uses.
	 */
	private void initViews() {
		// 新增按钮不需要显示
		View addButton = findViewById(R.id.bt_title_bar_add_add);
		addButton.setVisibility(View.GONE);
		statusText = (TextView) findViewById(R.id.tv_lottery_activity_status);
		endText = (TextView) findViewById(R.id.tv_lottery_activity_end);
		// 列表
		gridList = (GridView) findViewById(R.id.gv_lottery_activity);
		// 奖品
		gridStatics = (GridView) findViewById(R.id.gv_lottery_activity_statics);
		statusButton = (Button) findViewById(R.id.bt_lottery_activity_status);
		// The listener is the field instance created together with the activity.
		statusButton.setOnClickListener(buttonClickListener);
		// 设置状态
		String status = (String) dataMap.get("status");
		// The button tag holds the status the button moves to: "0" (not started) and "2" (ended)
		// both lead to "1", and "1" leads to "2". Any other status leaves the text and tag unset.
		if ("0".equals(status)) {
			statusText.setText("未开始");
			statusButton.setText("开始");
			statusButton.setTag("1");
		} else if ("1".equals(status)) {
			statusText.setText("已经开始");
			statusButton.setText("结束");
			statusButton.setTag("2");
		} else if ("2".equals(status)) {
			statusText.setText("已经结束");
			statusButton.setText("重新开始");
			statusButton.setTag("1");
		}
		// 设置开始结束日期
		if (dataMap != null) {
			// Both dates go through DateFormatter. The two leading tabs indent the range inside
			// the text view.
			String statDateStr = DateFormatter.formatDate((String) dataMap
					.get("statdate"));
			String endDateStr = DateFormatter.formatDate((String) dataMap
					.get("enddate"));
			endText.setText("\t\t" + statDateStr + " - " + endDateStr);
		}
	}

	// 加载数据
	final void loadStatistics() {
		new LotteryActivitySaveTask(this).execute();
	}

	/**
	 * Sums the configured quantity of all six tiers, where missing tiers count as 0. For example,
	 * first 1, second 2 and third 5 with no fourth to sixth keys gives 8.
	 */
	int countWinningNums() {
		int firstPrizeCount = parseCount((String) dataMap.get("fistnums"));
		int secondPrizeCount = parseCount((String) dataMap.get("secondnums"));
		int thirdPrizeCount = parseCount((String) dataMap.get("thirdnums"));
		int fourthPrizeCount = parseCount((String) dataMap.get("fournums"));
		int fifthPrizeCount = parseCount((String) dataMap.get("fivenums"));
		int sixthPrizeCount = parseCount((String) dataMap.get("sixnums"));
		return firstPrizeCount + secondPrizeCount + thirdPrizeCount + fourthPrizeCount
				+ fifthPrizeCount + sixthPrizeCount;
	}
	
	/**
	 * Null, empty or whitespace-only text gives 0. Any other text goes to Integer.parseInt, which
	 * throws NumberFormatException on non-numeric input.
	 */
	int parseCount(String str){
		return str == null || str.trim().equals("") ? 0 : Integer.parseInt(str);
	}
	
	/**
	 * Returns three header cells, then a tier label, its configured count and its won count for
	 * each tier. Any rewardsCount of 3 or less gives three tiers (12 cells), and a larger value
	 * gives six tiers (21 cells). Values are copied raw, so a missing key puts null in a cell.
	 */
	List<Map<String, String>> buildPrizeRows(int rewardsCount){
		List<Map<String, String>> rewards = new ArrayList<Map<String, String>>();

		// 添加列头
		Map<String, String> rand;
		// Each cell needs its own map, since the list keeps the reference and reusing one map
		// would make every cell show the last value.
		rand = new HashMap<String, String>();
		rand.put("col1", "奖项");
		rewards.add(rand);
		rand = new HashMap<String, String>();
		rand.put("col1", "数量");
		rewards.add(rand);
		rand = new HashMap<String, String>();
		rand.put("col1", "已中奖数量");
		rewards.add(rand);

		// 添加具体的奖项情况
		rand = new HashMap<String, String>();
		rand.put("col1", "一等奖");
		rewards.add(rand);
		rand = new HashMap<String, String>();
		rand.put("col1", (String) dataMap.get("fistnums"));
		rewards.add(rand);
		rand = new HashMap<String, String>();
		rand.put("col1", (String) dataMap.get("fistlucknums"));
		rewards.add(rand);
		
		rand = new HashMap<String, String>();
		rand.put("col1", "二等奖");
		rewards.add(rand);
		rand = new HashMap<String, String>();
		rand.put("col1", (String) dataMap.get("secondnums"));
		rewards.add(rand);
		rand = new HashMap<String, String>();
		rand.put("col1",
				(String) dataMap.get("secondlucknums"));
		rewards.add(rand);
		
		rand = new HashMap<String, String>();
		rand.put("col1", "三等奖");
		rewards.add(rand);
		rand = new HashMap<String, String>();
		rand.put("col1", (String) dataMap.get("thirdnums"));
		rewards.add(rand);
		rand = new HashMap<String, String>();
		rand.put("col1",
				(String) dataMap.get("thirdlucknums"));
		rewards.add(rand);
		
		if(rewardsCount > 3){
			rand = new HashMap<String, String>();
			rand.put("col1", "四等奖");
			rewards.add(rand);
			rand = new HashMap<String, String>();
			rand.put("col1", (String) dataMap.get("fournums"));
			rewards.add(rand);
			rand = new HashMap<String, String>();
			rand.put("col1",
					(String) dataMap.get("fourlucknums"));
			rewards.add(rand);

			rand = new HashMap<String, String>();
			rand.put("col1", "五等奖");
			rewards.add(rand);
			rand = new HashMap<String, String>();
			rand.put("col1", (String) dataMap.get("fivenums"));
			rewards.add(rand);
			rand = new HashMap<String, String>();
			rand.put("col1",
					(String) dataMap.get("fivelucknums"));
			rewards.add(rand);
			
			rand = new HashMap<String, String>();
			rand.put("col1", "六等奖");
			rewards.add(rand);
			rand = new HashMap<String, String>();
			rand.put("col1", (String) dataMap.get("sixnums"));
			rewards.add(rand);
			rand = new HashMap<String, String>();
			rand.put("col1",
					(String) dataMap.get("sixlucknums"));
			rewards.add(rand);
		}
		return rewards;
	}
	
	/**
	 * Works like countWinningNums over the "...lucknums" keys, giving the total prizes won so far.
	 * This is the actual prize count and the numerator of the actual probability.
	 */
	int countLuckyNums() {
		int firstPrizeWinners = parseCount((String) dataMap.get("fistlucknums"));
		int secondPrizeWinners = parseCount((String) dataMap.get("secondlucknums"));
		int thirdPrizeWinners = parseCount((String) dataMap.get("thirdlucknums"));
		int fourthPrizeWinners = parseCount((String) dataMap.get("fourlucknums"));
		int fifthPrizeWinners = parseCount((String) dataMap.get("fivelucknums"));
		int sixthPrizeWinners = parseCount((String) dataMap.get("sixlucknums"));
		return firstPrizeWinners + secondPrizeWinners + thirdPrizeWinners + fourthPrizeWinners
				+ fifthPrizeWinners + sixthPrizeWinners;
	}

	// 返回结果
	void returnResult() {
		// Reuses the launching Intent and replaces its "data" extra, so the caller reads the map
		// under the same key it sent. LotteryListActivity handles it as request 110.
		Intent intent = this.getIntent();
		ResultHolder rhr = new ResultHolder();
		rhr.setValues(dataMap);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", rhr);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_activity);
		// 得到传入的映射数据
		ResultHolder rhr = (ResultHolder) this.getIntent().getExtras()
				.get("data");
		// Throws if the Intent has no extras or no "data" entry. dataMap must be set here, before
		// the two init calls below that read it.
		dataMap = rhr.getValues();
		// 初始化视图和数据
		initViews();
		// 初始化界面数据
		setupStatsGrids();
	}
}
