/*
 * Callback that receives the color chosen in ColorPickerDialog as an ARGB int.
 */
package com.miravik.wdb.htmleditor.widget;

/**
 * ColorPickerDialog 选定颜色后的回调
 */
public interface ColorPickListener {
	void onColorSelected(int color);
}
