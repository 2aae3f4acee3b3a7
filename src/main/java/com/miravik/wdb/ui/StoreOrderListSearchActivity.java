/*
 * Edits the order filter (paid and unpaid boxes, sent and unsent boxes, keyword, start and end
 * dates) and returns it to the caller. On open, restoreState fills the views with the values that
 * submitSearch last saved to SharedPrefs under matching keys, so the screen reopens as it was
 * left. On submit, the filter map is wrapped in a ResultHolder under "data" and returned with
 * RESULT_OK; the order list applies it under request 103. Both buttons share one
 * StoreOrderListSearchClickListener built with this activity.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DatePickerHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.SharedPrefs;

import java.util.HashMap;
import java.util.Map;

public class StoreOrderListSearchActivity extends Activity {

	// 开始时间
	private TextView startDateView = null;

	// 结束时间
	private TextView endDateView = null;

	// 关键字
	private TextView keywordView = null;

	// 已支付
	private CheckBox payCheck = null;

	// 未支付
	private CheckBox unpaidCheck = null;

	// 已发货
	private CheckBox sentCheck = null;

	// 未发货
	private CheckBox unsentCheck = null;

	// 提交btn
	private Button confirmButton = null;

	// 取消btn
	private Button cancelButton = null;

  /**
   * Each pair of boxes collapses to one value: only the first checked gives "1", only the second
   * gives "0", and both or neither give "", which sends an empty value for that field. All inputs
   * are also saved to SharedPrefs for the next visit.
   */
  final void submitSearch()
	{
    // 搜索条件

    searchParams = new HashMap();

    // 已支付
    // 未支付
    String paid = "";
    boolean payOn = payCheck.isChecked();
    boolean nopayOn = unpaidCheck.isChecked();

    SharedPrefs.putFlag("store_cb_order_search_pay", payOn);
    SharedPrefs.putFlag("store_cb_order_search_nopay", nopayOn);

    // With both boxes checked this test is false, so paid stays "".
    if (!payOn || !nopayOn) {
      if (payOn) {
        paid = "1";
      } else if (nopayOn) {
        paid = "0";
      }
    }

    // 已经发货
    // 未发货
    String sent = "";
    boolean sendOn = sentCheck.isChecked();
    boolean nosendOn = unsentCheck.isChecked();

    SharedPrefs.putFlag("store_cb_order_search_send", sendOn);
    SharedPrefs.putFlag("store_cb_order_search_nosend", nosendOn);

    if (!sendOn || !nosendOn) {
      if (sendOn) {
        sent = "1";
      } else if (nosendOn) {
        sent = "0";
      }
    }

    // 关键字
    String keyword = keywordView.getText().toString();
    SharedPrefs.putPref("store_tv_order_search_keyword", keyword);

    String start = startDateView.getText().toString();
    String end = endDateView.getText().toString();

    SharedPrefs.putPref("store_et_order_search_start", start);
    SharedPrefs.putPref("store_et_order_search_end", end);

    searchParams.put("paid", paid);
    searchParams.put("sent", sent);
    searchParams.put("keyword", keyword);
    searchParams.put("start", start);
    searchParams.put("end", end);

    // The launching intent is reused as the result intent.
    Intent intent = getIntent();

    ResultHolder rh = new ResultHolder();
    rh.setValues(searchParams);

    Bundle bundle = new Bundle();
    bundle.putSerializable("data", rh);
    intent.putExtras(bundle);

    setResult(RESULT_OK, intent);

    finish();

  }

	/**
	 * Finishing without setResult leaves the result as RESULT_CANCELED, so the caller keeps its
	 * current filter.
	 */
	final void cancelSearch() {
		finish();
	}
	
	// 过滤的参数
	Map searchParams;
	
	/**
	 * Created as a field initializer, so the listener already holds this activity before onCreate
	 * runs.
	 */
	View.OnClickListener clickListener = new StoreOrderListSearchClickListener(this);

	DatePickerHelper startPicker = null;
	DatePickerHelper endPicker = null;

	/**
	 * Must run before restoreState, which dereferences the views looked up here.
	 */
	private void initViews() {

		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("查询条件设置");

		// 开始时间
		startDateView = (TextView) this.findViewById(R.id.et_order_search_start);

		// 结束时间
		endDateView = (TextView) this.findViewById(R.id.et_order_search_end);

		// 关键字
		keywordView = (TextView) this.findViewById(R.id.tv_order_search_keyword);

		// 确认
		confirmButton = (Button) this
				.findViewById(R.id.bt_save_bar_item_save);
		confirmButton.setOnClickListener(clickListener);
		confirmButton.setText("查询");
		
		// 取消
		cancelButton = (Button) this
				.findViewById(R.id.bt_save_bar_item_cancel);
		cancelButton.setOnClickListener(clickListener);

		// 已支付
		payCheck = (CheckBox) this.findViewById(R.id.cb_order_search_pay);

		// 未支付
		unpaidCheck = (CheckBox) this.findViewById(R.id.cb_order_search_nopay);

		// 已经发货
		sentCheck = (CheckBox) this.findViewById(R.id.cb_order_search_send);

		// 未发货
		unsentCheck = (CheckBox) this.findViewById(R.id.cb_order_search_nosend);

		// Each helper is bound to the date text view it fills.
		startPicker = new DatePickerHelper(this, startDateView);
		endPicker = new DatePickerHelper(this, endDateView);

	}

	// 查询上次保存下来的查询条件
	private void restoreState() {

		// The keys match those written in submitSearch, so each view gets back its own saved
		// value.
		payCheck.setChecked(SharedPrefs.getFlag("store_cb_order_search_pay"));
		unpaidCheck.setChecked(SharedPrefs.getFlag("store_cb_order_search_nopay"));
		sentCheck.setChecked(SharedPrefs.getFlag("store_cb_order_search_send"));
		unsentCheck.setChecked(SharedPrefs.getFlag("store_cb_order_search_nosend"));

		keywordView.setText(SharedPrefs.getPref("store_tv_order_search_keyword"));
		startDateView.setText(SharedPrefs.getPref("store_et_order_search_start"));

		endDateView.setText(SharedPrefs.getPref("store_et_order_search_end"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_order_search);

		initViews();
		restoreState();

	}

}
