/*
 * Shows one submitted entry read-only. onCreate takes the entry map and its field list from the
 * "data" ResultHolder, then populateInfo sets the formatted time. For each field in list order, it
 * inflates a row that shows the field's "displayname" and the entry's value under its "fieldname".
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelfformInfoDetailActivity extends BaseActivity {
	
	Map itemData;
	
	private TextView timeView = null;
	
	private LinearLayout infoContainer = null;
	
	/**
	 * Replaced in onCreate by the holder's items. Each element is a map with "fieldname" and
	 * "displayname".
	 */
	private List fieldList = new ArrayList();
	
	private LayoutInflater inflater;
	
	public void populateInfo() {

		View backButton = findViewById(R.id.bt_title_bar_add_add);
		backButton.setVisibility(View.GONE);
		
		TextView titleView = (TextView) findViewById(R.id.tv_title_bar_add_title);
		titleView.setText("提交信息");
		
		this.timeView = (TextView) findViewById(R.id.et_selffrom_info_time);
		
		this.infoContainer = (LinearLayout) findViewById(R.id.ll_selfform_info_detail);
		
		// With no entry map, only the title bar is set and no rows are added.
		if (this.itemData != null)
		{
			String time = (String)this.itemData.get("time");
			
			this.timeView.setText(DateFormatter.formatDate(time));
			
			for (int i = 0; i < this.fieldList.size(); i++)
			{
				Map field = (Map)this.fieldList.get(i);
				String fieldName = (String)field.get("fieldname");
				String displayName = (String)field.get("displayname");
				
				// Inflated with no parent, then added to infoContainer in the same order as
				// fieldList.
				View itemView = inflater.inflate(R.layout.activity_selfform_info_detail_item, null);
				
				TextView nameView = (TextView)itemView.findViewById(R.id.tv_selfform_value_detail_name);
				TextView valueView = (TextView)itemView.findViewById(R.id.tv_selfform_value_detail_value);
				
				// Adds a full-width colon after the label.
				nameView.setText(displayName + "：");
				valueView.setText((CharSequence)this.itemData.get(fieldName));
		
				infoContainer.addView(itemView);
			}
		}
	}
		

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_selfform_info_details);
		
		Bundle bundle = getIntent().getExtras();
		
		ResultHolder d = (ResultHolder) bundle.get("data");
		
		this.itemData = d.getValues();
		
		this.fieldList = d.getItems();
		
		// Must be set before populateInfo, which uses it for every row.
		this.inflater = LayoutInflater.from(this);
		
		this.populateInfo();
	}
		
}
