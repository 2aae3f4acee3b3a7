/*
 * Shows the user's feedback entries page by page in a pull-to-refresh list. onCreate sets up the
 * title bar, attaches a refresh listener and an adapter, and calls loadFeedbacks. loadFeedbacks
 * requests the page held in currentPage and passes the same callback object in both listener
 * positions.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackListActivity extends BaseActivity {
	Context appContext;	
	PullToRefreshListView listView;
	
	FeedbackListAdapter adapter = null;
	//回调函数 - 需要
	private FeedbackLoadCallback requestCallback = new FeedbackLoadCallback(this);
					
	/**
	 * Package-visible fields that the helper objects built with this activity can read and change;
	 * paging starts at page 1 of 1.
	 */
	List<Map<String, Object>> feedbackList = new ArrayList();	//消息列表			
	boolean isLoading = false; //是否正在加载
	int currentPage = 1; //需要加载的页码	
	int totalPages = 1;	
	//图片下载
	com.miravik.wdb.net.ImageLoader dataManager = com.miravik.wdb.net.ImageLoader.getInstance();
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * 加载消息列表
	 */
	//从网络加载数据 -需要
	final void loadFeedbacks() {
		String url = com.miravik.wdb.net.FeedbackApi.feedbackGet;
		// The page number is sent as a string, so page 1 becomes "1".
		Map params = com.miravik.wdb.net.HttpHelper.toMap("page", ""+currentPage); 
		String message = "正在加载...";
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		com.miravik.wdb.net.HttpHelper.getWithParams(url, params, requestCallback, requestCallback);
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_list);
		appContext = getApplicationContext();
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();		
		listView = (PullToRefreshListView)findViewById(R.id.prl_common_list);
		//隐藏右侧按钮
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		//设置标题
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("我的反馈");
		
		listView.setOnRefreshListener(new FeedbackListRefreshListener(this));		
		// BOTH enables pulling from the top and from the bottom of the list.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		//列表适配器
		adapter = new FeedbackListAdapter(this,this);
		// The first page is requested before the adapter is attached to the list view.
		loadFeedbacks();
		//控件适配器
		listView.setAdapter(adapter);	
	}
}
