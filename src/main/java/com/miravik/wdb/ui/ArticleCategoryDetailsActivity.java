/*
 * Edits or creates one article category from the value map passed in under "data". onCreate
 * unpacks the map, fills the form from it, then builds the image, link, template and
 * content-template pickers, and the two template pickers hold the same map. save checks the name,
 * writes the form fields back into the map and starts ArticleCategorySaveTask. onActivityResult
 * offers each result to the pickers in turn and stops at the first one that reports it handled the
 * result.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ContentTemplatePicker;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.InnerLinkPicker;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.TemplatePicker;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.Map;

/**
 * 图文分类-详情 图文分类-添加
 */
public class ArticleCategoryDetailsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_article_category_details);

		Bundle bundle = this.getIntent().getExtras();
		ResultHolder holder = (ResultHolder) bundle.get("data");
		data = (Map) holder.getValues();
		initViews();

		// The pickers are built after initViews because they take linkInput, templateInput and
		// contentTemplateInput, which are null until initViews assigns them.
		this.imagePicker = new ImagePicker(this, 5, 5);

		this.linkPicker = new InnerLinkPicker(this, this.linkInput, InnerLinkPicker.FLAG_OFF, true);
		this.templatePicker = new TemplatePicker(this, this.templateInput, this.data);
		this.contentTemplatePicker = new ContentTemplatePicker(this, this.contentTemplateInput, this.data);
	}

	/********************保存**********************************/
	final void save() {
		String name = this.nameInput.getText().toString();

		// An empty name stops the save with a toast and puts focus back on the name field; nothing
		// is written to the map.
		if (name == null || name.equals("")) {
			Toast.makeText(this, "标题不能为空!", Toast.LENGTH_SHORT).show();
			this.nameInput.requestFocus();
			return;
		}

		String link = this.linkInput.getText().toString();
		String pxStr = this.sortInput.getText().toString();
		String px = pxStr == null ? "1" : pxStr;
		String description = this.infoInput.getText().toString();
		description = description == null ? "" : description;
		// Status is "1" when checked and "0" otherwise, the same convention initViews reads.
		int isShow = this.showCheckBox.isChecked() ? 1 : 0;

		this.data.put("name", name);
		this.data.put("url", link);
		this.data.put("info", description);
		this.data.put("sorts", px);
		this.data.put("status", String.valueOf(isShow));
		// The map must be fully updated before the task starts, since the task is handed only this
		// activity.
		new ArticleCategorySaveTask(this).execute();
	}

	/**************** 初始化数据 ***************************/
	public void initViews() {
		this.findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);

		TextView tv = (TextView) findViewById(R.id.tv_title_bar_add_title);
		tv.setText("图文分类信息");

		this.nameInput = (EditText) findViewById(R.id.et_article_category_detail_name);
		this.sortInput = (EditText) findViewById(R.id.et_article_category_detail_px);
		this.infoInput = (EditText) findViewById(R.id.et_article_category_detail_des);
		this.saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		this.cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		this.linkInput = (EditText) findViewById(R.id.et_article_category_detail_link);
		this.showCheckBox = (CheckBox) findViewById(R.id.cb_article_category_detail_isshow);
		this.picView = (ImageView) findViewById(R.id.iv_article_category_detail_pic);
		this.templateInput = (EditText) findViewById(R.id.et_article_category_detail_template);
		this.contentTemplateInput = (EditText) findViewById(R.id.et_article_category_detail_cont_template);
		// With TYPE_NULL the template fields take no typed input, so they act only as click
		// targets for the click listener.
		this.templateInput.setInputType(InputType.TYPE_NULL);
		this.contentTemplateInput.setInputType(InputType.TYPE_NULL);

		this.templateInput.setOnClickListener(clickListener);
		this.contentTemplateInput.setOnClickListener(clickListener);
		this.picView.setOnClickListener(clickListener);
		this.saveButton.setOnClickListener(clickListener);
		this.cancelButton.setOnClickListener(clickListener);

		// With no map the listeners are still attached but the fields stay empty.
		if (data == null)
			return;
		nameInput.setText((String) data.get("name"));
		sortInput.setText((CharSequence) data.get("sorts"));
		infoInput.setText((CharSequence) data.get("info"));
		linkInput.setText((CharSequence) data.get("url"));
		// A missing status shows as checked, and any value other than "1" shows as unchecked, e.g.
		// "0".
		if (data.get("status") == null)
			showCheckBox.setChecked(true);
		else if (((String) data.get("status")).equals("1"))
			showCheckBox.setChecked(true);
		else {
			showCheckBox.setChecked(false);
		}

		// Template ids are shown after the prefix 模板: a new category with tpid "1" shows 模板1.
		this.templateInput.setText("模板" + (String) this.data.get("tpid"));
		this.contentTemplateInput.setText("模板" + (String) this.data.get("conttpid"));


		// A missing or blank img shows the placeholder drawable instead of loading.
		String imageUrl = (String) this.data.get("img");
		if (imageUrl == null || imageUrl.trim().equals("")) {
			picView.setImageResource(R.drawable.empty_image);
		} else {
			this.imageLoader.displayImageNoSize(picView, imageUrl);
		}
	}


	/*********************  UI components **********************************/
	private EditText nameInput = null;
	private EditText sortInput = null;
	private EditText infoInput = null;
	private EditText linkInput = null;
	private EditText templateInput = null;
	private EditText contentTemplateInput = null;

	private CheckBox showCheckBox = null;
	ImageView picView = null;

	private Button saveButton = null;
	private Button cancelButton = null;

	/******************** Other  ***************************/
	int requestedPosition = 0;

	/**
	 * Shared value map; save, the template pickers and the image URL result all write into it.
	 */
	Map<String, String> data;
	boolean hasChanges = false;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set when a locally edited image is pending, and its file path is kept as picView's tag. It
	 * is cleared when an image is chosen by URL.
	 */
	boolean imageChanged = false;
	InnerLinkPicker linkPicker = null;
	ImagePicker imagePicker;
	TemplatePicker templatePicker;
	ContentTemplatePicker contentTemplatePicker;
	
	
	
	/************************ Events ****************************/
	View.OnClickListener clickListener = new ArticleCategoryClickListener(this);

	/**
	 * The order of checks is link, image, template, then content template. The first element of
	 * each returned array tells whether that picker handled the result.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String[] result = this.linkPicker.onLinkResult(requestCode, resultCode, data);
		// "1" means the link picker consumed this result.
		if (result[0].equals("1"))
			return;

		result = this.imagePicker.onActivityResult(requestCode, resultCode, data);
		if (result[0].equals(ImagePicker.RESULT_LOCAL))
			return;
		// An edited local image is shown from its file path and the path is stored only in the
		// view tag, not in the map.
		if (result[0].equals(ImagePicker.RESULT_EDITED)) {
			String path = result[1];
			if (path != null) {
				this.imageChanged = true;
				this.imageLoader.displayFileImage(picView, path);
				picView.setTag(path);
			}
			return;
		} else if (result[0].equals(ImagePicker.RESULT_URL)) {
			String url = result[1];
			this.imageChanged = false;
			picView.setTag(null);
			this.imageLoader.displayImageNoSize(picView, url);
			this.data.put("img", url);
			return;
		}

		result = this.templatePicker.handleActivityResult(requestCode, resultCode, data);
		if (result[0].equals("1"))
			return;

		// The content-template picker is asked last and its result is not checked.
		this.contentTemplatePicker.handleResult(requestCode, resultCode, data);
	}


	/*******************************************************************/
}
