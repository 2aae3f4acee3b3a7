/*
 * Caches a category row's name, count and serial-number text views.
 */
package com.miravik.wdb.ui;

import android.widget.TextView;

public class CategoryViewHolder {

    TextView nameView;
    TextView numView;
    TextView snView;
}
