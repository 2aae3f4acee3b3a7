/*
 * Collects order search filters, saves each choice in shared preferences for the next visit, and
 * returns them to the caller as a ResultHolder under "data". onCreate binds the views, then
 * restores the saved checkbox and text values. submitSearch requires at least one order type,
 * builds the parameter map and finishes with RESULT_OK. cancel finishes without setting a result.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DatePickerHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.SharedPrefs;

import java.util.HashMap;
import java.util.Map;

public class OrderListSearchActivity extends Activity
{
	private TextView startDateView = null;
	private TextView endDateView = null;
	private TextView keywordView = null;
	private CheckBox bookCheck = null;
	private CheckBox outCheck = null;
	private CheckBox orderCheck;
	private CheckBox payCheck = null;
	private CheckBox noPayCheck = null;
	private CheckBox sendCheck = null;
	private CheckBox noSendCheck = null;
	private Button queryButton = null;
	private Button cancelButton = null;
	DatePickerHelper startPicker = null;
	DatePickerHelper endPicker = null;
	Map searchParams;
	View.OnClickListener buttonListener = new OrderListSearchClickListener(this);

    private void bindViews()
    {
        // Reuses a shared title bar and save bar: the title bar's add button is hidden, the save
        // button becomes the query button, and both buttons share one listener.
        TextView textView = (TextView) findViewById(R.id.tv_title_bar_add_title);

        findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
        textView.setText("查询条件设置");
    	startDateView = (TextView) findViewById(R.id.et_order_search_start);
    	endDateView = (TextView) findViewById(R.id.et_order_search_end);
    	keywordView = (TextView) findViewById(R.id.tv_order_search_keyword);
    	orderCheck = (CheckBox) findViewById(R.id.cb_order_search_order);
    	outCheck = (CheckBox) findViewById(R.id.cb_order_search_out);
    	bookCheck = (CheckBox) findViewById(R.id.cb_order_search_book);
        queryButton = (Button) findViewById(R.id.bt_save_bar_item_save);
    	queryButton.setOnClickListener(buttonListener);
    	queryButton.setText("查询");
        cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
    	cancelButton.setOnClickListener(buttonListener);
    	payCheck = (CheckBox) findViewById(R.id.cb_order_search_pay);
    	noPayCheck = (CheckBox) findViewById(R.id.cb_order_search_nopay);
    	sendCheck = (CheckBox) findViewById(R.id.cb_order_search_send);
    	noSendCheck = (CheckBox) findViewById(R.id.cb_order_search_nosend);
    	startPicker = new DatePickerHelper(OrderListSearchActivity.this, startDateView);
    	endPicker = new DatePickerHelper(OrderListSearchActivity.this, endDateView);
    }

    /**
     * Preference keys reuse the view id names; bindViews must run first so the views exist.
     */
    private void restoreChecks()
    {
    	payCheck.setChecked(SharedPrefs.getFlag("cb_order_search_pay"));
    	noPayCheck.setChecked(SharedPrefs.getFlag("cb_order_search_nopay"));
    	sendCheck.setChecked(SharedPrefs.getFlag("cb_order_search_send"));
    	noSendCheck.setChecked(SharedPrefs.getFlag("cb_order_search_nosend"));
    	bookCheck.setChecked(SharedPrefs.getFlag("cb_order_search_book"));
    	orderCheck.setChecked(SharedPrefs.getFlag("cb_order_search_order"));
    	outCheck.setChecked(SharedPrefs.getFlag("cb_order_search_out"));
    	keywordView.setText(SharedPrefs.getPref("tv_order_search_keyword"));
    	startDateView.setText(SharedPrefs.getPref("et_order_search_start"));
    	endDateView.setText(SharedPrefs.getPref("et_order_search_end"));
    }

    /**
     * 提交搜索
     */
    final void submitSearch()
    {
    	searchParams = new HashMap();

    	boolean checkPay = payCheck.isChecked();
    	boolean checkNoPay = noPayCheck.isChecked();

    	SharedPrefs.putFlag("cb_order_search_pay", checkPay);
    	SharedPrefs.putFlag("cb_order_search_nopay", checkNoPay);

    	String payFlag = "";

    	// Exactly one paid box checked gives "1" or "0"; both or neither give "", meaning no
    	// filter on payment.
    	if (! checkPay || ! checkNoPay)
    	{
    		if (checkPay)
			{
    			payFlag = "1";
			}
    		else if (checkNoPay)
			{
    			payFlag = "0";
			}
    	}

    	boolean checkSend = sendCheck.isChecked();
    	boolean checkNoSend = noSendCheck.isChecked();

    	SharedPrefs.putFlag("cb_order_search_send", checkSend);
    	SharedPrefs.putFlag("cb_order_search_nosend", checkNoSend);

    	String eatFlag = "";

    	// Same rule for isuse: only one checked box sets "1" or "0", otherwise "" is sent.
    	if (! checkSend || ! checkNoSend)
    	{
    		if (checkSend)
			{
    			eatFlag = "1";
			}
    		else if (checkNoSend)
			{
    			eatFlag = "0";
			}
    	}

    	boolean checkBook = bookCheck.isChecked();
    	boolean checkOrder = orderCheck.isChecked();
    	boolean checkTake = outCheck.isChecked();

    	SharedPrefs.putFlag("cb_order_search_book", checkBook);
    	SharedPrefs.putFlag("cb_order_search_order", checkOrder);
    	SharedPrefs.putFlag("cb_order_search_out", checkTake);

    	// The flags are saved before this check, so a rejected search still keeps the checkbox
    	// state.
    	if (! checkBook && ! checkTake && ! checkOrder)
    	{
    		Toast.makeText(this, "类型必须选择一个", Toast.LENGTH_SHORT).show();
    		bookCheck.requestFocus();
    	}
    	else
    	{
    		// Builds a comma list of takeaway codes in the order 0, 1, 2; for example book and
    		// order checked gives "0,2".
    		String takeType = "";

    		if (checkBook)
			{
				takeType = "0";
			}

    		if (checkTake)
			{
				if (takeType.length() > 0)
				{
					takeType += ",1";
				}
				else
				{
					takeType = "1";
				}
			}

    		if (checkOrder)
			{
				if (takeType.length() > 0)
				{
					takeType += ",2";
				}
				else
				{
					takeType = "2";
				}
			}

    		// Keyword and dates are sent and saved as typed, empty strings included.
    		String keyword = keywordView.getText().toString();

    		SharedPrefs.putPref("tv_order_search_keyword", keyword);

    		String startDate = startDateView.getText().toString();
    		String endDate = endDateView.getText().toString();

    		SharedPrefs.putPref("et_order_search_start", startDate);
    		SharedPrefs.putPref("et_order_search_end", endDate);
    		searchParams.put("paid", payFlag);
    		searchParams.put("isuse", eatFlag);
    		searchParams.put("takeaway", takeType);
    		searchParams.put("keyword", keyword);
    		searchParams.put("start", startDate);
    		searchParams.put("end", endDate);

    		// Reuses the launching intent to carry the result back to OrderListActivity's request
    		// 101.
    		Intent resultIntent = getIntent();
	    	ResultHolder resultHolder = new ResultHolder();

	    	resultHolder.setValues(searchParams);

			Bundle bundle = new Bundle();

			bundle.putSerializable("data", resultHolder);
			resultIntent.putExtras(bundle);
			OrderListSearchActivity.this.setResult(RESULT_OK, resultIntent);
			finish();
    	}
    }

    final void cancel()
    {
    	finish();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list_search);
		bindViews();
		restoreChecks();
	}
}
