/*
 * Lists the lottery activities of one type, fetched from LotteryApi.lotteryQuery, in a
 * pull-to-refresh list, and routes context-menu choices to add, edit, copy, delete and statistics
 * actions. onCreate turns the incoming type name into a type code, wires the listeners and calls
 * loadList. Child screens are started with request code 100 (edit), 101 (new or copy) or 110
 * (statistics). onActivityResult then either writes the returned map back into items at
 * selectedPosition or appends it, and notifies the adapter. Each handler reads the entry at
 * position - 1 of items for a list position.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.LotteryApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryListActivity extends BaseActivity {

	// 活动类型名称
	String typeName = "";
	// 活动类型
	String type;
	// 列表
	PullToRefreshListView listView;
	// 列表适配器
	LotteryListAdapter adapter = null;
	// 列表数据
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	Context appContext;
	// 加载监听
	private LotteryListLoadCallback loadListener = new LotteryListLoadCallback(
			this);
	// 删除监听
	private LotteryListDeleteCallback deleteListener = new LotteryListDeleteCallback(
			this);
	// 上次选中项
	int selectedPosition;
	int unusedCount;
	// 是否正在处理刷新事件
	boolean refreshing = false;
	ImageLoader session = ImageLoader.getInstance();

	/*****************************************************************************************************
	 * 添加
	 ******************************************************************************************************/

	// 未指定类型时先选择活动类型
	final void chooseSource() {
		// Type "0" means the incoming name matched no known type, so the user first picks a kind
		// in a single-choice dialog with the first entry preselected. The local items array
		// shadows the list field only inside this block.
		if(type.equals("0")){
			String[] items = { "幸运大转盘", "刮刮卡", "优惠券", "幸运水果机", "砸金蛋" };
			AlertDialog picsrcDialog = new AlertDialog.Builder(this)
					.setTitle("选择图片来源")
					.setIcon(R.drawable.ic_launcher)
					.setPositiveButton("确定",
							new LotteryListDeleteDialogListener(this))
					.setSingleChoiceItems(items, 0, new LotteryListDialogSelectListener(this))
					.setNegativeButton("取消", new LotteryListDismissListener(this))
					.create();
			picsrcDialog.show();
		}else{//直接打开详情
			openLottery(type);
		}
	}

	/**
	 * 打开活动详情
	 */
	void openLottery(String type) {
		// Builds a minimal map for a new activity: token, type, joinnum "0" and status "0", which
		// initViews shows as not started. The result comes back under 101 and is appended.
		Intent intent = new Intent(this, LotteryDetailActivity.class);
		// 构造空的抽奖活动映射
		Map dataMap = new HashMap();
		dataMap.put("token", AppConfig.getToken());
		dataMap.put("type", type);
		dataMap.put("joinnum", "0");
		dataMap.put("status", "0");
		// 包装
		ResultHolder rhr = new ResultHolder();
		rhr.setValues(dataMap);
		// 保存在容器中
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", rhr);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, 101);
	}

	/*****************************************************************************************************
	 * 删除
	 ******************************************************************************************************/

	final void deleteItem() {
		Toast.makeText(LotteryListActivity.this, "正在删除...", Toast.LENGTH_SHORT)
				.show();
		// confirmDelete stores the unadjusted position, so one is subtracted here to reach the
		// items index. The entry's "id" is sent as the delete parameter.
		Map<String, String> lotteryMap = items.get(selectedPosition - 1);
		String dishId = lotteryMap.get("id");
		String url = LotteryApi.lotteryDel;
		Map<String, String> params = HttpHelper.toMap("id", dishId);
		Toast.makeText(LotteryListActivity.this, "正在删除...",
				Toast.LENGTH_SHORT).show();
		// A fresh callback is made for each request, and the same object is passed for both
		// listener arguments.
		deleteListener = new LotteryListDeleteCallback(this);
		HttpHelper.getWithParams(url, params, deleteListener, deleteListener);
	}

	/*****************************************************************************************************
	 * 更新
	 ******************************************************************************************************/

	// 打开活动详情进行修改
	void openDetail(int position) {
		// 取出数据
		Map viewMap = items.get(position - 1);
		// Stores the items index, which request 100 uses in onActivityResult to replace that
		// entry.
		selectedPosition = position - 1;
		// 包装
		ResultHolder rhr = new ResultHolder();
		rhr.setValues(viewMap);
		Intent intent = new Intent(LotteryListActivity.this,
				LotteryDetailActivity.class);
		// 保存在容器中
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", rhr);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, 100);
	}

	/*****************************************************************************************************
	 * 加载列表
	 ******************************************************************************************************/

	// 加载列表
	final void loadList() {
		// Filters the query by the current type code. loadListener receives the response.
		String url = LotteryApi.lotteryQuery;
		Map<String, String> params = HttpHelper.toMap("type", type);
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadListener, loadListener);
	}

	/*****************************************************************************************************
	 * 查看
	 ******************************************************************************************************/

	// 打开活动统计
	private void openStats(int position) {
		// 取出数据
		Map viewMap = items.get(position - 1);
		// Stores the items index that request 110 later replaces with the map returned by the
		// statistics screen.
		selectedPosition = position - 1;
		// 包装
		ResultHolder rhr = new ResultHolder();
		rhr.setValues(viewMap);
		Intent intent = new Intent(LotteryListActivity.this,
				LotteryActivityActivity.class);
		// 保存在容器中
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", rhr);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, 110);
	}

	/*****************************************************************************************************
	 * 复制
	 ******************************************************************************************************/

	private void copyItem(int position) {
		Map viewMap = items.get(position - 1);
		ResultHolder rhr = new ResultHolder();
		// 移除ID数据，复制出来的需要为全新数据
		Map copyValues = new HashMap();
		// A new map is made so that removing "id" leaves the listed entry unchanged. The result
		// returns under 101 and is appended as a new item.
		copyValues.putAll(viewMap);
		copyValues.remove("id");
		rhr.setValues(copyValues);
		Intent intent = new Intent(LotteryListActivity.this,
				LotteryDetailActivity.class);
		// 保存在容器中
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", rhr);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, 101);
	}

	/*****************************************************************************************************
	 * 删除确认
	 ******************************************************************************************************/

	private void confirmDelete(int position) {
		Map viewMap = items.get(position - 1);
		// Unlike openDetail and openStats, this keeps the raw position, because deleteItem
		// subtracts one itself.
		selectedPosition = position;
		new AlertDialog.Builder(this).setTitle("确认")
				.setMessage("您确定要将该活动删除吗？")
				.setPositiveButton("确认", new LotteryListConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}

	/*****************************************************************************************************
	 * 其他处理
	 ******************************************************************************************************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		// Requests 100 and 110 remove and re-insert at selectedPosition, which keeps the order and
		// the size of the list. Request 101 appends. Results other than RESULT_OK change nothing.
		// Each accepted result must carry a ResultHolder under "data".
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			// 得到返回结果
			Bundle extras = data.getExtras();
			// 取得映射
			Map<String, String> retDataMap = ((ResultHolder) extras.get("data"))
					.getValues();
			// 更新
			items.remove(selectedPosition);
			items.add(selectedPosition, retDataMap);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			// 得到返回结果
			Bundle extras = data.getExtras();
			// 取得映射
			Map<String, String> retDataMap = ((ResultHolder) extras.get("data"))
					.getValues();
			// 新增
			items.add(retDataMap);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
			// 得到返回结果
			Bundle extras = data.getExtras();
			// 取得映射
			Map<String, String> retDataMap = ((ResultHolder) extras.get("data"))
					.getValues();
			// 更新
			items.remove(selectedPosition);
			items.add(selectedPosition, retDataMap);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ContextMenuInfo menuInfo = (ContextMenuInfo) item.getMenuInfo();
		AdapterView.AdapterContextMenuInfo adapterContextMenuInfo;
		adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The position of the long-pressed row. Menu item 0 (add) ignores it, and items 1, 2, 3
		// and 6 pass it on for edit, delete, copy and statistics.
		int position = adapterContextMenuInfo.position;
		switch (item.getItemId()) {
		case 0:
			chooseSource();
			break;
		case 1:
			openDetail(position);
			break;
		case 2:
			confirmDelete(position);
			break;
		case 3:
			copyItem(position);
			break;
		case 6:
			openStats(position);
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_list);
		// 应用上下文
		appContext = getApplicationContext();
		// 取得传入的类型名称并转换为类型
		typeName = this.getIntent().getExtras().getString("type");
		if (typeName.equals("幸运大转盘")) {
			type = "1";
		} else if (typeName.equals("刮刮卡")) {
			type = "2";
		} else if (typeName.equals("优惠券")) {
			type = "3";
		} else if (typeName.equals("砸金蛋")) {
			type = "5";
		} else if (typeName.equals("幸运水果机")) {
			type = "4";
		} else {
			type = "0";
		}
		// 初始化列表
		listView = (PullToRefreshListView) findViewById(R.id.prl_dish_list);
		// 初始化一些设置
		TextView addTitle = (TextView) findViewById(R.id.tv_title_bar_add_title);
		addTitle.setText(typeName);
		// 添加活动按钮
		View addAwardButton = findViewById(R.id.bt_title_bar_add_add);
		addAwardButton
				.setOnClickListener(new LotteryListAddListener(this));
		// 下拉刷新监听设置
		listView.setOnRefreshListener(new LotteryListRefreshListener(this));
		// Refresh is triggered only by pulling down from the top of the list.
		listView.setMode(Mode.PULL_FROM_START);
		// 初始化adapter
		adapter = new LotteryListAdapter(this, this);
		loadList();
		// 设置列表数据
		listView.setAdapter(adapter);
		// 点击监听
		listView.setOnItemClickListener(new LotteryListItemClickListener(this));
		// 注册上下文菜单
		ListView lv = listView.getRefreshableView();
		// The context menu is registered on the inner ListView returned by getRefreshableView, not
		// on the pull-to-refresh wrapper.
		lv.setOnCreateContextMenuListener(new LotteryListContextMenuListener(
				this));
	}

}
