/*
 * Makes the chosen spinner entry the activity's current params map, which OnekeyCreateSaveTask
 * posts, and shows that entry's "memo" text.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class OnekeyCreateItemSelectListener implements AdapterView.OnItemSelectedListener {
   final OnekeyCreateActivity activity;

   OnekeyCreateItemSelectListener(OnekeyCreateActivity activity) {
      this.activity = activity;
   }

   public void onItemSelected(AdapterView parent, View view, int position, long id) {
      // The spinner position indexes models directly, so the spinner's entries must be in the same
      // order as models.
      this.activity.params = (Map)this.activity.models.get(position);
      String memo = (String)this.activity.params.get("memo");
      this.activity.memoView.setText(memo);
   }

   public void onNothingSelected(AdapterView parent) {
   }
}
