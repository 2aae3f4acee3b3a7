/*
 * Lists the products of one category and supports adding, opening, deleting with confirmation, and
 * moving a product to another category. The category map and the full category list arrive in a
 * ResultHolder under "data": values hold the category and items hold all categories. Context-menu
 * actions store the pressed row in selectedPosition, and product lookups use selectedPosition - 1
 * because list positions run one higher than indices. Request 101 replaces an edited row in place.
 * Request 100 appends a new product and sets resultChanged, so pressing back reports change=1 to
 * the caller. Server replies go to the load, delete and save handler objects.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.StoreApi;
import com.miravik.wdb.session.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "rawtypes" })
public class StoreProductListActivity extends Activity {

	ProductListAdapter adapter = null;

	// Replaced in onCreate by the ResultHolder's items.
	private List categories = new ArrayList();;
	List<Map<String, String>> products = new ArrayList();

	// 商品列表加载结果的处理器
	private ProductListLoadHandler loadHandler = new ProductListLoadHandler(
			this);

	// 商品删除结果的处理器
	private ProductListDeleteHandler deleteHandler = new ProductListDeleteHandler(
			this);

	// 商品移动分类的处理器
	private ProductListSaveHandler saveHandler = new ProductListSaveHandler(
			this);

	Context appContext;

	// 列表控件
	PullToRefreshListView listView;

	// 分类id
	String categoryId;

	// 分类数据
	Map category;

	// 当前选中的商品的位置
	int selectedPosition;

	boolean dataLoaded = false;

	int offset = 0;

	int page = 1;

	int pageCount = 1;

	ImageLoader storage = ImageLoader
			.getInstance();

	// 从简介页返回时用于标识是否需要刷新列表
	boolean resultChanged = false;

	// Request 101 makes the returned map replace the product at selectedPosition - 1.
	final void openDetail(int position) {
		Map product = (Map) products.get((position - 1));
		ResultHolder rh = new ResultHolder();
		rh.setValues(product);

		Intent intent = new Intent(this, StoreProductDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", rh);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, 101);
	}

	// Posts JSON with the product id, the new and old category ids and the session token;
	// saveHandler receives both result callbacks. The product is read from selectedPosition, which
	// chooseCategory sets.
	final void changeCategory(String catId, String name) {

		// 处理移动商品
		Toast.makeText(StoreProductListActivity.this, "正在保存...",
				Toast.LENGTH_SHORT).show();
		Map product = (Map) products.get(selectedPosition - 1);

		Map params = new HashMap();
		params.put("id", (String) product.get("id"));
		params.put("catid", catId);
		params.put("oldcatid", (String) product.get("catid"));
		params.put("token", AppConfig.getToken());

		HttpHelper.postJson(StoreApi.storeProductMove, params, saveHandler,
				saveHandler);

	};

	// Builds a blank product for the current category, with dining and groupon set to "0" and the
	// user and token from AppConfig, and opens the detail screen with request 100 so the saved
	// product is appended.
	final void addProduct() {
		Intent intent = new Intent(this, StoreProductDetailActivity.class);

		Map product = new HashMap();
		product.put("uid", AppConfig.getUid());
		product.put("uname", AppConfig.getUsername());
		product.put("dining", "0");
		product.put("groupon", "0");
		product.put("catid", (String) category.get("id"));
		product.put("storeid", (String) category.get("name"));
		product.put("token", AppConfig.getToken());

		ResultHolder rh = new ResultHolder();
		rh.setValues(product);

		Bundle bundle = new Bundle();
		bundle.putSerializable("data", rh);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, 100);
	}

	// The position is stored for deleteProduct, which the confirm listener is expected to trigger
	// and which reads selectedPosition instead of taking an argument.
	private void confirmDelete(int position) {
		Map product = (Map) products.get(position - 1);
		String productName = (String) product.get("name");

		selectedPosition = position;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确认").setMessage("您确定要将商品:" + productName + " 删除吗？");
		builder.setPositiveButton("确认", new ProductListDialogConfirmListener(
				this));
		builder.setNegativeButton("取消", null);

		builder.show();
	};

	final void deleteProduct() {

		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		Map product = (Map) products.get(selectedPosition - 1);
		String productId = (String) product.get("id");

		// Sends the id as a GET parameter; deleteHandler receives both callbacks.
		HttpHelper.getWithParams(StoreApi.storeProductDel,
				HttpHelper.toMap("id", productId), deleteHandler,
				deleteHandler);

	}

	/**
	 * 选择分类
	 * 
	 * @param position
	 */
	private void chooseCategory(int position) {
		// Builds the move dialog from every category except the current one. For example, with
		// categories A(1), B(2), C(3) and current id 2, options are [A, C] and map is {A=1, C=3},
		// so the option listener can look up an id from the chosen name. Categories sharing a name
		// keep only the last id in map. The array has one slot fewer than there are categories.
		selectedPosition = position;
		Map map = new HashMap();

		String[] options = new String[categories.size() - 1];

		int k = 0;
		for (int i = 0; i < categories.size(); i++) {

			Map cat = (Map) categories.get(i);
			if (((String) cat.get("id")).equals(categoryId)) {
				continue;
			} else {
				options[k] = ((String) cat.get("name"));
				map.put((String) cat.get("name"), (String) cat.get("id"));
				k++;
			}

		}
		// Item 0 starts preselected.
		new AlertDialog.Builder(this)
				.setTitle("选择分类")
				.setIcon(R.drawable.ic_launcher)
				.setSingleChoiceItems(options, 0,
						new ProductListChoiceListener(this))
				.setPositiveButton("确认",
						new ProductListOptionListener(this, options, map))
				.setNegativeButton("取消",
						new ProductListDialogCancelListener(this)).create()
				.show();

	}

	final void loadProducts() {

		String url = StoreApi.storeProductGet;
		// Requests one page of the current category only.
		Map params = HttpHelper.toMap("page", page + "", "catid",
				categoryId);

		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();

		HttpHelper.getWithParams(url, params, loadHandler, loadHandler);

	}

	/**
	 * 设置标题和按钮
	 */
	public void setupTitleBar() {

		TextView t = (TextView) this.findViewById(R.id.tv_title_bar_add_title);
		t.setText((CharSequence) category.get("name"));

		// The title bar's add button creates a new product through ProductListAddListener.
		Button b = (Button) findViewById(R.id.bt_title_bar_add_add);
		b.setOnClickListener(new ProductListAddListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Edits from the detail screen update the row but do not set resultChanged.
		if (requestCode == 101 && resultCode == RESULT_OK) {

			Bundle bundle = data.getExtras();
			ResultHolder rh = (ResultHolder) bundle.get("data");
			Map product = rh.getValues();

			products.remove(selectedPosition - 1);
			products.add((selectedPosition - 1), product);
			adapter.notifyDataSetChanged();

		} else if (requestCode == 100
				&& resultCode == RESULT_OK) {

			Bundle bundle = data.getExtras();
			ResultHolder rh = (ResultHolder) bundle.get("data");
			Map product = rh.getValues();

			products.add(product);
			adapter.notifyDataSetChanged();

			resultChanged = true;

		}

	}

	/**
	 * 返回键处理
	 */
	@Override
	public void onBackPressed() {
		// The caller only gets RESULT_OK with change=1 after at least one product was added;
		// otherwise the default result is left unchanged.
		if (this.resultChanged) {
			Intent intent = getIntent();
			intent.putExtra("change", "1");

			this.setResult(RESULT_OK, intent);

		}
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Ids 0 add, 1 open, 2 delete and 3 move; each action reads the position stored here.
		selectedPosition = info.position;

		switch (item.getItemId()) {

		case 0: {
			addProduct();
			break;
		}

		case 1: {
			openDetail(selectedPosition);
			break;
		}

		case 2: {
			confirmDelete(selectedPosition);
			break;
		}

		case 3: {
			chooseCategory(selectedPosition);
			break;
		}

		}

		return super.onContextItemSelected(item);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);

		appContext = this.getApplicationContext();
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Needs a "data" extra; its values become the category and its items become the list
		// offered by chooseCategory.
		ResultHolder rh = (ResultHolder) bundle.get("data");
		category = rh.getValues();
		categories = rh.getItems();
		categoryId = (String) category.get("id");

		listView = (PullToRefreshListView) findViewById(R.id.prv_article_list_listview);
		listView.setOnRefreshListener(new ProductListRefreshListener(this));
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new ProductListAdapter(this, this);

		// The first page is requested before the adapter is attached.
		loadProducts();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProductListItemClickListener(this));
		listView.getRefreshableView()
				.setOnCreateContextMenuListener(new ProductListContextMenuListener(
						this));

		// Must run after category is read above, because it shows the category's name.
		setupTitleBar();

	}

}
