/*
 * Callback for a long press on an item, given the view and its data map.
 */
package com.miravik.wdb.widgets.waterfall;

import android.view.View;

import java.util.Map;

/**
 * Item 长按效果
 */
public interface OnItemLongClickListener {
    void onItemLongClick(View itemView, Map itemData);
}
