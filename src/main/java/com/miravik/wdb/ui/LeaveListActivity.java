/*
 * Shows a paged list of messages from ReplyLeaveApi.replyLeaveGet, refreshable in both pull
 * directions. A long-press context menu on a row can open its replies, open a reply editor, delete
 * it after confirmation, or audit it. onContextItemSelected stores the row index in selectedIndex
 * before dispatching, and each action method reads that index to pick the message map from
 * messages. Network results go to separate response handler objects, each constructed with this
 * activity.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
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
import com.miravik.wdb.net.ReplyLeaveApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.common.SessionManager;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaveListActivity extends BaseActivity {
	PullToRefreshListView listView;
	Context appContext;
	/**
	 * Set only in onContextItemSelected, so the action methods that read it must be triggered from
	 * the context menu.
	 */
	int selectedIndex;
	
	LeaveListAdapter listAdapter = null;
	
	/**
	 * Each entry is a message map; the action methods read its "id".
	 */
	List messages = new ArrayList<Map<String, String>>();
	
	private LeaveListLoadResponseHandler pageLoadCallback = new LeaveListLoadResponseHandler(this);
	private LeaveListDeleteResponseHandler deleteCallback = new LeaveListDeleteResponseHandler(this);
	LeaveListNoOpClickListener replyCallback = new LeaveListNoOpClickListener(this);
	LeaveListAuditResponseHandler auditCallback;
	
	boolean loading = false;
	
	/**
	 * pageNum is sent as the "page" parameter by loadMessages.
	 */
	int pageNum = 1;
	int pageCount = 1;

	SessionManager sessionManager = SessionManager.getInstance();
	
	/**
	 * Results from the reply screens (request codes 100 and 101) are not acted on here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		//得到当前被选中的item信息
		selectedIndex = info.position - 1;
		
		// Item ids 0, 1, 2 and 8 map to actions; any other id only reaches the superclass.
		switch (item.getItemId()) {
		
		case 0:
			openReplyList();
			break;
			
		case 1:
			openReplyEditor();
			break;
		
		case 2:
			confirmDelete();
			break;
			
		case 8:
			auditMessage();
			break;
			
		}
		
		return super.onContextItemSelected(item);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_common_6_list);
		
		appContext = getApplicationContext();
		
		Bundle extras = getIntent().getExtras();
		
		listView = (PullToRefreshListView)findViewById(R.id.prl_common_list);
		LinearLayout titleLayout = (LinearLayout)findViewById(R.id.ll_view_common_title);
		titleLayout.setVisibility(View.GONE);
		
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("留言");
		
		findViewById(R.id.bt_title_bar_add_add).setOnClickListener(new LeaveListAddClickListener(this));
		
		listView.setOnRefreshListener(new LeaveListRefreshListener(this));
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new LeaveListItemClickListener(this));
		
		listAdapter = new LeaveListAdapter(this, LeaveListActivity.this);
		
		// The first page is requested when the activity is created.
		loadMessages();
		
		listView.setAdapter(listAdapter);
		
		//长按回复、删除
		ListView orlist = listView.getRefreshableView();
		orlist.setOnCreateContextMenuListener(new LeaveListContextMenuListener(this));
	}

	/********** 共通方法 **********/
	/**
	 * 显示留言回复列表
	 */
	final void openReplyList() {
		//加载当前选中的信息
		Map temp = (Map) messages.get(selectedIndex);
		// The whole row map is wrapped and sent as the serializable "data" extra.
		ResultHolder holder = new ResultHolder();
		holder.setValues(temp);
		
		//进入查看回复界面
		Intent i = new Intent(LeaveListActivity.this, LeaveReplyListActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("data", holder);
		i.putExtras(bd);
		startActivityForResult(i, 100);
	}
	
	/**
	 * 打开回复编辑器
	 */
	final void openReplyEditor() {
		Intent i = new Intent(LeaveListActivity.this, LeaveReplyActivity.class);
		// The editor receives only the token and the selected message's id, not the full row.
		Map data = new HashMap();
		data.put("token", AppConfig.getToken());
		
		String msgId = (String) ( (Map) messages.get(selectedIndex)).get("id");
		data.put("message_id", msgId);
		
		ResultHolder holder = new ResultHolder();
		holder.setValues(data);
		
		Bundle bd = new Bundle();
		bd.putSerializable("data", holder);
		i.putExtras(bd);
		
		startActivityForResult(i, 101);
	}
	
	/*
	 * 确认删除
	 */
	private void confirmDelete() {
		// Nothing is deleted here; the positive button's listener carries on after confirmation,
		// and cancel only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(LeaveListActivity.this);
		builder.setTitle("确认").setMessage("您确定要将该留言删除吗？")
			.setPositiveButton("确认", new LeaveListDeleteDialogListener(
					this)).setNegativeButton("取消", null).show();
	}
	
	/**
	 * 删除留言
	 */
	final void deleteMessage() {
		Toast.makeText(LeaveListActivity.this, "正在删除...", Toast.LENGTH_SHORT).show();
		String msgId = (String) ( (Map) messages.get(selectedIndex)).get("id");
		// A fresh handler is made for each delete request.
		deleteCallback = new LeaveListDeleteResponseHandler(this);
		HttpHelper.getWithParams(ReplyLeaveApi.replyLeaveDel, HttpHelper.toMap(
				"id", msgId, "cid", AppConfig.getCid()), deleteCallback, deleteCallback);
	}
	
	/*
	 * 加载留言列表
	 */
	final void loadMessages() {

		String url = ReplyLeaveApi.replyLeaveGet;
		// Example: pageNum 1 sends page="1"; no other parameter is added.
		Map params = HttpHelper.toMap(
				"page", "" + pageNum);
		
		Toast.makeText(LeaveListActivity.this, "正在加载...", Toast.LENGTH_SHORT).show();
		
		HttpHelper.getWithParams(url, params, pageLoadCallback, pageLoadCallback);
	}
	
	/*
	 * 留言审核
	 */
	void auditMessage() {
		Toast.makeText(this, "正在审核...", Toast.LENGTH_SHORT).show();
		
		String msgId = (String) ( (Map) messages.get(selectedIndex)).get("id");
		// A new handler per request keeps the message it was sent for.
		auditCallback = new LeaveListAuditResponseHandler(this);
		
		HttpHelper.getWithParams(ReplyLeaveApi.replyLeaveCheck,
				HttpHelper.toMap("id", msgId), auditCallback, auditCallback);
	}
}
