/*
 * Handles every editor toolbar button through one click handler that reads the current text and
 * selection, then switches on the view id. Most formats are a pair of buttons. The plain one adds
 * a span or list and swaps itself for its checked twin, and the checked one removes the format and
 * swaps back. Colour is delegated to a picker dialog with an EditorColorSelectListener. Saving,
 * image choice and alignment go to the activity's own methods.
 */
package com.miravik.wdb.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.miravik.wdb.R;
import com.miravik.wdb.htmleditor.widget.ColorPickerDialog;

/**
 * The checked and unchecked twins are toggled with setVisibility, so only one of each pair is ever
 * shown after a click here.
 */
class EditorToolbarClickListener implements View.OnClickListener {
    final H1HtmlEditorActivity activity;

    EditorToolbarClickListener(final H1HtmlEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Text and selection are read once per click. Every branch works on this snapshot, so
        // start equals end whenever the cursor is collapsed.
        final Editable text = activity.editor.getText();
        int start = activity.editor.getSelectionStart();
        int end = activity.editor.getSelectionEnd();

        switch (view.getId()) {
            case R.id.btnSave:
                activity.save();
                break;
            case R.id.btnForegroundColor:
                // The listener gets the selection as it is now, because the dialog is modal and
                // the editor's selection may change before a colour is picked.
                ColorPickerDialog cpdlg = new ColorPickerDialog(activity, Color.BLACK, "选择颜色",
                        new EditorColorSelectListener(this, text, start, end));
                cpdlg.show();
                break;
            case R.id.btnBold:
                // A new StyleSpan is added over the selection. With a collapsed cursor the span is
                // empty, but SPAN_EXCLUSIVE_INCLUSIVE makes text typed at its end bold.
                text.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                activity.btnBold.setVisibility(View.GONE);
                activity.btnBoldChecked.setVisibility(View.VISIBLE);
                break;
            case R.id.btnBoldChecked:
                // getSpans returns every StyleSpan touching the range, bold or italic, so the
                // loops below act only on spans whose style is BOLD.
                StyleSpan[] spans = text.getSpans(start, end, StyleSpan.class);
                // With a collapsed cursor nothing is removed. Each bold span is re-set over its
                // own bounds as SPAN_EXCLUSIVE_EXCLUSIVE, so typing at the cursor no longer
                // extends it. A span over 0–5 with the cursor at 5 keeps 0–5, and new text at 5
                // stays plain.
                if (start == end) {
                    for (StyleSpan span : spans) {
                        if (span.getStyle() == Typeface.BOLD) {
                            text.setSpan(span, text.getSpanStart(span), text.getSpanEnd(span),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else {
                    // With a real selection, the editor's removeSpan strips bold only within start
                    // and end.
                    for (StyleSpan span : spans) {
                        if (span.getStyle() == Typeface.BOLD) {
                            activity.editor.removeSpan(text, span, start, end);
                        }
                    }
                }
                activity.btnBold.setVisibility(View.VISIBLE);
                activity.btnBoldChecked.setVisibility(View.GONE);
                break;
            case R.id.btnItalic:
                // Italic follows the same pattern as bold, filtered by Typeface.ITALIC so bold
                // spans in the range are left alone.
                text.setSpan(new StyleSpan(Typeface.ITALIC), start, end,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                activity.btnItalic.setVisibility(View.GONE);
                activity.btnItalicChecked.setVisibility(View.VISIBLE);
                break;
            case R.id.btnItalicChecked:
                // The spans array declared in the bold case is reused here. It is refilled from
                // the current range before use.
                spans = text.getSpans(start, end, StyleSpan.class);
                if (start == end) {
                    for (StyleSpan span : spans) {
                        if (span.getStyle() == Typeface.ITALIC) {
                            text.setSpan(span, text.getSpanStart(span), text.getSpanEnd(span),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else {
                    for (StyleSpan span : spans) {
                        if (span.getStyle() == Typeface.ITALIC) {
                            activity.editor.removeSpan(text, span, start, end);
                        }
                    }
                }
                activity.btnItalic.setVisibility(View.VISIBLE);
                activity.btnItalicChecked.setVisibility(View.GONE);
                break;
            case R.id.btnUnderline:
                // Underline needs no style filter, because every UnderlineSpan in the range
                // belongs to this format.
                text.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                activity.btnUnderline.setVisibility(View.GONE);
                activity.btnUnderlineChecked.setVisibility(View.VISIBLE);
                break;
            case R.id.btnUnderlineChecked:
                // Same two paths as bold: end growth at a collapsed cursor, or a ranged removal
                // through the editor.
                UnderlineSpan[] underLineSpans = text.getSpans(start, end, UnderlineSpan.class);
                if (start == end) {
                    for (UnderlineSpan span : underLineSpans) {
                        text.setSpan(span, text.getSpanStart(span), text.getSpanEnd(span),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    for (UnderlineSpan span : underLineSpans) {
                        activity.editor.removeSpan(text, span, start, end);
                    }
                }
                activity.btnUnderline.setVisibility(View.VISIBLE);
                activity.btnUnderlineChecked.setVisibility(View.GONE);
                break;
            case R.id.btnMiddleline:
                // The Middleline ids drive the strikethrough buttons and StrikethroughSpan, with
                // the same end-inclusive flag as the other styles.
                text.setSpan(new StrikethroughSpan(), start, end,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                activity.btnStrikethrough.setVisibility(View.GONE);
                activity.btnStrikethroughChecked.setVisibility(View.VISIBLE);
                break;
            case R.id.btnMiddlelineChecked:
                StrikethroughSpan[] strikethroughSpans = text.getSpans(start, end,
                        StrikethroughSpan.class);
                // A collapsed cursor stops the strikethrough from growing, and a selection removes
                // it within the range.
                if (start == end) {
                    for (StrikethroughSpan span : strikethroughSpans) {
                        text.setSpan(span, text.getSpanStart(span), text.getSpanEnd(span),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    for (StrikethroughSpan span : strikethroughSpans) {
                        activity.editor.removeSpan(text, span, start, end);
                    }
                }
                activity.btnStrikethrough.setVisibility(View.VISIBLE);
                activity.btnStrikethroughChecked.setVisibility(View.GONE);
                break;
            case R.id.btnImage:
                activity.chooseImage();
                break;
            case R.id.btnAlignLeft:
                // Alignment is not applied when the selection contains images
                int count = activity.countSpans(start, end, ImageSpan.class);
                if (count <= 0) {
                    // ALIGN_NORMAL is the left case. The buttons are swapped before
                    // updateToolbarState runs, whereas the centre and right cases call it first
                    // and swap afterwards.
                    activity.setAlignment(text, start, end, Layout.Alignment.ALIGN_NORMAL);
                    activity.btnAlignLeft.setVisibility(View.GONE);
                    activity.btnAlignLeftChecked.setVisibility(View.VISIBLE);

                    activity.updateToolbarState();
                }
                break;
            case R.id.btnAlignLeftChecked:
                count = activity.countSpans(start, end, ImageSpan.class);
                if (count <= 0) {
                    // Unchecking clears alignment in the range through resetAlignment rather than
                    // setting a specific one, and it skips updateToolbarState.
                    activity.resetAlignment(text, start, end);
                    activity.btnAlignLeft.setVisibility(View.VISIBLE);
                    activity.btnAlignLeftChecked.setVisibility(View.GONE);
                }
                break;
            case R.id.btnAlignCenter:
                count = activity.countSpans(start, end, ImageSpan.class);
                if (count <= 0) {
                    // ALIGN_CENTER. The visibility swap after updateToolbarState is the last
                    // change to these two buttons in this click.
                    activity.setAlignment(text, start, end, Layout.Alignment.ALIGN_CENTER);
                    activity.updateToolbarState();
                    activity.btnAlignCenter.setVisibility(View.GONE);
                    activity.btnAlignCenterChecked.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnAlignCenterChecked:
                count = activity.countSpans(start, end, ImageSpan.class);
                if (count <= 0) {
                    activity.resetAlignment(text, start, end);
                    activity.btnAlignCenter.setVisibility(View.VISIBLE);
                    activity.btnAlignCenterChecked.setVisibility(View.GONE);
                }

                break;
            case R.id.btnAlignRight:
                count = activity.countSpans(start, end, ImageSpan.class);
                if (count <= 0) {
                    // ALIGN_OPPOSITE is the right case and follows the centre case's order.
                    activity.setAlignment(text, start, end, Layout.Alignment.ALIGN_OPPOSITE);
                    activity.updateToolbarState();
                    activity.btnAlignRight.setVisibility(View.GONE);
                    activity.btnAlignRightChecked.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnAlignRightChecked:
                count = activity.countSpans(start, end, ImageSpan.class);
                if (count <= 0) {
                    activity.resetAlignment(text, start, end);
                    activity.btnAlignRight.setVisibility(View.VISIBLE);
                    activity.btnAlignRightChecked.setVisibility(View.GONE);
                }

                break;
            case R.id.btnUL:
                // The last argument selects an unordered list. Both list pairs are updated, so
                // applying a bulleted list also shows the numbered button as unchecked.
                activity.editor.applyList(text, start, end, true);
                activity.btnUnorderedList.setVisibility(View.GONE);
                activity.btnUnorderedListChecked.setVisibility(View.VISIBLE);
                activity.btnOrderedList.setVisibility(View.VISIBLE);
                activity.btnOrderedListChecked.setVisibility(View.GONE);
                break;
            case R.id.btnULChecked:
                // removeList does not depend on the list type, so this case and the numbered one
                // reset all four list buttons to unchecked.
                activity.editor.removeList(text, start, end);
                activity.btnUnorderedList.setVisibility(View.VISIBLE);
                activity.btnUnorderedListChecked.setVisibility(View.GONE);
                activity.btnOrderedList.setVisibility(View.VISIBLE);
                activity.btnOrderedListChecked.setVisibility(View.GONE);
                break;
            case R.id.btnOL:
                // false requests a numbered list, and the bulleted pair is reset to unchecked.
                activity.editor.applyList(text, start, end, false);
                activity.btnOrderedList.setVisibility(View.GONE);
                activity.btnOrderedListChecked.setVisibility(View.VISIBLE);
                activity.btnUnorderedList.setVisibility(View.VISIBLE);
                activity.btnUnorderedListChecked.setVisibility(View.GONE);
                break;
            case R.id.btnOLChecked:
                activity.editor.removeList(text, start, end);
                activity.btnOrderedList.setVisibility(View.VISIBLE);
                activity.btnOrderedListChecked.setVisibility(View.GONE);
                activity.btnUnorderedList.setVisibility(View.VISIBLE);
                activity.btnUnorderedListChecked.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }
}
