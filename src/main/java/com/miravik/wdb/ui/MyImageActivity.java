/*
 * Lets the user pick one of their own images from a three-column WaterFall that is given a page
 * size of fifteen. requestPage asks the image endpoint for the current page through
 * MyImageResponseListener. loadMore advances page only while no load is running and page is below
 * maxPage. returnImage sends the chosen url back with RESULT_OK; both it and back navigation
 * release the WaterFall first.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageApi;
import com.miravik.wdb.widgets.AutoClearEditText;
import com.miravik.wdb.widgets.waterfall.WaterFall;

import java.util.Map;

public class MyImageActivity extends Activity {

	private int colCount = 3;

	private int pageCount = 15;

	/**
	 * With maxPage still 1, loadMore only shows the no-more toast until something raises maxPage.
	 */
	int page = 1;
	int maxPage = 1;

	private MyImageResponseListener loadCallback = new MyImageResponseListener(
			this);

	private AutoClearEditText searchEdit = null;
	private ImageButton searchButton = null;

	WaterFall waterfall = null;

	/**
	 * Set true by requestPage; loadMore ignores every call while it is true, so paging stops
	 * unless it is reset after a response.
	 */
	boolean loading = false;

	String imageUrlKey = "url";

	private void requestPage() {

		this.loading = true;
		String url = ImageApi.queryMyImage;
		// page is sent as a string, e.g. "2" for the first successful loadMore.
		Map params = HttpHelper.toMap("page", page + "");

		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}

	public void loadMore() {

		if (!loading) {
			if (page < maxPage) {
				page = page + 1;
				this.requestPage();
			} else {
				Toast.makeText(this, "已没有更多图片", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void returnImage(String url) {
		try {
			// The wall is released before the result is set; any exception here or below is only
			// printed, and the activity then stays open without a result.
			waterfall.release();

			Intent intent = new Intent();
			intent.putExtra("imageUrl", url);
			setResult(RESULT_OK, intent);
			finish();
	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		waterfall.release();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_image_my);

		LinearLayout topLayout = (LinearLayout) findViewById(R.id.search_top_layout);
		topLayout.setVisibility(View.GONE);

		waterfall = (WaterFall) findViewById(R.id.wf_image_my_waterfall);
		waterfall.setColCount(colCount);
		waterfall.setPageCount(pageCount);
		waterfall.setImageUrlKey(imageUrlKey);
		waterfall.setItemLongClickListener(new MyImageItemClickListener(this));
		waterfall.setLoadNextPageListener(new MyImageLoadListener(this));

		// start runs after all settings are applied, and the first page is requested only
		// afterwards.
		waterfall.start();

		requestPage();
	}

}
