/*
 * Collects a keyword and a start and end date for the booking list search and returns them to the
 * caller. onCreate binds the views, then restoreFields fills them from the values saved by the
 * last search, so initViews must run first. submitSearch saves the three texts to SharedPrefs and
 * returns them as a map under "data" with RESULT_OK. cancel finishes without setting a result, so
 * the caller receives RESULT_CANCELED.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DatePickerHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.SharedPrefs;

import java.util.HashMap;
import java.util.Map;

public class RepastTableOrderListSearchActivity extends Activity {

	Map searchParams;
	
	private TextView startView = null;
	private TextView endView = null;
	private TextView keywordView = null;
		
	private Button searchButton = null;
	private Button cancelButton = null;
	
	DatePickerHelper startPicker = null;
	DatePickerHelper endPicker = null;
	
	View.OnClickListener clickListener = new ResearchSearchClickListener(this);
	
	private void initViews(){
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("查询条件设置");
		startView = (TextView)findViewById(R.id.et_order_search_start);
		endView = (TextView)findViewById(R.id.et_order_search_end);
		keywordView = (TextView)findViewById(R.id.tv_order_search_keyword);
		searchButton = (Button)findViewById(R.id.bt_save_bar_item_save);
		searchButton.setOnClickListener(clickListener);
		searchButton.setText("查询");
		cancelButton = (Button)findViewById(R.id.bt_save_bar_item_cancel);
		cancelButton.setOnClickListener(clickListener);
		// Each helper is bound to the text view whose date it sets.
		startPicker = new DatePickerHelper(this, startView);
		endPicker = new DatePickerHelper(this, endView);
	}
	
	/**
	 * The preference keys end in "_torder" and must match the keys written by submitSearch.
	 */
	private void restoreFields(){
		keywordView.setText(SharedPrefs.getPref("tv_order_search_keyword_torder"));
		startView.setText(SharedPrefs.getPref("et_order_search_start_torder"));
		endView.setText(SharedPrefs.getPref("et_order_search_end_torder"));
	}
	
	/**
	 * Empty texts are still saved and returned as empty strings; the result goes back on the
	 * intent that started this activity.
	 */
	final void submitSearch(){
		searchParams = new HashMap();
		String keyword = keywordView.getText().toString();
		SharedPrefs.putPref("tv_order_search_keyword_torder", keyword);
		String start = startView.getText().toString();
		String end = endView.getText().toString();
		SharedPrefs.putPref("et_order_search_start_torder", start);
		SharedPrefs.putPref("et_order_search_end_torder", end);
		searchParams.put("keyword", keyword);
		searchParams.put("start", start);
		searchParams.put("end", end);
		Intent i =getIntent();
		ResultHolder data = new ResultHolder();
		data.setValues(searchParams);
		Bundle bundle=new Bundle();
		bundle.putSerializable("data", data);
		i.putExtras(bundle);
		RepastTableOrderListSearchActivity.this.setResult(RESULT_OK,i);			
		RepastTableOrderListSearchActivity.this.finish();	
	}
	
	final void cancel(){
		RepastTableOrderListSearchActivity.this.finish();	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repast_tableorder_list_search);
		initViews();
		restoreFields();
	}

}
