/*
 * Lists the replies to one message and lets the user add, audit or delete them. onCreate reads the
 * message map from the intent's "data" extra, sets the pull-to-refresh list to work in both
 * directions, and asks for the first page, which loadCallback receives. A context-menu choice
 * records selectedPosition, then auditReply, startReply or confirmDelete acts on it. Each network
 * call passes one handler object as both callback arguments to HttpHelper.getWithParams. A reply
 * written in LeaveReplyActivity comes back under request code 101 and is put at the front of
 * replies.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ReplyLeaveApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 留言回复列表 <br/>
 */
public class LeaveReplyListActivity extends ListActivity {

	/** 列表 */
	PullToRefreshListView listView;

	/** 适配器对象 */
	LeaveReplyAdapter adapter = null;

	ImageLoader session = ImageLoader.getInstance();

	/** 当前选择的位置 */
	int selectedPosition;

	boolean loading = false;

	/** 当前页码 */
	int page = 1;
	/**
	 * page starts at 1 and loadReplies sends it as the "page" parameter together with the message
	 * id as "msgid".
	 */
	int pageCount = 1;

	/** 上下文对象 */
	Context appContext;

	Map messageData;

	/**
	 * Rows behind the adapter, each a Map. onActivityResult inserts new rows at index 0, and
	 * auditReply and deleteReply read rows by selectedPosition.
	 */
	List replies = new ArrayList();

	private LeaveReplyLoadCallback loadCallback = new LeaveReplyLoadCallback(this);
	private DeleteReplyCallback deleteCallback = new DeleteReplyCallback(this);
	LeaveReplyListClickListener addClickListener = new LeaveReplyListClickListener(this);
	LeaveReplyListAuditResponseHandler auditCallback;

	/**
	 * Passes the token and this message's id to LeaveReplyActivity under "data". That screen adds
	 * the reply text and returns the whole map, which onActivityResult puts at the top of the
	 * list.
	 */
	final void startReply() {

		Intent intent = new Intent(this, LeaveReplyActivity.class);
		Map model = new HashMap();
		model.put("token", AppConfig.getToken());
		model.put("message_id", (String) messageData.get("id"));
		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(model);

		Bundle b = new Bundle();
		b.putSerializable("data", resultHolder);
		// 将Bundle对象打包至intent中
		intent.putExtras(b);
		startActivityForResult(intent, 101);
	}

	private void confirmDelete() {
		new AlertDialog.Builder(this).setTitle("确认").setMessage("您确定要将该回复删除吗？").setPositiveButton("确认", new LeaveReplyListDeleteDialogListener(this))
				.setNegativeButton("取消", null).show();
	}

	final void deleteReply() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		// The index is one below selectedPosition, and onContextItemSelected already sets
		// selectedPosition one below the menu position. A menu position of 3 gives
		// selectedPosition 2 and reads replies.get(1).
		Map replyData = (Map) replies.get(this.selectedPosition - 1);
		String id = (String) replyData.get("id");

		Map params = HttpHelper.toMap("id", id, "cid", AppConfig.getCid());
		// Builds a new handler for each delete, replacing the one created when the field was
		// initialised.
		deleteCallback = new DeleteReplyCallback(this);
		HttpHelper.getWithParams(ReplyLeaveApi.replyReplyDel, params, deleteCallback, deleteCallback);
	}

	/** 获取留言列表 */
	final void loadReplies() {
		// 1、获取服务器提供的列表
		String url = ReplyLeaveApi.replyReplyGet;
		Map map = HttpHelper.toMap("msgid", (String) messageData.get("id"), "page", String.valueOf(page));
		// 2、数据展示。
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, map, loadCallback, loadCallback);
	}

	void auditReply() {
		Toast.makeText(this, "正在审核...", Toast.LENGTH_SHORT).show();

		// Uses the same index rule as deleteReply, so the audited row is
		// replies.get(selectedPosition - 1).
		Map replyData = (Map) this.replies.get(this.selectedPosition - 1);
		String id = (String) replyData.get("id");
		Map params = HttpHelper.toMap("id", id);
		auditCallback = new LeaveReplyListAuditResponseHandler(this);
		HttpHelper.getWithParams(ReplyLeaveApi.replyReplyCheck, params, auditCallback, auditCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the reply screen's code 101 with RESULT_OK is handled; a cancelled reply leaves the
		// list unchanged.
		if (requestCode == 101 && resultCode == RESULT_OK) {// 留言添加的返回码
			Bundle b = data.getExtras();
			
			ResultHolder resultHolder = (ResultHolder) b.get("data");
			Map message = resultHolder.getValues();
			replies.add(0, message);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		selectedPosition = menuInfo.position - 1;
		switch (item.getItemId()) {
		case 8:// 审核
			auditReply();
			break;
		case 1:// 回复
			startReply();
			break;
		case 2:// 删除
			confirmDelete();
			break;

		}
		// Ids other than 8, 1 and 2 do nothing here, and the return value always comes from the
		// superclass.
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_common_6_list);

		appContext = getApplicationContext();

		Intent intent = getIntent();
		ResultHolder dataValue = (ResultHolder) intent.getExtras().get("data");
		messageData = dataValue.getValues();
		// 隐藏标题
		listView = (PullToRefreshListView) findViewById(R.id.prl_common_list);
		LinearLayout ll_view_common_title = (LinearLayout) findViewById(R.id.ll_view_common_title);
		ll_view_common_title.setVisibility(View.GONE);
		// 添加标题上的按钮
		TextView bt_title_bar_add_add = (TextView) findViewById(R.id.bt_title_bar_add_add);
		bt_title_bar_add_add.setText("回复");
		bt_title_bar_add_add.setOnClickListener(addClickListener);
		TextView tv_title_bar_add_title = (TextView) findViewById(R.id.tv_title_bar_add_title);
		tv_title_bar_add_title.setText("留言回复");

		// 添加刷新监听
		listView.setOnRefreshListener(new LeaveReplyRefreshListener(this));

		// 设置PullToRefresh模式
		listView.setMode(Mode.BOTH);
		adapter = new LeaveReplyAdapter(this, this);

		// The request starts before setAdapter is called, but the adapter object already exists at
		// this point.
		loadReplies();

		// 添加listView设配器，将数据绑定到listview组件上
		listView.setAdapter(adapter);

		// 注册上下文菜单
		ListView lv = listView.getRefreshableView();
		
		// The context-menu listener goes on the inner ListView returned by getRefreshableView, not
		// on the pull-to-refresh wrapper.
		lv.setOnCreateContextMenuListener(new LeaveReplyListContextMenuListener(this));

	}

}
