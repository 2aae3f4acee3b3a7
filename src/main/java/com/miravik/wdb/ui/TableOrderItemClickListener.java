/*
 * Opens the order details screen for a tapped reservation. Its orid is passed as keyid inside a
 * ResultHolder, and the activity waits for a result with request code 100.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.miravik.wdb.net.ResultHolder;

import java.util.HashMap;
import java.util.Map;

class TableOrderItemClickListener implements AdapterView.OnItemClickListener {
	final RepastTableOrderListActivity activity;

	TableOrderItemClickListener(RepastTableOrderListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is one above the orders index, so position 1 reads orders[0];
		// selectedPosition keeps the raw list position.
		Map<String, String> data = activity.orders.get(position - 1);
		activity.selectedPosition = position;
		// 记录被选择的记录ID
		String key = data.get("orid");
		Map<String,String> keymap = new HashMap<String,String>();
		keymap.put("keyid", key);
		ResultHolder item = new ResultHolder();
		item.setValues(keymap);
		
		Intent intent = new Intent(activity, OrderDetailsActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("data", item);
		intent.putExtras(bd);
		activity.startActivityForResult(intent, 100);
	}
}
