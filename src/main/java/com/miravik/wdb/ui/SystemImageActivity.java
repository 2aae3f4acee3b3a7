/*
 * Lets the user search system images and pick one, showing results in a two-column WaterFall view.
 * onCreate wires the search field, the search button and the WaterFall listeners, then loadData
 * requests the tag list from ImageApi.queryTag. loadPage sends the current page number and search
 * key to ImageApi.querySysimg. loadNextPage moves to the next page only while no request is in
 * flight and the page is below maxPage. selectImage releases the WaterFall, returns the chosen URL
 * under imageUrl and finishes.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageApi;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.widgets.DropEditText;
import com.miravik.wdb.widgets.waterfall.WaterFall;

import java.util.Map;

public class SystemImageActivity extends BaseActivity {
	private int colCount = 2;
	private int pageCount = 15;

	/**
	 * currentPage starts at 1 and maxPage at 0, so loadNextPage shows the no-more toast until
	 * something raises maxPage above currentPage.
	 */
	int currentPage = 1;
	int maxPage = 0;
	/**
	 * Only loadPage sets this, to true, and nothing in this class resets it, so loadNextPage
	 * fetches again only after another component clears it.
	 */
	boolean isLoading = false;

	/**
	 * One handler instance serves every page request and is passed as both callback arguments of
	 * getWithParams.
	 */
	private SystemImageMoreListener responseHandler = new SystemImageMoreListener(
			this);

	DropEditText searchEdit = null;
	private ImageButton searchButton = null;
	WaterFall waterFall = null;
	String searchKey;
	/**
	 * Map key the WaterFall reads each item's image URL from.
	 */
	String imageUrlKey = "logourl";

	private void loadData() {
		SystemImageKeywordListener keywordListener = new SystemImageKeywordListener(this);
		HttpHelper.getWithParams(ImageApi.queryTag, HttpHelper.toMap(),
				keywordListener,
				keywordListener);
	}

	/**
	 * 执行查询
	 */
	final void loadPage() {
		// A null key becomes empty, so the sk parameter is always sent.
		if (searchKey == null) {
			searchKey = "";
		}
		isLoading = true;
		Map params = HttpHelper.toMap("page", currentPage + "", "sk", searchKey);
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(ImageApi.querySysimg,
				params,
				responseHandler, responseHandler);
	}

	/**
	 * 加载下一页系统图片
	 */
	public void loadNextPage() {
		// For example, with currentPage 2 and maxPage 3, page 3 is requested; the next call finds
		// 3 < 3 false and shows the toast instead.
		if (!isLoading) {
			if (currentPage < maxPage) {
				currentPage++;
				loadPage();
			} else {
				Toast.makeText(this, "已没有更多图片", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void selectImage(String url) {
		try {
			// The WaterFall is released before finishing, as in onBackPressed.
			waterFall.release();
			Intent data = new Intent();
			data.putExtra("imageUrl", url);
			setResult(RESULT_OK, data);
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
		setContentView(R.layout.activity_image_system);
		this.searchEdit = (DropEditText) findViewById(R.id.search_edit);
		this.searchButton = (ImageButton) findViewById(R.id.search_button);

		searchEdit.requestFocus();
		searchButton.setOnClickListener(new SystemImageSearchClickListener(this));

		// The optional initValue extra only prefills the search text; onCreate itself requests
		// only the tag list.
		String initValue = getIntent().getStringExtra("initValue");

		if (initValue != null) {
			searchEdit.setText(initValue);
		}
		waterFall = (WaterFall) this.findViewById(R.id.wf_image_system_waterfall);
		waterFall.setColCount(colCount);
		waterFall.setPageCount(pageCount);
		waterFall.setImageUrlKey(imageUrlKey);
		waterFall
				.setItemLongClickListener(new SystemImageItemClickListener(this));
		waterFall.setLoadNextPageListener(new SystemImageLoadMoreListener(this));

		loadData();
	}
}
