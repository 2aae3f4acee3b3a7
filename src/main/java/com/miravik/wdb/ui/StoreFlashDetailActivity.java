/*
 * Edits one store picture entry, its description, link and image, and returns the updated map to
 * the caller. The entry map arrives as a ResultHolder under "data" and fills the form in
 * initViews. saveData collects the edited fields, and returnResult sends the map back with
 * RESULT_OK. A type of "1", or no type, keeps the link row and uses one set of picker settings and
 * size tips; any other type hides the link row and uses the background settings. Image picking and
 * link picking both report back through onActivityResult.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.InnerLinkPicker;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.Map;

/**
 * 图片
 */
public class StoreFlashDetailActivity extends BaseActivity {
	/** 描述 */
	private EditText descInput = null;
	/** 链接 */
	private EditText linkInput = null;
	/** 提示信息 */
	private TextView memoText = null;
	/** 图片 */
	ImageView picView = null;	
	/** 保存按钮 */
	private Button saveButton = null;
	/** 返回按钮 */
	private Button cancelButton = null;
	
	private LinearLayout linkLayout = null;

	/** 模式 */
	int mode = 0;
	/** 是否需要保存 */
	boolean dirty = false;
	/** 照片项数据 */
	Map<String, String> data;
	/** 图片处理上下文 */
	ImagePicker imagePicker;
	/** 图片加载器 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	/** 是否选择了新图片 */
	boolean hasNewImage = false;
	/** 按钮事件 */
	View.OnClickListener clickListener = new StoreFlashDetailClickListener(this);
	/** 内链处理 */
	InnerLinkPicker inputHelper = null;
	
	/**
	 * 保存
	 */
	final void saveData() {
		// The form's text and the cid are written into data before SaveStoreFlashDetailTask
		// starts; the task is given no bitmaps.
		String info = descInput.getText().toString();
		String url = linkInput.getText().toString();		
		url = url == null ? "" : url;
		info = info == null ? "" : info;
		
		data.put("cid", AppConfig.getCid());
		data.put("info", info);
		data.put("url", url);
		
		SaveStoreFlashDetailTask task = new SaveStoreFlashDetailTask(this);
		task.execute(new Bitmap[]{});
	}
	/**
	 * 加载视图
	 */
	public void initViews() {		
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("图片信息");
		descInput = (EditText) findViewById(R.id.et_flash_detail_des);
		linkInput = (EditText) findViewById(R.id.et_flash_detail_link);
		memoText = (TextView) findViewById(R.id.tv_flash_detail_memo);
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		linkLayout = (LinearLayout) findViewById(R.id.ll_flash_link);
		picView = (ImageView) findViewById(R.id.iv_flash_detail_pic);
		picView.setOnClickListener(clickListener);
		
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		if(data != null) {
			String type = (String)data.get("type");		
			// A missing type keeps the link row visible, matching onCreate, which treats a null
			// type like "1".
			if( type != null && !type.equals("1") ) {
				linkLayout.setVisibility(View.GONE);
			}
			
			descInput.setText((CharSequence)data.get("info"));
			linkInput.setText((CharSequence)data.get("url"));
			
			String img = (String)data.get("img");
			// A missing or blank img shows the empty_photo placeholder instead of loading
			// anything.
			if(img == null || img.trim().equals("")) {
				picView.setImageResource(R.drawable.empty_photo);
			} else {
				imageLoader.displayImageNoSize(picView, img);
			}
		}
	}
	
	void returnResult() {
		// Reuses the launching intent and puts data back under "data", the key both list screens
		// read in their onActivityResult.
		Intent intent = getIntent();
		
		ResultHolder holder = new ResultHolder();
		holder.setValues(data);
		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		finish();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// res[0] names the kind of result and res[1] carries its value. An edited image is a local
		// file: it is shown, its path is kept as the ImageView tag, and hasNewImage is set. A URL
		// result clears the tag and the flag, and stores the address in data as img.
		String[] res = imagePicker.onActivityResult(requestCode, resultCode, data);
		if(res[0] != ImagePicker.RESULT_LOCAL) {
			if(res[0] == ImagePicker.RESULT_EDITED) {
				String file = res[1];
				if(file != null) {
					hasNewImage = true;
					imageLoader.displayFileImage(picView, file);
					
					picView.setTag(file);
				}
			} else if(res[0] == ImagePicker.RESULT_URL) {
				String url = res[1];
				hasNewImage = false;
				picView.setTag(null);
				imageLoader.displayImageNoSize(picView, url);
				this.data.put("img", url);
			}
			// Link picker results are forwarded only when the image picker did not report
			// RESULT_LOCAL.
			inputHelper.onLinkResult(requestCode, resultCode, data);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash_details);
		
		// 获取数据
		Bundle extras = getIntent().getExtras();		
		ResultHolder holder = (ResultHolder) extras.get("data");
		// data must be set before initViews, which fills the form from it.
		data = holder.getValues();
		
		initViews();
		String type = (String)data.get("type");		
		// ImagePicker gets 6 and 3 for type "1" or no type, and 6 and 2 otherwise; the tip text
		// follows the same choice. memoText has to be bound by initViews before this runs.
		if(type == null || type.equals("1")) {
			imagePicker = new ImagePicker(this, 6, 3);
			memoText.setText(this.getString(R.string.image_size_flash_tips));
		} else {
			imagePicker = new ImagePicker(this, 6, 2);
			memoText.setText(this.getString(R.string.image_size_background_tips));
		}
		
		// Created after initViews because it needs linkInput already bound.
		inputHelper = new InnerLinkPicker(this, this.linkInput, InnerLinkPicker.FLAG_OFF);
	}

}
