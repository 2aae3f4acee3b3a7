/*
 * Shows a paged, pull-to-refresh list of questions for one research item, lets the user add, edit
 * or delete them, and keeps the list in step with the details screen. The item's id comes from the
 * "data" ResultHolder in the launching Intent and is sent as "rid" on every page request. onCreate
 * wires the list, adapter and listeners, then calls loadPage, which hands the request to
 * loadCallback. Context-menu choices record the touched position in selectedIndex before acting.
 * Add and edit open ResearchQuestionDetailsActivity with request codes 100 and 101, and
 * onActivityResult appends or replaces the matching row in items. List positions run one ahead of
 * items, so position n reads items.get(n - 1).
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
import com.miravik.wdb.net.ResearchApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResearchQuestionListActivity extends BaseActivity {
	ResearchQuestionListAdapter adapter = null;
	List<Map<String, String>> items = new ArrayList();
	
	/**
	 * The same object fills both callback slots of HttpHelper.getWithParams in loadPage.
	 */
	private ResearchQuestionListLoadHandler loadCallback = new ResearchQuestionListLoadHandler(this);

	private ResearchQuestionDeleteResponseHandler deleteCallback = new ResearchQuestionDeleteResponseHandler(this);
	
	PullToRefreshListView listView;
	
	boolean loaded = false;
	
	String questionId = "";
	
	/**
	 * Sent as the "page" argument by loadPage.
	 */
	int pageNo = 1;
	
	int pageCount = 1;

	/**
	 * List position of the row last touched by the context menu. deleteItem and the request-101
	 * branch of onActivityResult read it instead of taking an index.
	 */
	int selectedIndex;
	
	Context appContext;
	
	ImageLoader dataManager = ImageLoader.getInstance();
	
	/**
	 * Set after a successful add.
	 */
	boolean resultChanged = false;
	
	Map questionData;
	
	/**
	 * The details screen gets only rid and token, not a row, so it starts blank but tied to this
	 * research item. Its result comes back under request code 100.
	 */
	final void startAddActivity()
	{
		Intent addScreen = new Intent(this,
				ResearchQuestionDetailsActivity.class);
		Map inputObj = new HashMap();
		inputObj.put("rid", this.questionId);
		inputObj.put("token", AppConfig.getToken());
		ResultHolder d = new ResultHolder();
		d.setValues(inputObj);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", d);
		addScreen.putExtras(bundle);
		startActivityForResult(addScreen, 100);
	}
	
	/**
	 * Passes the row's own map from items, so the "rowindex" entry written here stays in the
	 * list's data. For example, position 3 reads items.get(2) and stores rowindex "3". The result
	 * comes back under code 101.
	 */
	final void startEditActivity(int index)
	{
		Map rowData = (Map)items.get(index - 1);
		
		rowData.put("rowindex", index + "");
		
		ResultHolder d = new ResultHolder();
		d.setValues(rowData);
		
		Intent addScreen = new Intent(this, ResearchQuestionDetailsActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", d);
		addScreen.putExtras(bundle);
		startActivityForResult(addScreen, 101);
		
	}
	
	/**
	 * Builds a fresh delete callback for each request and sends only the row's "id". The row is
	 * not removed from items here.
	 */
	final void deleteItem()
	{
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		
		Map rowData = (Map)items.get(this.selectedIndex - 1);
		
		String itemId = (String)rowData.get("id");
		
		Map inputObj = HttpHelper.toMap("id",  itemId);
		
		this.deleteCallback = new ResearchQuestionDeleteResponseHandler(this);
		// Like loadPage, the same callback object fills both callback slots.
		HttpHelper.getWithParams(ResearchApi.researchQuestionDel, inputObj, this.deleteCallback, this.deleteCallback);
	}
	
	/**
	 * selectedIndex is set before the dialog opens, because deleteItem reads the row from that
	 * field rather than from an argument. Cancel only closes the dialog.
	 */
	private void confirmDelete(int index)
	{
		Map rowData = (Map)items.get(index - 1);
		
		String name = (String)rowData.get("name");
		
		this.selectedIndex = index;
		
		(new AlertDialog.Builder(this))
		.setTitle("确认")
		.setMessage("您确定要将调研:" + name + " 删除吗？")
		.setPositiveButton("确认", new ResearchQuestionListDeleteConfirmListener(this))
		.setNegativeButton("取消", null)
		.show();
	}
	
	private void onItemStatus(int index)
	{
		
	}
	
	/**
	 * pageNo is read but not changed here; whatever handles the refresh must set it before
	 * calling.
	 */
	final void loadPage()
	{
		String url = ResearchApi.researchQuestionQuery;
		
		Map args = HttpHelper.toMap("page", this.pageNo + "", "rid", this.questionId);
		
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		
		HttpHelper.getWithParams(url, args, this.loadCallback, this.loadCallback);
	}
	
	public void initTitleBar()
	{
		TextView tvTitle = (TextView) findViewById(R.id.tv_title_bar_add_title);
		tvTitle.setText("问题设置");
		
		Button btAdd = (Button)findViewById(R.id.bt_title_bar_add_add);
		btAdd.setOnClickListener(new ResearchQuestionListAddClickListener(this));
	}

	/**
	 * Code 101 replaces the element at selectedIndex - 1, keeping its place, so selectedIndex must
	 * not change while the details screen is open. Code 100 appends the new row at the end.
	 * Cancelled results and other codes change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();

			ResultHolder d = (ResultHolder) bundle.get("data");
			Map item = d.getValues();
			this.items.remove(this.selectedIndex - 1);
			this.items.add(this.selectedIndex - 1, item);
			this.adapter.notifyDataSetChanged();
		}
		else if (requestCode == 100 && resultCode == RESULT_OK)
		{
			Bundle bundle = data.getExtras();

			ResultHolder d = (ResultHolder) bundle.get("data");
			Map item = d.getValues();
			
			this.items.add(item);
			this.adapter.notifyDataSetChanged();
			
			this.resultChanged = true;
		}
		
		
	}

	/**
	 * Menu item ids 0 to 3 select add, edit, delete and status. selectedIndex is stored for every
	 * choice, including add, which does not use it. Any other id only reaches the super call.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		this.selectedIndex = info.position;
		
		switch (item.getItemId()) {
		case 0:
			startAddActivity();
			break;
		case 1:
			startEditActivity(this.selectedIndex);
			break;
		case 2:
			confirmDelete(this.selectedIndex);
			break;
		case 3:
			onItemStatus(this.selectedIndex);
			break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Requires a "data" extra holding a ResultHolder whose map has the research item's "id".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_article_list);

		appContext = this.getApplicationContext();
				
		Bundle bundle = getIntent().getExtras();
		
		ResultHolder d = (ResultHolder) bundle.get("data");
		
		this.questionData = d.getValues();
		
		this.questionId = (String)this.questionData.get("id");

		listView = (PullToRefreshListView) findViewById(R.id.prv_article_list_listview);

		listView.setOnRefreshListener(new ResearchQuestionListRefreshListener(this));
		
		// BOTH lets the list be pulled from either end, and both gestures go to the same refresh
		// listener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new ResearchQuestionListAdapter(this, this);
		
		this.loadPage();
		
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new ResearchQuestionListItemClickListener(this));

		(listView.getRefreshableView()).setOnCreateContextMenuListener(new ResearchQuestionListContextMenuListener(this));
		
		this.initTitleBar();
	}

}
