/*
 * Searches the server for dish pictures, shows them in a two-column WaterFall, and returns the
 * picked picture URL to the caller. onCreate wires the search button, the waterfall's long-click
 * and load-more listeners, and fills the search box from the "name" extra. loadPage sends
 * searchKey and currentPage to RepastApi.searchDishImage, and the reply goes to pageCallback.
 * loadNextPage uses the loading flag and totalPages to decide whether to request another page.
 * Both selectImage and a back press release the waterfall before the activity closes.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.RepastApi;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.widgets.AutoClearEditText;
import com.miravik.wdb.widgets.waterfall.WaterFall;

import java.util.Map;

/**
 * 用于搜索图片.
 */
public class DishImageSearchActivity extends BaseActivity {

	private int colCount = 2; // 列数
	private int pageCount = 15; // 页大小
	
	int currentPage = 1;
	int totalPages = 1;
	
	private DishImageSearchClickListener searchClickListener = new DishImageSearchClickListener(this);
	private DishImageSearchListener pageCallback = new DishImageSearchListener(this);
	
	AutoClearEditText searchEdit = null;
	String searchKey;
	
	private ImageButton searchButton = null;
	
	WaterFall waterFall = null;
	
	/**
	 * Hides the soft keyboard for v's window; it does nothing when v has no window token and
	 * swallows any exception.
	 */
	void hideKeyboard(View v) {
		try {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			IBinder binder = v.getWindowToken();
			
			if (binder != null) {
				manager.hideSoftInputFromWindow(binder, 0);
			}
		} catch(Exception e) {}
	}
	
	/**
	 * 加载新页数据, 是异步.
	 */
	final void loadPage() {
		// A null key is sent as an empty search string.
		if (searchKey == null) {
			searchKey = "";
		}
		
		String url = RepastApi.searchDishImage;
		// The page number is sent as decimal text, so currentPage 3 becomes "3".
		Map params = HttpHelper.toMap("page", ""+currentPage, "sk", searchKey);
		
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		
		// The same listener object serves as both callbacks.
		HttpHelper.getWithParams(url, params, pageCallback, pageCallback);
	}
	
	boolean loading = false;
	
	public void loadNextPage() {
		// While a request is in flight, further calls return at once, so only one page request is
		// sent at a time.
		if (loading) {
			return;
		}
		
		// Both counters start at 1, so a next page is fetched only after totalPages has been
		// raised above currentPage.
		if (currentPage >= totalPages) {
			Toast.makeText(this, "已没有更多图片", Toast.LENGTH_SHORT).show();
			return;
		}
		// The page is advanced before the request, so moving from 1 to 2 requests page "2".
		currentPage++;
		loading = true;
		loadPage();
	}
	
	int selectedIndex = 0;
	
	String imageUrlKey = "logourl";
	
	/**
	 * If anything here throws, the trace is printed and the activity stays open.
	 */
	public void selectImage(String image) {
		try {
			waterFall.release();
			Intent intent = new Intent();
			intent.putExtra("imageUrl", image);
			this.setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 返回键 */
	@Override
	public void onBackPressed() {
		waterFall.release();
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_dish);

		searchEdit = (AutoClearEditText) this.findViewById(R.id.search_edit);
		searchButton = (ImageButton) this.findViewById(R.id.search_button);
		
		searchEdit.requestFocus();
		
		searchButton.setOnClickListener(searchClickListener);
		
		// The caller's "name" extra, when present, prefills the search box.
		String initKey = this.getIntent().getStringExtra("name");
		if (initKey != null) {
			searchEdit.setText(initKey);
		}

		waterFall = (WaterFall)this.findViewById(R.id.wf_image_dish_waterfall);
		waterFall.setColCount(colCount);
		waterFall.setPageCount(pageCount);
		waterFall.setImageUrlKey(imageUrlKey);
		waterFall.setItemLongClickListener(new DishImageSearchItemClickListener(this));
		waterFall.setLoadNextPageListener(new DishImageSearchLoadMoreListener(this));
	}
}
