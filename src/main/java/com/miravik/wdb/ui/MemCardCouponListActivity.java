/*
 * Lists the coupons of one member card for a given coupon type, loaded page by page, and lets the
 * user add, edit or delete them. onCreate reads the card map and a separate "type" extra, sets the
 * title and wires the pull-to-refresh list, its item clicks and a context menu, then calls
 * loadPage. Add and edit open the integral form for type "2" and the coupon form otherwise.
 * onActivityResult puts a new coupon at the top of itemList or replaces the edited one. Deletion
 * stores the row in selectedPosition, asks for confirmation and sends the coupon's id to the
 * server.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.CardApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemCardCouponListActivity extends ListActivity {

	MemCardCouponListAdapter adapter = null;
	PullToRefreshListView listView;
	// 列表数据集
	List<Map<String, String>> itemList = new ArrayList();
	// 刷新加载回调
	private MemCardCouponListResponseListener loadCallback = new MemCardCouponListResponseListener(
			this);
	// 删除优惠劵回调
	private MemCardCouponDeleteCallback deleteCallback = new MemCardCouponDeleteCallback(
			this);

	// 选择的记录位置
	int selectedPosition;
	boolean loading = false;
	// 优惠券类型
	String couponType = "0";
	// 优惠券参数
	Map couponData;

	/**
	 * pageNumber is the page that loadPage asks for, starting at 1.
	 */
	int pageNumber = 1;
	int pageCount = 1;
	int pageSizeLimit = 220;

	Context appContext;
	// 图片加载类
	ImageLoader session = ImageLoader.getInstance();

	/**
	 * 打开添加优惠券页面
	 */
	final void openAddPage() {
		// Type "2" opens the integral form; every other type opens the coupon form.
		Intent intent;
		if (couponType.equals("2")) {
			intent = new Intent(this, MemCardIntegralActivity.class);
		} else {
			intent = new Intent(this, MemCardCouponActivity.class);
		}

		// The new map carries the card's id and a start date in whole seconds, so 1700000000123 ms
		// becomes "1700000000".
		Map values = new HashMap();
		values.put("token", AppConfig.getToken());
		values.put("type", couponType);
		values.put("cardid", (String) couponData.get("id"));
		// 设置优惠券开始时间
		values.put("statdate",
				String.valueOf(System.currentTimeMillis() / 1000));

		ResultHolder data = new ResultHolder();
		data.setValues(values);
		Bundle b = new Bundle();
		b.putSerializable("data", data);
		intent.putExtras(b);
		// 请求编码id=101
		startActivityForResult(intent, 101);
	}

	/**
	 * 打开修改当前优惠券页面
	 */
	final void openEditPage(int position) {
		// position is one-based, and the row map is passed on as is. selectedPosition is not set
		// here, so the request 100 result relies on the value onContextItemSelected stored.
		Map itemMap = (Map) itemList.get(position - 1);
		ResultHolder data = new ResultHolder();
		data.setValues(itemMap);

		Intent intent;
		if (couponType.equals("2")) {
			intent = new Intent(this, MemCardIntegralActivity.class);
		} else {
			intent = new Intent(this, MemCardCouponActivity.class);
		}

		Bundle b = new Bundle();
		b.putSerializable("data", data);
		intent.putExtras(b);
		// 请求编码id=100
		startActivityForResult(intent, 100);
	}
 
	/**
	 * 删除选中项
	 */
	final void deleteSelected() {
		Toast.makeText(MemCardCouponListActivity.this, "正在删除...",
				Toast.LENGTH_SHORT).show();

		// Reads the row that confirmDelete stored in selectedPosition.
		Map cardMap = (Map) itemList.get(selectedPosition - 1);
		String cardId = (String) cardMap.get("id");
		String url = CardApi.delCardCoupon;
		Map param = HttpHelper.toMap("id", cardId);

		// A fresh callback is created for each delete request instead of reusing the one from
		// construction.
		deleteCallback = new MemCardCouponDeleteCallback(this);
		HttpHelper.getWithParams(url, param, deleteCallback, deleteCallback);
	}

	/**
	 * 删除优惠券提示框
	 * 
	 * @param selected
	 */
	private void confirmDelete(int selected) {
		// Stores the row before showing the dialog; the cancel button only closes it.
		Map card = (Map) itemList.get(selected - 1);
		this.selectedPosition = selected;
		new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确定要将该优惠券删除吗？")
				.setPositiveButton("确认",
						new MemCardCouponDeleteListener(this))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * 加载指定页的会员卡优惠券列表
	 */
	final void loadPage() {
		// Sends the card's "id", the coupon type and the current pageNumber; the reply goes to
		// loadCallback.
		String url = CardApi.queryCardCoupon;
		String cardId = (String) couponData.get("id");
		Map param = HttpHelper.toMap("cardid", cardId, "type", couponType,
				"page", String.valueOf(pageNumber));

		Toast.makeText(MemCardCouponListActivity.this, "正在加载...",
				Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, param, loadCallback, loadCallback);

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// 返回修改后的项
		if (requestCode == 100 && resultCode == RESULT_OK) {
			Bundle bundle = intent.getExtras();
			ResultHolder data = (ResultHolder) bundle.get("data");
			Map result = data.getValues();

			// Request 100 replaces the row at selectedPosition - 1, while 101 inserts at index 0
			// so new coupons appear first.
			itemList.remove(selectedPosition - 1);
			itemList.add(selectedPosition - 1, result);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			Bundle bundle = intent.getExtras();
			ResultHolder data = (ResultHolder) bundle.get("data");
			Map result = data.getValues();

			itemList.add(0, result);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The position is stored before the switch, so edit and delete both work from
		// selectedPosition; item 0 adds a coupon whatever the position.
		selectedPosition = info.position;

		// 判断菜单选中的菜单项
		switch (item.getItemId()) {
		case 0:
			// 新增优惠券
			openAddPage();
			break;
		case 1:
			// 修改优惠券
			openEditPage(selectedPosition);
			break;
		case 2:
			// 删除优惠券
			confirmDelete(selectedPosition);
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dish_list);

		// 创建一个全局的应用程序的上下文信息
		appContext = getApplicationContext();

		// 获取优惠券类型
		Bundle b = getIntent().getExtras();
		ResultHolder data = (ResultHolder) b.get("data");
		couponData = data.getValues();
		// The type comes from its own "type" extra, not from the map. Only "0", "1" and "2" set a
		// title; any other value keeps the layout's title.
		couponType = b.getString("type");

		listView = (PullToRefreshListView) findViewById(R.id.prl_dish_list);

		((TextView) findViewById(R.id.bt_title_bar_add_add)).setText("新增");

		if ("0".equals(couponType)) {
			((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("代金券");
		} else if ("1".equals(couponType)) {
			((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("优惠券");
		} else if ("2".equals(couponType)) {
			((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("礼品券");
		}
		findViewById(R.id.bt_title_bar_add_add).setOnClickListener(
				new MemCardCouponAddListener(this));

		// 下拉刷新接口监听
		listView.setOnRefreshListener(new MemCardCouponListRefreshListener(this));
		// Refresh can be triggered by pulling from either end of the list.
		listView.setMode(Mode.BOTH);

		adapter = new MemCardCouponListAdapter(this, this);
		loadPage();
		// 列表设置数据适配器
		listView.setAdapter(adapter);
		// 列表项单击监听
		listView.setOnItemClickListener(new MemCardCouponItemClickListener(this));

		// 列表设置浮动菜单栏菜单项
		ListView list = listView.getRefreshableView();
		// The menu is registered on the inner ListView, which supplies the AdapterContextMenuInfo
		// that onContextItemSelected reads.
		list.setOnCreateContextMenuListener(new MemCardCouponContextMenuListener(
				this));

	}
}
