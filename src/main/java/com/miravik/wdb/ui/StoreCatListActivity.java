/*
 * Shows the store's product categories as a tree and routes each node to its add, edit, delete,
 * product, attribute and norms screens. Categories are requested from StoreApi.storeCatGet and
 * displayed through TreeListAdapter over roots. A long press records selectedNode and opens a menu
 * whose entries depend on that node. Every action after that reads selectedNode, so showItemMenu
 * must run first. Edits and additions come back through onActivityResult and patch the tree in
 * place, while returning from the product list with RESULT_OK reloads everything.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.StoreApi;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.widgets.treelistview.TreeItemData;
import com.miravik.wdb.widgets.treelistview.TreeListAdapter;
import com.miravik.wdb.widgets.treelistview.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreCatListActivity extends BaseActivity {
	
	private ListView listView;
	
	List items = new ArrayList();
	private StoreCatListCallback loadCallback  = new StoreCatListCallback(this);
	private StoreCatDeleteCallback deleteCallback = new StoreCatDeleteCallback(this);
	private StoreCatSaveCallback saveCallback = new StoreCatSaveCallback(this);

	TreeListAdapter treeAdapter;
	private List roots = new ArrayList();
	/**
	 * Keys TreeItemData uses to read a node's id, parent link and label from its map.
	 */
	String idKey = "id";
	String parentIdKey = "parentid";
	String nameKey = "name";

	/**
	 * Node last long-pressed; null until then, and set back to null when a root category is added.
	 */
	TreeNode selectedNode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_treelistview_list);

		setupViews();
		loadCategories();
	}

	public void setupViews() {
		listView = (ListView) findViewById(R.id.lv_treelistview);
		
		try {
			// The adapter constructor declares reflective exceptions, which are only logged here.
			treeAdapter = new TreeListAdapter(listView, this, roots, 0);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		listView.setAdapter(treeAdapter);
		treeAdapter.setOnNodeClickListener(new StoreCatTreeClickListener(this));

		listView.setOnItemLongClickListener(new StoreCatItemLongClickListener(this));
		
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("商品分类");
		((Button) findViewById(R.id.bt_title_bar_add_add)).setOnClickListener(new StoreCatAddClickListener(this));
		
	}

	final void confirmDelete() {
		// The category name is read only to show it in the prompt.
		Map data = selectedNode.getItemData().getMap();
		String name = (String) data.get("name");
		new AlertDialog.Builder(this).setTitle("确认")
				.setMessage("您确定要将分类:" + name + " 删除吗？")
				.setPositiveButton("确认", new StoreCatDeleteDialogListener(this))
				.setNegativeButton("取消", null).show();
	}

	final void deleteCategory() {
		Toast.makeText(StoreCatListActivity.this, "正在删除...", Toast.LENGTH_SHORT).show();
		Map data = selectedNode.getItemData().getMap();
		
		// Deletion sends only the node's id, without the token.
		Map params = HttpHelper.toMap("id", (String) data.get("id"));
		HttpHelper.getWithParams(StoreApi.storeCatDel, params, deleteCallback, deleteCallback);
	}


	private void loadCategories() {
		Toast.makeText(StoreCatListActivity.this, "正在加载...", Toast.LENGTH_SHORT).show();
		// The load request carries no parameters.
		Map params = HttpHelper.toMap();
		String url = StoreApi.storeCatGet;
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}

	void openAddCategory(boolean isRoot) {
		// A child may not be added under a category that already has products. A "num" of "3"
		// shows a toast and returns, while "0", empty or missing lets it through. Root additions
		// skip the check.
		if(selectedNode != null && !isRoot){
			String num = (String) selectedNode.getItemData().getMap().get("num");
			if(num != null && !num.equals("")){
				int n = Integer.parseInt(num);
				if(n > 0){
					Toast.makeText(this, "该分类下已经有创建商品了，不能再添加分类了！", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		Intent intent = null;
		Map m = new HashMap();
		// parentid is "0" for a root or when nothing is selected, otherwise the selected node's
		// id. Clearing selectedNode for a root makes onActivityResult attach the new node with a
		// null parent.
		if (selectedNode != null) {
			if (isRoot) {
				selectedNode = null;
				m.put("parentid", "0");
			} else {
				String parentId = (String) selectedNode.getItemData().getMap().get("id");
				m.put("parentid", parentId);
			}
		} else {
			m.put("parentid", "0");
		}
		m.put("token", AppConfig.getToken());
		// New categories start with dining "0" and num "0", the num value showItemMenu tests
		// before offering 添加 and 删除 on a leaf.
		m.put("dining", "0");
		m.put("num", "0");

		intent = new Intent(this, StoreCatDetailActivity.class);
		ResultHolder holder = new ResultHolder();
		holder.setValues(m);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 101);
	}

	final void openEditCategory() {
		Map m = selectedNode.getItemData().getMap();
		ResultHolder holder = new ResultHolder();
		holder.setValues(m);
		Intent intent = new Intent(this, StoreCatDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Edit result: the node's label and its whole map are replaced by the returned map.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map m = holder.getValues();

			selectedNode.setName((String) m.get("name"));
			selectedNode.getItemData().setMap(m);
			treeAdapter.notifyDataSetChanged();
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map m = holder.getValues();
			// Add result: the map is wrapped with the three key names and attached under
			// selectedNode, which openAddCategory left null for roots.
			TreeItemData item = new TreeItemData(idKey, parentIdKey, nameKey, m);
			treeAdapter.addNode(selectedNode, item);
			treeAdapter.notifyDataSetChanged();
		} else if (requestCode == 102 && resultCode == RESULT_OK) {
			// Product list returned OK: the tree is requested again from the server.
			loadCategories();
		}
	}

	final void openProductList() {
		Map m = selectedNode.getItemData().getMap();
		ResultHolder holder = new ResultHolder();
		holder.setValues(m);
		// Besides the category map, the holder carries every node from the adapter.
		holder.setItems(treeAdapter.getNodes());
		Intent intent = new Intent(this, StoreProductListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 102);
	}

	final void openAttributeList() {
		Map m = selectedNode.getItemData().getMap();
		ResultHolder holder = new ResultHolder();
		holder.setValues(m);
		holder.setItems(treeAdapter.getNodes());
		Intent intent = new Intent(this, StoreCatAttributeListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		// Started without a request code, so returning from the attribute list never refreshes the
		// tree.
		startActivity(intent);
	}
	
	
	void openNormsList(String type) {
		Map m = selectedNode.getItemData().getMap();
		// The type is put into the map getMap returns before that map is handed over.
		m.put("type", type);
		ResultHolder holder = new ResultHolder();
		holder.setValues(m);
		holder.setItems(treeAdapter.getNodes());
		Intent intent = new Intent(this, StoreCatNormsListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	void showItemMenu(AdapterView<?> adapter, View view, int position, long arg3) {
		
		// The pressed row's node becomes selectedNode for every action chosen from this menu.
		selectedNode = (TreeNode) listView.getAdapter().getItem(position);
		
		List list = new ArrayList();
		// Menu rules traced for a leaf with num "0", blank norms and color "red": 打开, 添加, 修改, 删除,
		// 外观, 属性. A branch node always gets 添加 but never 打开 or 删除, and 修改 and 属性 appear for every
		// node.
		if (selectedNode.isLeaf()) {
			list.add("打开");
		}

		if (!selectedNode.isLeaf() || (selectedNode.isLeaf() && "0".equals(selectedNode.getItemData().getMap().get("num")))) {
			list.add("添加");
		}

		list.add("修改");

		if (selectedNode.isLeaf() && "0".equals(selectedNode.getItemData().getMap().get("num"))) {
			list.add("删除");
		}
		
		String norms = (String) selectedNode.getItemData().getMap().get("norms");
		if(norms != null && ! norms.trim().equals("")){
			list.add("规格");
		}
		
		String color = (String) selectedNode.getItemData().getMap().get("color");
		if(color != null && ! color.trim().equals("")){
			list.add("外观");
		}		
		
		list.add("属性");
		// The entries vary per node, so an index alone does not name an action; the same array is
		// passed to the listener.
		String[] itemOptions = (String[]) list.toArray(new String[list.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(itemOptions, new StoreCatMenuClickListener(this,itemOptions));
		AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(true);

		// The dialog window is offset from the pressed row's position within its parent: a row at
		// x 100.4, y 250 puts it at x 40, y 260.
		int X = Math.round(view.getX() - 60.0F);
		int Y = Math.round(view.getY() + 10.0F);
		WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
		params.x = X;
		params.y = Y;
		alertDialog.getWindow().setAttributes(params);
		alertDialog.show();
	}



}
