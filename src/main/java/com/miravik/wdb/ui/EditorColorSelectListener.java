/*
 * Applies a colour chosen in the colour picker to the text range that was selected when the
 * toolbar button was pressed. Overlapping foreground colour spans are removed first, then one new
 * span covers the range and the toolbar's colour indicator is repainted. The range is fixed at
 * construction, so later cursor movement does not change which text is coloured.
 */
package com.miravik.wdb.ui;

import android.text.Editable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.miravik.wdb.htmleditor.widget.ColorPickListener;

class EditorColorSelectListener implements ColorPickListener {
    final EditorToolbarClickListener parent;
    private final Editable text;
    private final int start;
    private final int end;

    EditorColorSelectListener(EditorToolbarClickListener parent, final Editable text, final int start, final int end) {
        this.parent = parent;
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onColorSelected(int color) {
        // Replace any existing colour in the selection
        ForegroundColorSpan[] ForegroundColorSpans = text.getSpans(start, end, ForegroundColorSpan.class);
        if (ForegroundColorSpans != null && ForegroundColorSpans.length > 0) {
            for (ForegroundColorSpan span : ForegroundColorSpans) {
                // Removal goes through the editor's removeSpan with the selection bounds, not a
                // plain removeSpan on the text, so each old span is handled within start and end.
                parent.activity.editor.removeSpan(text, span, start, end);
            }
        }
        // SPAN_EXCLUSIVE_INCLUSIVE lets text typed right after the range take the new colour,
        // while text inserted before its start does not.
        text.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        parent.activity.foregroundColorView.setBackgroundColor(color);
    }
}
