/*
 * Edits one image entry passed in under "data": its description, link and picture. The edited map
 * goes back as the result. onCreate reads the map, binds the views, and picks the picker settings
 * and hint text from the "tip" value. onActivityResult feeds picker results into the preview and
 * the map. saveFlash copies the two text fields into the map and starts a save task. returnResult
 * marks a tip as shown and sends the map back.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.Map;

public class FlashDetailActivity extends BaseActivity {
	private EditText descEdit = null;
	private EditText linkEdit = null;
	private TextView memoText = null;
	
	ImageView picView = null; //图片视图
	private Button saveButton = null;
	private Button cancelButton = null;
	
	/**内链接*/
	private LinearLayout linkLayout = null;
	
	/**对象*/
	Map<String, String> flashData;

	int dataType = 0;
	boolean isModified = false;
	//图片管理
	com.miravik.wdb.net.ImageLoader dataManager = com.miravik.wdb.net.ImageLoader.getInstance();
	
	//图片是否有选择过
	boolean picSelected = false;
	/**
	 * Created in onCreate after bindViews, and read in onActivityResult, which relies on it being
	 * set.
	 */
	com.miravik.wdb.net.ImagePicker imagePicker;
	com.miravik.wdb.net.InnerLinkPicker linkHelper = null;
	
	//回调  - 需要
	View.OnClickListener clickListener = new FlashDetailClickListener(this);
	
	//保存数据
	/**提交图片选择 - 需要*/	
	final void saveFlash() {
		//获取内容
		String desc =  descEdit.getText().toString();
		String link = linkEdit.getText().toString();
		
		if(link == null)
			link = "";
		if(desc == null) 
			desc = "";
		
		// The field text overwrites "info" and "url" in the passed-in map itself, so returnResult
		// later sends these edits back.
		flashData.put("info", desc);
		flashData.put("url", link);
		
		new SaveFlashTask(this).execute();
	}	
	
	/**绑定视图 - 需要*/
	public void bindViews(){
		//隐藏右侧按钮
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);	
		//设置标题
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("图片信息");
		
		descEdit = (EditText)findViewById(R.id.et_flash_detail_des);
		linkEdit = (EditText)findViewById(R.id.et_flash_detail_link);
		memoText = (TextView)findViewById(R.id.tv_flash_detail_memo);
		
		//保存按钮 
		saveButton = (Button)findViewById(R.id.bt_save_bar_item_save);
		//取消按钮
		cancelButton = (Button)findViewById(R.id.bt_save_bar_item_cancel);
		
		linkLayout = (LinearLayout)findViewById(R.id.ll_flash_link);
		
		picView = (ImageView)findViewById(R.id.iv_flash_detail_pic);
		
		picView.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		// Without a map nothing is filled in. The link row is hidden when "tip" holds anything
		// other than "1"; a null tip keeps the row visible.
		if(flashData != null) {	
			String tip = (String)flashData.get("tip");
			//大图
			if(tip != null && !tip.equals("1"))
				linkLayout.setVisibility(View.GONE);

			//图片描述
			descEdit.setText((CharSequence)flashData.get("info"));
			//图片链接
			linkEdit.setText((CharSequence)flashData.get("url"));
			
			//显示网络图片
			String img = (String)flashData.get("img");
			// A blank or whitespace-only "img" shows the placeholder instead of loading an image.
			if(img != null && !img.trim().equals("")) {
				dataManager.displayImageNoSize(picView, img);//图片下载
			}
			else {
				//不显示
				picView.setImageResource(R.drawable.empty_photo);
			}					
		}
	}
	
	//存入返回结果对象 - 需要
	void returnResult() {
		Intent intent = getIntent();
		
		String tip = (String)flashData.get("tip");
		// "2".equals also covers a null tip: "2" marks one tip key, and every other value,
		// including null, marks the other.
		if("2".equals(tip)) {
			com.miravik.wdb.net.MenuRouter.markTipShown("lbbjt");
		}
		else {
			com.miravik.wdb.net.MenuRouter.markTipShown("syfdp");
		}

		com.miravik.wdb.net.ResultHolder dataSet = new com.miravik.wdb.net.ResultHolder();
		dataSet.setValues(flashData);
	
		Bundle mbundle = new Bundle();
		mbundle.putSerializable("data", dataSet);	
		intent.putExtras(mbundle);
		
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        //图片
		String[] result = imagePicker.onActivityResult(requestCode, resultCode, data);
		// A local result is skipped entirely. An edited file is shown from disk, sets picSelected
		// and keeps its path as the view tag. A URL result clears both and stores the URL under
		// "img". The link helper then receives every result that is not local.
		if( result[0] != com.miravik.wdb.net.ImagePicker.RESULT_LOCAL) {
			if( result[0] == com.miravik.wdb.net.ImagePicker.RESULT_EDITED) {
				//成功执行返回
				String imagePath = result[1];	
				if(imagePath != null) {
					picSelected = true;
					dataManager .displayFileImage(picView, imagePath);
					picView.setTag(imagePath);
				}
			}
			else if( result[0] == com.miravik.wdb.net.ImagePicker.RESULT_URL) {
				String url = result[1];	
				picSelected = false;
				picView.setTag(null);
				dataManager.displayImageNoSize(picView, url);
				flashData.put("img", url);
			}
			//内链接信息
			linkHelper.onLinkResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash_details);
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();	
		// The caller must put a ResultHolder under "data"; this method has no fallback when it is
		// missing.
		com.miravik.wdb.net.ResultHolder dataSet = (com.miravik.wdb.net.ResultHolder)extras.get("data");
		flashData = dataSet.getValues();
					
		//绑定视图
		bindViews();	
		String tip = (String)flashData.get("tip");
		// A null or "1" tip builds the picker with 6,3 and shows the flash size hint; any other
		// value uses 6,2 and the background hint.
		if(tip == null || tip.equals("1") ) {
			imagePicker = new com.miravik.wdb.net.ImagePicker(this, 6,3);
			memoText.setText(getString(R.string.image_size_flash_tips));
		}
		else {
			imagePicker = new com.miravik.wdb.net.ImagePicker(this, 6,2);
			memoText.setText(getString(R.string.image_size_background_tips));
		}		
		//内链接信息
		linkHelper = new com.miravik.wdb.net.InnerLinkPicker(this, linkEdit, com.miravik.wdb.net.InnerLinkPicker.FLAG_OFF);
	}
}
