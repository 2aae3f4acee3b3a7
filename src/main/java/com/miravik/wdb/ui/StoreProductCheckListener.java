/*
 * Keeps StoreProductDetailActivity's selected option lists in step with its checkboxes and
 * rebuilds the rows after each change.
 */
package com.miravik.wdb.ui;

import android.widget.CompoundButton;

import java.util.Map;

class StoreProductCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StoreProductDetailActivity activity;

    StoreProductCheckListener(StoreProductDetailActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Object tag = button.getTag();
        if (tag != null) {
            Map map = (Map)tag;
            // The tag map's "type" picks the list: "0" goes to normValues, and any other value,
            // null included, goes to colorValues. Unchecking removes one equal entry, and only if
            // it is present. A button without a tag changes nothing.
            if ("0".equals((String)map.get("type"))) {
                if (isChecked) {
                    this.activity.normValues.add(map);
                } else if (this.activity.normValues.indexOf(map) >= 0) {
                    this.activity.normValues.remove(map);
                }
            } else if (isChecked) {
                this.activity.colorValues.add(map);
            } else if (this.activity.colorValues.indexOf(map) >= 0) {
                this.activity.colorValues.remove(map);
            }
            this.activity.buildRows();
        }
    }
}
