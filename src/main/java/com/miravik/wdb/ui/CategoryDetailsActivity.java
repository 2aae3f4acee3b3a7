/*
 * Edit form for one dish category, filled from a map received in the "data" ResultHolder. isEdit
 * is true when that map already has an "id"; otherwise the sort field starts at "1000". save
 * writes the form back into the same map and posts it as JSON to dishSortSet. returnResult and
 * onBackPressed both return that map under "data" with RESULT_OK and "change" set to changeCount.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.RepastApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.Map;

public class CategoryDetailsActivity extends BaseActivity {

	Map category;
	private TextView sortView = null;
	private TextView nameView = null;
	private TextView descView = null;
	private Button saveButton = null;
	private Button cancelButton = null;
	CategoryDetailsResponseHandler saveListener = new CategoryDetailsResponseHandler(this);
	View.OnClickListener buttonClickListener = new CategoryDetailsClickListener(this);
	/**
	 * Returned to the caller as a string under "change".
	 */
	int changeCount = 0;
	boolean isEdit = false;

	/**
	 * A blank name stops the save and refocuses the name field. A blank sort becomes "1000", so an
	 * empty field posts sort "1000". The category map is updated before the post, so it holds the
	 * new values whatever the reply.
	 */
	final void save() {
		String name = this.nameView.getText().toString();
		if (name == null || name.equals("")) {
			Toast.makeText(this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			this.nameView.requestFocus();
			return;
		}
		String sort = this.sortView.getText().toString();
		if (sort == null || sort.equals("")) {
			sort = "1000";
		}
		String desc = this.descView.getText().toString();
		if (desc == null) {
			desc = "";
		}
		Toast.makeText(this, "正在保存...", Toast.LENGTH_SHORT).show();
		this.category.put("name", name);
		this.category.put("sort", sort);
		this.category.put("des", desc);
		HttpHelper.postJson(RepastApi.dishSortSet, this.category, this.saveListener, this.saveListener);
	}

	public void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("菜品分类信息");
		this.sortView = (TextView) findViewById(R.id.et_dish_category_detail_xh);
		this.nameView = (TextView) findViewById(R.id.et_dish_detail_name);
		this.descView = (TextView) findViewById(R.id.et_dish_category_detail_des);
		this.saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		this.cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		this.saveButton.setOnClickListener(this.buttonClickListener);
		this.cancelButton.setOnClickListener(this.buttonClickListener);
		// For a new category, the sort field is overwritten with "1000" after the map's values are
		// filled in.
		if (this.category != null) {
			this.sortView.setText((String) this.category.get("sorts"));
			this.nameView.setText((CharSequence) this.category.get("name"));
			this.descView.setText((CharSequence) this.category.get("des"));
			if (!this.isEdit) {
				this.sortView.setText("1000");
			}
		}
	}

	/**
	 * Builds a new intent, not the launching one, so only "data" and "change" go back.
	 */
	void returnResult() {
		MenuRouter.markTipShown("cdsz");
		Intent intent = new Intent();
		ResultHolder holder = new ResultHolder();
		holder.setValues(this.category);
		intent.putExtra("data", holder);
		intent.putExtra("change", String.valueOf(this.changeCount));
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Back also returns RESULT_OK with the current map. CategoryActivity therefore runs its 101 or
	 * 102 branch even when the user leaves without saving.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		ResultHolder holder = new ResultHolder();
		holder.setValues(this.category);
		intent.putExtra("data", holder);
		intent.putExtra("change", String.valueOf(this.changeCount));
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_category_details);
		Bundle bundle = getIntent().getExtras();
		Object holder = bundle.get("data");
		this.category = ((ResultHolder) bundle.get("data")).getValues();
		// Presence of "id" alone decides edit mode.
		if (this.category.get("id") != null) {
			this.isEdit = true;
		}
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the map and refills the fields, but isEdit keeps the value set in onCreate.
		this.category = ((ResultHolder) intent.getExtras().get("data")).getValues();
		initViews();
	}
}
