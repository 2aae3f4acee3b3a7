/*
 * Lists the users invited by the current user in a pull-to-refresh list, split into an unchecked
 * tab and a checked tab. onCreate reads the total invite count from the "num" extra, wires both
 * tabs to one click listener and requests the first page. loadPage sends page, uid and checkFlag,
 * so the check state decides which group is requested, and pageCallback receives the reply. The
 * title bar button is relabelled as exchange with its own listener, and context menu item 0 starts
 * InviteApplyTask through loadInvites.
 */
package com.miravik.wdb.ui;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.UserApi;
import com.miravik.wdb.session.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//用户信息——我邀请的用户
public class UserinfoInviteActivity extends ListActivity {
	
	Context context;	//上下文
	PullToRefreshListView listView;	//列表UI
	UserinfoInviteAdapter adapter = null;	//列表适配器
	List<Map<String, String>> items = new ArrayList();	//邀请用户列表
	private InviteListResponseListener pageCallback =new InviteListResponseListener(this);
	
	LinearLayout uncheckedTab = null;	//未批准标签
	LinearLayout checkedTab = null;	//已批准标签
	
	TextView uncheckedCountView = null;	//未批准人数
	TextView checkedCountView = null;	//已批准人数
	
	
	boolean loading = false;
	
	/**
	 * Sent as the "check" parameter on every page request; it starts at 0.
	 */
	int checkFlag = 0;	//批准标记
	int page = 1;	//期望加载的页码
	int loadedPage = 1;
	
	int inviteNum = 0;	//总邀请人数
	int selectedPosition = 0;
	
	
	ImageLoader settings = ImageLoader.getInstance();

	View.OnClickListener tabClickListener = new UserinfoInviteClickListener(this);
	
	final void loadInvites(){
		// The task is started with an empty bitmap array.
		new InviteApplyTask(this).execute(new Bitmap[0]);
	}

	//加载列表页
    final void loadPage(){
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		
        HttpHelper.getWithParams(UserApi.userInfoInviterGet, 
        		HttpHelper.toMap("page", page+"", "uid",AppConfig.getUid(), "check",checkFlag+""),
        		pageCallback,pageCallback);
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    
    //上下文菜单选择事件
	@Override  
	public boolean onContextItemSelected(MenuItem item) {  
	  AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();  
	  switch (item.getItemId()) {  
	  // Only item 0 is handled, and any other id goes straight to the superclass.
	  case 0:  
	  	loadInvites();
  		break;  
	  }  
	  return super.onContextItemSelected(item);  
	}  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_inviter);
		context = getApplicationContext();
		Intent intent = getIntent();
		// Integer.parseInt throws NumberFormatException if "num" is absent or not a number.
		// UserInfoActivity puts its invnum string here when it starts this screen.
		inviteNum = Integer.parseInt(intent.getStringExtra("num"));
		listView = (PullToRefreshListView)findViewById(R.id.prl_dish_list);
		
		uncheckedCountView = (TextView)findViewById(R.id.tv_userinfo_wdh);
		checkedCountView = (TextView)findViewById(R.id.tv_userinfo_ydh);
		uncheckedTab = (LinearLayout)findViewById(R.id.ll_userinfo_uncheck);
		checkedTab = (LinearLayout)findViewById(R.id.ll_userinfo_check);
		
		uncheckedTab.setOnClickListener(tabClickListener);
		checkedTab.setOnClickListener(tabClickListener);

		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("我邀请的用户");
		
		// The shared title bar add button is reused here as the exchange button, with
		// UserinfoInviteReloadListener handling clicks.
		TextView exchangeButton = (TextView)findViewById(R.id.bt_title_bar_add_add);
		exchangeButton.setText("兑换");
		exchangeButton.setOnClickListener(new UserinfoInviteReloadListener(this));
		
    	// Both pull directions are enabled, and InviteRefreshListener is set as the refresh
    	// listener.
    	listView.setMode(Mode.BOTH);
    	listView.setOnRefreshListener(new InviteRefreshListener(this));

		adapter = new UserinfoInviteAdapter(this,this);
		loadPage();
		listView.setAdapter(adapter);

	}

}
