/*
 * Shows one dish record from the launching intent in an editable form, lets the user change its
 * picture, and hands the edited record back. onCreate unpacks the map stored under "data" in a
 * ResultHolder, and initViews binds the widgets and fills them from that map. dishData is the
 * shared state: saveDish overwrites its fields with the form values before starting
 * DishDetailsSaveTask, onActivityResult may set its "image" key, and returnResult sends the same
 * map back as the result. Picture choices reach onActivityResult through imagePicker, which is
 * built at the end of onCreate.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.Map;

public class DishDetailsActivity extends BaseActivity {
	
	/** 菜品编辑界面,显示, 新增, 编辑菜品数据和管理菜品图片. */
	
	Map dishData;
	
	/**
	 * saveDish reads the text fields as strings: a blank price, sort, instock or refreshstock
	 * becomes "0", while a blank name or unit stops the save.
	 */
	private TextView priceView = null;
	
	TextView nameView = null;
	
	private TextView desView = null;
	
	private TextView unitView = null;
	
	private TextView sortView = null;
	
	private TextView instockView = null;
	
	private TextView refreshStockView = null;
	
	/**
	 * Each check box is saved as "1" or "0"; on load, a missing key leaves hotCheck unchecked but
	 * the other three checked.
	 */
	private CheckBox hotCheck = null;
	
	private CheckBox openCheck = null;
	
	private CheckBox takeoutCheck = null;
	
	private CheckBox discountCheck = null;
	
	// kuncun
	private LinearLayout instockLayout = null;
	/**
	 * Hidden together with instockLayout unless the "kconoff" preference is "1".
	 */
	private LinearLayout refreshStockLayout = null;
	
	/**
	 * Its tag holds the local file path of an edited picture, and it is set back to null when a
	 * picture URL is chosen.
	 */
	ImageView picView = null;
	
	private Button saveButton = null;
	
	private Button cancelButton = null;
	
	int counter = 0;
	
	boolean dirty = false;
	
	ImagePicker imagePicker;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Checks name and then unit, showing a toast, focusing the empty field and returning before
	 * dishData is touched; otherwise it writes eleven keys into dishData in place and starts the
	 * save task.
	 */
	final void saveDish() {
		String name = nameView.getText().toString();
		// The text is not trimmed, so only an exactly empty name fails; a name made only of spaces
		// passes.
		if (name == null || name.equals("")) {
			Toast.makeText(this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			nameView.requestFocus();
			return;
		}
		
		String unit = unitView.getText().toString();
		if (unit == null || unit.equals("")) {
			Toast.makeText(this, "单位不能为空!", Toast.LENGTH_SHORT).show();
			unitView.requestFocus();
			return;
		}
		String price = priceView.getText().toString();
		if (price == null || price.equals("")) {
			// A blank price is stored as "0" rather than left empty.
			price = "0";
		}
		
		String des = desView.getText().toString();
		if (des == null) {
			des = "";
		}
	
		// Flags use the same "1"/"0" strings that initViews compares against.
		String ishot = hotCheck.isChecked() ? "1" : "0";
		String isopen = openCheck.isChecked() ? "1" : "0";
		String istakeout = takeoutCheck.isChecked() ? "1" : "0";
		String isdiscount = discountCheck.isChecked() ? "1" : "0";
		
		String sort = sortView.getText().toString();
		if (sort == null || sort.equals("")) {
			sort = "0";
		}
		String instock = instockView.getText().toString();
		if (instock == null || instock.equals("")) {
			instock = "0";
		}
		String refreshstock = refreshStockView.getText().toString();
		if (refreshstock == null || refreshstock.equals("")) {
			refreshstock = "0";
		}
		dishData.put("name", name);
		dishData.put("unit", unit);
		dishData.put("des", des);
		dishData.put("price", price);
		dishData.put("ishot", ishot);
		dishData.put("isopen", isopen);
		dishData.put("sort", sort);
		dishData.put("istakeout", istakeout);
		dishData.put("isdiscount", isdiscount);
		dishData.put("instock", instock);
		dishData.put("refreshstock", refreshstock);
		
		// The save task is started only after dishData holds every field, and it receives this
		// activity.
		new DishDetailsSaveTask(this).execute();
		
	}
	
	/**
	 * Binds the widgets and listeners, then fills the form only when dishData is not null.
	 */
	public void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("菜品信息");
		priceView = (TextView)findViewById(R.id.et_dish_detail_price);
		nameView = (TextView)findViewById(R.id.et_dish_detail_name);
		sortView = (TextView)findViewById(R.id.et_dish_detail_sort);
		desView = (TextView)findViewById(R.id.et_dish_detail_des);
		
		instockView = (TextView)findViewById(R.id.et_dish_detail_instock);
		refreshStockView = (TextView)findViewById(R.id.et_dish_detail_refreshstock);
		
		saveButton = (Button)findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button)findViewById(R.id.bt_save_bar_item_cancel);
		
		unitView = (TextView)findViewById(R.id.et_dish_detail_unit);
		hotCheck = (CheckBox)findViewById(R.id.cb_dish_detail_rec);
		openCheck = (CheckBox)findViewById(R.id.cb_dish_detail_open);
		takeoutCheck = (CheckBox)findViewById(R.id.cb_dish_detail_out);
		discountCheck = (CheckBox)findViewById(R.id.cb_dish_detail_isdiscount);
		
		picView = (ImageView)findViewById(R.id.iv_dish_detail_pic);
		
		instockLayout = (LinearLayout)findViewById(R.id.ll_dish_detail_instock);
		refreshStockLayout = (LinearLayout)findViewById(R.id.ll_dish_detail_refreshstock);
		
		// clickListener is a field initializer, so it already exists when onCreate calls this
		// method.
		picView.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		if (dishData != null) {
			
			// A null preference or any value other than "1" hides both stock rows.
			String kconoff = SharedPrefs.getPref("kconoff");
			if (!"1".equals(kconoff)) {	// 0 无库存
				instockLayout.setVisibility(View.GONE);
				refreshStockLayout.setVisibility(View.GONE);
			}
			priceView.setText((String)dishData.get("price"));
			nameView.setText((CharSequence)dishData.get("name"));
			desView.setText((CharSequence)dishData.get("des"));
			unitView.setText((CharSequence)dishData.get("unit"));
			sortView.setText((CharSequence)dishData.get("sort"));
			
			instockView.setText((CharSequence)dishData.get("instock"));
			refreshStockView.setText((CharSequence)dishData.get("refreshstock"));
			
			// A new dish map from DishListActivity.startAddDish holds only cid and sid, so it
			// opens with hot unchecked and open, takeout and discount checked.
			if (dishData.get("ishot") == null) {
				hotCheck.setChecked(false);
			} else if (((String) dishData.get("ishot")).equals("1")) {
				hotCheck.setChecked(true);
			} else {
				hotCheck.setChecked(false);
			}
			if (dishData.get("isopen") == null) {
				openCheck.setChecked(true);
			} else if (((String) dishData.get("isopen")).equals("1")) {
				openCheck.setChecked(true);
			} else {
				openCheck.setChecked(false);
			}
			if (dishData.get("istakeout") == null) {
				takeoutCheck.setChecked(true);
			} else if (((String) dishData.get("istakeout")).equals("1")) {
				takeoutCheck.setChecked(true);
			} else {
				takeoutCheck.setChecked(false);
			}
			if (dishData.get("isdiscount") == null) {
				discountCheck.setChecked(true);
			} else if (((String) dishData.get("isdiscount")).equals("1")) {
				discountCheck.setChecked(true);
			} else {
				discountCheck.setChecked(false);
			}
			String imageUrl = (String) dishData.get("image");
			// A null URL, or one that is blank after trimming, shows the empty_image placeholder
			// instead.
			if (imageUrl != null && !imageUrl.trim().equals("")) {
				imageLoader.displayImageNoSize(picView, imageUrl);
				
			} else {
				picView.setImageResource(R.drawable.empty_image);
			}
		}
	}
	
	View.OnClickListener clickListener = new DishDetailsClickListener(this);
	
	/**
	 * Set to true only after an edited local file is shown; choosing a URL picture resets it.
	 */
	boolean imageChanged = false;
	
	/**
	 * Reuses the launching intent, stores dishData under "data" (the key that
	 * DishListActivity.onActivityResult reads), sets RESULT_OK and finishes.
	 */
	void returnResult() {

		Intent intent = this.getIntent();
		ResultHolder result = new ResultHolder();
		result.setValues(this.dishData);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", result);
		intent.putExtras(bundle);

		this.setResult(RESULT_OK, intent);

		this.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Element 0 gives the kind of result and element 1 gives the file path or URL.
		String[] result = imagePicker.onActivityResult(requestCode, resultCode, data);
		
		if (result[0] == ImagePicker.RESULT_LOCAL) {
			// 不处理
		} else if (result[0] == ImagePicker.RESULT_EDITED) {
			String file = result[1];
			if (file != null) {
				// An edited file is only displayed and kept in the tag; dishData's "image" key is
				// left unchanged here.
				imageChanged = true;
				imageLoader.displayFileImage(picView, file);
				picView.setTag(file);
			}
		} else  if (result[0] == ImagePicker.RESULT_URL) { // 网络图片
			String imageUrl = result[1];
			// A network picture goes straight into dishData and clears the tag, so no local file
			// stays pending.
			imageChanged = false;
			picView.setTag(null);
			imageLoader.displayImageNoSize(picView, imageUrl);
			dishData.put("image", imageUrl);
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_details);
		
		// The activity must be started with a Bundle that holds a ResultHolder under "data", as
		// startAddDish and editDish in DishListActivity do.
		ResultHolder result = (ResultHolder) getIntent().getExtras().get("data");
		dishData = result.getValues();
		
		this.initViews();
		
		// Created after initViews has filled the form; picker results in onActivityResult use this
		// instance.
		imagePicker = new ImagePicker(this, 4, 6);
	}
}
