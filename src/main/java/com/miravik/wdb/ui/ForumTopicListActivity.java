/*
 * Lists forum topics page by page in a pull-to-refresh list and routes the chosen topic to
 * opening, deleting, auditing or replying. loadTopics requests the current page through
 * loadTopicsCallback. The tap menu (showTopicMenu) or the context menu stores the index in
 * selectedPos, and every action reads topics at that index. Opening passes the topic map to
 * ForumThreadListActivity under "data", and replying passes the session token and topic id to
 * LeaveReplyActivity.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ForumApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumTopicListActivity extends BaseActivity {

	PullToRefreshListView listView;

	Context appContext;

	/**
	 * 当前选择的子项目
	 */
	int selectedPos;

	/**
	 * 主题适配器
	 */
	TopicListAdapter adapter = null;
	/**
	 * 主题数据
	 */
	List topics = new ArrayList();


	/**
	 * Shared by every page load, while the delete and audit listeners are recreated for each
	 * request.
	 */
	private TopicLoadResponseListener loadTopicsCallback = new TopicLoadResponseListener(this);

	private TopicDeleteResponseListener deleteCallback = new TopicDeleteResponseListener(this);
	TopicHeaderClickListener openCallback = new TopicHeaderClickListener(this);
	/**
	 * 审核回调
	 */
	TopicAuditResponseListener auditCallback;

	boolean loading = false;

	int page = 1;

	int pageCount = 1;

	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 打开选中的项目
	 */
	final void openTopic() {
		// The whole topic map is passed on; ForumThreadListActivity reads its "id" as the thread
		// id.
		Map msg = (Map) topics.get(selectedPos);
		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(msg);
		Intent intent = new Intent(this, ForumThreadListActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultHolder);
		intent.putExtras(bundle);
		// Request codes are 100 here and 101 for replies, but onActivityResult ignores both.
		startActivityForResult(intent, 100);
	}

	/**
	 * 回复选中的主题
	 */
	final void replyTopic(){
		Intent intent = new Intent(this, LeaveReplyActivity.class);
		Map msg = (Map) topics.get(selectedPos);

		Map params = new HashMap();
		// The reply screen receives only the session token and the topic's id as "message_id".
		params.put("token", AppConfig.getToken());
		params.put("message_id", (String)msg.get("id"));

		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(params);

		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultHolder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 101);
	}

	/**
	 * 确认删除指定项目
	 */
	final void confirmDeleteTopic() {
		new AlertDialog.Builder(ForumTopicListActivity.this).setTitle("确认")
				.setMessage("您确定要将该帖子删除吗？")
				.setPositiveButton("确认", new TopicRefreshDialogListener(this))
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * 删除指定的项目
	 */
	final void deleteTopic(){
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		// Only the topic id is sent, whereas the reply delete in the thread screen also sends
		// "cid".
		String id = (String) ((Map)topics.get(selectedPos)).get("id");
		deleteCallback = new TopicDeleteResponseListener(this);
		HttpHelper.getWithParams(ForumApi.forumTopicDel,
				HttpHelper.toMap("id", id),
				deleteCallback, deleteCallback);
	}

	/**
	 * 加载主题列表
	 */
	final void loadTopics() {
		String url = ForumApi.forumTopicGet;
		// Sends the page number as a string; it starts at 1.
		Map params = HttpHelper.toMap("page", page+"");

		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadTopicsCallback, loadTopicsCallback);
	}

	/**
	 * 审核选中的主题
	 */
	void auditTopic() {
		Toast.makeText(this, "正在审核...", Toast.LENGTH_SHORT).show();
		String id = (String) ((Map)topics.get(selectedPos)).get("id");
		auditCallback = new TopicAuditResponseListener(this);
		HttpHelper.getWithParams(ForumApi.forumTopicCheck,
				HttpHelper.toMap("id", id),
				auditCallback, auditCallback);
	}

	/**
	 * 弹出主题的操作菜单，已审核的主题不再显示审核项
	 */
	void showTopicMenu(View v) {
		Object pos = v.getTag();
		if (pos != null) {
			selectedPos = Integer.parseInt(pos.toString());
			Map topic = (Map) topics.get(selectedPos);

			// A topic whose "checked" is "1" loses the audit choice, so its menu has two entries
			// instead of three.
			String[] menuItems =
					("1".equals(topic.get("checked")) ?
							new String[]{"打开", "删除"} :
							new String[]{"打开", "删除", "审核"});

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setItems(menuItems, new TopicDialogListener(this));

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.setCanceledOnTouchOutside(true);

			WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
			// Places the dialog 60 px left of and 10 px below the tapped view's position within
			// its parent.
			layoutParams.x = Math.round(v.getX() - 60);
			layoutParams.y = Math.round(v.getY() + 10);
			alertDialog.getWindow().setAttributes(layoutParams);
			alertDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The list position is reduced by one, so position 1 maps to topics index 0.
		selectedPos = ((AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo()).position - 1;
		// Menu id 0 opens, 2 asks to confirm a delete and 8 audits.
		switch (item.getItemId()) {
			case 0:
				openTopic();
				break;
			case 2:
				confirmDeleteTopic();
				break;
			case 8:
				auditTopic();
				break;
			default:
				break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_common_6_list);
		appContext = getApplicationContext();
		getIntent().getExtras();

		listView = (PullToRefreshListView) findViewById(R.id.prl_common_list);
		findViewById(R.id.ll_view_common_title).setVisibility(View.GONE);
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.tv_title_bar_add_title);
		titleView.setText("论坛主题");
		findViewById(R.id.bt_title_bar_add_add).setOnClickListener(new TopicListClickListener(this));

		// Set a listener to be invoked when the list should be refreshed.
		listView.setOnRefreshListener(new TopicListPullListener(this));
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new TopicListAdapter(this);

		// The load request is sent before the adapter is attached; the data arrives later through
		// loadTopicsCallback.
		loadTopics();

		listView.setAdapter(adapter);
		// Plain item taps go to TopicItemClickListener, separate from the long-press context menu.
		listView.setOnItemClickListener(new TopicItemClickListener(this));
		listView.getRefreshableView().setOnCreateContextMenuListener(new TopicContextMenuListener(this));
	}
}
