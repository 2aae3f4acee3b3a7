/*
 * Lets the user pick a link target and hands it back to the caller as the "link" extra of a
 * RESULT_OK intent. The "type" extra read in onCreate picks the mode: "0" builds URL templates
 * that keep the {siteUrl} and {wechat_id} placeholders literally and fill in only the token from
 * AppConfig, while any other value returns a plain keyword or label. Entry clicks reach
 * onEntryClicked through the shared click listener. From there the activity finishes at once,
 * opens the manual URL panel, or resets paging and starts loadData for a list. updateColumnTitles
 * then switches to that list, and a row tap goes through onItemSelected, which turns the row's map
 * into the returned link.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ArticleApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.session.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fields hold the views and the paging and selection state that the helper listener, adapter, task
 * and handler classes share, since each of them is constructed with this activity.
 */
public class InnerLinkActivity extends Activity {
	
	private ScrollView funcScroll = null;
	private LinearLayout listLayout = null;
	private LinearLayout secondListLayout = null;
	
	private TextView col1Title = null;
	private TextView col2Title = null;
	private TextView col3Title = null;
	
	private TextView urlText = null;
	
	private RelativeLayout activityEntry = null;
	private RelativeLayout repastEntry = null;
	private RelativeLayout diyEntry = null;
	private RelativeLayout cardEntry = null;
	private RelativeLayout mapEntry = null;
	private RelativeLayout forumEntry = null;
	private RelativeLayout messageBoardEntry = null;
	private RelativeLayout storeEntry = null;
	private RelativeLayout grouponEntry = null;
	private RelativeLayout graphicReplyEntry = null;
	private RelativeLayout siteCategoryEntry = null;
	private RelativeLayout homeEntry = null;
	private RelativeLayout albumEntry = null;
	private RelativeLayout sdEntry = null;
	private RelativeLayout takeoutEntry = null;
	private RelativeLayout formEntry = null;
	private RelativeLayout textReplyEntry = null;
	
	private TextView titleText = null;
	private View backButton = null;
	
	private Button handButton = null;
	
	/**
	 * Pull-to-refresh list whose refresh listener and mode are swapped in onEntryClicked depending
	 * on which list is opened.
	 */
	PullToRefreshListView listView = null;
	
	String picUrlKey = "picurl";
	
	int pageCount = 0;
	boolean refreshing = false;
	
	/**
	 * Rows are raw Maps; onItemSelected reads their "id", "type" and "keyword" values.
	 */
	List items = new ArrayList();
	
	boolean loadingMore = false;
	
	/**
	 * Filled from the "link" and "type" extras in onCreate; linkType "0" selects URL mode, and
	 * linkUrl prefills the manual URL field in showListView.
	 */
	String linkUrl = "";
	String linkType = "0";
	
	/**
	 * Both are reset to 1 each time a list entry is opened in onEntryClicked.
	 */
	int pageIndex = 1;
	int totalPages = 1;
	
	InnerLinkAdapter adapter = null;
	
	String keyword = "";
	
	/**
	 * Created anew only for the tags that use paged loading; fetchPage passes it as both of the
	 * callbacks to HttpHelper.
	 */
	InnerLinkResponseHandler requestCallback = null;
	
	/**
	 * Each listener is built once with this activity and shared by every view it is attached to.
	 */
	View.OnClickListener clickListener = new InnerLinkClickListener(this);
	PullToRefreshBase.OnRefreshListener refreshListener = new InnerLinkRefreshListener(this);
	PullToRefreshBase.OnRefreshListener2 loadMoreListener = new InnerLinkLoadMoreListener(this);
	
	/** 当前加载的列表标签 */
	String currentTag = "";
	
	/**
	 * Looks up the views, hides entries by mode and tags each entry with a string. It must run
	 * after onCreate has read linkType, because the visibility branch depends on it.
	 */
	private void initViews() {
		backButton = (View)findViewById(R.id.bt_title_bar_add_add);
		backButton.setVisibility(View.GONE);
		((Button)backButton).setText("返回");
		
		titleText = (TextView)findViewById(R.id.tv_title_bar_add_title);
		titleText.setText("功能链接");
		
		handButton = (Button)findViewById(R.id.bt_innerlink_hand);
		
		funcScroll = (ScrollView)findViewById(R.id.sv_innerlink_gn);
		listLayout = (LinearLayout)findViewById(R.id.ll_innerlink_list);
		secondListLayout = (LinearLayout)findViewById(R.id.ll_innerlink_list_2);
		
		col1Title = (TextView)findViewById(R.id.tv_list_col_1_title);
		col2Title = (TextView)findViewById(R.id.tv_list_col_2_title);
		col3Title = (TextView)findViewById(R.id.tv_list_col_3_title);
		
		urlText = (TextView)findViewById(R.id.et_innerlink_url);
		
		activityEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_cjhd);
		repastEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_dc);
		diyEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_diy);
		cardEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_hyk);
		mapEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_lbs);
		forumEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_lt);
		messageBoardEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_lyb);
		storeEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_sc);
		grouponEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_tg);
		graphicReplyEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_twhf);
		siteCategoryEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_wzfl);
		homeEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_wzsy);
		albumEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_xc);
		sdEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_sd);
		takeoutEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_wm);
		formEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_wnbd);
		textReplyEntry = (RelativeLayout)findViewById(R.id.rl_innerlink_wbhf);
		
		// Example: type "1" hides the DIY and site-category entries; "0" or any other value hides
		// the text-reply entry instead.
		if (linkType.equals("1")) {
			diyEntry.setVisibility(View.GONE);
			siteCategoryEntry.setVisibility(View.GONE);
		} else {
			textReplyEntry.setVisibility(View.GONE);
		}
		
		listView = (PullToRefreshListView)findViewById(R.id.pr_linnerlink_list);
		// Both list panels start hidden, so only the function scroll is visible on open.
		secondListLayout.setVisibility(View.GONE);
		
		activityEntry.setOnClickListener(clickListener);
		repastEntry.setOnClickListener(clickListener);
		diyEntry.setOnClickListener(clickListener);
		cardEntry.setOnClickListener(clickListener);
		mapEntry.setOnClickListener(clickListener);
		forumEntry.setOnClickListener(clickListener);
		messageBoardEntry.setOnClickListener(clickListener);
		storeEntry.setOnClickListener(clickListener);
		grouponEntry.setOnClickListener(clickListener);
		graphicReplyEntry.setOnClickListener(clickListener);
		siteCategoryEntry.setOnClickListener(clickListener);
		homeEntry.setOnClickListener(clickListener);
		albumEntry.setOnClickListener(clickListener);
		sdEntry.setOnClickListener(clickListener);
		takeoutEntry.setOnClickListener(clickListener);
		formEntry.setOnClickListener(clickListener);
		textReplyEntry.setOnClickListener(clickListener);
		
		handButton.setOnClickListener(clickListener);

		// Tags equal the entries' resource id names; onEntryClicked, updateColumnTitles and
		// onItemSelected compare against these exact strings, so a renamed tag must be changed in
		// all of them.
		activityEntry.setTag("rl_innerlink_cjhd");
		repastEntry.setTag("rl_innerlink_dc");
		diyEntry.setTag("rl_innerlink_diy");
		cardEntry.setTag("rl_innerlink_hyk");
		mapEntry.setTag("rl_innerlink_lbs");
		forumEntry.setTag("rl_innerlink_lt");
		messageBoardEntry.setTag("rl_innerlink_lyb");
		storeEntry.setTag("rl_innerlink_sc");
		grouponEntry.setTag("rl_innerlink_tg");
		graphicReplyEntry.setTag("rl_innerlink_twhf");
		siteCategoryEntry.setTag("rl_innerlink_wzfl");
		homeEntry.setTag("rl_innerlink_wzsy");
		albumEntry.setTag("rl_innerlink_xc");
		sdEntry.setTag("rl_innerlink_sd");
		takeoutEntry.setTag("rl_innerlink_wm");
		formEntry.setTag("rl_innerlink_wnbd");
		textReplyEntry.setTag("rl_innerlink_wbhf");
		
		backButton.setOnClickListener(clickListener);
		
		listView.setOnRefreshListener(refreshListener);
		// Until an entry chooses otherwise, only pull-down refresh is enabled.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		adapter = new InnerLinkAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new InnerLinkItemClickListener(this));
        
        // The context menu is registered on the inner ListView that the pull-to-refresh wrapper
        // holds.
        ListView orlist = listView.getRefreshableView();
        orlist.setOnCreateContextMenuListener(new ContextMenuListener(this));
		
		listLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Opens the manual URL panel in place of the function scroll, prefilled with the link passed
	 * in by the caller.
	 */
	private void showListView() {
		secondListLayout.setVisibility(View.VISIBLE);
		funcScroll.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		urlText.setText(linkUrl);
	}
	
	/**
	 * Records the tag before starting the task so later steps that read currentTag see the list
	 * being loaded.
	 */
	final void loadData(String tag) {
		backButton.setVisibility(View.GONE);
		currentTag = tag;
		new InnerLinkLoadTask(this).execute(new String[] { tag });
	}
	
	/**
	 * An empty or whitespace-only field is returned as "", and the activity still finishes.
	 */
	final void submitUrl() {
		String link = urlText.getText().toString();
		if (link == null || link.trim().equals("")) {
			link = "";
		}
		finishWithLink(link);
	}
	
	/**
	 * Tags not matched here keep the previous headings but still get the panel switch below. It
	 * also clears loadingMore, refreshes the adapter and ends any pull animation after a load.
	 */
	final void updateColumnTitles() {
		if ("rl_innerlink_wzfl".equals(currentTag)) {
			col1Title.setText("名称");
			col2Title.setText("简介");
			titleText.setText("网站分类");
		} else if ("rl_innerlink_twhf".equals(currentTag)) {
			col1Title.setText("关键字");
			col2Title.setText("标题");
			titleText.setText("图文回复");
		} else if ("rl_innerlink_xc".equals(currentTag)) {
			col1Title.setText("名称");
			col2Title.setText("简介");
			titleText.setText("相册");
		} else if ("rl_innerlink_cjhd".equals(currentTag)) {
			col1Title.setText("关键字");
			col2Title.setText("标题");
			titleText.setText("抽奖活动");
		} else if ("rl_innerlink_wnbd".equals(currentTag)) {
			col1Title.setText("关键字");
			col2Title.setText("名称");
			titleText.setText("报名、预约表单");
		} else if ("rl_innerlink_wbhf".equals(currentTag)) {
			col1Title.setText("关键字");
			col2Title.setText("内容");
			titleText.setText("文本回复");
		}
		
		col3Title.setVisibility(View.GONE);
		
		backButton.setVisibility(View.VISIBLE);
		funcScroll.setVisibility(View.GONE);
		listLayout.setVisibility(View.VISIBLE);
		secondListLayout.setVisibility(View.GONE);
		
		loadingMore = false;
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}
	
	/**
	 * Requests page pageIndex with the search keyword, e.g. pageIndex 2 and keyword "" send page=2
	 * and kw="".
	 */
	final void fetchPage() {
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		
		String url = ArticleApi.articleSearch;
		Map params = HttpHelper.toMap(
				"page", pageIndex + "", 
				"kw", keyword);
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, requestCallback, requestCallback);
	}
	
	/**
	 * Restores the initial grid state, hiding both list panels and the back button and resetting
	 * the title.
	 */
	void showFunctionScroll() {
		funcScroll.setVisibility(View.VISIBLE);
		listLayout.setVisibility(View.GONE);
		secondListLayout.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		titleText.setText("功能链接");
	}
	
	/**
	 * The clicked position is treated as one past the index in items, e.g. a tap reported as 1
	 * reads items.get(0).
	 */
	void onItemSelected(int position) {
		position --;
		// URL mode: each tag maps the row id into a fixed module path; the token is the only value
		// substituted.
		if (linkType.equals("0")) {
			String link = "";
			if (currentTag.equals("rl_innerlink_wzfl")) {
				String articleId = (String) ((Map)items.get(position)).get("id");
				
				link = ""
						+ "{siteUrl}/index.php?g=Wap"
						+ "&m=Index"
						+ "&a=lists"
						+ "&token=" + AppConfig.getToken()
						+ "&wecha_id={wechat_id}"
						+ "&classid=" + articleId;
			} else if (currentTag.equals("rl_innerlink_twhf")) {
				String articleId = (String) ((Map)items.get(position)).get("id");
				
				link = ""
						+ "{siteUrl}/index.php?g=Wap"
						+ "&m=Index"
						+ "&a=content"
						+ "&token=" + AppConfig.getToken()
						+ "&wecha_id={wechat_id}"
						+ "&id=" + articleId;
			} else if (currentTag.equals("rl_innerlink_xc")) {
				String articleId = (String) ((Map)items.get(position)).get("id");
				
				link = ""
						+ "{siteUrl}/index.php?g=Wap"
						+ "&m=Photo"
						+ "&a=plist"
						+ "&token=" + AppConfig.getToken()
						+ "&wecha_id={wechat_id}"
						+ "&id=" + articleId;
			} else if (currentTag.equals("rl_innerlink_cjhd")) {
				// Activity rows carry a "type" from "1" to "5" that picks the module; any other
				// type leaves link as "" and the empty link is still returned.
				String itemId = (String) ((Map)items.get(position)).get("id");
				String type = (String) ((Map)items.get(position)).get("type");
				if (type.equals("1")) {
					link = "{siteUrl}/index.php?g=Wap&m=Lottery&a=index&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}&id=" + itemId;
				} else if (type.equals("2")) {
					link = "{siteUrl}/index.php?g=Wap&m=Guajiang&a=index&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}&id=" + itemId;
				} else if (type.equals("3")) {
					link = "{siteUrl}/index.php?g=Wap&m=Coupon&a=index&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}&id=" + itemId;
				} else if (type.equals("4")) {
					link = "{siteUrl}/index.php?g=Wap&m=LuckyFruit&a=index&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}&id=" + itemId;
				} else if (type.equals("5")) {
					link = "{siteUrl}/index.php?g=Wap&m=GoldenEgg&a=index&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}&id=" + itemId;
				}
			} else if (currentTag.equals("rl_innerlink_wnbd")) {
				String itemId = (String) ((Map)items.get(position)).get("id");
				link = "{siteUrl}/index.php?g=Wap&m=Selfform&a=index&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}&id=" + itemId;
			}
			// A tag with no branch above also returns an empty link.
			finishWithLink(link);
		} else {
			// Keyword mode returns the row's keyword; a blank one shows a toast and keeps the
			// activity open.
			String keyword = (String) ((Map)items.get(position)).get("keyword");
			if (keyword == null || keyword.trim().equals("")) {
				Toast.makeText(InnerLinkActivity.this, "关键字不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				finishWithLink(keyword);
			}
		}
	}
	
	/**
	 * Entries with a fixed target finish at once, "rl_innerlink_sd" opens the manual URL panel,
	 * and the rest reset paging and load a list.
	 */
	void onEntryClicked(String tag) {
		if (linkType.equals("0")) {
			if ("rl_innerlink_wzsy".equals(tag)) {
				String link = "{siteUrl}/index.php?g=Wap&m=Index&a=index&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}";
				finishWithLink(link);
			} else if ("rl_innerlink_lbs".equals(tag)) {
				String link = "{siteUrl}/index.php?g=Wap&m=Company&a=map&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}";
				finishWithLink(link);
			} else if ("rl_innerlink_diy".equals(tag)) {
				// Unlike the others, this link puts the token in the path and has no query string.
				String link = "{siteUrl}/index.php/show/" + AppConfig.getToken();
				finishWithLink(link);
			} else if ("rl_innerlink_tg".equals(tag)) {
				String link = "{siteUrl}/index.php?g=Wap&m=Groupon&a=index&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}";
				finishWithLink(link);
			} else if ("rl_innerlink_sc".equals(tag)) {
				String link = "{siteUrl}/index.php?g=Wap&m=Store&a=index&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}";
				finishWithLink(link);
			} else if ("rl_innerlink_dc".equals(tag)) {
				String link = "{siteUrl}/index.php?g=Wap&m=Repast&a=index&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}";
				finishWithLink(link);
			} else if ("rl_innerlink_hyk".equals(tag)) {
				String link = "{siteUrl}/index.php?g=Wap&m=Card&a=index&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}";
				finishWithLink(link);
			} else if ("rl_innerlink_lyb".equals(tag)) {
				String link = "{siteUrl}/index.php?g=Wap&m=Reply&a=index&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}";
				finishWithLink(link);
			} else if ("rl_innerlink_lt".equals(tag)) {
				String link = "{siteUrl}/index.php?g=Wap&m=Forum&a=index&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}";
				finishWithLink(link);
			} else if ("rl_innerlink_wm".equals(tag)) {
				String link = "{siteUrl}/index.php?g=Wap&m=DishOut&a=index&token=" + AppConfig.getToken() + "&wecha_id={wechat_id}";
				finishWithLink(link);
			} else if ("rl_innerlink_sd".equals(tag)) {
				showListView();
			} else {
				// List entries clear items and paging first. Here only "rl_innerlink_twhf" and
				// "rl_innerlink_wnbd" get the load-more listener, both pull directions and a fresh
				// response handler; the others refresh from the top only.
				pageIndex = 1;
				items.clear();
				totalPages = 1;
				if ("rl_innerlink_twhf".equals(tag) || "rl_innerlink_wnbd".equals(tag)) {
					requestCallback = new InnerLinkResponseHandler(this);
					listView.setOnRefreshListener(loadMoreListener);
					listView.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					listView.setOnRefreshListener(refreshListener);
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				loadData(tag);
			}
		} else {
			// Keyword mode returns fixed Chinese labels rather than URLs.
			if ("rl_innerlink_wzsy".equals(tag)) {
				finishWithLink("首页");
			} else if ("rl_innerlink_lbs".equals(tag)) {
				finishWithLink("地图");
			} else if ("rl_innerlink_diy".equals(tag)) {
				
			} else if ("rl_innerlink_tg".equals(tag)) {
				finishWithLink("团购");
			} else if ("rl_innerlink_sc".equals(tag)) {
				finishWithLink("商城");
			} else if ("rl_innerlink_dc".equals(tag)) {
				finishWithLink("订餐");
			} else if ("rl_innerlink_hyk".equals(tag)) {
				finishWithLink("会员卡");
			} else if ("rl_innerlink_lyb".equals(tag)) {
				finishWithLink("留言");
			} else if ("rl_innerlink_lt".equals(tag)) {
				finishWithLink("论坛");
			} else if ("rl_innerlink_wm".equals(tag)) {
				finishWithLink("外卖");
			} else if ("rl_innerlink_sd".equals(tag)) {
				showListView();
			} else {
				pageIndex = 1;
				items.clear();
				totalPages = 1;
				// In this mode "rl_innerlink_wbhf" also uses paged loading alongside the other
				// two.
				if ("rl_innerlink_twhf".equals(tag) || "rl_innerlink_wbhf".equals(tag) || "rl_innerlink_wnbd".equals(tag)) {
					requestCallback = new InnerLinkResponseHandler(this);
					listView.setOnRefreshListener(loadMoreListener);
					listView.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					listView.setOnRefreshListener(refreshListener);
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				loadData(tag);
			}
		}
	}

	/**
	 * Every path that returns a choice ends here. It puts the link on the launching intent, marks
	 * the result OK and closes the activity.
	 */
	void finishWithLink(String link) {
		Intent data = getIntent();
		data.putExtra("link", link);
		setResult(RESULT_OK, data);
		finish();
	}
	
	/**
	 * Results from started activities are only passed to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_innerlink);
		
		Bundle extras = getIntent().getExtras();
		// These extras must be read before initViews, whose entry visibility branches on linkType.
		linkUrl = getIntent().getStringExtra("link");
		linkType = getIntent().getStringExtra("type");
		initViews();
	}

}
