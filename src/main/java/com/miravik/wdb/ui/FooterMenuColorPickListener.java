/*
 * Applies a colour chosen in the picker to the colour input. The input's background takes the
 * colour and its text takes the hex string from toHexColor, so the two always match.
 */
package com.miravik.wdb.ui;

import com.miravik.wdb.htmleditor.widget.ColorPickListener;

class FooterMenuColorPickListener implements ColorPickListener {
    final FooterMenuActivity activity;

    FooterMenuColorPickListener(FooterMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
        String hexColor = activity.toHexColor(color);
        activity.colorInput.setBackgroundColor(color);
        activity.colorInput.setText(hexColor);
    }
}
