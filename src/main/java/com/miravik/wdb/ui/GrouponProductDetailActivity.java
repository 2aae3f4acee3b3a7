/*
 * Edits one groupon product held as a map passed in under the "data" extra. onCreate picks mode 1
 * when the map has no non-blank id, meaning a new product, and mode 2 otherwise, then initViews
 * fills the form from the map. saveProduct checks the required fields, copies the form back into
 * productData and starts GrouponProductSaveTask; finishWithResult hands that same map back to the
 * caller with RESULT_OK. onActivityResult feeds image-picker and intro-editor results into the
 * logo view, the intro WebView and productData.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.DatePickerHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.IntroEditor;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.ResultHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GrouponProductDetailActivity extends BaseActivity{

	 private TextView nameView = null; 
	 private TextView contentView = null; 
	 private TextView endDateView = null; 
	 private TextView priceView = null; 
	 private TextView memberCountView = null; 
	 private TextView originalPriceView = null; 
	 private TextView keywordView = null; 
	 ImageView logoView = null; 
	 private Button saveButton = null; 
	 private Button cancelButton = null; 
	 /**
	  * The product's field map; saveProduct and the URL and intro results write into it, and
	  * finishWithResult returns it as the result.
	  */
	 Map productData;
	 ImagePicker imagePicker;
	 /**
	  * Key under which the logo URL is read from and stored in productData.
	  */
	 String logoKey = "logourl";
	 ScrollView scrollView = null;
	 WebView introView = null;
	 /**
	  * 1 for a new product, 2 when editing one with an id.
	  */
	 int mode = 0;
	 boolean edited = false;
	 ImageLoader imageLoader = ImageLoader.getInstance();
	 /**
	  * Set to true by an edited picker image, whose URL then sits only in the logo view's tag and
	  * not in productData; a URL result sets it back to false.
	  */
	 boolean logoChanged = false;
	 List images = new ArrayList();
	 DatePickerHelper dateHelper = null;
	 /**
	  * Stays "0" for a new product.
	  */
	 String productId = "0";
	 IntroEditor introEditor = null;
	 View.OnClickListener clickListener = new ProductDetailClickListener(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupon_product_details);
		
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		ResultHolder holder = (ResultHolder) bundle.get("data");
		this.productData = holder.getValues();
		
		// A missing id, or one that is only whitespace, means a new product.
		if (this.productData.get("id") == null || "".equals(((String)productData.get("id")).trim())) {
			this.mode = 1;
		} else {// 如果不为空则是编辑模式
			this.mode = 2;
			this.productId = (String) this.productData.get("id");
		}
		
		// Views must be found before the IntroEditor below is built, since it receives
		// contentView, which initViews assigns.
		this.initViews();
		this.imagePicker = new ImagePicker(this,6,1);
		this.introEditor = new IntroEditor(this,this.contentView,this.productData,"intro");		
	}
	
	public void initViews()
	{
		Button addButton = (Button) this.findViewById(R.id.bt_title_bar_add_add);
		// The shared title bar's add button is hidden on this form.
		addButton.setVisibility(View.GONE);
		TextView titleView = (TextView) this.findViewById(R.id.tv_title_bar_add_title);
		titleView.setText("商品信息");
		
		nameView = (TextView) this.findViewById(R.id.et_product_detail_name);
		contentView = (TextView) this.findViewById(R.id.et_product_detail_content);
		endDateView = (TextView) this.findViewById(R.id.et_product_detail_jzrq);
		priceView = (TextView) this.findViewById(R.id.et_product_detail_jg);
		memberCountView = (TextView) this.findViewById(R.id.et_product_detail_bmjs);
		originalPriceView = (TextView) this.findViewById(R.id.et_product_detail_yj);
		keywordView = (TextView) this.findViewById(R.id.et_product_detail_keyword);
		this.dateHelper = new DatePickerHelper(this,this.endDateView);
		this.saveButton = (Button) this.findViewById(R.id.bt_save_bar_item_save);
		this.cancelButton = (Button) this.findViewById(R.id.bt_save_bar_item_cancel);
		this.logoView = (ImageView) this.findViewById(R.id.iv_product_detail_logo);
		this.scrollView = (ScrollView) this.findViewById(R.id.sv_product_detail);
		this.introView = (WebView) this.findViewById(R.id.wv_producct_detail_intro);
		// SINGLE_COLUMN fits the intro HTML into the width of the view.
		introView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		logoView.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		if(this.productData != null){
			nameView.setText((CharSequence) this.productData.get("name"));
			// Read from endtime and shown through DateFormatter; saveProduct later stores the
			// field under enddate.
			String endDate = (String) this.productData.get("endtime");
			endDate = DateFormatter.formatDate(endDate);
			endDateView.setText(endDate);
			priceView.setText((CharSequence) this.productData.get("price"));
			memberCountView.setText((CharSequence) this.productData.get("fakemembercount"));
			originalPriceView.setText((CharSequence) this.productData.get("oprice"));
			keywordView.setText((CharSequence) this.productData.get("keyword"));
			String logoUrl = (String) this.productData.get(logoKey);
			// A blank or missing logo URL shows the empty_image placeholder instead.
			if(logoUrl != null && !logoUrl.trim().equals("")){
				imageLoader.displayImageNoSize(logoView, logoUrl);
			}else{
				this.logoView.setImageResource(R.drawable.empty_image);
			}
			String intro = (String) this.productData.get("intro");
			if(intro != null && !intro.trim().equals("")){
				try {
					this.productData.put("intro",intro);
				} catch (Exception e) {
					e.printStackTrace();
				}						
				// Passing the API base URL lets relative image and link paths in the intro HTML
				// resolve against the server.
				this.introView.loadDataWithBaseURL(ApiUrls.getBaseUrl(), intro, "text/html",
						"utf-8", null);					
			}
		}		
	}
	
	final void saveProduct()
	{				
		// Required fields are checked in the order name, original price, end date, price; the
		// first empty one gets a toast and the focus, and nothing is saved.
		String name = this.nameView.getText().toString();
		if(name == null || name.equals("")){
			Toast.makeText(this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			this.nameView.requestFocus();
			return;
		}
		
		String oprice = this.originalPriceView.getText().toString();
		if(oprice == null || oprice.equals("")){
			Toast.makeText(this, "原价不能为空!", Toast.LENGTH_SHORT).show();
			this.originalPriceView.requestFocus();
			return;
		}
		
		String enddate = this.endDateView.getText().toString();		
		if(enddate == null || enddate.equals("")){
			Toast.makeText(this, "截止日期不能为空!", Toast.LENGTH_SHORT).show();
			this.endDateView.requestFocus();
			return;
		}
		
		String price = this.priceView.getText().toString();
		if(price == null || price.equals("")){
			Toast.makeText(this, "价格不能为空!", Toast.LENGTH_SHORT).show();
			this.priceView.requestFocus();
			return;
		}
		
		// Fake member count and keyword may be empty and are stored as entered.
		String fakemembercount = this.memberCountView.getText().toString();
		String keyword = this.keywordView.getText().toString();
		
		productData.put("name", name);
		productData.put("oprice", oprice);
		// Written under enddate, while initViews read the date from endtime.
		productData.put("enddate", enddate);
		productData.put("price", price);
		productData.put("fakemembercount", fakemembercount);
		productData.put("keyword", keyword);
		
		// The task starts after productData is updated, so it works on the same map that
		// finishWithResult later returns.
		new GrouponProductSaveTask(this).execute();
	}
	
	void finishWithResult()
	{
		MenuRouter.markTipShown("tggl");
		// The launching intent is reused as the result, its "data" extra replaced with the updated
		// map, which the product list reads under request code 100 or 101.
		Intent intent = this.getIntent();
		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(productData);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultHolder);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		String[] photoPickerResult = this.imagePicker.onActivityResult(requestCode, resultCode, data);
		// When the picker reports RESULT_LOCAL nothing else happens, and the intro editor below is
		// not consulted either.
		if(photoPickerResult[0] != ImagePicker.RESULT_LOCAL){
			if(photoPickerResult[0] == ImagePicker.RESULT_EDITED){
				String url = photoPickerResult[1];
				if(url != null){
					// An edited image is only shown and tagged; productData keeps its previous
					// logo URL.
					this.logoChanged = true;
					imageLoader.displayImage(logoView, url);
					logoView.setTag(url);
				}
			}else if(photoPickerResult[0] == ImagePicker.RESULT_URL){
				String url = photoPickerResult[1];
				// A URL result goes straight into productData, and the tag and logoChanged are
				// cleared.
				this.logoChanged = false;
				logoView.setTag(null);
				imageLoader.displayImageNoSize(logoView, url);
				productData.put(logoKey,url);
			}
			
			String result[] = this.introEditor.onActivityResult(requestCode, resultCode, data);
			// "1" in the first slot means the editor returned new intro HTML in the second, which
			// is stored and rendered at once.
			if(result[0].equals("1")){
				String intro = result[1];					
				productData.put("intro",intro);
				this.introView.loadDataWithBaseURL(ApiUrls.getBaseUrl(), intro, "text/html",
						"utf-8", null);		
			}			
		}		
	}
}
