/*
 * Lists and manages the dishes of one category. onCreate reads the category map and the full
 * category list from the ResultHolder under "data", then loadDishes asks RepastApi.dishGet for
 * that sid and cid. The context menu sets selectedPosition, which adding, editing, deleting and
 * moving all share. List positions are one higher than indexes in dishes, hence the position - 1
 * lookups. Edits and additions open DishDetailsActivity with request codes 100 and 101, and
 * onActivityResult writes the returned map into dishes and refreshes the adapter. A back press
 * reports "change" = "1" only when a dish was added.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.RepastApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜品管理.
 *  
*/
public class DishListActivity extends BaseActivity {

	String shopId; // 分类ID
	Map shopData; // 分类信息
	Context context;
	
	PullToRefreshListView listView;
	DishListAdapter adapter = null;

	private List categories = new ArrayList();
	/**
	 * Indexed from 0, while list positions start at 1, so position 1 maps to dishes[0].
	 */
	List<Map<String, String>> dishes = new ArrayList();
	
	private DishLoadCallback dishListCallback = new DishLoadCallback(this);
	private DishDeleteCallback deleteCallback = new DishDeleteCallback(this);
	private DishSaveCallback saveCallback = new DishSaveCallback(this);

	/** 新增菜品.*/
	final void startAddDish() {
		// A new dish starts with only cid and sid; its result comes back under request code 101.
		Intent intent = new Intent(this, DishDetailsActivity.class);
		
		Map values = new HashMap();
		values.put("cid", AppConfig.getCid());
		values.put("sid", shopId);
		ResultHolder result = new ResultHolder();
		result.setValues(values);

		Bundle bundle = new Bundle();
		bundle.putSerializable("data", result);
		intent.putExtras(bundle);

		startActivityForResult(intent, 101);
	}
	
	/** 菜品移动到其它分类. */
	void moveToShop(String shopId) {
		Toast.makeText(this, "正在保存...", Toast.LENGTH_SHORT).show();
		
		// Keeps the old sid under "osid", sets the new one and posts the whole map; the local
		// entry is changed before the server replies.
		Map dish = (Map)dishes.get(selectedPosition - 1);
		dish.put("osid", (String) dish.get("sid"));
		dish.put("sid", shopId);
		HttpHelper.postJson(RepastApi.dishMove, dish, saveCallback, saveCallback);
	}
	
	/** 删除菜品. */
	final void deleteDish() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		
		Map dish = (Map)dishes.get(selectedPosition - 1);
		String dishId = (String)(dish.get("id"));
		String url = RepastApi.dishDel;
		Map params = HttpHelper.toMap("id", dishId, "cid", AppConfig.getCid());
		
		// A fresh callback replaces the field on each delete.
		deleteCallback = new DishDeleteCallback(this);
		HttpHelper.getWithParams(url, params, deleteCallback, deleteCallback);
	}

	/** 编辑菜品. */
	final void editDish(int position) {
		// The stored dish map itself is sent for editing; its result comes back under request code
		// 100.
		Map dish = (Map) dishes.get(position - 1);
		
		ResultHolder result = new ResultHolder();
		result.setValues(dish);
		
		Intent intent = new Intent(this, DishDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", result);
		intent.putExtras(bundle);
		
		startActivityForResult(intent, 100);
	}
	
	boolean initialized = false;

	/** 仅仅加载当个分类. */
	final void loadDishes() {
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		
		String url = RepastApi.dishGet;
		Map params = HttpHelper.toMap("sid", shopId, "cid", AppConfig.getCid());
		
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		
		HttpHelper.getWithParams(url, params, dishListCallback, dishListCallback);
	}
	
	/**
	 * 确认删除对话框(选择菜单).
	 * 
	 * @param position
	 */
	private void confirmDelete(int position) {
		
		// Stores the position for the confirm listener; the cancel button just closes the dialog.
		Map dish = (Map) dishes.get(position - 1);
		String dishName = (String) dish.get("name");
		selectedPosition = position;
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("确认").setMessage("您确定要将菜品:" + dishName + " 删除吗？")
				.setPositiveButton("确认", new DishListDialogConfirmListener(this))
				.setNegativeButton("取消", null)
				.show();
	}
	
	int selectedPosition;
	
	String kConOnOff = "0";

	/**
	 * 菜品移动分类对话框.
	 * 
	 * @param position
	 */
	private void chooseCategory(int position) {
		
		selectedPosition = position;
		
		final Map categoryMap = new HashMap(); // 分类：id名
		
		// One slot shorter than the category list, so the current category must appear in it
		// exactly once; for example, 4 categories give 3 names.
		final String[] shopNames = new String[this.categories.size() - 1];
		Map shop;
		String shopId;
		int j = 0;
		for (int i = 0; i < this.categories.size(); i++) {
			shop = (Map) this.categories.get(i);
			shopId = (String) shop.get("id");
			if (!shopId.equals(this.shopId)) {
				shopNames[j] = (String) shop.get("name");
				// Maps names to ids, so if two categories share a name the later id wins.
				categoryMap.put((String) shop.get("name"), (String) shop.get("id"));
				j++;
			}
		}
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog
				.setTitle("选择分类")
				.setIcon(R.drawable.ic_launcher)
				.setSingleChoiceItems(shopNames, 0,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
							}
						})
				.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								int i = ((android.app.AlertDialog) dialog)
										.getListView()
										.getCheckedItemPosition();

								// A checked position of -1, meaning nothing selected, fails this
								// check and moves nothing.
								if (i >= 0 && i < shopNames.length) {
									String name = shopNames[i];
									String id = (String) categoryMap.get(name);
									
									moveToShop(id);
								}
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {}
				}).create().show();
	}
	
	boolean dishAdded = false;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Replaces the row at selectedPosition - 1, so selectedPosition must still point at the
		// edited row.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			Map dish = ((ResultHolder) data.getExtras().get("data")).getValues();
			dishes.remove(selectedPosition - 1);
			dishes.add(selectedPosition - 1, dish);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			Map dish = ((ResultHolder) data.getExtras().get("data")).getValues();
			// A new dish is appended at the end, and the flag makes onBackPressed report the
			// change.
			dishes.add(dish);
			adapter.notifyDataSetChanged();
			dishAdded = true;
		}
	}
	
	@Override
	public void onBackPressed() {
		
		if (dishAdded) {
			Intent intent = getIntent();
			intent.putExtra("change", "1");
			setResult(RESULT_OK, intent);
		}
		
		super.onBackPressed();
	}
	
	int pendingCount = 0;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Menu ids 0 to 3 map to add, edit, delete and move; any other id does nothing.
		AdapterView.AdapterContextMenuInfo listItem = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		selectedPosition = listItem.position;
		
		switch (item.getItemId()) {
		case 0:
			this.startAddDish();
			break;
		case 1:
			this.editDish(selectedPosition);
			break;
		case 2:
			this.confirmDelete(selectedPosition);
			break;
		case 3:
			this.chooseCategory(selectedPosition);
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
		
		// Keeps the application context rather than the activity.
		context = this.getApplicationContext();

		ResultHolder result = (ResultHolder) getIntent().getExtras().get("data");
		this.shopData = result.getValues();
		this.categories = result.getItems();
		this.shopId = (String) shopData.get("id");
		
		// Read from the "kconoff" preference; it can be any stored value, not just "0" or "1".
		this.kConOnOff = SharedPrefs.getPref("kconoff");	// 启用库存
		
		listView = (PullToRefreshListView) this.findViewById(R.id.prl_dish_list);
		
		((TextView)this.findViewById(R.id.tv_title_bar_add_title)).setText((CharSequence) shopData.get("name"));
		
		this.findViewById(R.id.bt_title_bar_add_add).setOnClickListener(new DishListClickListener(this));
		
		listView.setOnRefreshListener(new DishListRefreshListener(this));
		// Refresh is enabled only by pulling from the top.
		listView.setMode(Mode.PULL_FROM_START);
		adapter = new DishListAdapter(this, this);
		// The adapter is created before the request is sent.
		this.loadDishes();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DishListItemClickListener(this));
		
		listView.getRefreshableView().setOnCreateContextMenuListener(new DishListContextMenuListener(this));
	}
}
