/*
 * Shows one dish order's header fields and item table, and lets the user change its paid and used
 * status, reprint it, dial the contact number and open linked orders. onCreate reads the order map
 * from the "data" extra and binds the views. It then renders that map at once, or, when the map
 * has a "keyid" or a non-empty "addid", requests the order from the server through fetchCallback.
 * populateViews fills the header from orderData, then calls renderDetails for the main order and
 * for each map in addOrders, so all rows go into one shared TableLayout. submitUpdate writes the
 * spinner choices into orderData, and finishWithResult hands that same map back to the caller.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.RepastApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailsActivity extends Activity
{
	private TextView timeView;
	private TextView originalOrderView;
	private TextView tableView;
	private TextView moneyView = null;
	private TextView contactView = null;
	private TextView contactTitleView = null;
	private TextView numsTitleView = null;
	private TextView numsView = null;
	private TextView timeTitleView = null;
	private TextView orderTimeView = null;
	private TextView telTitleView = null;
	private TextView allMoneyView = null;
	private TextView payTypeView = null;
	private TextView telView = null;
	private LinearLayout timeLayout = null;
	private LinearLayout originalLayout = null;
	private LinearLayout payTypeLayout = null;
	private LinearLayout telLayout = null;
	private LinearLayout tableLayout = null;
	private LinearLayout allMoneyLayout = null;
	private ImageView typeImage = null;
	private ImageView printImage = null;
	ImageView reprintImage = null;
	private Spinner paySpinner = null;
	private Spinner useSpinner = null;
	private Button saveButton = null;
	private TableLayout detailTable = null;
	private TextView orderIdView;
	/**
	 * Order fields as string values keyed by server names; populating, saving and the returned
	 * result all use this one map.
	 */
	Map orderData;
	/**
	 * Maps of add-on orders, each read for price, orderid, id, info and des; populateViews appends
	 * them only when this is non-null.
	 */
	List addOrders;
	final private int missingValue = -2;
	final private int unsetValue = -1;

	/**
	 * Each request passes one listener object as both its success and its failure callback.
	 */
	DishOrderReprintResponseListener reprintCallback = new DishOrderReprintResponseListener(this);
	DishOrderDetailsLoadListener fetchCallback = new DishOrderDetailsLoadListener(this);
	/**
	 * Grand total shown in allMoneyView: the main order's price plus every add-on's price.
	 */
	float totalPrice = 0;
	View.OnClickListener clickListener = new OrderDetailsClickListener(this);

    /**
     * Parses detailsJson as an object whose values are JSON object strings, one per line item.
     * Each item becomes a row of index, name, price, quantity and line total in detailTable. An
     * item with an omark gets an extra full-width remark row, and a non-empty memo adds one final
     * row. A null detailsJson adds nothing, and a bad outer object is only logged.
     */
    @SuppressWarnings("unchecked")
	private void renderDetails(String detailsJson, String memo)
    {
    	if (detailsJson != null)
       	{
			JSONObject orderInfo;
			try
			{
				orderInfo = new JSONObject(detailsJson);

	    		List<Map<String, String>> details = new ArrayList<Map<String, String>>();
				JSONArray keys = orderInfo.names();

				try
				{
		    		// Rows follow the key order from names(), and empty values are skipped; an
		    		// exception stops collecting but keeps the items already gathered.
		    		for (int i = 0; i < keys.length(); i++)
		    		{
		    			String text = JsonUtils.getString(orderInfo, keys.get(i).toString());

		    			if (text != null && ! text.equals(""))
			    		{
		    				details.add(JsonUtils.toStringMap(new JSONObject(text)));
			    		}
		    		}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// Always two decimals: price "12.5" with num "3" gives 37.50.
				DecimalFormat decimalFormat = new DecimalFormat("######0.00");

				for (int i = 0; i < details.size(); i++)
				{
					Map<String, String> onePiece = details.get(i);
					String price = onePiece.get("price");
					String itemNum = onePiece.get("num").toString();
					String dishname = onePiece.get("name");
					String omark = onePiece.get("omark");
					String money = "";

					// The line total stays blank when either value is missing or fails to parse;
					// for example a num of "1.5" fails Integer.parseInt and the exception is
					// swallowed.
					if (price != null && ! price.trim().equals("") && itemNum != null && ! itemNum.trim().equals(""))
					{
						try
						{
							money = decimalFormat.format(Double.parseDouble(price.trim()) * Integer.parseInt(itemNum.trim())).toString();
						}
						catch (Exception e)
						{
						}
					}

					TableRow row = new TableRow(this);
					TextView orderNumView = new TextView(this);

					orderNumView.setText((i + 1) + "");
					row.addView(orderNumView);

					TextView orderName = new TextView(this);

					if (dishname != null && ! "".equals(dishname))
					{
						orderName.setText(dishname);
					}
					else if (onePiece.get("tableid") != null)
					{
						orderName.setText("餐桌预定费用");
					}

					row.addView(orderName);
					TextView orderCost = new TextView(this);

					orderCost.setText(price);
					row.addView(orderCost);
					TextView orderNum = new TextView(this);

					orderNum.setText(itemNum);
					row.addView(orderNum);
					TextView orderAll = new TextView(this);

					orderAll.setText(money);
					row.addView(orderAll);
					
					TableLayout.LayoutParams param = new TableLayout.LayoutParams(
							TableLayout.LayoutParams.MATCH_PARENT,
							TableLayout.LayoutParams.WRAP_CONTENT);

					detailTable.addView(row, param);

					if (omark != null && ! omark.equals(""))
					{
						row = new TableRow(this);
						TextView orderRemark = new TextView(this);

						orderRemark.setText("\t\t备注：" + omark);
						orderRemark.setTextColor(getResources().getColor(R.color.cadetblue));
						TableRow.LayoutParams span = new TableRow.LayoutParams();

						// A span of 5 covers all five cells of an item row, so the remark runs the
						// full width.
						span.span = 5;
						orderRemark.setLayoutParams(span);
						row.addView(orderRemark);
						param = new TableLayout.LayoutParams(
								TableLayout.LayoutParams.MATCH_PARENT,
								TableLayout.LayoutParams.WRAP_CONTENT);

						detailTable.addView(row, param);
					}
				}

				if (memo != null && ! memo.equals(""))
				{
					TableRow row = new TableRow(this);
					TextView leaveMessage = new TextView(this);

					leaveMessage.setText("\t留言：" + memo);
					leaveMessage.setTextColor(getResources().getColor(R.color.cadetblue));
					TableRow.LayoutParams span = new TableRow.LayoutParams();

					span.span = 5;
					leaveMessage.setLayoutParams(span);
					row.addView(leaveMessage);
					TableLayout.LayoutParams param = new TableLayout.LayoutParams(
							TableLayout.LayoutParams.MATCH_PARENT,
							TableLayout.LayoutParams.WRAP_CONTENT);

					detailTable.addView(row, param);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
    }

    /**
     * Looks up every view, underlines the phone number and makes it clickable, and fills both
     * spinners. Positions 0 and 1 match the "0" and "1" stored in paid and isuse. orderData must
     * already be set because the use labels depend on takeaway.
     */
    private void bindViews()
    {
    	contactTitleView = (TextView) findViewById(R.id.tv_order_detail_lxr_title);
		contactView = (TextView) findViewById(R.id.tv_order_detail_lxr);
		moneyView = (TextView) findViewById(R.id.tv_order_detail_money);
		numsTitleView = (TextView) findViewById(R.id.tv_order_detail_nums_title);
		numsView = (TextView) findViewById(R.id.tv_order_detail_nums);
		timeTitleView = (TextView) findViewById(R.id.tv_order_detail_time_title);
		orderTimeView = (TextView) findViewById(R.id.tv_order_detail_ordertime);
		telTitleView = (TextView) findViewById(R.id.tv_order_detail_tel_title);
		originalOrderView = (TextView) findViewById(R.id.tv_order_detail_origi);
		payTypeView = (TextView) findViewById(R.id.tv_order_detail_paytype);
		telView = (TextView) findViewById(R.id.tv_order_detail_tel);
		allMoneyView = (TextView) findViewById(R.id.tv_order_detail_all_money);
		timeView = (TextView) findViewById(R.id.tv_order_detail_time);
		tableView = (TextView) findViewById(R.id.tv_order_detail_table);
		orderIdView = (TextView) findViewById(R.id.tv_order_detail_id);
		timeLayout = (LinearLayout) findViewById(R.id.ll_order_detail_time);
		payTypeLayout = (LinearLayout) findViewById(R.id.ll_order_detail_paytype);
		telLayout = (LinearLayout) findViewById(R.id.ll_dish_detail_tel);
		allMoneyLayout = (LinearLayout) findViewById(R.id.ll_order_detail_all_money);
		detailTable = (TableLayout) findViewById(R.id.tl_order_detail);
		originalLayout = (LinearLayout) findViewById(R.id.ll_order_detail_origi);
		tableLayout = (LinearLayout) findViewById(R.id.ll_order_detail_table);
		typeImage = (ImageView) findViewById(R.id.iv_order_detail_type);
		printImage = (ImageView) findViewById(R.id.iv_order_detail_print);
		saveButton = (Button) findViewById(R.id.bt_order_detail_save);
		reprintImage = (ImageView) findViewById(R.id.iv_order_detail_reprint);

		telView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		telView.setOnClickListener(clickListener);

        paySpinner = (Spinner) findViewById(R.id.sp_order_detail_pay);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("未付款");
        adapter.add("已付款");
        paySpinner.setAdapter(adapter);

        useSpinner = (Spinner) findViewById(R.id.sp_order_detail_isuse);
		saveButton.setOnClickListener(clickListener);

        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		String takeaway = (String) orderData.get("takeaway");

		// Takeaway "1" orders label position 1 as delivered; every other type labels it as dined.
		if (takeaway != null && takeaway.equals("1"))
		{
			adapter.add("预订");
			adapter.add("已送餐");
		}
		else
		{
			adapter.add("预订");
			adapter.add("已就餐");
		}

		useSpinner.setAdapter(adapter);
    }

	/**
	 * 跳转到其他订单详情
	 * @param id
	 */
	final void openDetailById(String id)
	{
    	// Only keyid is passed, so the new activity's onCreate takes the fetch path instead of
    	// rendering local data.
    	Map dataValues = new HashMap();

    	dataValues.put("keyid", id);

    	ResultHolder resultHolder = new ResultHolder();

		resultHolder.setValues(dataValues);

		Intent openIntent = new Intent(this, OrderDetailsActivity.class);
		Bundle bundle = new Bundle();

		bundle.putSerializable("data", resultHolder);
		openIntent.putExtras(bundle);
		startActivity(openIntent);
	}

    /**
     * 将数据填充到控件上
     */
    final void populateViews()
    {
    	// Beyond this guard, paid, isuse, printed and takeaway are required keys in orderData.
    	if (orderData == null)
    	{
    		return;
    	}

		// 设置付款状态
		String paidString = (String) orderData.get("paid");

		if (paidString.equals("1"))
		{
			paySpinner.setSelection(1);
		}
		else
		{
			paySpinner.setSelection(0);
		}

		// 设置付款方式，有付款方式时才显示
		String paystr = (String) orderData.get("paystr");

		if (paystr != null && ! paystr.equals(""))
		{
			payTypeLayout.setVisibility(View.VISIBLE);
			payTypeView.setText(paystr);
		}
		else
		{
			payTypeLayout.setVisibility(View.GONE);
		}

		// 设置吃饭状态
		String isUseString = (String) orderData.get("isuse");

		if (isUseString.equals("1"))
		{
			useSpinner.setSelection(1);
		}
		else
		{
			useSpinner.setSelection(0);
		}

		// 已打印时，显示重新打印控件
		String printed = (String) orderData.get("printed");

		// The reprint control is shown and wired only once the order is marked printed.
		if (printed.equals("1"))
		{
			printImage.setImageResource(R.drawable.dish_order_printed);
			reprintImage.setVisibility(View.VISIBLE);
			reprintImage.setOnClickListener(clickListener);
		}
		else
		{
			printImage.setImageResource(R.drawable.dish_order_noprint);
			reprintImage.setVisibility(View.GONE);
		}

		// 根据订单类型显示不同的信息
		String takeStatus = (String) orderData.get("takeaway");

		// "2" shows table name and head count and hides the table, time and phone rows. "1" shows
		// contact, address and phone. Any other value shows contact, phone, head count, table and
		// the formatted reserve time.
		if (takeStatus.equals("2"))
		{
			typeImage.setImageResource(R.drawable.dish_order_type_2);
			contactTitleView.setText("桌  号：");
			contactView.setText((String) orderData.get("tablename"));
			numsTitleView.setText("人数：");
			numsView.setText((String) orderData.get("nums"));
			tableLayout.setVisibility(View.GONE);
			timeLayout.setVisibility(View.GONE);
			telLayout.setVisibility(View.GONE);
		}
		else if (takeStatus.equals("1"))
		{
			typeImage.setImageResource(R.drawable.dish_order_type_1);
			contactTitleView.setText("联系人：");
			contactView.setText((String) orderData.get("name"));
			numsTitleView.setText("地址：");
			numsView.setText((String) orderData.get("address"));
			telTitleView.setText("电话：");
			telView.setText((String) orderData.get("tel"));
			tableLayout.setVisibility(View.GONE);
			timeLayout.setVisibility(View.GONE);
			telLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			typeImage.setImageResource(R.drawable.dish_order_type_0);
			contactTitleView.setText("联系人：");
			contactView.setText((String) orderData.get("name"));
			telTitleView.setText("电话：");
			telView.setText((String) orderData.get("tel"));
			numsTitleView.setText("人数：");
			numsView.setText((String) orderData.get("nums"));
			
			String theTime = (String) orderData.get("reservetime");

			theTime = DateFormatter.formatDateMinute(theTime);
			timeTitleView.setText("就餐时间：");

			String tableName = (String) orderData.get("tablename");

			tableView.setText(tableName);
			tableLayout.setVisibility(View.VISIBLE);
			timeLayout.setVisibility(View.VISIBLE);
			telLayout.setVisibility(View.VISIBLE);
			timeView.setText(theTime);
		}

		// 原始订单号，有原始订单时才显示
		String origin = (String) orderData.get("originalid");

		// An absent originalid or "0" means there is no source order; otherwise the source id is
		// kept as the view's tag for the shared click listener.
		if (origin == null || origin.equals("0"))
		{
			originalLayout.setVisibility(View.GONE);
		}
		else
		{
			originalOrderView.setText((CharSequence) orderData.get("originalorderid"));
			originalLayout.setVisibility(View.VISIBLE);
			originalOrderView.setOnClickListener(clickListener);
			originalOrderView.setTag(origin);
		}

		// 有加单时才合计总价
		String addId = (String) orderData.get("addid");

		// With an addid the grand total starts from this order's price, and each add-on's price is
		// added below; for example 30 plus add-ons 12.5 and 7.5 shows 50.00.
		if (addId != null && ! addId.equals(""))
		{
			totalPrice = new Float((String) orderData.get("price"));
			allMoneyLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			allMoneyLayout.setVisibility(View.GONE);
		}

		moneyView.setText((CharSequence) orderData.get("price"));
		orderIdView.setText((CharSequence) orderData.get("orderid"));

		String theTime = (String) orderData.get("time");

		theTime = DateFormatter.formatDateMinute(theTime);
		orderTimeView.setText(theTime);
		// Main order items go in before any add-on rows, so the table reads from the main order
		// down to its add-ons.
		renderDetails((String) orderData.get("info"), (String) orderData.get("des"));

		// 显示加单的详情
		if (addOrders != null)
		{
			TableRow row;
			TextView info;
			TableLayout.LayoutParams param;
			TableRow.LayoutParams lparam;

			// Each add-on gets a separator row, a clickable order-number row and then its own item
			// rows.
			for (int i = 0; i < addOrders.size(); i++)
			{
				Map addOrder = (Map) addOrders.get(i);

				// 输出换行和分割线
				row = new TableRow(this);
				info = new TextView(this);
				info.setText("\n---------------------------");
				lparam = new TableRow.LayoutParams();
				lparam.span = 5;
				info.setLayoutParams(lparam);
				row.addView(info);
				param = new TableLayout.LayoutParams(
						TableLayout.LayoutParams.MATCH_PARENT,
						TableLayout.LayoutParams.WRAP_CONTENT);
				detailTable.addView(row, param);

				// 累加总金额
				totalPrice += new Float((String) addOrder.get("price"));

				// "###.00" prints values below 1 with no leading zero, for example 0.5 as .50.
				DecimalFormat decimalFormat = new DecimalFormat("###.00");
				String price = decimalFormat.format(totalPrice);

				allMoneyView.setText(price);

				// 输出子订单号
				row = new TableRow(this);
				info = new TextView(this);
				info.setText("\t加单" + (i + 1) + ":" + (String) addOrder.get("orderid"));
				info.setTextColor(getResources().getColor(R.color.blue));
				// The add-on's id is stored as the tag so the shared click listener can tell which
				// row was tapped.
				info.setTag(addOrder.get("id"));
				info.setOnClickListener(clickListener);
				lparam = new TableRow.LayoutParams();
				lparam.span = 5;
				info.setLayoutParams(lparam);
				row.addView(info);
				param = new TableLayout.LayoutParams(
						TableLayout.LayoutParams.MATCH_PARENT,
						TableLayout.LayoutParams.WRAP_CONTENT);
				detailTable.addView(row, param);

				// 输出子订单详情
				renderDetails((String) addOrder.get("info"), (String) addOrder.get("des"));
			}
		}
    }

    final void dialTel()
    {
    	// ACTION_DIAL opens the dialer with the number filled in rather than placing the call;
    	// empty text does nothing.
    	String number = telView.getText().toString();

    	if (number != null && ! number.equals(""))
		{
			Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + number));

			startActivity(dialIntent);
		}
    }

    final void reprintOrder()
    {
		// Sends this order's "id" as "oid" with the company id to the reprint endpoint.
		// reprintCallback handles both outcomes.
		Toast.makeText(this, "正在保存...", Toast.LENGTH_SHORT).show();

    	String orderId = (String) orderData.get("id");
    	String url = RepastApi.dishOrderReprint;
    	Map paramMap = HttpHelper.toMap("oid", orderId,
				"cid", AppConfig.getCid());

    	HttpHelper.getWithParams(url, paramMap, reprintCallback, reprintCallback);
    }

	final void submitUpdate()
	{
		// Spinner positions map straight to the stored flags: position 1 becomes "1" and position
		// 0 becomes "0".
		int payFlag = paySpinner.getSelectedItemPosition();
		int eatFlag = useSpinner.getSelectedItemPosition();

		// orderData is changed in place before the save task runs, so these values also appear in
		// the map that finishWithResult returns.
		orderData.put("paid", payFlag + "");
		orderData.put("isuse", eatFlag + "");
		orderData.put("cid", AppConfig.getCid());
		orderData.put("id", (String) orderData.get("id"));
		orderData.put("token", (String) orderData.get("token"));
		new DishOrderDetailsSaveTask(this).execute();
	}
	
	/**
	 * 结束并返回运行结果给调用方
	 */
	void finishWithResult()
	{
		// Reuses the launching intent, so the caller gets its own extras back with "data" replaced
		// by the current orderData.
		Intent resultIntent = getIntent();
		ResultHolder resultHolder = new ResultHolder();

		resultHolder.setValues(orderData);

		Bundle bundle = new Bundle();

		bundle.putSerializable("data", resultHolder);
		resultIntent.putExtras(bundle);
		OrderDetailsActivity.this.setResult(RESULT_OK, resultIntent);
		finish();
	}

	/**
	 * 获取单独一个订单的详情
	 * @param id
	 */
	void fetchOrder(String id)
	{
		// Sends the order id with the session token; fetchCallback handles both the reply and a
		// failure.
		String page = RepastApi.dishOrderInfoGet;
		Map paramMap = HttpHelper.toMap("id", id,
				"token", AppConfig.getToken());

		HttpHelper.getWithParams(page, paramMap, fetchCallback, fetchCallback);
	}

    /**
     * There are three paths. A keyid, as set by openDetailById, fetches that order. Otherwise a
     * non-empty addid fetches the order by its own id. Otherwise the data that was passed in is
     * shown directly.
     */
    @SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);

		Bundle gotData = getIntent().getExtras();

		orderData = ((ResultHolder) gotData.get("data")).getValues();
    	// Must run before populating: populateViews writes into the bound views, and bindViews
    	// reads takeaway from orderData.
    	bindViews();

    	String updateId = (String) orderData.get("keyid");
    	String orderId = (String) orderData.get("addid");

		if (updateId != null)
		{
			fetchOrder(updateId);
		}
		else
		{
    		if (orderId != null && ! orderId.equals(""))
			{
	    		fetchOrder((String) orderData.get("id"));
			}
    		else
    		{
    			populateViews();
    		}
		}
    }
    
    /**
     * Runs when an existing instance receives a new intent: the new map replaces orderData and the
     * views are bound again, including the spinner labels that depend on takeaway.
     */
    @SuppressWarnings("unchecked")
	@Override
    protected void onNewIntent(Intent intent)
    {
    	super.onNewIntent(intent);
    	Bundle gotData = intent.getExtras();

    	orderData = ((ResultHolder) gotData.get("data")).getValues();
    	bindViews();
    }
}
