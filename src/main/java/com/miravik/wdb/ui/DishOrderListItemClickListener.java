/*
 * Opens the details screen for a tapped order row. It wraps the row's map in a ResultHolder under
 * the "data" extra and starts OrderDetailsActivity for a result with request code 100.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import com.miravik.wdb.net.ResultHolder;

class DishOrderListItemClickListener implements AdapterView.OnItemClickListener {
   final OrderListActivity activity;

   DishOrderListItemClickListener(OrderListActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      // the list's header row takes position 0
      Map data = (Map)this.activity.orderList.get(position-1);
      // editPosition stores the raw adapter position, header row included, not the orderList index
      // used above.
      this.activity.editPosition = position;
      ResultHolder resultHolder = new ResultHolder();
      resultHolder.setValues(data);
      Intent intent = new Intent(this.activity, OrderDetailsActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("data", resultHolder);
      intent.putExtras(bundle);
      this.activity.startActivityForResult(intent, 100);
   }
}
