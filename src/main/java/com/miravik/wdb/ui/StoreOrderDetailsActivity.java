/*
 * Shows one store order passed in by the caller, fetches its line items, and lets the user set
 * payment and shipping status and courier details before saving. The order map arrives as a
 * ResultHolder under "data" and must be in place before bindViews fills the views from it.
 * saveOrder checks the input and writes the edits back into that same map, and
 * OrderDetailsSaveTask then runs. returnResult hands the map back with RESULT_OK. Line items are
 * requested by order id in loadDetails, with OrderDetailsLoadListener receiving the response.
 * fixListHeight sizes the product list to fit its rows.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.StoreApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreOrderDetailsActivity extends Activity {
	/** 订单总金额  */
	private TextView moneyText = null;
	/** 联系人 */
	private TextView contactText = null;
	/** 订购商品项数 */
	private TextView itemCountText = null;
	/** 物流单号 */
	private TextView logisticsIdText = null;
	/** 日期 */
	private TextView timeText = null;
	/** 物流公司 */
	private TextView logisticsText = null;
	/** 联系电话 */
	private TextView telText = null;
	/** 联系地址 */
	private TextView addressText = null;
	/** 商品清单 */
	ListView productList = null;
	private TextView idText = null;
	
	/** 付款状态 */
	Spinner paySpinner = null;
	/** 发货状态 */
	Spinner sendSpinner = null;
	
	private Button saveButton = null;
	private Button cancelButton = null;
	
	/** 指示图片 */
	private ImageView thumbView1 = null;
	private ImageView thumbView2 = null;
	private ImageView thumbView3 = null;
	ImageView photoView = null;
	/** 商品适配器 */
	StoreOrderDetailAdapter productAdapter = null;
	/** 传入的参数 */
	Map orderData;
	
	private final int noValue = -2;
	private final int defaultValue = -1;
	
	/** 提交回调 */
	OrderDetailsSaveListener statusCallback = new OrderDetailsSaveListener(this);
	
	/** 图片加载器 */
	ImageLoader imageLoader = null;
	
	/** 订单明细 */
	List<Map<String, String>> productItems = new ArrayList();
	
	/** 加载明细监听 */
	OrderDetailsLoadListener loadCallback = new OrderDetailsLoadListener(this);;
	
	/** 绑定事件 */
	View.OnClickListener clickListener = new StoreOrderDetailsClickListener(this);;

	
	/**
	 * Looks up the views, fills the two-option spinners and copies order fields into the views;
	 * orderData must already be set.
	 */
	private void bindViews() {
		contactText = (TextView) findViewById(R.id.tv_order_detail_lxr);
		moneyText = (TextView) findViewById(R.id.tv_order_detail_money);
		itemCountText = (TextView) findViewById(R.id.tv_order_detail_nums);
		timeText = (TextView) findViewById(R.id.tv_order_detail_ordertime);
		
		telText = (TextView) findViewById(R.id.tv_order_detail_tel);
		addressText = (TextView) findViewById(R.id.tv_order_detail_addr);
		logisticsText = (TextView) findViewById(R.id.et_order_detail_logistics);
		logisticsIdText = (TextView) findViewById(R.id.et_order_detail_logisticsid);
		idText = (TextView)findViewById(R.id.tv_order_detail_id);
		
		// The phone number is underlined and clickable, with taps going to clickListener.
		telText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		telText.setOnClickListener(clickListener);
		
		// 获取控件
		paySpinner = (Spinner) findViewById(R.id.sp_order_detail_pay);
		sendSpinner = (Spinner) findViewById(R.id.sp_order_detail_send);
		
		productList = (ListView) findViewById(R.id.lv_order_detail_product);
		
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);		

		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		productAdapter = new StoreOrderDetailAdapter(this, this);		
		// 创建下拉列表适配器
		ArrayAdapter<CharSequence> payAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		// 设置选项的布局
		payAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// Spinner indexes match the stored flags, 0 for unpaid and 1 for paid, so saveOrder can
		// write the index back as the flag value.
		payAdapter.add("未付款");
		payAdapter.add("已付款");
		paySpinner.setAdapter(payAdapter);
		
		ArrayAdapter<CharSequence> sendAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		// 设置选项的布局
		sendAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sendAdapter.add("未发货");
		sendAdapter.add("已发货");
		sendSpinner.setAdapter(sendAdapter);
		
		if(orderData != null) {
			// paid and sent must be present, since equals is called on them. "1" selects index 1
			// and any other value selects index 0: paid "1" shows 已付款 and is saved back as "1".
			if( ((String)orderData.get("paid")).equals("1") ) {
				paySpinner.setSelection(1);
			} else {
				paySpinner.setSelection(0);
			}
			if( ((String)orderData.get("sent")).equals("1") ) {
				sendSpinner.setSelection(1);
			} else {
				sendSpinner.setSelection(0);
			}
			
			contactText.setText((String)orderData.get("truename"));
			telText.setText((String)orderData.get("tel"));
			itemCountText.setText((String)orderData.get("total"));
			String orderTime = (String)orderData.get("time");
			// The raw time string is reformatted by DateFormatter before display.
			orderTime = DateFormatter.formatDateTime(orderTime);
			timeText.setText(orderTime);
			
			moneyText.setText((CharSequence)orderData.get("price"));
			idText.setText((CharSequence)orderData.get("orderid"));
			logisticsText.setText((CharSequence)orderData.get("logistics"));
			logisticsIdText.setText((CharSequence)orderData.get("logisticsid"));
			addressText.setText((CharSequence)orderData.get("address"));
		}
	}
	
	/**
	 * 加载明细
	 */
	private void loadDetails() {
		String url = StoreApi.storeOrderInfoGet;
		// Line items are requested by the order's id, and loadCallback receives the response.
		Map map = HttpHelper.toMap("id", (String)orderData.get("id"));
        Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
        HttpHelper.getWithParams(url, map, loadCallback, loadCallback);
	}
	
	/**
	 * 打电话
	 */
	final void dialPhone() {
		String tel = telText.getText().toString();
		// Nothing happens when the number is empty.
		if(tel == null || tel.equals("")) {
			return;
		}
		 
		// ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ tel));
		startActivity(intent);
	}
	/**
	 * 保存订单
	 */
	final void saveOrder() {
		
		int pay = paySpinner.getSelectedItemPosition();
		int send = sendSpinner.getSelectedItemPosition();
		String courierName = logisticsText.getText().toString();
		// Courier name and tracking number are required only when the order is marked sent (index
		// 1). An empty field shows a toast, takes focus and stops the save.
		if((courierName == null || courierName.equals("")) && send == 1) {
			Toast.makeText(this, "快递公司不能为空!", Toast.LENGTH_SHORT).show();
			logisticsText.requestFocus();
			return;
		}
		String trackingNumber = logisticsIdText.getText().toString();
		if((trackingNumber == null || trackingNumber.equals("")) && send == 1) {
			Toast.makeText(this, "快递单号不能为空!", Toast.LENGTH_SHORT).show();
			logisticsIdText.requestFocus();
			return;
		}
		// Edits go into orderData itself, which is marked handled "1", with paid and sent written
		// as "0" or "1" from the spinner indexes.
		orderData.put("logistics", courierName);
		orderData.put("paid", pay + "");
		orderData.put("logisticsid", trackingNumber);
		orderData.put("sent", send + "");
		orderData.put("handled", "1");
		
		OrderDetailsSaveTask task = new OrderDetailsSaveTask(this);
		task.execute(new Bitmap[]{});
	}	

	/**
	 * 修订列表高度
	 */
    public void fixListHeight() {  
        // Each row is built from the adapter and measured with no size limit. The heights are
        // summed and one divider is added between each pair of rows, so the list is tall enough
        // for every row. For example, 3 rows of 60 px with a 2 px divider give 180 + 2 × 2 = 184.
        // With no rows the height comes out as minus one divider.
        int totalHeight = 0;  
        for (int i = 0, len = productAdapter.getCount(); i < len; i++) {  
            View listItem = productAdapter.getView(i, null, productList);  
            listItem.measure(0, 0);  
            totalHeight += listItem.getMeasuredHeight();   
        }  
   
        ViewGroup.LayoutParams params = productList.getLayoutParams();  
        params.height = totalHeight + (productList.getDividerHeight() * (productAdapter.getCount() - 1));       
        productList.setLayoutParams(params);  
    } 
	
	void returnResult() {
		// Reuses the launching intent and returns the updated orderData under "data" with
		// RESULT_OK.
		Intent intent = getIntent();
		
		ResultHolder holder = new ResultHolder();
		holder.setValues(orderData);
		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		finish();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_order_details);
		
		// 获取数据
		Bundle extras = getIntent().getExtras();		
		ResultHolder holder = (ResultHolder) extras.get("data");
		// orderData is assigned before bindViews, which fills the views from it, and before
		// loadDetails, which reads its id.
		orderData = holder.getValues();
		
		// 创建图片加载器
		imageLoader = ImageLoader.getInstance();
		// 绑定视图与事件
		bindViews();
		
		loadDetails();
	}
	

}
