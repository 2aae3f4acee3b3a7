/*
 * Lists the account's membership cards and opens MemCardDetailActivity to add or edit a card, or
 * MemCardManageActivity to manage one. onCreate derives imageWidth from the screen width, connects
 * the title bar, pull-to-refresh, item clicks and the context menu to helper listeners, and loads
 * the list with no parameters. Load responses go to MemCardListLoadResponseHandler, and delete
 * responses go to MemCardListDeleteResponseHandler. Results from the detail screen patch cards in
 * place, and a new card is appended to the end. upyunUrl is the prefix of every default image path
 * for a new card and is also passed to the detail screen as "upyun".
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.CardApi;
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

public class MemCardListActivity extends BaseActivity {

	PullToRefreshListView listView;
	MemCardListAdapter adapter = null;
	Context appContext;
	/**
	 * Position pressed in the context menu; the matching index in cards is one less.
	 */
	int selectedPosition;
	/**
	 * Default value, replaced in onCreate by a fraction of the screen width.
	 */
	int imageWidth = 220;
	/**
	 * Card rows as string maps; index 0 is list position 1.
	 */
	List<Map<String, String>> cards = new ArrayList();
	private MemCardListLoadResponseHandler successListener = new MemCardListLoadResponseHandler(
			this);
	private MemCardListDeleteResponseHandler errorListener = new MemCardListDeleteResponseHandler(
			this);

	boolean loading = false;
	/**
	 * Starts empty, and while it is empty the default image entries are bare paths beginning with
	 * /tpl.
	 */
	String upyunUrl = "";
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Prefills a new card with a default look: logo, background, message, two text colours and one
	 * image per section, all built on upyunUrl; the result returns under request code 101.
	 */
	final void openAddCard() {
		Intent intent = new Intent(this, MemCardDetailActivity.class); //会员卡页面
		Map m = new HashMap();
		m.put("token", AppConfig.getToken()); //密令
		m.put("logo", upyunUrl + "/tpl/static/card/images/cart_info/logo-card.png");
		m.put("bg", upyunUrl + "/tpl/static/card/images/card_bg08.png");//会员卡背景图片
		m.put("msg", "微时代会员卡，方便携带收藏，永不挂失"); //会员卡说明
		m.put("numbercolor", "#000000"); //会员卡号显示色
		m.put("vipnamecolor", "#121212"); //会员卡名称显示色
		m.put("Lastmsg", upyunUrl	+ "/tpl/static/card/images/cart_info/news.jpg");//最后消息	
		m.put("vip", upyunUrl + "/tpl/static/card/images/cart_info/vippower.jpg");//特权	
		m.put("qiandao", upyunUrl + "/tpl/static/card/images/cart_info/qiandao.jpg");//签到	
		m.put("shopping",    upyunUrl + "/tpl/static/card/images/cart_info/shopping.jpg");//购物	
		m.put("memberinfo", upyunUrl	+ "/tpl/static/card/images/cart_info/user.jpg");//会员信息	
		m.put("membermsg",   upyunUrl+ "/tpl/static/card/images/cart_info/vippower.jpg");
		m.put("contact",  upyunUrl + "/tpl/static/card/images/cart_info/addr.jpg");//联系方式

		ResultHolder holder = new ResultHolder();
		holder.setValues(m);
		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		// The prefix also goes along as its own "upyun" string extra next to the holder.
		b.putString("upyun", upyunUrl);
		intent.putExtras(b);
		startActivityForResult(intent, 101);
	}

	final void deleteCard() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		// The id is read at selectedPosition, which confirmDelete sets; the uid from AppConfig is
		// sent with it.
		String itemId = (String) ((Map) cards.get(selectedPosition - 1))
				.get("id");
		errorListener = new MemCardListDeleteResponseHandler(this);
		HttpHelper.getWithParams(CardApi.delMemCardCopy, HttpHelper.toMap("id", itemId,
				"uid", AppConfig.getUid()), errorListener, errorListener);
	}

	/**
	 * Edit path; the result returns under request code 100 and replaces the row at
	 * selectedPosition.
	 */
	void openDetail(int position) {
		Map m = (Map) cards.get(position - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(m);
		Intent intent = new Intent(this, MemCardDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		b.putString("upyun", upyunUrl);
		intent.putExtras(b);
		startActivityForResult(intent, 100);
	}

	final void loadCards() {
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		// An empty parameter map, so the whole list is asked for in one request.
		HttpHelper.getWithParams(CardApi.queryMemCardListCopy, HttpHelper.toMap(), //不需要任何参数
				successListener, successListener);
	}

	/**
	 * Request code 110 has no branch in onActivityResult, so the list is left unchanged when
	 * management closes.
	 */
	private void openManage(int position) { //进入管理
		Map m = (Map) cards.get(position - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(m);
		Intent intent = new Intent(this, MemCardManageActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		intent.putExtras(b);
		startActivityForResult(intent, 110);
	}

	private void confirmDelete(int position) {
		// A card can be deleted only when members is null or exactly "0"; any other count, for
		// example "3", shows a toast, skips the dialog and leaves selectedPosition unchanged.
		String members = (String) ((Map) cards.get(position - 1)).get("members");
		if ((members != null) && (!members.equals("0"))) {
			Toast.makeText(this, "该会员卡下还有会员，不能删除!", Toast.LENGTH_SHORT)
					.show();
		} else {
			selectedPosition = position;
			new AlertDialog.Builder(this)
					.setTitle("确认")
					.setMessage("您确定要将该会员卡删除吗？")
					.setPositiveButton("确认",new MemCardListDialogListener(this))
					.setNegativeButton("取消", null).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 100) && (resultCode == RESULT_OK)) {
			Map m = (Map) ((ResultHolder) data.getExtras().get("data"))
					.getValues();
			cards.remove(selectedPosition - 1);
			cards.add(selectedPosition - 1, m);
			adapter.notifyDataSetChanged();
		} else if ((requestCode == 101) && (resultCode == RESULT_OK)) {
			Map m = (Map) ((ResultHolder) data.getExtras().get("data"))
					.getValues();
			// An added card goes to the end of the list, whereas the voucher list inserts at the
			// top.
			cards.add(m);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		android.widget.AdapterView.AdapterContextMenuInfo menuInfo = (android.widget.AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		selectedPosition = menuInfo.position;
		// Ids 0 add, 1 edit, 2 delete and 7 manage; any other id only reaches the superclass call.
		switch (item.getItemId()) {
		case 0:
			openAddCard(); //新增微会员
			break;
		case 1:
			openDetail(selectedPosition);
			break;
		case 2:
			confirmDelete(selectedPosition);
			break;
		case 7:
			openManage(selectedPosition);//进入管理
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_list); //列表界面

		appContext = getApplicationContext();
	    DisplayMetrics dm = new DisplayMetrics();    //分辨率设置
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		float density = dm.density;
		// For a screen 1080 px wide: 1080 × 0.5955056179775281 ≈ 643.146, which rounds to 643.
		imageWidth = Math.round((float) (mScreenWidth * 0.5955056179775281));

		getIntent().getExtras();
		listView = (PullToRefreshListView) this
				.findViewById(R.id.prl_dish_list);

		((TextView) findViewById(R.id.tv_title_bar_add_title))
				.setText("会员卡");

		findViewById(R.id.bt_title_bar_add_add).setOnClickListener(
				new MemCardListClickListener(this));

		listView.setOnRefreshListener(new MemCardListRefreshListener(this));
		// Refresh works only by pulling from the top; this screen keeps no page state.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		adapter = new MemCardListAdapter(this, this);
		loadCards();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MemCardListItemClickListener(this));

		listView.getRefreshableView().setOnCreateContextMenuListener(new MemCardListContextMenuListener(this));
	}
}
