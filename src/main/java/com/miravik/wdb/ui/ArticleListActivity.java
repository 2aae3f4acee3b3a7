/*
 * Shows the articles of one category in a pull-to-refresh list, one page at a time, and lets the
 * user add, edit, delete or move them. onCreate reads the current category and the full category
 * list from the "data" ResultHolder extra, then sends the first page request. Context-menu items 0
 * to 3 record the pressed row in selectedPosition. The actions, their confirm dialogs and
 * onActivityResult all read that field back later. ArticleDetailsActivity results come back under
 * request code 100 for a new article and 101 for an edit. Leaving with back sets "change" to "1"
 * for the caller when an article was added.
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
import com.miravik.wdb.net.ArticleApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleListActivity extends BaseActivity {

	PullToRefreshListView listView;
	Context appContext;
	ArticleListAdapter adapter = null;
	/**
	 * All categories passed in by the caller; showCategoryPicker offers them as move targets.
	 */
	private List categories = new ArrayList();
	String categoryId;
	/**
	 * One map per list row. Positions from the list are one past the index here, so every lookup
	 * uses position - 1.
	 */
	List<Map<String, String>> dishes = new ArrayList();
	private ArticleListLoadListener loadListener = new ArticleListLoadListener(this);
	private ArticleDeleteResponseListener deleteListener = new ArticleDeleteResponseListener(this);
	private ArticleSaveResponseListener saveListener = new ArticleSaveResponseListener(this);
	boolean loading = false;
	Map category;
	int selectedIndex = 0;
	/**
	 * Sent as the "page" query parameter by loadArticles.
	 */
	int page = 1;
	int pageCount = 1;
	/**
	 * List position of the row an action targets, for example 3 for dishes.get(2). It stays set
	 * across dialogs and child activities.
	 */
	int selectedPosition;
	com.miravik.wdb.net.ImageLoader dataManager = com.miravik.wdb.net.ImageLoader.getInstance();

	boolean dataChanged = false;

	/**
	 * Moves the selected article to category id. It keeps the old classid under "oclassid",
	 * overwrites classid and classname in the row map itself, then posts the whole row to imgMove.
	 * Example: moving from "3" to "5" posts classid "5" and oclassid "3". The row in dishes
	 * already holds the new values before the post is sent.
	 */
	void updateCategory(String id, String name) {
		Toast.makeText(this, "正在保存...", Toast.LENGTH_SHORT).show();
		Map data = (Map) this.dishes.get(this.selectedPosition - 1);
		// Read before the overwrite below, since put replaces the only copy of the old id.
		String originalId = (String) data.get("classid");
		data.put("classid", id);
		data.put("classname", name);
		data.put("oclassid", originalId);
		HttpHelper.postJson(ArticleApi.imgMove, data, this.saveListener, this.saveListener);
	}

	/**
	 * Builds a row for a new article in the current category, stamped with the session uid,
	 * username and token and with type "2". It opens the details screen under request 100, whose
	 * result is inserted at the top of the list.
	 */
	final void startAddArticle() {
		Intent intent = new Intent(this, ArticleDetailsActivity.class);
		Map categoryData = new HashMap();
		categoryData.put("uid", AppConfig.getUid());
		categoryData.put("uname", AppConfig.getUsername());
		categoryData.put("type", "2");
		categoryData.put("classid", (String) this.category.get("id"));
		categoryData.put("classname", (String) this.category.get("name"));
		categoryData.put("token", AppConfig.getToken());
		// An empty body, so the row the save returns holds no null (a move posts every field).
		categoryData.put("info", "");
		ResultHolder holder = new ResultHolder();
		holder.setValues(categoryData);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 100);
	}

	/**
	 * Hands the existing row to the details screen under request 101. The result replaces the row
	 * at selectedPosition - 1, so selectedPosition must still name this row when it returns.
	 */
	final void openArticleDetails(final int position) {
		Map data = (Map) this.dishes.get(position - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(data);
		Intent intent = new Intent(this, ArticleDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 101);
	}

	/**
	 * Sends only the selected row's id to articleDel. The row is not removed from dishes here.
	 */
	final void deleteArticle() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		Map data = (Map) this.dishes.get(this.selectedPosition - 1);
		String dishId = (String) data.get("id");
		Map params = HttpHelper.toMap("id", dishId);
		HttpHelper.getWithParams(ArticleApi.articleDel, params, this.deleteListener, this.deleteListener);
	}

	/**
	 * Stores position first, since deleteArticle finds its row through selectedPosition rather
	 * than a parameter.
	 */
	private void confirmDelete(int position) {
		Map data = (Map) this.dishes.get(position - 1);
		String name = (String) data.get("title");
		this.selectedPosition = position;
		new AlertDialog.Builder(this).setTitle("确认").setMessage("您确定要将图文:" + name + " 删除吗？")
				.setPositiveButton("确认", new ArticleDeleteConfirmListener(this)).setNegativeButton("取消", null).show();
	}

	/**
	 * Requests the current page for categoryId. The same listener object is passed for both
	 * callback arguments, so one object handles every reply.
	 */
	final void loadArticles() {
		String url = ArticleApi.articleQuery;
		Map params = HttpHelper.toMap("page", String.valueOf(this.page), "cid", this.categoryId);
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, this.loadListener, this.loadListener);
	}

	/**
	 * Stores position for updateCategory, then lists every other category by name. categoryMap
	 * maps each shown name back to its id; if two categories share a name, the later id wins. The
	 * first entry is preselected.
	 */
	private void showCategoryPicker(int position) {
		this.selectedPosition = position;
		Map categoryMap = new HashMap();
		// Every category except the current one can be chosen as the target
		String[] categoryNames = new String[this.categories.size() - 1];
		int index = 0;
		for (int i = 0; i < this.categories.size(); i++) {
			Map categoryItem = (Map) this.categories.get(i);
			// Categories are compared by id, not by name.
			if (!((String) categoryItem.get("id")).equals(this.categoryId)) {
				categoryNames[index] = (String) categoryItem.get("name");
				categoryMap.put((String) categoryItem.get("name"), (String) categoryItem.get("id"));
				index++;
			}
		}
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("选择分类").setIcon(R.drawable.ic_launcher)
				.setSingleChoiceItems(categoryNames, 0, new ArticleChoiceListener(this))
				.setPositiveButton("确认", new ArticleOptionConfirmListener(this, categoryNames, categoryMap))
				.setNegativeButton("取消", new ArticleDialogNoopListener(this)).create();
		dialog.show();
	}

	public void initTitleBar() {
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText((CharSequence) this.category.get("name"));
		((Button) findViewById(R.id.bt_title_bar_add_add)).setOnClickListener(new ArticleAddListener(this));
	}

	/**
	 * Request 101 removes and re-adds at the same index, replacing the edited row in place.
	 * Request 100 inserts at index 0 so the new article appears first.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An edit does not set dataChanged; only an add does.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map values = holder.getValues();
			this.dishes.remove(this.selectedPosition - 1);
			this.dishes.add(this.selectedPosition - 1, values);
			this.adapter.notifyDataSetChanged();
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map values = holder.getValues();
			this.dishes.add(0, values);
			this.adapter.notifyDataSetChanged();
			this.dataChanged = true;
		}
	}

	@Override
	public void onBackPressed() {
		// Reuses the launching intent to carry the flag. When nothing was added, no result is set
		// here.
		if (this.dataChanged) {
			Intent intent = getIntent();
			intent.putExtra("change", "1");
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Stored before the switch so that every branch, and any later result or dialog, sees the
		// pressed row.
		this.selectedPosition = info.position;
		switch (item.getItemId()) {
			case 0:
				startAddArticle();
				break;
			case 1:
				openArticleDetails(this.selectedPosition);
				break;
			case 2:
				confirmDelete(this.selectedPosition);
				break;
			case 3:
				showCategoryPicker(this.selectedPosition);
				break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);
		this.appContext = getApplicationContext();
		// The extra must hold a ResultHolder. Its values are this category and its items are all
		// categories.
		ResultHolder holder = (ResultHolder) getIntent().getExtras().get("data");
		this.category = holder.getValues();
		this.categories = holder.getItems();
		this.categoryId = (String) this.category.get("id");
		this.listView = (PullToRefreshListView) findViewById(R.id.prv_article_list_listview);
		this.listView.setOnRefreshListener(new ArticlePullListener(this));
		// BOTH allows pulling from either end of the list.
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		this.adapter = new ArticleListAdapter(this, this);
		loadArticles();
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new ArticleItemClickListener(this));
		ListView lv = this.listView.getRefreshableView();
		// Context menu listener goes on the inner ListView, whose AdapterContextMenuInfo supplies
		// the positions read in onContextItemSelected.
		lv.setOnCreateContextMenuListener(new ArticleContextMenuListener(this));
		initTitleBar();
	}
}
