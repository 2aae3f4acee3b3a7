/*
 * Lets the user pick a content-template image from a two-column WaterFall grid. onCreate sets up
 * the filter spinner and the grid, registers listeners for long presses and for loading more, then
 * requests the image list, with ContentTemplateListener handling the reply. loadNextPage feeds the
 * grid from allItems by page offset. finishWithResult returns a chosen item's map to the caller.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HomeTemplateApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.widgets.waterfall.WaterFall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentTemplateActivity extends BaseActivity {

	/**
	 * Full result list; the grid is fed from it by offset, twelve items per page.
	 */
	List allItems = new ArrayList();
	List<Map<String, String>> selectedItems = new ArrayList();
	private int colCount = 2;
	private int pageCount = 12;
	int pageIndex = 0;
	String templateId = "";
	ArrayAdapter spinnerAdapter;
	List spinnerLabels = new ArrayList();
	Map<String, String> spinnerValues = new HashMap();
	private ContentTemplateListener loadListener = new ContentTemplateListener(
			this);
	private Spinner spinner = null;
	WaterFall waterFallView = null;
	private String imageUrlKey = "logourl";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_icon);
		templateId = getIntent().getStringExtra("conttpid");
		spinner = (Spinner) findViewById(R.id.sp_icon_image_Spinner);
		spinner.setOnItemSelectedListener(new ContentTemplateFilterListener(
				this));
		spinnerAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);
		// The two spinner labels map to the filter codes all and ck in spinnerValues.
		spinnerLabels.add("全部模版");
		spinnerLabels.add("我选中的模版");
		spinnerValues.put("全部模版", "all");
		spinnerValues.put("我选中的模版", "ck");

		waterFallView = (WaterFall) findViewById(R.id.wf_icon_image_waterfall);
		waterFallView.setColCount(this.colCount);
		waterFallView.setPageCount(this.pageCount);
		waterFallView.setImageUrlKey(this.imageUrlKey);
		waterFallView
				.setItemLongClickListener(new ContentTemplateItemClickListener(
						this));
		waterFallView
				.setLoadNextPageListener(new ContentTemplateLoadMoreListener(
						this));
		loadData();
	}

	private void loadData() {
		Toast.makeText(this, "正在搜索...", Toast.LENGTH_SHORT).show();
		Map criteria = HttpHelper.toMap();
		String url = HomeTemplateApi.contentTmplImageQuery;
		HttpHelper.getWithParams(url, criteria, this.loadListener,
				this.loadListener);
	}

	/**
	 * pageIndex is raised before use, so the first call starts at offset 0 and the third at
	 * (3-1)*12 = 24. Once the offset reaches allItems.size(), only a toast is shown, but pageIndex
	 * still advances.
	 */
	public void loadNextPage() {
		this.pageIndex += 1;
		int startIdx = (this.pageIndex - 1) * this.pageCount;
		if (startIdx < this.allItems.size()) {
			waterFallView.addItems(this.allItems, startIdx);
		} else {
			Toast.makeText(this, "已没有更多图片", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Releases the grid's images before leaving; finishWithResult does the same.
		waterFallView.recycle();
		super.onBackPressed();
	}

	/**
	 * Wraps the chosen item's map in a ResultHolder under "data" and returns RESULT_OK. An
	 * exception is printed and the activity stays open.
	 */
	public void finishWithResult(Map item) {
		try {
			waterFallView.recycle();
			ResultHolder resultHolder = new ResultHolder();
			resultHolder.setValues(item);
			Intent intent = new Intent();
			intent.putExtra("data", resultHolder);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
