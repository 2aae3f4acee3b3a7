/*
 * Dispatches clicks on the order details screen. A view with a tag opens the detail for that tag's
 * id, whatever its view id. Untagged views are routed by id to a reprint confirmation dialog, to
 * saving through submitUpdate(), or to dialing through dialTel().
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.view.View;

import com.miravik.wdb.R;

class OrderDetailsClickListener implements View.OnClickListener {
   final OrderDetailsActivity activity;

   OrderDetailsClickListener(OrderDetailsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      Object tag = v.getTag();
      // The tag check runs first, so a tagged view that also has one of the ids below never
      // reaches the switch.
      if(tag != null) {
         this.activity.openDetailById(tag.toString());
      } else {
         switch(v.getId()) {
         case R.id.iv_order_detail_reprint:
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
            dialogBuilder.setTitle("确认本订单重新打印？").setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("确定", new OrderDetailsReprintListener(this))
                    .setNegativeButton("取消", new OrderDetailsCancelListener(this)).show();
            break;
         case R.id.bt_order_detail_save:
            this.activity.submitUpdate();
            break;
         case R.id.tv_order_detail_tel:
            this.activity.dialTel();
         }
      }

   }
}
