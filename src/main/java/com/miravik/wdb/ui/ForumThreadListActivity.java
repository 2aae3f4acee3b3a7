/*
 * Shows one forum thread and its replies in a pull-to-refresh list and lets a moderator delete or
 * audit a reply. The thread arrives as a ResultHolder under "data" and is added as the first entry
 * of replies before the first page is requested by thread id. Either a tap menu (showReplyMenu) or
 * the context menu sets selectedPos. deleteReply, reached through confirmDelete, and auditReply
 * then act on that entry, each with a fresh response listener.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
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

public class ForumThreadListActivity extends BaseActivity {

	/**
	 * The thread's map from the intent; its "id" is sent as "tid" when loading replies.
	 */
	Map threadData;

	Context appContext;
	/**
	 * 回复列表视图
	 */
	PullToRefreshListView listView;
	/**
	 * 回复适配器
	 */
	ThreadListAdapter adapter = null;

	/**
	 * 回复数据
	 */
	List replies = new ArrayList();


	/**
	 * 读取回复列表回调
	 */
	private ThreadLoadResponseListener loadRepliesCallback = new ThreadLoadResponseListener(this);

	/**
	 * 删除回复回调
	 */
	private ThreadDeleteResponseListener deleteCallback = new ThreadDeleteResponseListener(this);

	ThreadListClickListener refreshCallback = new ThreadListClickListener(this);

	/**
	 * 审核回调
	 */
	ThreadAuditResponseListener auditCallback;

	boolean loading = false;

	/**
	 * Current page number, sent to the server as a decimal string.
	 */
	int page = 1;

	int pageCount = 1;

	ImageLoader imageLoader = ImageLoader.getInstance();

	Html.ImageGetter imageGetter = new ForumThreadImageGetter(this);

	/**
	 * 当前选择的子项目
	 */
	int selectedPos;

	/**
	 * Reads densityDpi from the default display's metrics via the window service.
	 */
	public static int getDensityDpi(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics.densityDpi;
	}

	/**
	 * 确认删除指定项目
	 */
	final void confirmDelete() {
		new AlertDialog.Builder(ForumThreadListActivity.this).setTitle("确认")
				.setMessage("您确定要将该回复删除吗？")
				.setPositiveButton("确认", new ThreadListCancelListener(this))
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * 删除指定的项目
	 */
	final void deleteReply(){
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();

		// The thread entry added by buildReplyItem has no "id" key, so for index 0 this yields
		// null.
		String id = (String) ((Map)replies.get(selectedPos)).get("id");
		deleteCallback = new ThreadDeleteResponseListener(this);
		HttpHelper.getWithParams(ForumApi.forumThreadDel,
				HttpHelper.toMap("id", id, "cid", AppConfig.getCid()),
				deleteCallback, deleteCallback);
	}

	/**
	 * 加载当前页的回复
	 */
	final void loadReplies(){
		String url = ForumApi.forumThreadGet;

		Map params = HttpHelper.toMap("tid", (String)threadData.get("id"),
				"page", "" + page);
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();

		HttpHelper.getWithParams(url, params, loadRepliesCallback, loadRepliesCallback);
	}

	Handler threadContentHandler = new ForumThreadListHandler(this);

	void buildReplyItem(){
		Map map = new HashMap();

		// Copies five display fields of the thread. With no "checked" key, its menu offers both
		// delete and audit.
		map.put("uname", (String)threadData.get("uname"));
		map.put("content", (String)threadData.get("content"));
		map.put("createtime", (String)threadData.get("createtime"));
		map.put("status", (String)threadData.get("status"));
		map.put("photos", (String)threadData.get("photos"));

		replies.add(map);
	}

	void showReplyMenu(View v){
		Object pos = v.getTag();
		if (pos != null) {
			// The view's tag holds the reply's index as text, and a non-numeric tag throws
			// NumberFormatException.
			selectedPos = Integer.parseInt(pos.toString());
			Map reply = (Map) replies.get(selectedPos);

			// A reply whose "checked" is "1" only offers delete; any other value also offers
			// audit.
			String[] replyActions =
					("1".equals(reply.get("checked")) ?
							new String[]{"删除"} :
							new String[]{"删除", "审核"});

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setItems(replyActions, new ThreadListDialogListener(this));

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.setCanceledOnTouchOutside(true);

			WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
			// Places the dialog 60 px left of and 10 px below the view's position within its
			// parent.
			layoutParams.x = Math.round(v.getX() - 60);
			layoutParams.y = Math.round(v.getY() + 10);
			alertDialog.getWindow().setAttributes(layoutParams);
			alertDialog.show();
		}
	}

	void auditReply(){
		Toast.makeText(this, "正在审核...", Toast.LENGTH_SHORT).show();
		String id = (String) ((Map)replies.get(selectedPos)).get("id");
		auditCallback = new ThreadAuditResponseListener(this);
		HttpHelper.getWithParams(ForumApi.forumThreadCheck,
				HttpHelper.toMap("id", id),
				auditCallback, auditCallback);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The list position is reduced by one before indexing replies, e.g. position 3 → replies
		// index 2.
		selectedPos = ((AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo()).position - 1;
		// Menu id 2 asks to confirm a delete and 8 audits; other ids do nothing here.
		switch (item.getItemId()) {
			case 2:
				confirmDelete();
				break;
			case 8:
				auditReply();
				break;
			default:
				break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Results from started activities are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_common_6_list);
		appContext = getApplicationContext();
		Bundle extras = getIntent().getExtras();
		threadData = ((ResultHolder)extras.get("data")).getValues();
		// Runs before loadReplies so the thread itself is always at index 0.
		buildReplyItem();

		listView = (PullToRefreshListView) findViewById(R.id.prl_common_list);
		findViewById(R.id.ll_view_common_title).setVisibility(View.GONE);
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.tv_title_bar_add_title);
		titleView.setText("帖子回复");    // 设置下拉刷新监听

		listView.setOnRefreshListener(new ThreadListPullListener(this));
		// BOTH lets the list be pulled from the top and the bottom, and each pull reaches
		// ThreadListPullListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new ThreadListAdapter(this);

		loadReplies();
		listView.setAdapter(adapter);

		listView.getRefreshableView().setOnCreateContextMenuListener(
				new ThreadContextMenuListener(this));
	}
}
