/*
 * Edits one slide image entry of a card: its description, link and picture. onCreate takes the
 * entry map from the intent's "data" ResultHolder and fills the views from it. It then creates the
 * image picker and a link picker built on linkInput. onActivityResult passes picker results
 * through both: an edited local image only updates the view, its tag and picSelected, while a
 * chosen URL is also written to "img" in detailData. submitDetail stores the text fields and
 * starts MemCardFlashDetailSaveTask, and returnResult sends detailData back to the caller.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.InnerLinkPicker;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.Map;

public class MemCardFlashDetailActivity extends BaseActivity {

	Map<String, String> detailData;

	private EditText descInput = null;
	private EditText linkInput = null;
	private TextView memoText = null;

	ImageView picView = null;

	private Button saveButton = null;
	private Button cancelButton = null;

	private LinearLayout linkLayout = null;

	int pendingCount = 0;
	boolean dirty = false;

	ImageLoader imageLoader = ImageLoader.getInstance();
	boolean picSelected = false;

	ImagePicker imagePicker;
	InnerLinkPicker linkValidator = null;

	View.OnClickListener clickListener = new MemCardFlashDetailClickListener(this);

	final void submitDetail() {
		String info = descInput.getText().toString();
		String url = linkInput.getText().toString();

		if(url == null){
			url = "";
		}

		if(info == null){
			info = "";
		}

		// These are the keys initViews reads, so a saved entry reopens with the same text.
		detailData.put("info", info);
		detailData.put("url", url);

		new MemCardFlashDetailSaveTask(this).execute();
	}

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

		// When adding, the list screen passes only token and cardid, so both fields start empty
		// (setText(null) shows no text) and the picture falls back to the placeholder.
		if(detailData != null){
			descInput.setText((CharSequence) detailData.get("info"));
			linkInput.setText((CharSequence) detailData.get("url"));

			String url = (String)detailData.get("img");
			// A whitespace-only URL such as "  " trims to empty and also gets the placeholder.
			if(url != null && !(url.trim().equals(""))){
				imageLoader.displayImageNoSize(picView, url);
			}else{
				picView.setImageResource(R.drawable.empty_photo);
			}
		}
	}

	void returnResult(){
		Intent intent = getIntent();
		ResultHolder holder = new ResultHolder();
		holder.setValues(detailData);
		Bundle data = new Bundle();
		data.putSerializable("data", holder);
		intent.putExtras(data);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String[] results = imagePicker.onActivityResult(requestCode, resultCode, data);

		// Returns before the link picker is consulted, so a RESULT_LOCAL result is handled by the
		// image picker alone.
		if(results[0] == ImagePicker.RESULT_LOCAL){
			return;
		}

		if(results[0] == ImagePicker.RESULT_EDITED){

			String imgPath = results[1];
			// An edited local image is only shown and remembered in the view's tag; detailData's
			// "img" keeps its previous value.
			if(imgPath != null) {
				picSelected = true;
				imageLoader.displayFileImage(picView,imgPath);
				picView.setTag(imgPath);
			}
		}else if(results[0] == ImagePicker.RESULT_URL){
			String imgUrl = results[1];
			// Choosing a URL discards any earlier local pick by clearing the tag and picSelected.
			picSelected = false;
			picView.setTag(null);
			imageLoader.displayImageNoSize(picView,imgUrl);
			detailData.put("img",imgUrl);
		}

		linkValidator.onLinkResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_flash_details);

		detailData = ((ResultHolder)getIntent().getExtras().get("data")).getValues();

		// initViews must run before the link picker is built, because linkInput is assigned there
		// and passed to it.
		this.initViews();
		String tip = (String)detailData.get("tip");
		imagePicker = new ImagePicker(this,6,3);
		this.memoText.setText(this.getString(R.string.image_size_flash_tips));

		linkValidator = new InnerLinkPicker(this, linkInput, InnerLinkPicker.FLAG_OFF);
	}


}
