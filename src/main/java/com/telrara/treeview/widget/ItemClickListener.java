/*
 * Callback that receives a clicked view, its position and a long type value.
 */
package com.telrara.treeview.widget;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position, long type);
}
