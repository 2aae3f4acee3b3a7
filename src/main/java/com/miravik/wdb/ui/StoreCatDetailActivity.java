/*
 * Edits one store category's name, specification, description, appearance and logo, then saves it
 * and hands the result back to the caller. The category map comes in through the "data" extra and
 * is the same map written back on save, so form values, cid and any picked logo URL all accumulate
 * in categoryData. ImagePicker handles choosing the logo. onActivityResult sends its results
 * either to a local edited file, kept on picView's tag, or to a remote URL stored straight in the
 * map. save validates and starts StoreCatDetailSaveTask, and finishWithResult returns categoryData
 * with RESULT_OK.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;

import java.util.Map;

public class StoreCatDetailActivity extends Activity {

	ImagePicker imagePicker;
	
	EditText nameEdit = null;
	EditText normsEdit = null;
	EditText descEdit = null;
	EditText colorEdit = null;
	ImageView picView = null;
	private Button saveButton = null;
	private Button cancelButton = null;

	/**
	 * Map key of the logo address, used both when displaying the logo and when a remote URL is
	 * picked.
	 */
	String logoKey = "logourl";
	
	int mode = 0;
	boolean dirty = false;
	ImageLoader dataManager = ImageLoader.getInstance();

	Map categoryData;
	
	/**
	 * True only while picView shows a local edited file whose path sits in its tag; a picked URL
	 * resets it.
	 */
	boolean imageChanged = false;		//标志是否有改变图片
	
	View.OnClickListener clickListener = new StoreCatDetailClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storecat_detail);
		Bundle bundle = getIntent().getExtras();
		ResultHolder holder = (ResultHolder) bundle.get("data");
		categoryData = holder.getValues();
		initViews();
		
		imagePicker = new ImagePicker(this,6,1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//得到处理结果:
		//0:结果类型
		//1:图片地址
		String[] rets = imagePicker.onActivityResult(requestCode, resultCode, data);
		if(rets[0] == ImagePicker.RESULT_LOCAL){
			
		}else if(rets[0] == ImagePicker.RESULT_EDITED){
			// For an edited result the local path goes on picView's tag and imageChanged is set,
			// but categoryData is left untouched.
			String editedImagePath = rets[1];
			if(editedImagePath != null){
				imageChanged = true;
				dataManager.displayFileImage(picView, editedImagePath);
				picView.setTag(editedImagePath);
			}
		}else if(rets[0] == ImagePicker.RESULT_URL){
			//用于显示远端图片
			String imageUrl = rets[1];
			// For a URL result any pending local file is dropped and the URL is written under
			// logoKey at once.
			imageChanged = false;
			picView.setTag(null);
			dataManager.displayImageNoSize(picView, imageUrl);
			categoryData.put(logoKey, imageUrl);
		}
	}

	private void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("商品分类");
		
		normsEdit = (EditText) findViewById(R.id.et_storecat_detail_gg);
		descEdit = (EditText) findViewById(R.id.et_storecat_detail_jj);
		nameEdit = (EditText) findViewById(R.id.et_storecat_detail_mc);
		colorEdit = (EditText) findViewById(R.id.et_storecat_detail_wg);
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		picView = (ImageView) findViewById(R.id.iv_storecat_detail_pic);

		picView.setOnClickListener(clickListener);

		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		if (categoryData != null) {
			nameEdit.setText((CharSequence) categoryData.get("name"));
			normsEdit.setText((CharSequence) categoryData.get("norms"));
			descEdit.setText((CharSequence) categoryData.get("des"));
			colorEdit.setText((CharSequence) categoryData.get("color"));
			String logoUrl = (String) categoryData.get(logoKey);
			// A null, empty or blank logo shows the empty_image placeholder instead.
			if (logoUrl != null && !logoUrl.trim().equals("")) {
				dataManager.displayImageNoSize(picView, logoUrl);
			} else {
				picView.setImageResource(R.drawable.empty_image);
			}
		}
	}

	final void save() {
		String n = nameEdit.getText().toString();
		// Only the name is required; an empty name keeps the screen open with focus on that field.
		if (n == null || n.equals("")) {
			Toast.makeText(this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			nameEdit.requestFocus();
		} else {
			String norms = normsEdit.getText().toString();
			if (norms == null) {
				norms = "";
			}

			String desc = descEdit.getText().toString();
			if (desc == null) {
				desc = "";
			}

			String color = colorEdit.getText().toString();
			if (color == null) {
				color = "";
			}

			// The values are written into the incoming map itself, together with the current cid,
			// before the task runs.
			categoryData.put("name", n);
			categoryData.put("norms", norms);
			categoryData.put("des", desc);
			categoryData.put("color", color);
			categoryData.put("cid",AppConfig.getCid());
			new StoreCatDetailSaveTask(this).execute();
		}
	}

	void finishWithResult() {
		// Reuses the launching intent, so the result keeps its original extras with "data"
		// replaced by the edited map.
		Intent intent = getIntent();
		
		// Records the "wxsc" tip as shown each time a result is returned.
		MenuRouter.markTipShown("wxsc");
		
		ResultHolder holder = new ResultHolder();
		holder.setValues(categoryData);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

}
