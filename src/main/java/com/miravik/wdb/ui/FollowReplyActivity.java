/*
 * Edits the automatic reply sent on follow, in one of two modes: plain text or keyword. onCreate
 * builds the views and requests the stored reply by uid, and bindReply fills the form from the
 * returned map. showTextMode and showKeywordMode switch the checkboxes, the visible content area
 * and the highlighted option row together. saveReply checks the field that the current mode needs,
 * writes content, keyword and mode into the loaded map, and posts the whole map as JSON. The emoji
 * and link pickers return through onActivityResult and insert their text at the content field's
 * cursor.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.FollowReplyApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.InnerLinkPicker;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.Map;

public class FollowReplyActivity extends BaseActivity {

	private EditText contentEdit = null;

	private EditText keywordEdit = null;

	private CheckBox keywordCheck = null;

	private CheckBox textCheck = null;

	private LinearLayout textOptionLayout = null;

	private LinearLayout keywordOptionLayout = null;
	
	private LinearLayout textContentLayout = null;

	private LinearLayout keywordContentLayout = null;

	private ImageButton faceButton = null;

	private ImageButton linkButton = null;
	
	private Button saveButton = null;

	private Button cancelButton = null;
	
	/**
	 * Holds the map received by bindReply and stays null until then. saveReply edits this same map
	 * and posts it back, so keys the form never touches are sent back unchanged.
	 */
	Map replyData;
	
	FollowReplySaveCallback saveCallback = new FollowReplySaveCallback(this);
	
	FollowReplyLoadCallback loadCallback = new FollowReplyLoadCallback(this);
	
	int replyMode = 0;
	
	/**
	 * Created at the end of onCreate. It receives every activity result before this class handles
	 * it.
	 */
	InnerLinkPicker textHelper = null;
	
	/**
	 * Request code 101. The link screen gets an empty bundle, and its ResultHolder result must
	 * hold "href" and "title".
	 */
	final void openLinkPicker() {
		Intent intent = new Intent(this, TextReplyLinkActivity.class);
		Bundle bundle = new Bundle();
		
		intent.putExtras(bundle);
		startActivityForResult(intent, 101);
	}
	
	/**
	 * Request code 100. The returned "emoji" string is inserted with a leading slash.
	 */
	final void openEmojiPicker() {
		
		Intent intent = new Intent(this, EmojiActivity.class);
		
		Bundle bundle = new Bundle();
		
		intent.putExtras(bundle);
		startActivityForResult(intent, 100);
	}
	
	final void saveReply() {
		
		String content = this.contentEdit.getText().toString();
		
		// Empty content is rejected only in text mode. Content is not trimmed, so a reply of only
		// spaces passes.
		if((content == null || content.equals("")) && this.textCheck.isChecked()) {
			Toast.makeText(this, "回复内容不能为空!", Toast.LENGTH_SHORT).show();
			this.contentEdit.requestFocus();
			return;
		}
		
		String keyword = this.keywordEdit.getText().toString();
		
		// The keyword is trimmed before the check and is required only in keyword mode.
		if((keyword == null || keyword.trim().equals("") ) && this.keywordCheck.isChecked()) {
			Toast.makeText(this, "关键字不能为空!", Toast.LENGTH_SHORT).show();
			this.keywordEdit.requestFocus();
			return;
		}

		// "1": keyword reply, "0": text reply
		String mode = this.keywordCheck.isChecked() ? "1" : "0";
		
		if(content == null) {
			content = "";
		}
		
		if(keyword == null) {
			keyword = "";
		}
		
		String methodUrl = FollowReplyApi.followReplySave;
		
		// This check runs after validation, so saving before any map is bound shows a message and
		// sends nothing.
		if (replyData == null) {
			Toast.makeText(this, "数据尚未加载!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		Toast.makeText(this, "正在保存...", Toast.LENGTH_SHORT).show();

		// The fields are written into the loaded map, so its other keys are posted back unchanged.
		replyData.put("content", content);
		replyData.put("keyword", keyword);
		// "home" carries the mode, and it is the same key bindReply reads to pick the layout.
		replyData.put("home",mode);
		
		HttpHelper.postJson(methodUrl, replyData, saveCallback, saveCallback);
	}
	
	View.OnClickListener clickListener = new FollowReplyClickListener(this);

	/**
	 * Must run after setContentView. One shared listener serves both option rows, save, cancel,
	 * the emoji button and the link button.
	 */
	public void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title_bar_add_title);
		tvTitle.setText("关注时自动回复设置");

		contentEdit = (EditText) findViewById(R.id.et_followreply_content);
		keywordEdit = (EditText) findViewById(R.id.et_followreply_keyword);
		keywordCheck = (CheckBox) findViewById(R.id.cb_followreply_iskeyword);
		textCheck = (CheckBox) findViewById(R.id.cb_followreply_istext);
		
		textOptionLayout = (LinearLayout) findViewById(R.id.ll_followreply_istext);
		keywordOptionLayout = (LinearLayout) findViewById(R.id.ll_followreply_iskeyword);
		textContentLayout = (LinearLayout) findViewById(R.id.ll_followreply_text);
		keywordContentLayout = (LinearLayout) findViewById(R.id.ll_followreply_keyword);
		
		textOptionLayout.setOnClickListener(clickListener);
		keywordOptionLayout.setOnClickListener(clickListener);
		
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		faceButton = (ImageButton) findViewById(R.id.ib_textreply_detail_face);
		linkButton = (ImageButton) findViewById(R.id.ib_textreply_detail_link);
		
		faceButton.setOnClickListener(clickListener);
		linkButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Inserts at the cursor when it lies inside the text, otherwise appends. With "abc" and the
	 * cursor at 1, "/x" gives "a/xbc". A cursor at 3 (the end) or at -1 falls through to append,
	 * which puts the text at the end.
	 */
	void insertText(String emoji) {
		int index = this.contentEdit.getSelectionStart();
		Editable editable = this.contentEdit.getEditableText();
		if(index >= 0 && index < editable.length()) {
			editable.insert(index, emoji);
		} else {
			editable.append(emoji);
		}
	}

	/**
	 * A null map clears replyData and leaves the fields as they are. A home value of "1" shows
	 * keyword mode; any other value, or none, shows text mode. Values are cast to CharSequence, so
	 * a non-text value would throw.
	 */
	void bindReply(Map replyData) {
		
		this.replyData = replyData;
		
		if(this.replyData != null) {
			this.contentEdit.setText((CharSequence)this.replyData.get("content"));
			this.keywordEdit.setText((CharSequence)this.replyData.get("keyword"));
			String home = (String)this.replyData.get("home");
			if(home!=null && home.equals("1"))
				showKeywordMode();
			else
				showTextMode();
		}
	}
	
	/**
	 * Queries by the session uid, passing loadCallback as both callback arguments.
	 */
	void loadReply() {
		String methodUrl = FollowReplyApi.followReplyQuery;
		
		Map<String, String> params = HttpHelper.toMap("uid", AppConfig.getUid());
		HttpHelper.getWithParams(methodUrl, params, loadCallback, loadCallback);
	}
	
	/**
	 * This method and showKeywordMode each leave exactly one checkbox ticked and one content area
	 * visible, and highlight the chosen option row.
	 */
	void showTextMode() {
		this.textContentLayout.setVisibility(View.VISIBLE);
		this.keywordContentLayout.setVisibility(View.GONE);
		this.textCheck.setChecked(true);
		this.keywordCheck.setChecked(false);
		this.textOptionLayout.setBackgroundResource(R.color.burlywood);
		this.keywordOptionLayout.setBackgroundResource(R.drawable.background_grid_item);	
	}
	
	void showKeywordMode() {
		this.textCheck.setChecked(false);
		this.keywordCheck.setChecked(true);
		this.keywordContentLayout.setVisibility(View.VISIBLE);
		this.textContentLayout.setVisibility(View.GONE);
		this.keywordOptionLayout.setBackgroundResource(R.color.burlywood);
		this.textOptionLayout.setBackgroundResource(R.drawable.background_grid_item);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every request code before the checks below, so it also sees emoji and link
		// results.
		this.textHelper.onLinkResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			Bundle extras = data.getExtras();
			insertText("/" + extras.getString("emoji"));
		} else if(requestCode == 101 && resultCode == Activity.RESULT_OK) {
			Map<String, String> linkInfo =  (Map<String, String>) ((ResultHolder) data.getExtras().get("data")).getValues();
			// Builds an HTML anchor from the picked link: href "/p" with title "Home" gives <a
			// href="/p" >Home</a>.
			insertText("<a href=\"" + linkInfo.get("href") + "\" >" + linkInfo.get("title") + "</a>");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_followreply);
		// Views are looked up before the load starts, so later binding and clicks have their
		// targets.
		initViews();
		this.loadReply();
		// The link helper is attached to the keyword field, not the content field.
		this.textHelper = new InnerLinkPicker(this, this.keywordEdit, InnerLinkPicker.FLAG_ON);
	}
}
