/*
 * Shows article categories as a tree loaded from the classify query, and lets the user add, edit,
 * open or delete a node through a long-press menu. A long-press stores the pressed node in
 * selectedItem and the menu labels in menuItems, and every later action reads those two fields.
 * Add and edit open the category details screen with request codes 101 and 100, and
 * onActivityResult patches the adapter in place. Returning from the article list (102) reloads the
 * whole tree, and a delete goes through a confirm dialog before its request is sent.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ClassifyApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.widgets.treelistview.TreeItemData;
import com.miravik.wdb.widgets.treelistview.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图文分类
 */
public class ArticleCategoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_treelistview_list);
		initViews();
		loadCategories();
	}

	List items = new ArrayList();
	/**
	 * Node chosen by the latest long-press; the add, edit, open and delete paths and the results
	 * for codes 100 and 101 all act on it.
	 */
	TreeNode selectedItem;
	int selectedIndex = -1;

	/**
	 * One load listener serves every load request and is passed in both listener slots of the
	 * request.
	 */
	private ArticleCategoryResponseListener loadCallback = new ArticleCategoryResponseListener(
			this);
	private ArticleCategoryDeleteResponseListener deleteCallback = new ArticleCategoryDeleteResponseListener(
			this);
	private ArticleCategorySaveListener callback = new ArticleCategorySaveListener(this);

	/*************** 添加 ***********************/
	void startAddActivity(boolean sameLevel) {
		Intent intent = new Intent(this, ArticleCategoryDetailsActivity.class);
		Map datas = new HashMap();
		// Adding at the same level, or with nothing selected, builds a top-level category with fid
		// "0" and path "0" and template ids "1"; fid "0" is what onActivityResult reads to insert
		// the new node at the root.
		if (sameLevel || selectedItem == null) {
			datas.put("fid", "0");
			datas.put("token", AppConfig.getToken());
			datas.put("path", "0");
			datas.put("tpid", "1");
			datas.put("conttpid", "1");
		} else {
			// A child copies token, path and both template ids from the selected parent, and takes
			// the parent's id as its fid.
			Map selectedData = selectedItem.getItemData().getValues();
			datas.put("token", (String) selectedData.get("token"));
			datas.put("path", (String) selectedData.get("path"));
			datas.put("tpid", (String) selectedData.get("tpid"));
			datas.put("conttpid", (String) selectedData.get("conttpid"));
			if (sameLevel)
				datas.put("fid", "0");
			else
				datas.put("fid", (String) selectedData.get("id"));
		}

		// Every new category starts with num "0", which the long-press menu requires before it
		// offers 添加 or 删除.
		datas.put("num", "0");

		ResultHolder data = new ResultHolder();
		data.setValues(datas);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		intent.putExtras(bundle);
		// Request code 101 makes onActivityResult insert the returned values as a new node.
		startActivityForResult(intent, 101);
	}

	/*************** 编辑 ***********************/
	final void startEditActivity() {
		Map data = selectedItem.getItemData().getValues();

		ResultHolder rh = new ResultHolder();
		rh.setValues(data);

		Intent intent = new Intent(this, ArticleCategoryDetailsActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("data", rh);
		intent.putExtras(bundle);
		// Request code 100 makes onActivityResult rename the selected node and replace its values.
		startActivityForResult(intent, 100);
	}

	/*************** 打开 ***********************/
	final void startOpenActivity() {
		Map data = selectedItem.getItemData().getValues();

		ResultHolder rh = new ResultHolder();
		rh.setValues(data);

		// The article list gets all tree nodes along with the selected category's values; its
		// result code 102 triggers a full reload.
		rh.setItems(adapter.getNodes());

		Intent intent = new Intent(this, ArticleListActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("data", rh);
		intent.putExtras(bundle);
		startActivityForResult(intent, 102);
	}

	
	/***************     删除          ***********************/

	private void confirmDelete() {
		Map data = selectedItem.getItemData().getValues();
		String itemName = (String) data.get("name");
		// The delete only goes ahead through the positive button's listener; the negative button
		// has no listener, so it just closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确定要将分类:" + itemName + " 删除吗？")
				.setPositiveButton("确认", new ArticleCategoryDialogListener(this))
				.setNegativeButton("取消", null).show();
	}
	/***********     actual delete       *************/
	final void deleteCategory() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		Map data = selectedItem.getItemData().getValues();
		String id = (String) data.get("id");
		// A new delete listener is made for each request and passed in both listener slots.
		deleteCallback = new ArticleCategoryDeleteResponseListener(this);
		HttpHelper.getWithParams(ClassifyApi.classifyDel,
				HttpHelper.toMap("sid", id), deleteCallback,
				deleteCallback);
	}

	
	
	/*************** 加载 ***********************/
	private void loadCategories() {

		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();

		// The query sends an empty parameter map.
		HttpHelper.getWithParams(ClassifyApi.classifyQuery, HttpHelper.toMap(),
				loadCallback, loadCallback);
	}

	com.miravik.wdb.widgets.treelistview.TreeListAdapter adapter;
	private ListView listView;
	private List treeData = new ArrayList();

	
	/**
	 * These keys tell TreeItemData which value-map entries hold the node id, parent id and label
	 * when onActivityResult builds a new node.
	 */
	String idKey = "id";
	String parentIdKey = "fid";
	String nameKey = "name";

	public void initViews() {

		listView = (ListView) findViewById(R.id.lv_treelistview);
		try {
			adapter = new com.miravik.wdb.widgets.treelistview.TreeListAdapter(listView, this, treeData, 0);
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		listView.setAdapter(adapter);
		adapter.setOnNodeClickListener(new ArticleCategoryTreeClickListener(this));
		listView.setOnItemLongClickListener(new ArticleCategoryLongClickListener(this));

		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("图文分类");

		Button btn=(Button)findViewById(R.id.bt_title_bar_add_add);
		btn.setOnClickListener(new ArticleCategoryAddClickListener(this));
	}
	ArrayList menuItems=null;

	/**
	 * The position indexes menuItems from the latest long-press, so the labels here must match the
	 * ones added there. 添加 is matched with endsWith, and the other labels with equals. A label can
	 * equal only one string, so at most one action runs.
	 */
	public void onMenuItemSelected(int position){
		String item = (String) menuItems.get(position);	
		if (item.endsWith("添加"))
			this.startAddActivity(false);
		else if (item.equals("修改"))
			this.startEditActivity();
		else if (item.equals("打开"))
			this.startOpenActivity();
		if (item.equals("删除"))
			confirmDelete();
	}

	/**
	 * Example: a leaf with an empty url and num "0" gets all four entries, while a non-leaf with
	 * num "3" and a url gets only 修改.
	 */
	void onItemLongClick(AdapterView parent, View view, int position, long id) {
		TreeNode node = (TreeNode) listView.getAdapter().getItem(position);
		this.selectedItem = node;

		menuItems = new ArrayList();
		Map data = node.getItemData().getValues();
		// The menu rules are: 添加 needs no url and num "0", 修改 is always shown, 打开 needs no url and
		// a leaf node, and 删除 needs a leaf node and num "0".
		if (TextUtils.isEmpty((CharSequence) data.get("url"))
				&& "0".equals(node.getItemData().getValues().get("num"))){
			menuItems.add("添加");
		}
		menuItems.add("修改");

		if (TextUtils.isEmpty((CharSequence) data.get("url"))
				&& node.isLeaf()){
			menuItems.add("打开");
		}
		if (node.isLeaf() && "0".equals(node.getItemData().getValues().get("num"))){
			menuItems.add("删除");
		}

		String[] items = (String[]) menuItems.toArray(new String[menuItems.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new ArticleCategoryMenuClickListener(this));
		AlertDialog menuDialog = builder.create();
		menuDialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams params = menuDialog.getWindow().getAttributes();
		// The dialog is placed near the pressed row: a row at x=200, y=400 gives a window position
		// of x=140, y=410.
		int x = Math.round(view.getX() - 60);
		int y = Math.round(view.getY() + 10);
		params.x = x;
		params.y = y;
		menuDialog.getWindow().setAttributes(params);
		menuDialog.show();
	}

	

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 100
				&& resultCode == RESULT_OK) {
			// The edit screen returns the whole updated map. The node takes its new name and
			// values, and then the adapter redraws.
			ResultHolder holder = (ResultHolder) data.getExtras().get("data");
			Map values = (Map) holder.getValues();
			selectedItem.setName((String) values.get("name"));
			selectedItem.getItemData().setValues(values);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 101
				&& resultCode == RESULT_OK) {
			ResultHolder holder = (ResultHolder) data.getExtras().get("data");
			Map values = (Map) holder.getValues();
			TreeItemData nd = new TreeItemData(this.idKey, this.parentIdKey,
					this.nameKey, values);
			// Matches how startAddActivity set fid: "0" inserts at the root, and any other value
			// inserts under selectedItem.
			if ("0".equals(values.get("fid")))
				adapter.addNode(null, nd);
			else
				adapter.addNode(selectedItem, nd);

			adapter.notifyDataSetChanged();
		} else if (requestCode == 102
				&& resultCode == RESULT_OK) {
			// After the article list closes, the tree is fetched again from the server rather than
			// patched.
			this.loadCategories();
		}
	}

}
