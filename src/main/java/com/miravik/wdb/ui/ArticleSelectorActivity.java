/*
 * Lets the user search articles by keyword and pick one to return to the caller. loadArticles
 * requests the current page of articleSearch with the keyword. The search button listener is
 * attached in initViews. returnSelected puts the chosen row into a "data" ResultHolder on the
 * launching intent, sets RESULT_OK and finishes.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ArticleApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.widgets.AutoClearEditText;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArticleSelectorActivity extends BaseActivity {

	PullToRefreshListView listView;
	Context appContext;
	ArticleSelectorAdapter adapter = null;
	/**
	 * One map per list row, indexed by position - 1.
	 */
	List<Map<String, String>> articles = new ArrayList();
	private ArticleSelectorResponseHandler loadListener = new ArticleSelectorResponseHandler(this);
	AutoClearEditText searchEdit = null;
	private ImageButton searchButton = null;
	boolean searchPending = false;
	private ArticleSelectorSearchClickListener searchListener = new ArticleSelectorSearchClickListener(this);
	int page = 1;
	int pageCount = 1;
	/**
	 * Sent as "kw". Starts empty, so the load in onCreate runs with an empty keyword.
	 */
	String keyword = "";
	private int pendingIndex = 0;
	com.miravik.wdb.net.ImageLoader dataManager = com.miravik.wdb.net.ImageLoader.getInstance();
	private int selectedPosition;

	/**
	 * Reads page and keyword from the fields, so callers set them before calling. The reply goes
	 * to loadListener, passed for both callback arguments.
	 */
	final void loadArticles() {
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		String url = ArticleApi.articleSearch;
		Map params = HttpHelper.toMap("page", String.valueOf(this.page), "kw", this.keyword);
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, this.loadListener, this.loadListener);
	}

	public void initViews() {
		this.searchEdit = (AutoClearEditText) findViewById(R.id.search_edit);
		this.searchButton = (ImageButton) findViewById(R.id.search_button);
		this.searchEdit.requestFocus();
		this.searchButton.setOnClickListener(new ArticleSelectorSearchClickListener(this));
	}

	/**
	 * Returns the row at position - 1. The launching intent is reused, so the result also carries
	 * whatever extras the caller sent.
	 */
	void returnSelected(int position) {
		Intent intent = getIntent();
		Map map = (Map) this.articles.get(position - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(map);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This branch indexes articles with selectedPosition - 1, the same offset used in
		// returnSelected.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map values = holder.getValues();
			this.articles.remove(this.selectedPosition - 1);
			this.articles.add(this.selectedPosition - 1, values);
			this.adapter.notifyDataSetChanged();
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map values = holder.getValues();
			// A returned new article is appended at the end of the list.
			this.articles.add(values);
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only records the pressed position; every menu id is passed on to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		this.selectedPosition = info.position;
		switch (item.getItemId()) {
			default:
				return super.onContextItemSelected(item);
		}
	}

	/**
	 * loadArticles runs before initViews finds the search field, which is fine because it reads
	 * only the keyword field.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_selector);
		this.appContext = getApplicationContext();
		this.listView = (PullToRefreshListView) findViewById(R.id.prv_article_list_listview);
		this.listView.setOnRefreshListener(new ArticleSelectorRefreshListener(this));
		// BOTH allows pulling from either end of the list.
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		this.adapter = new ArticleSelectorAdapter(this, this);
		loadArticles();
		this.listView.setAdapter(this.adapter);
		ListView lv = this.listView.getRefreshableView();
		// Long-click and context menu listeners both go on the inner ListView.
		lv.setOnItemLongClickListener(new ArticleSelectorItemLongClickListener(this));
		lv.setOnCreateContextMenuListener(new ArticleSelectorContextMenuListener(this));
		initViews();
	}
}
