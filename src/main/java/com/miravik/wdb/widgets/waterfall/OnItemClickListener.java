/*
 * Callback for a tap on an item, given the tapped view and the item's data map.
 */
package com.miravik.wdb.widgets.waterfall;

import android.view.View;

import java.util.Map;

/**
 * Item 单击效果
 */
public interface OnItemClickListener {
    void onItemClick(View itemView, Map itemData);
}
