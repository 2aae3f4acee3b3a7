/*
 * Shows the coupons available for one card so the caller can pick one. onCreate reads the map
 * passed under "data", hides the add button, wires the pull-to-refresh list and context menu, and
 * loads the first page for the map's "cardid". The reply goes to loadCallback. Choosing a row from
 * the context menu calls selectCoupon, which returns that row's map to the caller under "data" and
 * finishes.
 */
package com.miravik.wdb.ui;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.CardApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemCardCouponSelectActivity extends ListActivity {

	MemCardCouponSelectAdapter adapter = null;
	PullToRefreshListView listView;

	// 列表数据集
	List<Map<String, String>> couponList = new ArrayList();
	// 刷新加载回调
	private MemCardCouponSelectResponseListener loadCallback = new MemCardCouponSelectResponseListener(
			this);

	// 选择的记录位置
	int selectedPosition;
	boolean loading = false;
	// 优惠券参数
	Map couponData;

	int pageNumber = 1;
	int pageCount = 1;
	int pageSizeLimit = 220;

	Context appContext;
	// 图片加载类
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 加载指定页的优惠券列表
	 */
	final void loadCoupons() {
		// Uses the "cardid" key of the passed map together with the current pageNumber.
		String url = CardApi.couponSelect;
		String cardId = (String) couponData.get("cardid");
		Map param = HttpHelper.toMap("cardid", cardId, "page", String.valueOf(pageNumber));

		Toast.makeText(MemCardCouponSelectActivity.this, "正在加载...",
				Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, param, loadCallback, loadCallback);
	}

	/**
	 * 选中数据项
	 * 
	 * @param selected
	 */
	final void selectCoupon(int selected) {
		// selected is one-based, so selection 1 returns element 0; the result rides on the
		// launching intent, and the activity finishes at once.
		Map coupon = (Map) couponList.get(selected - 1);

		ResultHolder data = new ResultHolder();
		data.setValues(coupon);
		Intent intent = this.getIntent();
		Bundle b = new Bundle();
		b.putSerializable("data", data);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		finish();

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Only menu item 0 acts; any other id just reaches the superclass.
		selectedPosition = info.position;

		switch (item.getItemId()) {
		case 0:
			// 选择优惠券
			selectCoupon(selectedPosition);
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

		// 获取传入的数据
		Bundle b = getIntent().getExtras();
		ResultHolder data = (ResultHolder) b.get("data");
		couponData = data.getValues();

		listView = (PullToRefreshListView) findViewById(R.id.prl_dish_list);

		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("选择优惠券");

		// 下拉刷新接口监听
		listView.setOnRefreshListener(new MemCardCouponSelectRefreshListener(this));
		// Pulling from either end triggers the refresh listener.
		listView.setMode(Mode.BOTH);

		adapter = new MemCardCouponSelectAdapter(this, this);
		loadCoupons();
		// 列表设置数据适配器
		listView.setAdapter(adapter);
		// 列表项单击监听
		listView.setOnItemClickListener(new MemCardCouponSelectItemClickListener(this));

		// 列表设置浮动菜单栏菜单项
		ListView list = listView.getRefreshableView();
		// Registered on the inner ListView so that menu callbacks carry the row position.
		list.setOnCreateContextMenuListener(new MemCardCouponSelectContextMenuListener(
				this));

	}
}
