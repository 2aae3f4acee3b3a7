/*
 * Lets the user pick a template from a two-column WaterFall, with a spinner of category filters.
 * onCreate registers the spinner listener and fills categoryNames and the categoryKeys map from
 * each display name to a short filter key. It then sets the WaterFall to 12 items per page, and
 * loadData requests the whole template list from HomeTemplateApi.tmplImageQuery. loadNextPage
 * pages through the local items list, not the network. selectTemplate wraps the chosen item map in
 * a ResultHolder returned under data.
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

public class TemplateActivity extends BaseActivity {

	/**
	 * All loaded templates; loadNextPage hands slices of this list to the WaterFall.
	 */
	List items = new ArrayList();
	List<Map<String, String>> filteredItems = new ArrayList();
	private int colCount = 2;
	private int pageSize = 12;

	/**
	 * Starts at 0, so the first loadNextPage call gives page 1 and start index 0.
	 */
	int page = 0;
	String templateId = "";
	/**
	 * 过滤分类
	 */
	List<String> categoryNames = new ArrayList();
	/**
	 * Keyed by the exact display texts in categoryNames, so a renamed entry must change in both
	 * places.
	 */
	Map categoryKeys = new HashMap();

	private TemplateLoadListener responseListener = new TemplateLoadListener(
			this);

	/**
	 * 下拉框
	 */
	private Spinner spinner = null;
	WaterFall waterFall=null;
	ArrayAdapter typeAdapter;
	/**
	 * Map key the WaterFall reads each item's image URL from.
	 */
	private String imageUrlKey="logourl";
	private void loadData() {
		Toast.makeText(this, "正在搜索...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(HomeTemplateApi.tmplImageQuery,
				HttpHelper.toMap(), responseListener, responseListener);
	}

	/**
	 * 加载下一页模版
	 */
	public void loadNextPage() {
		// page grows even when nothing is left. With pageSize 12 and 20 items, page 2 gives start
		// 12 and adds items from there; page 3 gives start 24 and shows the toast.
		page++;
		int start = (page - 1) * pageSize;
		if(start<items.size()){
			waterFall.addItems(items,start);
		}else{
			Toast.makeText(this, "已没有更多图片", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 选择模版
	 */
	public void selectTemplate(Map item) {
		try {
			// The WaterFall is released before finishing, as in onBackPressed.
			waterFall.release();
			ResultHolder data = new ResultHolder();
			data.setValues(item);
			Intent intent = new Intent();
			intent.putExtra("data", data);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onBackPressed() {
		waterFall.release();
		super.onBackPressed();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_icon);
		// The tpid extra may be absent, which leaves templateId null.
		templateId = getIntent().getStringExtra("tpid");

		this.spinner = (Spinner) findViewById(R.id.sp_icon_image_Spinner);
		spinner.setOnItemSelectedListener(new TemplateFilterSelectedListener(
				this));
		typeAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item);
		typeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(typeAdapter);
		categoryNames.add("全部模版");
		categoryNames.add("我选中的模版");
		categoryNames.add("可显示两级分类");
		categoryNames.add("支持幻灯片");
		categoryNames.add("支持自定义背景");
		categoryNames.add("带缩略图");
		categoryNames.add("半透明版块");
		categoryKeys.put("全部模版", "all");
		categoryKeys.put("我选中的模版", "ck");
		categoryKeys.put("可显示两级分类", "sub");
		categoryKeys.put("支持幻灯片", "focu");
		categoryKeys.put("支持自定义背景", "bg");
		categoryKeys.put("带缩略图", "thumb");
		categoryKeys.put("半透明版块", "filt");
		

		waterFall = (WaterFall) this.findViewById(R.id.wf_icon_image_waterfall);
		waterFall.setColCount(colCount);
		waterFall.setPageCount(pageSize);
		waterFall.setImageUrlKey(imageUrlKey);
		waterFall.setItemLongClickListener(new TemplateItemClickListener(this));
		waterFall.setLoadNextPageListener(new TemplateLoadMoreListener(this));
		loadData();

	}
}
