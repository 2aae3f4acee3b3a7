/*
 * Edits a single form record held in formData, which is taken from the launching Intent's "data"
 * extra. onCreate sets formMode to 1 when the record has no id and 2 when it has one, then fills
 * the views and creates the image picker and content editor. Clicks go to DetailClickListener.
 * submitForm checks name, end date and keyword, copies the text fields into formData and starts
 * SaveSelfformTask. finishWithResult returns formData to the caller. onActivityResult sends
 * results to ImagePicker first and then to IntroEditor, which updates the logo, the "content" HTML
 * and the preview.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.DatePickerHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.IntroEditor;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelfformDetailActivity extends BaseActivity {
	
	/**
	 * Shared with IntroEditor, which is built with this map and the "content" key. It is also
	 * written by submitForm and onActivityResult.
	 */
	Map<String, String> formData;
	
	private TextView nameView = null, inputView = null,  endDateView = null, introView = null,
			successTipView = null, failTipView = null,
			keywordView = null;

	ImageView picView = null;

	private Button saveButton = null, cancelButton = null;
	
	ImagePicker mediaPicker;
	
	/**
	 * Key in formData for the logo address. initViews reads it, and a URL result from the picker
	 * overwrites it.
	 */
	String logoKey = "logourl"; 
	
	ScrollView contentScroll = null;

	WebView contentWeb = null;
	
	/**
	 * 0 until onCreate sets it: 1 for a record without an id, 2 for one with an id.
	 */
	int formMode = 0;
	
	boolean edited = false;
	
	ImageLoader dataManager = ImageLoader.getInstance();
	
	/**
	 * True after a local edited image is chosen, whose path is kept in picView's tag. Reset to
	 * false, with the tag cleared, when a URL is chosen.
	 */
	boolean picChanged = false;
	
	List options = new ArrayList();
	
	DatePickerHelper datePicker = null;
	
	IntroEditor contentEditor = null;
	
	View.OnClickListener clickListener = new DetailClickListener(this);
	
	/**
	 * Checks name, then end date, then keyword. The first blank one shows a toast, takes focus and
	 * stops with formData unchanged. Failure and success tips and the intro may be empty.
	 */
	final void submitForm()
	{
		String name = this.nameView.getText().toString();
		
		if (name == null || name.equals(""))
		{
			Toast.makeText(this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			this.nameView.requestFocus();
			return;
		}
		
		String endDate = this.endDateView.getText().toString();
		
		if (endDate == null || endDate.equals(""))
		{
			Toast.makeText(this, "截止日期不能为空!", Toast.LENGTH_SHORT).show();
			this.endDateView.requestFocus();
			return;
		}
		
		String key = this.keywordView.getText().toString();
		
		if (key == null || key.equals(""))
		{
			Toast.makeText(this, "关键字不能为空!", Toast.LENGTH_SHORT).show();
			this.keywordView.requestFocus();
			return;
		}
	
		String failTip = this.failTipView.getText().toString();
		
		if (failTip == null)
		{
			failTip = "";
		}
		
		String successTip = this.successTipView.getText().toString();
		
		if (successTip == null)
		{
			successTip = "";
		}
		
		String intro = this.introView.getText().toString();
		
		if (intro == null)
		{
			intro = "";
		}
		
		this.formData.put("name", name);
		this.formData.put("failtip", failTip);
		this.formData.put("enddate", endDate);
		// The same date text is stored under both keys. initViews reads "endtime" back when the
		// record is shown again.
		this.formData.put("endtime", endDate);
		this.formData.put("successtip", successTip);
		this.formData.put("intro", intro);
		
		this.formData.put("keyword", key);
		
		(new SaveSelfformTask(this)).execute(new Bitmap[0]);
	}
	
	/**
	 * Expects formData to be set already, which onCreate does before calling it.
	 */
	public void initViews() {

		View backButton = findViewById(R.id.bt_title_bar_add_add);
		backButton.setVisibility(View.GONE);
		
		TextView titleView = (TextView) findViewById(R.id.tv_title_bar_add_title);
		titleView.setText("表单信息");
		
		this.nameView = (TextView) findViewById(R.id.et_selffrom_name);
		this.keywordView = (TextView) findViewById(R.id.et_selffrom_keyword);
		this.endDateView = (TextView) findViewById(R.id.et_selffrom_enddate);
		this.introView = (TextView) findViewById(R.id.et_selffrom_intro);
		this.successTipView = (TextView) findViewById(R.id.et_selffrom_success);
		this.failTipView = (TextView) findViewById(R.id.et_selffrom_foult);
		
		this.inputView = (TextView) findViewById(R.id.et_selffrom_input);
		// Binds the date picker to the end-date field so a picked date fills that view.
		this.datePicker = new DatePickerHelper(this, this.endDateView);

		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);

		picView = (ImageView) findViewById(R.id.iv_selffrom_pic);

		contentScroll = (ScrollView) findViewById(R.id.sv_article_detail);
		
		contentWeb = (WebView) findViewById(R.id.wv_selffrom_content_1);
		
		// SINGLE_COLUMN makes the WebView fit content to the view width.
		contentWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// 添加按钮的触发事件

		picView.setOnClickListener(this.clickListener);

		saveButton.setOnClickListener(this.clickListener);
		cancelButton.setOnClickListener(this.clickListener);
		
		if (this.formData != null)
		{
			this.nameView.setText((CharSequence)this.formData.get("name"));
			String endTimeStr = (String)this.formData.get("endtime");
			// The stored "endtime" value passes through DateFormatter before display.
			this.endDateView.setText(DateFormatter.formatDate(endTimeStr));
			this.introView.setText((CharSequence)this.formData.get("intro"));
			this.successTipView.setText((CharSequence)this.formData.get("successtip"));
			this.failTipView.setText((CharSequence)this.formData.get("failtip"));
			this.keywordView.setText((CharSequence)this.formData.get("keyword"));
		
			String picPath = (String)this.formData.get(this.logoKey);
			
			// A missing or whitespace-only logo path shows the placeholder image instead of
			// loading.
			if (picPath == null || picPath.trim().equals(""))
			{
				this.picView.setImageResource(R.drawable.empty_image);
			}
			else
			{
				this.dataManager.displayImageNoSize(picView, picPath);
			}
			
			String introHtml = (String)this.formData.get("content");
			
			if (introHtml != null && !introHtml.trim().equals(""))
			{
				// Using the API base URL lets relative links and images in the HTML resolve
				// against the server.
				this.contentWeb.loadDataWithBaseURL(ApiUrls.getBaseUrl(), introHtml, "text/html",
				"utf-8", null);
			}
		}
	}
	
	/**
	 * Reuses the launching Intent and puts the whole formData map back under "data" with
	 * RESULT_OK.
	 */
	void finishWithResult()
	{
		Intent data = getIntent();

		ResultHolder d = new ResultHolder();
		d.setValues(this.formData);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", d);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		
		this.finish();
	}

	/**
	 * The content editor is consulted only when the picker result is not RESULT_LOCAL. An edited
	 * image shows from its file path. A URL result is shown and also stored in formData under
	 * logoKey.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		String[] result = this.mediaPicker.onActivityResult(requestCode, resultCode, data);
		
		if (result[0] != ImagePicker.RESULT_LOCAL)
		{
			if (result[0] == ImagePicker.RESULT_EDITED)
			{
				String path = result[1];
				
				if (path != null)
				{
					this.picChanged = true;
					
					this.dataManager.displayFileImage(this.picView, path);
					
					this.picView.setTag(path);
				}
				
			}
			else if (result[0] == ImagePicker.RESULT_URL)
			{
				String path = result[1];
				this.picChanged = false;
				this.picView.setTag(null);
				
				this.dataManager.displayImageNoSize(this.picView, path);
				
				this.formData.put(this.logoKey, path);
			}
			
			String[] editorResult = this.contentEditor.onActivityResult(requestCode, resultCode, data);
			
			// A first element of "1" means the editor returned new HTML. It is stored under
			// "content" and shown in the preview.
			if (editorResult[0].equals("1"))
			{
				String content = editorResult[1];
				
				this.formData.put("content", content);
				
				this.contentWeb.loadDataWithBaseURL(ApiUrls.getBaseUrl(), content, "text/html",
						"utf-8", null);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_selfform_details);
		
		Bundle bundle = getIntent().getExtras();
		
		ResultHolder d = (ResultHolder) bundle.get("data");
		this.formData = d.getValues();
		
		// An id that is absent or only whitespace counts as a new record, giving mode 1.
		if (this.formData.get("id") == null || "".equals(((String)this.formData.get("id")).trim()))
		{
			this.formMode = 1;
		}
		else
		{
			this.formMode = 2;
		}
		
		this.initViews();
		
		// Created after initViews, so the views already exist.
		this.mediaPicker = new ImagePicker(this,
				6,
				1);
		
		this.contentEditor = new IntroEditor(this, this.inputView, this.formData, "content");
	}
		
}
