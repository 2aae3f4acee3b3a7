/*
 * Shows one group-buy order passed in by the caller, lets the user set its payment and shipping
 * state and courier details, and hands the edited order back. onCreate takes the order map from
 * the "data" extra, fills the views from it in initViews, then requests the full record through
 * HttpHelper with OrderDetailLoadListener as the callback. submitLogistics validates the input and
 * writes the edits into the same orderData map before running OrderDetailSaveTask, and
 * returnResult sends that map back to the caller. Clicks on the phone number and on the save and
 * cancel buttons go to OrderDetailClickListener.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.GrouponApi;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GrouponOrderDetailsActivity extends BaseActivity {

	private TextView moneyView = null, contactView = null, quantityView = null,
			logisticsIdView = null, orderTimeView = null, logisticsView = null,
			telView = null, addressView = null,orderIdView=null;
	ListView productList = null;
	
	Spinner paySpinner = null, sendSpinner = null;// 支付状态，发货状态下拉选择
	private Button saveButton = null, cancelButton = null;// 保存、取消按钮

	OrderDetailAdapter productAdapter = null;// 商品列表适配器

	OrderDetailSaveListener stateCallback = new OrderDetailSaveListener(this);
	ImageLoader userSession = null;

	List<Map<String, String>> products = new ArrayList();// 商品列表

	/**
	 * Raw map of string values used for display, validation, saving and the result; edits are
	 * written into it in place.
	 */
	Map orderData;

	 

	/**
	 * Passed twice to HttpHelper.getWithParams, so this one object fills both callback parameters
	 * of the request.
	 */
	OrderDetailLoadListener requestCallback = new OrderDetailLoadListener(this);

	

	/**
	 * Wraps orderData, including any edits from submitLogistics, in a ResultHolder under "data",
	 * the same key onCreate reads. It then sets it on the starting intent with RESULT_OK.
	 */
	void returnResult() {
		Intent intent = getIntent();
		ResultHolder holder=new ResultHolder();
		holder.setValues(orderData);
		
		Bundle b=new Bundle();
		b.putSerializable("data", holder);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void loadOrderDetail() {
		
		String apiUrl = GrouponApi.grouponOrderInfoGet;
		// Only the order's id is sent, so the map received from the caller must contain it.
		Map params = HttpHelper.toMap("id", (String)orderData.get("id"));

		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(apiUrl, params, requestCallback,
				requestCallback);
	}

	 

	final void callCustomer() {

		String tel = telView.getText().toString();
		// An empty number is skipped; ACTION_DIAL opens the dialer with the number filled in
		// rather than placing the call.
		if (tel != null && !tel.equals(""))// 判断是否可获取联系方式
		{
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ tel)));
		}
	}

	View.OnClickListener clickListener = new OrderDetailClickListener(this);

	/**
	 * Spinner positions are used directly as states, with 0 meaning not paid or not sent and 1
	 * meaning paid or sent, matching the "0"/"1" strings initViews reads.
	 */
	final void submitLogistics() {
		int paid = paySpinner.getSelectedItemPosition();
		int sent = sendSpinner.getSelectedItemPosition();

		String logistics = logisticsView.getText().toString();
		// Courier name and tracking number are required only when the order is marked as sent;
		// e.g. sent=0 with both fields empty passes, and empty strings are saved.
		if (logistics == null || logistics.equals("")) {
			if (sent == 1) {
				Toast.makeText(this, "快递公司不能为空!", Toast.LENGTH_SHORT).show();
				logisticsView.requestFocus();
				return;
			}
		}
		String logisticsId = logisticsIdView.getText().toString();
		if (logisticsId == null || logisticsId.equals("")) {
			if (sent == 1) {
				Toast.makeText(this, "快递单号不能为空!", Toast.LENGTH_SHORT).show();
				logisticsIdView.requestFocus();
				return;
			}
		}
		// Values are stored as strings, e.g. position 1 becomes "1", and the order is flagged
		// handled before the save task starts.
		orderData.put("logistics",logistics);
		orderData.put("paid",paid+"");
		orderData.put("logisticsid",logisticsId);
		orderData.put("sent",sent+"");
		orderData.put("handled", "1");
		OrderDetailSaveTask task = new OrderDetailSaveTask(this);
		task.execute(new Bitmap[0]);
		
	}

	public void initViews() {
		contactView = (TextView) findViewById(R.id.tv_order_detail_lxr);
		moneyView = (TextView) findViewById(R.id.tv_order_detail_money);
		quantityView = (TextView) findViewById(R.id.tv_order_detail_nums);
		orderTimeView = (TextView) findViewById(R.id.tv_order_detail_ordertime);

		telView = (TextView) findViewById(R.id.tv_order_detail_tel);
		addressView = (TextView) findViewById(R.id.tv_order_detail_addr);
		logisticsView = (TextView) findViewById(R.id.et_order_detail_logistics);
		logisticsIdView = (TextView) findViewById(R.id.et_order_detail_logisticsid);
		orderIdView= (TextView) findViewById(R.id.tv_order_detail_id);
		
		// 给电话号码添加下划线
		telView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		telView.setOnClickListener(clickListener);

		paySpinner = (Spinner) findViewById(R.id.sp_order_detail_pay);
		sendSpinner = (Spinner) findViewById(R.id.sp_order_detail_send);

		productList = (ListView) findViewById(R.id.lv_order_detail_product);

		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);

		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		// 商品列表适配器
		productAdapter = new OrderDetailAdapter(this, this);

		// 支付状态下拉列表的初化
		ArrayAdapter payAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item);
		payAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		payAdapter.add("未付款");
		payAdapter.add("已付款");
		paySpinner.setAdapter(payAdapter);

		// 发货状态下拉选择初始化
		ArrayAdapter sendAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item);

		sendAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sendAdapter.add("未发货");
		sendAdapter.add("已发货");
		sendSpinner.setAdapter(sendAdapter);
		// paid and sent must both be present as strings because equals is called on them; any
		// value other than "1" selects position 0.
		if(orderData!=null)
		{
			//设置支付状态
			if (((String)orderData.get("paid")).equals("1")) {
				paySpinner.setSelection(1);
			}
			else
			{
				paySpinner.setSelection(0);
			}
			//设置发货状态
			if (((String)orderData.get("sent")).equals("1")) {
				sendSpinner.setSelection(1);
			} else {
				sendSpinner.setSelection(0);
			}
			//收货联系人
			contactView.setText((String)orderData.get("truename"));
			
			telView.setText((String)orderData.get("tel"));
			
			quantityView.setText((String)orderData.get("total"));
			//下单时间
			String orderTimeBase = DateFormatter.formatDateTime((String)orderData.get("time"));
			orderTimeView.setText(orderTimeBase);
			moneyView.setText((CharSequence)orderData.get("price"));	
			orderIdView.setText((CharSequence)orderData.get("orderid"));
			logisticsView.setText((CharSequence)orderData.get("logistics"));
			logisticsIdView.setText((CharSequence)orderData.get("logisticsid"));
			
			addressView.setText((CharSequence)orderData.get("address"));	
		}
		
		
	}

	// 计算listView列表项的高度
	public void adjustListHeight() {
		// Measures every row unconstrained and adds the dividers between rows, so the list is
		// sized to show all rows at once; e.g. 3 rows of 100 px with a 2 px divider give 300 + 2×2
		// = 304.
		int totalHeight = 0;
		for (int i = 0, len = productAdapter.getCount(); i < len; i++) { // getCount()返回数据项的数目
			View listItem = productAdapter.getView(i, null, productList); // 计算子项View的宽高
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = productList
				.getLayoutParams();
		params.height = totalHeight
				+ (productList.getDividerHeight() * (productAdapter.getCount() - 1));
		productList.setLayoutParams(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_order_details);
		// The caller must pass a ResultHolder under "data"; its map becomes orderData, which every
		// other method uses.
		Bundle b=getIntent().getExtras();
		ResultHolder  h=(ResultHolder)b.get("data");
		orderData=h.getValues();
		userSession = ImageLoader.getInstance();
		initViews();
		// Runs after initViews, so the screen first shows the caller's copy of the order while the
		// full record loads.
		loadOrderDetail();
	}

}
