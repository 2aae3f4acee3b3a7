/*
 * Builds its whole layout in code: a preview strip, rows of equal-width color swatches and an OK
 * button. Tapping a swatch only changes selectedColor and the preview. The listener gets the color
 * only when OK is pressed, and the dialog then closes. Each swatch carries its color as its tag,
 * which onClick reads back.
 */
package com.miravik.wdb.htmleditor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 颜色选择对话框: 点色块选择颜色, 按"确定"后交给 ColorPickListener
 */
public class ColorPickerDialog extends Dialog implements View.OnClickListener {

	/** 可选的颜色, 每行 4 个 */
	private static final int[] COLORS = {
			Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE,
			Color.RED, 0xFFFF8000, Color.YELLOW, Color.GREEN,
			Color.CYAN, Color.BLUE, 0xFF8000FF, Color.MAGENTA };
	/**
	 * Sets where rows break: the 12 colors make 3 rows of 4.
	 */
	private static final int COLUMNS = 4;

	private ColorPickListener listener;
	private int selectedColor;
	/** 显示当前选中的颜色 */
	private View previewView;
	private Button okButton;

	/**
	 * initialColor is shown in the preview and is what OK returns if no swatch was tapped.
	 * listener must be non-null, because onClick calls it unchecked.
	 */
	public ColorPickerDialog(Context context, int initialColor, String title, ColorPickListener listener) {
		super(context);
		this.listener = listener;
		this.selectedColor = initialColor;
		setTitle(title);

		// Base spacing of 4dp; the content padding is twice that.
		int margin = dpToPx(context, 4);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);

		previewView = new View(context);
		previewView.setBackgroundColor(selectedColor);
		LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 32));
		previewParams.setMargins(margin, margin, margin, margin * 2);
		content.addView(previewView, previewParams);

		LinearLayout row = null;
		for (int i = 0; i < COLORS.length; i++) {
			// A new row starts at indexes 0, 4 and 8.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(context);
				// 灰底, 白色色块也看得见
				row.setBackgroundColor(Color.LTGRAY);
				content.addView(row, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			View swatch = new View(context);
			swatch.setBackgroundColor(COLORS[i]);
			swatch.setTag(Integer.valueOf(COLORS[i]));
			// Alpha is masked off, so 0xFFFF8000 is described as "#FF8000".
			swatch.setContentDescription(String.format("#%06X", COLORS[i] & 0xFFFFFF));
			swatch.setOnClickListener(this);
			// Width 0 with weight 1 makes the four swatches share the row width equally.
			LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(0, dpToPx(context, 40), 1);
			swatchParams.setMargins(margin, margin, margin, margin);
			row.addView(swatch, swatchParams);
		}

		okButton = new Button(context);
		okButton.setText("确定");
		okButton.setOnClickListener(this);
		content.addView(okButton, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(content);
	}

	@Override
	public void onClick(View v) {
		// OK is matched by identity; every other clicked view is a swatch whose tag holds an
		// Integer.
		if (v == okButton) {
			listener.onColorSelected(selectedColor);
			dismiss();
		} else {
			selectedColor = ((Integer) v.getTag()).intValue();
			previewView.setBackgroundColor(selectedColor);
		}
	}

	private static int dpToPx(Context context, int dp) {
		// Adding 0.5 before truncating rounds to nearest, e.g. 4dp at density 2.625 is 10.5 + 0.5
		// = 11px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
