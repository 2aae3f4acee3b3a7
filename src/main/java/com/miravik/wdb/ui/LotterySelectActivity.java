/*
 * Lets the user browse the saved lottery activities of one type, fetched from the server, and
 * create, edit, copy or delete them. onCreate maps the incoming type name to a type code, wires
 * the pull-to-refresh list and calls loadList, whose reply goes to loadCallback. dataList holds
 * the rows, and list positions index it with an offset of one. Context-menu actions launch detail
 * screens with request codes 100, 101 or 110, and onActivityResult uses the code to replace or
 * append the returned map before notifying the adapter. finishWithResult hands a chosen row, or a
 * delete marker, back to the caller.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Button;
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

/**
 * 抽奖选择类型
 * 
 */
public class LotterySelectActivity extends BaseActivity {

	LotterySelectAdapter adapter = null;
	PullToRefreshListView listView;
	/**
	 * Rows from the server or from detail screens; a list position p refers to element p - 1.
	 */
	List<Map<String, String>> dataList = new ArrayList();
	/**
	 * One callback instance per kind is created with the activity and reused for every load and
	 * delete request.
	 */
	private LotterySelectLoadCallback loadCallback = new LotterySelectLoadCallback(
			this);
	private LotterySelectDeleteCallback deleteCallback = new LotterySelectDeleteCallback(
			this);

	/**
	 * One-based row set by the edit, activity-page and delete flows; onActivityResult and
	 * deleteItem read it later to find the row to replace or delete.
	 */
	int selectedPosition;
	boolean loading = false;

	/**
	 * Derived from typeName in onCreate; "0" means the name matched no known type.
	 */
	String typeCode;
	int rewardIndex;
	String typeName = "";

	Context appContext;
	// 图片加载类
	ImageLoader session = ImageLoader.getInstance();

	/**
	 * For the generic code "0" a single-choice dialog offers every lottery type with the first one
	 * preselected; a specific type skips the dialog and opens a blank detail screen directly.
	 */
	private void showSourceDialog() {
		if (typeCode.equals("0")) {
			String items[] = { "幸运大转盘", "刮刮卡", "优惠券", "幸运水果机", "砸金蛋" };
			new AlertDialog.Builder(this)
					.setTitle("选择图片来源")
					.setIcon(R.drawable.ic_launcher)
					.setPositiveButton("确定", new LotterySelectConfirmListener(this))
					.setSingleChoiceItems(items, 0,
							new LotterySelectChoiceListener(this))
					.setNegativeButton("取消",new LotterySelectDismissListener(this)).create().show(); 
		} else {
			openDetail(typeCode);
		}
	}

	/**
	 * Seeds a new activity with the session token, the type and zero join count and status;
	 * request code 101 makes onActivityResult append the saved map to dataList.
	 */
	void openDetail(String type) {
		Intent intent = new Intent(this, LotteryDetailActivity.class);
		Map values = new HashMap();
		values.put("token", AppConfig.getToken());
		values.put("type", type);
		values.put("joinnum", "0");
		values.put("status", "0");

		ResultHolder data = new ResultHolder();
		data.setValues(values);
		Bundle b = new Bundle();
		b.putSerializable("data", data);
		intent.putExtras(b);
		startActivityForResult(intent,101);
	}
   
	/**
	 * 查询已保存的列表数据
	 */
	final void loadList() {
		// Filters by typeCode; the request is asynchronous, so dataList is not filled when this
		// method returns.
		String url = LotteryApi.lotteryQuery;
		Map typeParam = HttpHelper.toMap("type", typeCode);

		Toast.makeText(LotterySelectActivity.this, "正在加载...", Toast.LENGTH_SHORT)
				.show();
		HttpHelper.getWithParams(url, typeParam, loadCallback, loadCallback);
	}

	/**
	 * 打开修改当前活动页面
	 */
	private void editItem(int position) {
		// Position 1 edits element 0; selectedPosition is kept because the request 100 result
		// replaces the element at the same index.
		Map item = (Map) dataList.get(position - 1);
		this.selectedPosition = position;
		ResultHolder data = new ResultHolder();
		data.setValues(item);

		Intent intent = new Intent(this, LotteryDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("data", data);
		intent.putExtras(b);
		startActivityForResult(intent, 100);
	}

	/**
	 * Same flow as editItem but opens the activity page with request code 110, whose result also
	 * replaces the row at selectedPosition.
	 */
	private void openActivityPage(int position) {
		Map item = (Map) dataList.get(position - 1);
		this.selectedPosition = position;
		ResultHolder data = new ResultHolder();
		data.setValues(item);

		Intent intent = new Intent(this, LotteryActivityActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("data", data);
		intent.putExtras(b);
		startActivityForResult(intent, 110);
	}

	/**
	 * 打开复制当前活动页面
	 */
	private void copyItem(int position) {
		// The row is copied into a new map without its "id", so the source row is not changed;
		// request 101 then appends the saved copy instead of overwriting the original.
		// selectedPosition is not updated here.
		Map item = (Map) dataList.get(position - 1);
		ResultHolder data = new ResultHolder();
		Map newValues = new HashMap();
		newValues.putAll(item);
		newValues.remove("id");
		data.setValues(newValues);

		Intent intent = new Intent(this, LotteryDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("data", data);
		intent.putExtras(b);
		startActivityForResult(intent, 101);
	}

	/**
	 * 确认是否删除
	 */
	private void confirmDelete(int selected) {
		// Stores the row in selectedPosition, which deleteItem reads, before showing the dialog;
		// the cancel button has no listener and only closes it.
		Map item = (Map) dataList.get(selected - 1);
		this.selectedPosition = selected;
		new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确定要将该活动删除吗？")
				.setPositiveButton("确认",
						new LotterySelectActionListener(this))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * Sends the stored row's id to the delete endpoint; nothing here changes dataList, and the
	 * reply goes to deleteCallback.
	 */
	final void deleteItem() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();

		Map item = (Map) dataList.get(selectedPosition - 1);
		String id = (String) item.get("id");
		String url = LotteryApi.lotteryDel;
		Map param = HttpHelper.toMap("id", id);

		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, param, deleteCallback, deleteCallback);
	}

	/**
	 * Selection -1 returns a map holding only delete=1; any other value is one-based, so selection
	 * 3 returns element 2. The result travels on the launching intent under "data".
	 */
	final void finishWithResult(int selection) {
		Map result;
		if (selection == -1) {
			result = new HashMap();
			result.put("delete", "1");
		} else
			result = (Map) dataList.get(selection - 1);

		ResultHolder data = new ResultHolder();
		data.setValues(result);

		Intent intent = this.getIntent();
		Bundle b = new Bundle();
		b.putSerializable("data", data);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dish_list);

		// 创建一个全局的应用程序的上下文信息
		appContext = getApplicationContext();

		// 获取抽奖类型
		Intent intent = getIntent();
		// A missing extra defaults to the lucky-wheel name and so to code "1"; any name outside
		// the five listed gives "0". The codes are not in list order: fruit machine is "4" and
		// golden egg is "5".
		typeName = intent.getStringExtra("type");
		if (typeName == null)
			typeName = "幸运大转盘";
		if (typeName.equals("幸运大转盘"))
			typeCode = "1";
		else if (typeName.equals("刮刮卡"))
			typeCode = "2";
		else if (typeName.equals("优惠券"))
			typeCode = "3";
		else if (typeName.equals("砸金蛋"))
			typeCode = "5";
		else if (typeName.equals("幸运水果机"))
			typeCode = "4";
		else
			typeCode = "0";

		// 初始化组件
		listView = (PullToRefreshListView) findViewById(R.id.prl_dish_list);
		((TextView) findViewById(R.id.tv_title_bar_add_title))
				.setText("选择" + typeName);

		// The title bar's add button is relabelled and reused as a clear action.
		Button clear = (Button) findViewById(R.id.bt_title_bar_add_add);
		clear.setText("清空");
		clear.setOnClickListener(new LotterySelectClearListener(this));

		// 设置下拉刷新接口
		listView.setOnRefreshListener(new LotterySelectRefreshListener(this));
		// Only pulling down from the top triggers a refresh here.
		listView.setMode(Mode.PULL_FROM_START);

		// 设置列表适配器
		adapter = new LotterySelectAdapter(this, this);
		// loadList only starts the request; the rows arrive later through loadCallback.
		loadList();
		listView.setAdapter(adapter);

		// 列表项单击监听
		listView.setOnItemClickListener(new LotterySelectItemClickListener(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// 返回修改后的项
		if (requestCode == 100 && resultCode == RESULT_OK) {
			// Request 100 swaps the edited map in at the same index, relying on selectedPosition
			// still naming the edited row.
			Bundle bundle = intent.getExtras();
			ResultHolder data = (ResultHolder) bundle.get("data");
			Map result = data.getValues();

			dataList.remove(selectedPosition - 1);
			dataList.add(selectedPosition - 1, result);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			// Request 101, a new or copied activity, is appended at the end.
			Bundle bundle = intent.getExtras();
			ResultHolder data = (ResultHolder) bundle.get("data");
			Map result = data.getValues();

			dataList.add(result);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 110 && resultCode == RESULT_OK) {
			// Request 110 replaces the row in the same way as an edit; a cancelled result or any
			// other request code leaves dataList unchanged.
			Bundle bundle = intent.getExtras();
			ResultHolder data = (ResultHolder) bundle.get("data");
			Map result = data.getValues();

			dataList.remove(selectedPosition - 1);
			dataList.add(selectedPosition - 1, result);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position is the one-based position passed to each action. Item 0 ignores it and
		// starts a new activity; ids without a case only reach the superclass.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int selected = info.position;
		switch (item.getItemId()) {
		case 0:
			showSourceDialog();
			break;
		case 1:
			editItem(selected);
			break;
		case 2:
			confirmDelete(selected);
			break;
		case 3:
			copyItem(selected);
			break;
		case 6:
			openActivityPage(selected);
			break;
		}
		return super.onContextItemSelected(item);
	}
}
