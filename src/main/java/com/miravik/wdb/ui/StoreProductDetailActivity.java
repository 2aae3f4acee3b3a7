/*
 * Lets the user create or edit one store product and save it back. onCreate reads the product map
 * from the launching intent, fills the form, and sends a request for the category's attribute data
 * to responseListener. fillForm and buildRows turn the package-visible lists (norm and color
 * options, grid values, attributes, images, price entries) into checkboxes, attribute rows and a
 * flat list of price-grid cells. This file never fills those lists itself, and buildRows only
 * shows stored prices after collectPrices has filled priceMap. saveProduct validates the fields,
 * writes them and JSON forms of the grid, attributes and images into the product map, and starts
 * SaveProductTask; finishWithResult returns that same map to the caller.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.IntroEditor;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.StoreApi;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.widgets.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All product data is held in raw Map and List objects with String values, so every read casts and
 * a value of another type fails with ClassCastException.
 */
public class StoreProductDetailActivity extends Activity {

	private TextView nameView = null;
	private TextView contentView = null;
	private TextView mailPriceView = null;
	private TextView vipPriceView = null;
	private TextView priceView = null;
	private TextView stockView = null;
	private TextView originalPriceView = null;
	private TextView keywordView = null;
	private TextView fakeCountView = null;
	private TextView sortView = null;

	ImageView logoView = null;
	private ImageView pic1View = null;
	private ImageView pic2View = null;
	private ImageView pic3View = null;
	private ImageView pic4View = null;
	private ImageView pic5View = null;
	private ImageView pic6View = null;
	private ToggleButton listingToggle = null;
	FlowLayout normsFlow = null;
	FlowLayout colorFlow = null;
	LinearLayout attributeLayout = null;
	LinearLayout priceLayout = null;
	LinearLayout colorContainer = null;
	LinearLayout normsContainer = null;
	GridView priceGrid = null;
	ScrollView scrollView = null;
	WebView introWebView = null;
	private Button saveButton = null;
	private Button cancelButton = null;

	/**
	 * Key for the logo URL inside product. initViews reads it and onActivityResult overwrites it
	 * when a logo URL is picked.
	 */
	String logoKey = "logourl";

	/**
	 * Taken from the intent's ResultHolder and edited in place. saveProduct writes the form into
	 * it and finishWithResult hands the same map back.
	 */
	Map product;
	/**
	 * Option ids, not option maps. fillForm pre-checks a box when its option's "id" is in this
	 * list.
	 */
	List selectedNorms = new ArrayList();
	List selectedColors = new ArrayList();
	/**
	 * Each entry is a map with "pid" and "image". Entry i is shown in imageViews.get(i), and the
	 * whole list is sent as JSON under "images".
	 */
	List images = new ArrayList();
	/**
	 * Existing grid entries with "format", "color", "id", "price", "vprice" and "num".
	 * collectPrices copies the values into priceMap, and saveProduct reuses the "id" of an entry
	 * whose format and color match.
	 */
	List priceEntries = new ArrayList();
	List normOptions = new ArrayList();
	List colorOptions = new ArrayList();
	/**
	 * normValues and colorValues span the price grid: buildRows makes one data row per norm and
	 * color pair, or per single value when only one list is non-empty.
	 */
	List normValues = new ArrayList();
	List colorValues = new ArrayList();
	/**
	 * Grid cells in row-major order. position is the column kind (1 norm, 2 color, 3 price, 4
	 * member price, 5 quantity), quantity is the row index with 0 for headers, and count is the
	 * column index within the row.
	 */
	List rows = new ArrayList();
	/**
	 * Keys take the form "formatId,colorId_field", with "0" standing in for a missing side. For
	 * example, a price for norm 7 with no color is stored under "7,0_price".
	 */
	Map priceMap = new HashMap();
	List attributeList = new ArrayList();
	ProductDetailGridAdapter gridAdapter = null;
	ProductDetailResponseHandler responseListener = new ProductDetailResponseHandler(
			this);
	StoreProductCheckListener checkChangeListener = new StoreProductCheckListener(
			this);
	/**
	 * Set to 2 when the product arrives with a non-blank id and to 1 otherwise.
	 */
	int mode = 0;
	boolean hasLogoChange = false;

	ImagePicker imagePicker;
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Selects what an image result applies to: 0 is the logo and n above 0 is imageViews.get(n -
	 * 1). It is reset to -1 after a picture URL is stored.
	 */
	int pendingImageIndex = 0;
	/**
	 * True while the logo view's tag holds a local edited file path. It is cleared again when a
	 * logo URL is chosen instead.
	 */
	boolean logoChanged = false;
	/**
	 * Filled in initViews in the order pic1 to pic6, so list index i is picture slot i + 1.
	 */
	List<ImageView> imageViews = new ArrayList();

	/**
	 * Stays empty for a new product. It is copied into the "pid" of every grid entry and every new
	 * image.
	 */
	String productId = "";

	IntroEditor introEditor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_product_details);
		// The launching intent must carry a ResultHolder under "data"; without one this line
		// throws.
		ResultHolder data = (ResultHolder) getIntent().getExtras().get("data");
		product = data.getValues();
		// An id that is missing, empty or only spaces counts as a new product, so productId stays
		// empty.
		if (product.get("id") != null
				&& !"".equals(((String) product.get("id")).trim())) {
			mode = 2;
			productId = (String) product.get("id");
		} else {
			mode = 1;
		}
		// initViews must come first: it creates the views, and IntroEditor below is given
		// contentView.
		initViews();

		imagePicker = new ImagePicker(this, 6, 1);
		loadProduct();

		// Built after loadProduct has started, so the intro editor shares the same product map and
		// the "intro" key that initViews may already have rewritten.
		introEditor = new IntroEditor(this, contentView, product, "intro");
	}

	private void initViews() {

		// Hides the title bar's add button and sets the screen title.
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("商品信息");
		nameView = (TextView) findViewById(R.id.et_product_detail_name);
		contentView = (TextView) findViewById(R.id.et_product_detail_content);
		mailPriceView = (TextView) findViewById(R.id.et_product_detail_fee);
		vipPriceView = (TextView) findViewById(R.id.et_product_detail_hyj);
		priceView = (TextView) findViewById(R.id.et_product_detail_jg);
		stockView = (TextView) findViewById(R.id.et_product_detail_kc);
		originalPriceView = (TextView) findViewById(R.id.et_product_detail_yj);
		keywordView = (TextView) findViewById(R.id.et_product_detail_keyword);
		fakeCountView = (TextView) findViewById(R.id.et_product_detail_xljs);
		sortView = (TextView) findViewById(R.id.et_product_detail_px);

		normsFlow = (FlowLayout) findViewById(R.id.fl_product_detail_norms);
		colorFlow = (FlowLayout) findViewById(R.id.fl_product_detail_color);
		attributeLayout = (LinearLayout) findViewById(R.id.ll_product_detail_attrbute);

		priceLayout = (LinearLayout) findViewById(R.id.ll_product_detail_price);
		colorContainer = (LinearLayout) findViewById(R.id.ll_product_detail_color);
		normsContainer = (LinearLayout) findViewById(R.id.ll_product_detail_norms);
		scrollView = (ScrollView) findViewById(R.id.sv_product_detail);
		listingToggle = (ToggleButton) findViewById(R.id.tb_product_detail_sfxj);

		priceGrid = (GridView) findViewById(R.id.gv_product_detail_price);
		introWebView = (WebView) findViewById(R.id.wv_producct_detail_intro);
		WebSettings introSettings = introWebView.getSettings();
		// SINGLE_COLUMN makes the WebView fit the intro's content to the screen width instead of
		// needing sideways scrolling.
		introSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// buildRows pushes grid changes to this adapter through notifyDataSetChanged.
		gridAdapter = new ProductDetailGridAdapter(this, this);
		priceGrid.setAdapter(gridAdapter);

		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		logoView = (ImageView) findViewById(R.id.iv_product_detail_logo);
		pic1View = (ImageView) findViewById(R.id.iv_product_detail_pic1);
		pic2View = (ImageView) findViewById(R.id.iv_product_detail_pic2);
		pic3View = (ImageView) findViewById(R.id.iv_product_detail_pic3);
		pic4View = (ImageView) findViewById(R.id.iv_product_detail_pic4);
		pic5View = (ImageView) findViewById(R.id.iv_product_detail_pic5);
		pic6View = (ImageView) findViewById(R.id.iv_product_detail_pic6);
		// The order of these adds fixes the slot mapping that fillForm and onActivityResult use.
		imageViews.add(pic1View);
		imageViews.add(pic2View);
		imageViews.add(pic3View);
		imageViews.add(pic4View);
		imageViews.add(pic5View);
		imageViews.add(pic6View);

		// clickListener is declared below this method, but field initializers run when the object
		// is constructed, before onCreate, so it is already set here.
		logoView.setOnClickListener(clickListener);
		pic1View.setOnClickListener(clickListener);
		pic2View.setOnClickListener(clickListener);
		pic3View.setOnClickListener(clickListener);
		pic4View.setOnClickListener(clickListener);
		pic5View.setOnClickListener(clickListener);
		pic6View.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		if (product != null) {
			nameView.setText((CharSequence) product.get("name"));
			mailPriceView.setText((CharSequence) product.get("mailprice"));
			vipPriceView.setText((CharSequence) product.get("vprice"));
			priceView.setText((CharSequence) product.get("price"));
			stockView.setText((CharSequence) product.get("num"));
			originalPriceView.setText((CharSequence) product.get("oprice"));
			keywordView.setText((CharSequence) product.get("keyword"));
			fakeCountView.setText((CharSequence) product.get("fakemembercount"));
			sortView.setText((CharSequence) product.get("sort"));
			// Only the exact string "1" turns the toggle on; a missing status or any other value
			// leaves it off.
			if ("1".equals((String) product.get("status"))) {
				listingToggle.setChecked(true);
			} else {
				listingToggle.setChecked(false);
			}

			// Html.fromHtml turns the stored text into plain text, so entity-encoded markup
			// becomes real tags. Writing it back into product makes the decoded form what the
			// editor and saveProduct see. If decoding throws, the original string is still loaded.
			String introString = (String) product.get("intro");
			if (introString != null && !introString.trim().equals("")) {
				try {
					introString = Html.fromHtml(introString).toString();
					product.put("intro", introString);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// The base URL lets relative image and link paths in the intro resolve against the
				// API server.
				introWebView.loadDataWithBaseURL(ApiUrls.getBaseUrl(),
						introString, "text/html", "utf-8", null);
			}
			// A blank or missing logo URL shows the empty-image drawable instead.
			String logoUrl = (String) product.get(logoKey);
			if (logoUrl != null && !logoUrl.trim().equals("")) {
				imageLoader.displayImageNoSize(logoView, logoUrl);
			} else {
				logoView.setImageResource(R.drawable.empty_image);
			}
		}
	}

	View.OnClickListener clickListener = new StoreProductDetailClickListener(this);

	private void loadProduct() {

		String api = StoreApi.storeProductGetAttr;
		// A missing id is sent as "-1"; an empty but non-null id is sent as it is.
		String pid = (String) product.get("id");
		if (pid == null) {
			pid = "-1";
		}
		Map params = HttpHelper.toMap("catid", (String) product.get("catid"),
				"id", pid);

		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();

		// The same handler object is passed for both listener parameters.
		HttpHelper.getWithParams(api, params, responseListener,
				responseListener);
	}

	/**
	 * Adds views without removing old ones, so a second call appends another set of checkboxes,
	 * attribute rows and images.
	 */
	final void fillForm() {
		// Runs first so priceMap holds the stored grid values before any grid is built from it.
		collectPrices();
		if (normOptions.size() > 0) {
			normsContainer.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = normsFlow
					.generateDefaultLayoutParams();
			for (int i = 0; i < normOptions.size(); i++) {
				Map values = (Map) normOptions.get(i);
				String text = (String) values.get("value");
				CheckBox cb = new CheckBox(this);

				cb.setText(text);
				// The tag carries the whole option map, so the shared check listener can tell
				// which option a box stands for.
				cb.setTag(values);
				// The listener is attached before setChecked, so it also fires for each box
				// pre-checked from selectedNorms.
				cb.setOnCheckedChangeListener(checkChangeListener);
				if (selectedNorms.contains(values.get("id"))) {
					cb.setChecked(true);
				}
				normsFlow.addView(cb, params);
			}
		} else {
			normsContainer.setVisibility(View.GONE);

		}
		if (colorOptions.size() > 0) {
			colorContainer.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = colorFlow
					.generateDefaultLayoutParams();
			for (int i = 0; i < colorOptions.size(); i++) {
				Map values = (Map) colorOptions.get(i);
				String text = (String) values.get("value");
				CheckBox cb = new CheckBox(this);

				cb.setText(text);
				cb.setTag(values);
				cb.setOnCheckedChangeListener(checkChangeListener);
				if (selectedColors.contains(values.get("id"))) {
					cb.setChecked(true);
				}
				colorFlow.addView(cb, params);
			}
		} else {
			colorContainer.setVisibility(View.GONE);
		}
		// Each attribute becomes a horizontal row tagged with its map: child 0 is the label
		// "name:" and child 1 the editable value. saveProduct reads the children in that order and
		// strips the colon.
		if (attributeList.size() > 0) {
			attributeLayout.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = colorFlow
					.generateDefaultLayoutParams();
			for (int i = 0; i < attributeList.size(); i++) {
				Map values = (Map) attributeList.get(i);
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				LinearLayout container = new LinearLayout(this);
				container.setLayoutParams(layoutParams);
				container.setTag(values);
				String text = (String) values.get("name");
				TextView tv = new TextView(this);
				tv.setText(text + ":");
				tv.setTextAppearance(getApplicationContext(),
						R.style.product_text_style);
				container.addView(tv, params);
				text = (String) values.get("value");
				EditText et = new EditText(this);
				et.setText(text);
				container.addView(et, layoutParams);
				attributeLayout.addView(container);
			}
		} else {
			attributeLayout.setVisibility(View.GONE);
		}
		// Image i goes to picture view i, so this relies on images holding no more entries than
		// imageViews.
		if (images.size() > 0) {
			for (int i = 0; i < images.size(); i++) {
				Map values = (Map) images.get(i);
				String url = (String) values.get("image");
				ImageView imageView = (ImageView) imageViews.get(i);
				imageLoader.displayImageNoSize(imageView, url);
			}
		}
	}

	final void saveProduct() {
		// Name, original price, member price and price are checked in that order. The first empty
		// field gets focus and stops the save. A value of only spaces passes these checks, unlike
		// the grid cells below, which are trimmed.
		String name = nameView.getText().toString();
		if (name == null || name.equals("")) {
			Toast.makeText(this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			nameView.requestFocus();
			return;
		}
		String oprice = originalPriceView.getText().toString();
		if (oprice == null || oprice.equals("")) {
			Toast.makeText(this, "原价不能为空!", Toast.LENGTH_SHORT).show();
			originalPriceView.requestFocus();
			return;
		}
		String vprice = vipPriceView.getText().toString();
		if (vprice == null || vprice.equals("")) {
			Toast.makeText(this, "会员价不能为空!", Toast.LENGTH_SHORT).show();
			vipPriceView.requestFocus();
			return;
		}
		String price = priceView.getText().toString();
		if (price == null || price.equals("")) {
			Toast.makeText(this, "价格不能为空!", Toast.LENGTH_SHORT).show();
			priceView.requestFocus();
			return;
		}
		// The price grid is read only while the norm or color section is shown.
		if (normsContainer.getVisibility() == View.VISIBLE
				|| colorContainer.getVisibility() == View.VISIBLE) {
			Map formats = new HashMap();
			int len = rows.size();
			for (int i = 0; i < len; i++) {
				ProductDetailItemHolder row = (ProductDetailItemHolder) rows
						.get(i);
				// header cells have row index 0
				if (row.quantity == 0) {
					continue;
				}
				// Label columns 1 and 2 are skipped. Each price, member price or quantity cell is
				// folded into one map per grid row, keyed by the row index as a string. The first
				// cell seen in a row creates the map with the norm id or "0", the color id or "0",
				// and pid. For example, row 4 with price "9.9" gives formats["4"] = {format,
				// color, pid, price:"9.9"}.
				if (row.position == 3) {
					String priceString = row.textView.getText().toString();
					if (priceString == null || priceString.trim().equals("")) {
						Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT)
								.show();
						return;
					}

					String rowIdx = row.quantity + "";
					Map format = (Map) formats.get(rowIdx);
					if (format == null) {
						format = new HashMap();
						if (row.extra != null) {
							format.put("format", (String) row.extra.get("id"));
						} else {
							format.put("format", "0");
						}
						format.put("pid", productId);
						if (row.data != null) {
							format.put("color", (String) row.data.get("id"));
						} else {
							format.put("color", "0");
						}
						formats.put(rowIdx, format);
					}
					format.put("price", priceString);
				} else if (row.position == 4) {
					String priceString = row.textView.getText().toString();
					// Any blank value in any data row stops the whole save, after earlier fields
					// may already have been read.
					if (priceString == null || priceString.trim().equals("")) {
						Toast.makeText(this, "会员价不能为空", Toast.LENGTH_SHORT)
								.show();
						return;
					}

					String rowIdx = row.quantity + "";
					Map format = (Map) formats.get(rowIdx);
					if (format == null) {
						format = new HashMap();
						if (row.extra != null) {
							format.put("format", (String) row.extra.get("id"));
						} else {
							format.put("format", "0");
						}
						format.put("pid", productId);
						if (row.data != null) {
							format.put("color", (String) row.data.get("id"));
						} else {
							format.put("color", "0");
						}
						formats.put(rowIdx, format);
					}
					format.put("vprice", priceString);
				} else if (row.position == 5) {
					String priceString = row.textView.getText().toString();
					if (priceString == null || priceString.trim().equals("")) {
						Toast.makeText(this, "数量不能为空", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					String rowIdx = row.quantity + "";
					Map format = (Map) formats.get(rowIdx);
					if (format == null) {
						format = new HashMap();
						if (row.extra != null) {
							format.put("format", (String) row.extra.get("id"));
						} else {
							format.put("format", "0");
						}
						format.put("pid", productId);
						if (row.data != null) {
							format.put("color", (String) row.data.get("id"));
						} else {
							format.put("color", "0");
						}
						formats.put(rowIdx, format);
					}
					format.put("num", priceString);
				}

			}
			// formats is a HashMap, so the order of the list sent under "norms" does not follow
			// grid row order.
			Iterator it = formats.keySet().iterator();
			List list = new ArrayList();
			while (it.hasNext()) {
				String key = (String) it.next();
				Map format = (Map) formats.get(key);
				String keyFormat = (String) format.get("format");
				String keyColor = (String) format.get("color");
				// reuse the id of an existing entry with the same format and color
				a: do {
					if (priceEntries.size() > 0) {
						int plen = priceEntries.size();
						for (int j = 0; j < plen; j++) {
							Map entry = (Map) priceEntries.get(j);
							String entryFormat = (String) entry.get("format");
							String entryColor = (String) entry.get("color");
							if (keyFormat.equals(entryFormat)
									&& keyColor.equals(entryColor)) {
								format.put("id", (String) entry.get("id"));
								break a;
							}
						}
					}
				} while (false);
				format.put("pid", productId);
				list.add(format);
			}
			// The grid is sent as one JSON array string under "norms", not as nested data.
			com.google.gson.Gson serializer = new com.google.gson.Gson();
			String formatString = serializer.toJson(list);
			product.put("norms", formatString);
		}

		if (attributeLayout.getVisibility() == View.VISIBLE) {
			List list = new ArrayList();
			int cnt = attributeLayout.getChildCount();
			for (int i = 0; i < cnt; i++) {
				LinearLayout child = (LinearLayout) attributeLayout
						.getChildAt(i);
				Map attr = (Map) child.getTag();
				TextView nameTextView = (TextView) child.getChildAt(0);
				TextView valueTextView = (TextView) child.getChildAt(1);
				String attrName = nameTextView.getText().toString();
				String attrValue = valueTextView.getText().toString();
				Map attrMap = new HashMap();
				// An attribute map that carries "pid" is copied whole and only its value is
				// replaced. Otherwise only the label-derived name and the "aid" are kept.
				// replaceAll removes every colon, so a label "a:b:" becomes "ab".
				if ((String) attr.get("pid") != null) {
					attrMap.putAll(attr);
				} else {
					if (attrName != null && !attrName.equals(""))
						attrName = attrName.replaceAll(":", "");
					attrMap.put("name", attrName);
					attrMap.put("aid", (String) attr.get("aid"));
				}
				attrMap.put("value", attrValue);
				list.add(attrMap);
			}

			com.google.gson.Gson serializer = new com.google.gson.Gson();
			String listString = serializer.toJson(list);
			product.put("attribute", listString);
		}

		// With no images the product's existing "images" value, if any, is sent unchanged.
		if (images.size() > 0) {
			com.google.gson.Gson serializer = new com.google.gson.Gson();
			String listString = serializer.toJson(images);
			product.put("images", listString);
		}

		String mailPrice = mailPriceView.getText().toString();
		String num = stockView.getText().toString();
		String keyword = keywordView.getText().toString();
		String fakeCount = fakeCountView.getText().toString();
		String sort = sortView.getText().toString();
		// The toggle maps back to the same "1"/"0" values that initViews read.
		String status = listingToggle.isChecked() ? "1" : "0";

		// Every save sets the product's cid from AppConfig, replacing any value it came with.
		product.put("cid", AppConfig.getCid());
		product.put("name", name);
		product.put("oprice", oprice);
		product.put("vprice", vprice);
		product.put("price", price);

		product.put("fakemembercount", fakeCount);
		product.put("status", status);
		product.put("mailprice", mailPrice);
		product.put("num", num);
		product.put("sort", sort);
		product.put("keyword", keyword);
		String productIntro = (String) product.get("intro");
		if (productIntro != null && !productIntro.equals("")) {
			// The intro is kept decoded while editing and encoded only here, so "<b>" is sent as
			// "&lt;b&gt;". The encoding happens after all validation, so a save that stops early
			// leaves it decoded.
			String encodeString = TextUtils.htmlEncode(productIntro);
			product.put("intro", encodeString);
		}

		// The task is started with an empty Bitmap array, so it gets no bitmaps as arguments.
		SaveProductTask saveTask = new SaveProductTask(this);
		saveTask.execute(new Bitmap[] {});
	}

	void buildRows() {

		int normSize = normValues.size();
		int colorSize = colorValues.size();

		// Cells from an earlier build are dropped before anything else.
		rows.clear();
		// With neither norms nor colors, the price section is hidden and rows stays empty, so
		// saveProduct finds no grid cells.
		if (normSize == 0 && colorSize == 0) {
			priceLayout.setVisibility(View.GONE);
			return;
		}
		priceLayout.setVisibility(View.VISIBLE);

		// Both lists give five columns (norm, color, price, member price, quantity); one list
		// gives four. For example, 2 norms and 3 colors give 5 header cells plus 6 rows of 5,
		// which is 35 cells.
		if (normSize > 0 && colorSize > 0) {
			priceGrid.setNumColumns(5);
			addRowHeaders(3);
		} else {
			priceGrid.setNumColumns(4);
			if (normSize > 0) {
				addRowHeaders(1);
			} else {
				addRowHeaders(2);
			}
		}

		if (normSize > 0) {
			for (int i = 0; i < normSize; i++) {
				Map normValue = (Map) normValues.get(i);
				if (colorSize > 0) {
					for (int j = 0; j < colorSize; j++) {
						Map color = (Map) colorValues.get(j);

						ProductDetailItemHolder norm = new ProductDetailItemHolder(
								this);
						norm.position = 1;
						// Rows are numbered 1 upward across each norm's colors: norm i = 1 with
						// color j = 2 out of 3 colors is row 1*3+2+1 = 6.
						norm.quantity = i * colorSize + j + 1;
						norm.count = 0;
						norm.label = (String) normValue.get("value");
						norm.data = color;
						norm.extra = normValue;
						rows.add(norm);
						ProductDetailItemHolder status = new ProductDetailItemHolder(
								this);
						status.position = 2;
						status.quantity = i * colorSize + j + 1;
						status.count = 1;
						status.label = (String) color.get("value");
						status.data = color;
						status.extra = normValue;
						rows.add(status);
						ProductDetailItemHolder price = new ProductDetailItemHolder(
								this);
						price.position = 3;
						price.quantity = i * colorSize + j + 1;
						price.count = 2;
						price.extra = normValue;
						price.data = color;
						// Values are looked up by "normId,colorId_price"; a pair with no stored
						// value shows an empty cell.
						String priceLabel = (String) normValue.get("id") + ","
								+ (String) color.get("id") + "_price";
						String priceValue = (String) priceMap.get(priceLabel);
						if (priceValue == null)
							priceValue = "";
						price.label = priceValue;
						rows.add(price);
						ProductDetailItemHolder vipPrice = new ProductDetailItemHolder(
								this);
						vipPrice.position = 4;
						vipPrice.quantity = i * colorSize + j + 1;
						vipPrice.count = 3;
						vipPrice.label = "";
						vipPrice.data = color;
						vipPrice.extra = normValue;
						String vipPriceLabel = (String) normValue.get("id")
								+ "," + (String) color.get("id") + "_vprice";
						String vipPriceValue = (String) priceMap
								.get(vipPriceLabel);
						if (vipPriceValue == null)
							vipPriceValue = "";
						vipPrice.label = vipPriceValue;
						rows.add(vipPrice);
						ProductDetailItemHolder numPrice = new ProductDetailItemHolder(
								this);
						numPrice.position = 5;
						numPrice.quantity = i * colorSize + j + 1;
						numPrice.count = 4;
						numPrice.label = "";
						numPrice.data = color;
						numPrice.extra = normValue;
						String numPriceLabel = (String) normValue.get("id")
								+ "," + (String) color.get("id") + "_num";
						String numPriceValue = (String) priceMap
								.get(numPriceLabel);
						if (numPriceValue == null)
							numPriceValue = "";
						numPrice.label = numPriceValue;
						rows.add(numPrice);
					}
				} else {
					// Norm-only cells leave data unset, so saveProduct writes color "0", matching
					// the "0" used in this lookup key.
					ProductDetailItemHolder norm = new ProductDetailItemHolder(
							this);
					norm.position = 1;
					norm.quantity = i + 1;
					norm.count = 0;
					norm.label = (String) normValue.get("value");
					norm.extra = normValue;
					rows.add(norm);

					ProductDetailItemHolder price = new ProductDetailItemHolder(
							this);
					price.position = 3;
					price.quantity = i + 1;
					price.count = 1;
					price.label = "";
					price.extra = normValue;
					String priceLabel = (String) normValue.get("id")
							+ ","
							+ (String) "0" + "_price";
					String priceValue = (String) priceMap.get(priceLabel);
					if (priceValue != null) {
						price.label = priceValue;
					}
					rows.add(price);
					ProductDetailItemHolder vipPrice = new ProductDetailItemHolder(
							this);
					vipPrice.position = 4;
					vipPrice.quantity = i + 1;
					vipPrice.count = 2;
					vipPrice.label = "";
					vipPrice.extra = normValue;
					String vipPriceLabel = (String) normValue.get("id")
							+ ","
							+ (String) "0" + "_vprice";
					String vipPriceValue = (String) priceMap.get(vipPriceLabel);
					if (vipPriceValue != null) {
						vipPrice.label = vipPriceValue;
					}
					rows.add(vipPrice);
					ProductDetailItemHolder numPrice = new ProductDetailItemHolder(
							this);
					numPrice.position = 5;
					numPrice.quantity = i + 1;
					numPrice.count = 3;
					numPrice.label = "";
					numPrice.extra = normValue;
					String numPriceLabel = (String) normValue.get("id")
							+ ","
							+ (String) "0" + "_num";
					String numPriceValue = (String) priceMap.get(numPriceLabel);
					if (numPriceValue != null) {
						numPrice.label = numPriceValue;
					}
					rows.add(numPrice);
				}
			}
		} else {
			// Color-only cells leave extra unset, so saveProduct writes format "0", matching the
			// "0,colorId" keys used here.
			for (int i = 0; i < colorSize; i++) {
				Map colorValue = (Map) colorValues.get(i);
				ProductDetailItemHolder color = new ProductDetailItemHolder(
						this);
				color.position = 2;
				color.quantity = i + 1;
				color.count = 0;
				color.label = (String) colorValue.get("value");
				color.data = colorValue;
				rows.add(color);
				ProductDetailItemHolder price = new ProductDetailItemHolder(
						this);
				price.position = 3;
				price.quantity = i + 1;
				price.count = 1;
				price.label = "";
				price.data = colorValue;
				String priceLabel = "0"
						+ ","
						+ (String) colorValue.get("id") + "_price";
				String priceValue = (String) priceMap.get(priceLabel);
				if (priceValue != null) {
					price.label = priceValue;
				}
				rows.add(price);

				ProductDetailItemHolder vipPrice = new ProductDetailItemHolder(
						this);
				vipPrice.position = 4;
				vipPrice.quantity = i + 1;
				vipPrice.count = 2;
				vipPrice.label = "";
				vipPrice.data = colorValue;
				String vipPriceLabel = "0"
						+ ","
						+ (String) colorValue.get("id") + "_vprice";
				String vipPriceValue = (String) priceMap.get(vipPriceLabel);
				if (vipPriceValue != null) {
					vipPrice.label = vipPriceValue;
				}
				rows.add(vipPrice);

				ProductDetailItemHolder numPrice = new ProductDetailItemHolder(
						this);
				numPrice.position = 5;
				numPrice.quantity = i + 1;
				numPrice.count = 3;
				numPrice.label = "";
				numPrice.data = colorValue;
				String numPriceLabel = "0"
						+ ","
						+ (String) colorValue.get("id") + "_num";
				String numPriceValue = (String) priceMap.get(numPriceLabel);
				if (numPriceValue != null) {
					numPrice.label = numPriceValue;
				}
				rows.add(numPrice);
			}
		}

		// Without this call the grid would keep showing the cells from before rows was cleared.
		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * The parameter mode hides the field of the same name. 3 adds all five headers, 1 adds the
	 * norm header plus three value headers, 2 adds the color header plus three value headers, and
	 * any other value adds none. Every header has row index 0.
	 */
	void addRowHeaders(int mode) {
		if (mode == 3) {
			ProductDetailItemHolder norm = new ProductDetailItemHolder(this);
			norm.position = 1;
			norm.quantity = 0;
			norm.count = 0;
			norm.label = "规格";
			rows.add(norm);
			ProductDetailItemHolder status = new ProductDetailItemHolder(this);
			status.position = 2;
			status.quantity = 0;
			status.count = 1;
			status.label = "外观";
			rows.add(status);
			ProductDetailItemHolder price = new ProductDetailItemHolder(this);
			price.position = 3;
			price.quantity = 0;
			price.count = 2;
			price.label = "价格";
			rows.add(price);
			ProductDetailItemHolder vipPrice = new ProductDetailItemHolder(this);
			vipPrice.position = 4;
			vipPrice.quantity = 0;
			vipPrice.count = 3;
			vipPrice.label = "会员价";
			rows.add(vipPrice);
			ProductDetailItemHolder numPrice = new ProductDetailItemHolder(this);
			numPrice.position = 5;
			numPrice.quantity = 0;
			numPrice.count = 4;
			numPrice.label = "数量";
			rows.add(numPrice);
		} else if (mode == 1) {
			ProductDetailItemHolder norm = new ProductDetailItemHolder(this);
			norm.position = 1;
			norm.quantity = 0;
			norm.count = 0;
			norm.label = "规格";
			rows.add(norm);
			ProductDetailItemHolder price = new ProductDetailItemHolder(this);
			price.position = 3;
			price.quantity = 0;
			price.count = 1;
			price.label = "价格";
			rows.add(price);
			ProductDetailItemHolder vipPrice = new ProductDetailItemHolder(this);
			vipPrice.position = 4;
			vipPrice.quantity = 0;
			vipPrice.count = 2;
			vipPrice.label = "会员价";
			rows.add(vipPrice);
			ProductDetailItemHolder numPrice = new ProductDetailItemHolder(this);
			numPrice.position = 5;
			numPrice.quantity = 0;
			numPrice.count = 3;
			numPrice.label = "数量";
			rows.add(numPrice);
		} else if (mode == 2) {
			ProductDetailItemHolder status = new ProductDetailItemHolder(this);
			status.position = 2;
			status.quantity = 0;
			status.count = 0;
			status.label = "外观";
			rows.add(status);
			ProductDetailItemHolder price = new ProductDetailItemHolder(this);
			price.position = 3;
			price.quantity = 0;
			price.count = 1;
			price.label = "价格";
			rows.add(price);
			ProductDetailItemHolder vipPrice = new ProductDetailItemHolder(this);
			vipPrice.position = 4;
			vipPrice.quantity = 0;
			vipPrice.count = 2;
			vipPrice.label = "会员价";
			rows.add(vipPrice);
			ProductDetailItemHolder numPrice = new ProductDetailItemHolder(this);
			numPrice.position = 5;
			numPrice.quantity = 0;
			numPrice.count = 3;
			numPrice.label = "数量";
			rows.add(numPrice);
		}
	}

	/**
	 * Returns the edited product under "data" in the intent that started this screen, with
	 * RESULT_OK, and then closes it.
	 */
	void finishWithResult() {
		MenuRouter.markTipShown("wxsc");
		Intent intent = getIntent();
		ResultHolder holder = new ResultHolder();
		holder.setValues(product);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Each entry adds three keys to priceMap. A later entry with the same format and color
	 * overwrites an earlier one, and null values are stored as null, which buildRows shows as
	 * empty.
	 */
	void collectPrices() {
		int len = priceEntries.size();
		for (int i = 0; i < len; i++) {
			Map entry = (Map) priceEntries.get(i);
			String format = (String) entry.get("format");
			String color = (String) entry.get("color");
			String priceKey = format + "," + color + "_price";
			priceMap.put(priceKey, (String) entry.get("price"));
			priceKey = format + "," + color + "_vprice";
			priceMap.put(priceKey, (String) entry.get("vprice"));
			priceKey = format + "," + color + "_num";
			priceMap.put(priceKey, (String) entry.get("num"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String[] result = imagePicker.onActivityResult(requestCode, resultCode,
				data);
		// result[0] is the kind of result and result[1] its value: a local file path for an edited
		// image, or a URL.
		if (result[0] != ImagePicker.RESULT_LOCAL) {
			// An edited local image for the logo is only shown and its path kept in the tag. For a
			// picture slot, the path goes into that view's tag and UploadImageTask is started.
			if (result[0] == ImagePicker.RESULT_EDITED) {
				if (pendingImageIndex == 0) {
					String tempImagePath = result[1];
					if (tempImagePath != null) {
						logoChanged = true;
						imageLoader.displayFileImage(logoView, tempImagePath);
						logoView.setTag(tempImagePath);
					}
				} else {
					String tempImagePath = result[1];
					if (tempImagePath != null) {
						ImageView imageView = (ImageView) imageViews
								.get(pendingImageIndex - 1);
						imageView.setTag(tempImagePath);
						UploadImageTask uploadTask = new UploadImageTask(this);
						uploadTask.execute(new Bitmap[] {});
					}
				}
			} else if (result[0] == ImagePicker.RESULT_URL) {
				String url = result[1];
				// A picked logo URL replaces both the shown image and the product's logo key, and
				// clears the local-file state.
				if (pendingImageIndex == 0) {
					logoChanged = false;
					logoView.setTag(null);
					imageLoader.displayImageNoSize(logoView, url);
					product.put(logoKey, url);
				} else {
					int cnt = images.size();
					// A picture is added only when the tapped slot lies past the existing images
					// and fewer than 6 exist. It is appended, not placed at the tapped slot: with
					// 2 images, tapping slot 5 stores it as the third and shows it in the third
					// view.
					if (pendingImageIndex > cnt && cnt < 6) {
						Map image = new HashMap();
						image.put("pid", productId);
						image.put("image", url);
						images.add(image);
						ImageView imageView = (ImageView) imageViews
								.get(images.size() - 1);
						imageLoader.displayImageNoSize(imageView, url);
					} else {
						// Tapping an existing slot, or any slot once six images exist, replaces
						// that slot's URL in place.
						Map image = (Map) images.get(pendingImageIndex - 1);
						image.put("image", url);
						ImageView imageView = (ImageView) imageViews
								.get(pendingImageIndex - 1);
						imageLoader.displayImageNoSize(imageView, url);
					}
					pendingImageIndex = -1;
				}
			}
			// Checked after the image handling for every result that is not RESULT_LOCAL. A first
			// value of "1" means the editor returned new intro HTML, which is stored as given and
			// shown.
			String[] introResult = introEditor.onActivityResult(requestCode,
					resultCode, data);

			if (introResult[0].equals("1")) {
				String introHtml = introResult[1];
				product.put("intro", introHtml);
				introWebView.loadDataWithBaseURL(ApiUrls.getBaseUrl(), introHtml,
						"text/html", "utf-8", null);
			}

		}
	}

}
