/*
 * Lists the dish categories for the session's cid and manages them from a context menu. Menu items
 * add, edit, delete, open the category's dishes, or refresh stock for one category or for all.
 * selectedPosition is shared state, set from the menu and read later by deleteCategory and by
 * result handling. Child activities return under 100 from DishListActivity, which reloads the
 * whole list. CategoryDetailsActivity returns under 101 for an edit, which replaces a row, and 102
 * for an add, which appends one. Stock refreshes go through confirm dialogs whose listeners carry
 * the category id. runUpdateTask starts RefreshCategoryTask with that id and a force flag.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.RepastApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryActivity extends BaseActivity {

	PullToRefreshListView listView;
	Context appContext;
	CategoryAdapter adapter = null;
	/**
	 * One map per list row, indexed by position - 1.
	 */
	List<Map<String, String>> categories = new ArrayList();
	private Button addButton;
	boolean dataChanged = false;
	CategoryListResponseHandler loadListener = new CategoryListResponseHandler(this);
	CategoryDeleteResponseHandler deleteListener = new CategoryDeleteResponseHandler(this);
	int selectedPosition;
	String pendingNum = "0";

	/**
	 * A category whose "num" is not "0" only gets a notice that its dishes block deletion, and
	 * selectedPosition is left unchanged. For example, "3" shows a notice naming 3 dishes. Only a
	 * count of "0" leads to the confirm dialog.
	 */
	private void confirmDelete(int position) {
		Map data = (Map) this.categories.get(position - 1);
		String num = (String) data.get("num");
		if (!num.equals("0")) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("本分类下面还有" + num + "个菜品，不能删除！").setPositiveButton("确定", null).show();
		} else {
			String name = (String) data.get("name");
			this.selectedPosition = position;
			new AlertDialog.Builder(this).setTitle("确认").setMessage("您确定要将分类:" + name + " 删除吗？")
					.setPositiveButton("确认", new CategoryDeleteConfirmListener(this)).setNegativeButton("取消", null).show();
		}
	}

	/**
	 * Only cid is prefilled, so the map has no "id" and CategoryDetailsActivity treats it as a new
	 * category. The result under 102 is appended to the list.
	 */
	final void openAddCategory() {
		Intent intent = new Intent(this, CategoryDetailsActivity.class);
		Map data = new HashMap();
		data.put("cid", AppConfig.getCid());
		ResultHolder holder = new ResultHolder();
		holder.setValues(data);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 102);
	}

	/**
	 * Passes the chosen category as values and the whole category list as items.
	 */
	void openDishList(int position) {
		Map data = (Map) this.categories.get(position - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(data);
		holder.setItems(this.categories);
		Intent intent = new Intent(this, DishListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 100);
	}

	/**
	 * Sends the selected category id as "sid" with the session cid. A fresh handler is built for
	 * each delete.
	 */
	final void deleteCategory() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		Map data = (Map) this.categories.get(this.selectedPosition - 1);
		String dishId = (String) data.get("id");
		Map params = HttpHelper.toMap("sid", dishId, "cid", AppConfig.getCid());
		this.deleteListener = new CategoryDeleteResponseHandler(this);
		HttpHelper.getWithParams(RepastApi.dishSortDel, params, this.deleteListener, this.deleteListener);
	}

	/**
	 * The result under 101 replaces the row at selectedPosition - 1.
	 */
	private void openCategoryDetails(int position) {
		Map data = (Map) this.categories.get(position - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(data);
		Intent intent = new Intent(this, CategoryDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 101);
	}

	final void loadCategories() {
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		Map params = HttpHelper.toMap("cid", AppConfig.getCid());
		HttpHelper.getWithParams(RepastApi.dishSortGet, params, this.loadListener, this.loadListener);
	}

	protected void initViews() {
		this.appContext = getApplicationContext();
		this.listView = (PullToRefreshListView) findViewById(R.id.catergory_listview);
		TextView titleView = (TextView) findViewById(R.id.tv_title_bar_add_title);
		titleView.setText("菜品分类");
		this.addButton = (Button) findViewById(R.id.bt_title_bar_add_add);
		this.addButton.setOnClickListener(new CategoryAddClickListener(this));
		this.listView.setOnRefreshListener(new CategoryRefreshListener(this));
		// PULL_FROM_START allows only pull-down refresh; this list is not paged.
		this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		this.adapter = new CategoryAdapter(this, this);
		loadCategories();
		ListView lv = this.listView.getRefreshableView();
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new CategoryItemClickListener(this));
		ListView innerListView = this.listView.getRefreshableView();
		innerListView.setOnCreateContextMenuListener(new CategoryContextMenuListener(this));
	}

	/**
	 * index -11 means all categories; otherwise it is a list position. isTotalUpdate true targets
	 * every dish, and false targets only dishes whose on-sale stock is 0. Example: menu item 4 on
	 * position 2 reads categories.get(1) and asks about that category's dishes at zero stock.
	 * selectedPosition is set to index in all four branches, including -11.
	 */
	void updateStock(int index, boolean isTotalUpdate) {
		// -11 stands for all categories instead of a single list position
		if (index == -11) {
			if (isTotalUpdate) {
				this.selectedPosition = index;
				new AlertDialog.Builder(this).setTitle("确认").setMessage("您确定要将全部菜品的在售库存变更为刷新库存的值？")
						.setPositiveButton("确认", new CategoryEnableAllListener(this)).setNegativeButton("取消", null).show();
			} else {
				this.selectedPosition = index;
				new AlertDialog.Builder(this).setTitle("确认").setMessage("您确定要将全部分类下的在售库存为0的菜品的在售库存变更为刷新库存的值？")
						.setPositiveButton("确认", new CategoryDisableAllListener(this)).setNegativeButton("取消", null).show();
			}
		} else if (isTotalUpdate) {
			this.selectedPosition = index;
			Map data = (Map) this.categories.get(index - 1);
			String id = (String) data.get("id");
			String name = (String) data.get("name");
			new AlertDialog.Builder(this).setTitle("确认").setMessage("您确定要将" + name + "分类下的全部菜品的在售库存全部变更为刷新库存的值？")
					.setPositiveButton("确认", new CategoryEnableListener(this, id)).setNegativeButton("取消", null).show();
		} else {
			this.selectedPosition = index;
			Map data = (Map) this.categories.get(index - 1);
			String id = (String) data.get("id");
			String name = (String) data.get("name");
			new AlertDialog.Builder(this).setTitle("确认").setMessage("您确定要将" + name + "分类下的在售库存为0的菜品的在售库存变更为刷新库存的值？")
					.setPositiveButton("确认", new CategoryDisableListener(this, id)).setNegativeButton("取消", null).show();
		}
	}

	/**
	 * Passes id and force as the task's two string parameters, in that order.
	 */
	void runUpdateTask(String id, String force) {
		new RefreshCategoryTask(this).execute(new String[] { id, force });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any successful return from the dish list reloads every category from the server instead
		// of patching one row.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			loadCategories();
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			Bundle bundle = intent.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map values = holder.getValues();
			this.categories.remove(this.selectedPosition - 1);
			this.categories.add(this.selectedPosition - 1, values);
			this.adapter.notifyDataSetChanged();
		} else if (requestCode == 102 && resultCode == RESULT_OK) {
			Bundle bundle = intent.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map values = holder.getValues();
			this.categories.add(values);
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		this.selectedPosition = info.position;
		// Items 0 to 5 act on the pressed row. Items 6 and 7 ignore it and pass -11.
		switch (item.getItemId()) {
			case 0:
				openAddCategory();
				break;
			case 1:
				openCategoryDetails(this.selectedPosition);
				break;
			case 2:
				confirmDelete(this.selectedPosition);
				break;
			case 3:
				openDishList(this.selectedPosition);
				break;
			case 4:
				updateStock(this.selectedPosition, false);
				break;
			case 5:
				updateStock(this.selectedPosition, true);
				break;
			case 6:
				updateStock(-11, false);
				break;
			case 7:
				updateStock(-11, true);
				break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_category);
		initViews();
		refreshList();
	}

	public void refreshList() {
	}
}
