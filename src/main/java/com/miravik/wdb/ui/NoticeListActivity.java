/*
 * Lists notices for the signed-in user in a pull-to-refresh list. loadNotices sends page, uid and
 * the current noticeType to the notice endpoint, and NoticeListResponseListener handles the reply.
 * The two tab layouts share one NoticeListTabClickListener. openDetail passes the chosen row's map
 * to NoticeDetailActivity, using position - 1 as the index into notices.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.UserApi;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoticeListActivity extends BaseActivity {

	Context context;

	PullToRefreshListView listView;

	UserNoticeListAdapter adapter = null;

	List<Map<String, String>> notices = new ArrayList();

	private NoticeListResponseListener loadCallback = new NoticeListResponseListener(
			this);

	LinearLayout allTab = null;
	LinearLayout myTab = null;

	boolean loading = false;
	/**
	 * noticeType and page are read when loadNotices builds its request, so a change takes effect
	 * on the next load.
	 */
	int noticeType = 0;
	int page = 1;
	int maxPage = 1;

	ImageLoader store = ImageLoader.getInstance();
	
	View.OnClickListener tabClickListener=new NoticeListTabClickListener(this);

	final void loadNotices() {
		String url = UserApi.userNotice;
		String uid = AppConfig.getUid();
		// toMap takes alternating keys and values; with page 1 and type 0 it sends page "1", the
		// uid and type "0".
		Map params = HttpHelper.toMap("page", this.page + "", "uid", uid,"type",noticeType+"");

		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}

	final void openDetail(int position) {
		// Position 1, the first row, maps to notices.get(0).
		Map entry = (Map) notices.get(position - 1);
		ResultHolder resultData = new ResultHolder();
		resultData.setValues(entry);

		Intent intent = new Intent(this, NoticeDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultData);
		intent.putExtras(bundle);

		startActivityForResult(intent, 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_list);

		context = getApplicationContext();
		listView = (PullToRefreshListView) findViewById(R.id.prl_dish_list);
		allTab = (LinearLayout) findViewById(R.id.ll_notice_all);
		myTab = (LinearLayout) findViewById(R.id.ll_notice_my);
		allTab.setOnClickListener(tabClickListener);
		myTab.setOnClickListener(tabClickListener);
		
		TextView txtTitle = (TextView) findViewById(R.id.tv_title_bar_add_title);
		txtTitle.setText("通知");

		TextView btnAdd = (TextView) findViewById(R.id.bt_title_bar_add_add);

		btnAdd.setVisibility(View.GONE);

		// Pulling from either the top or the bottom calls UserNoticeListRefreshListener.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new UserNoticeListRefreshListener(this));

		adapter = new UserNoticeListAdapter(this, this);
		// The request is sent before the adapter is attached; its reply arrives through
		// loadCallback.
		loadNotices();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UserNoticeListItemClickListener(this));

	}

}
