/*
 * Lets the user browse icon images in a multi-column WaterFall grid and send one back to the
 * caller. onCreate reads an optional initial type, sets up the category spinner and the grid, and
 * first requests the category list. Image requests then fetch the current type and page through
 * requestCallback. loadNextPage moves to the next page only while page is below totalPages and no
 * request is in flight. returnImage puts the chosen URL in an "imageUrl" extra and finishes with
 * RESULT_OK.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageApi;
import com.miravik.wdb.widgets.waterfall.WaterFall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconImageActivity extends Activity {
	private int colCount = 5;private int pageCount = 50;
	/**
	 * Pages are 1-based. While totalPages keeps its starting value of 1, loadNextPage reports that
	 * there are no more images.
	 */
	int page = 1;int totalPages=1;
	
	List<String> items = new ArrayList();
	Map<String, String> params = new HashMap();
	ArrayAdapter spinnerAdapter;
	
	private IconSpinnerListener spinnerListener = new IconSpinnerListener(this);
	private IconPageLoadListener requestCallback = new IconPageLoadListener(this);
	IconListLoadListener searchCallback=new IconListLoadListener(this);
	
	Spinner spinner = null; WaterFall waterFall = null;
	String initValue = "";
	int selectedIndex = -1;
	String type = "";boolean loading=false;
	
	/**
	 * The key under which the grid reads each item's image URL.
	 */
	String imageUrlKey="logourl";

	final void loadImages() {
		// Set before the request goes out, so loadNextPage sends nothing more while it is true.
		loading=true;
		
		String url = ImageApi.queryIconImage;
		// The page number is sent as text; page 3 goes out as "3".
		Map map = HttpHelper.toMap("type", type,"page", page+"");
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, map, requestCallback,requestCallback);
	}
	
	private void searchImages() {
		Toast.makeText(this, "正在搜索...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(ImageApi.queryIconType, HttpHelper.toMap("type", "1"), searchCallback,searchCallback);
	}


	public void loadNextPage() {
		if(loading) return;
		if(page<totalPages){
			page++;
			loadImages();
		}else{
			Toast.makeText(IconImageActivity.this, "已没有更多图片", Toast.LENGTH_SHORT).show();
		}
	}

	

	public void returnImage(String url) {
		try {
			// Both ways out, a pick or Back, release the grid before the screen closes.
			waterFall.release();
			Intent intent = new Intent();
			intent.putExtra("imageUrl", url);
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_icon);
		initValue = getIntent().getStringExtra("initValue");
		if (initValue != null && !initValue.equals("")) {
			// Without an initial value, type stays empty.
			type = initValue;
		}
		spinner = (Spinner) findViewById(R.id.sp_icon_image_Spinner);
		spinner.setOnItemSelectedListener(spinnerListener);
		spinnerAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);

		waterFall = (WaterFall) findViewById(R.id.wf_icon_image_waterfall);
		waterFall.setColCount(colCount);
		waterFall.setPageCount(pageCount);
		waterFall.setImageUrlKey(imageUrlKey);
		waterFall.setItemLongClickListener(new IconItemClickListener(this));
		waterFall.setLoadNextPageListener(new IconScrollListener(this));
		waterFall.setFallBackgroundColor(Color.LTGRAY);

		searchImages();
	}

}
