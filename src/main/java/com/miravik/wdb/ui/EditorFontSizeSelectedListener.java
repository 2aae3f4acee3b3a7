/*
 * Applies the font size chosen in the toolbar spinner to the editor. The selected item's text is
 * turned white on every selection, but a size is applied only when EditorTouchListener has set
 * userTouched first. The flag is then cleared.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.miravik.wdb.R;

class EditorFontSizeSelectedListener implements AdapterView.OnItemSelectedListener {
    final H1HtmlEditorActivity activity;

    EditorFontSizeSelectedListener(final H1HtmlEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((TextView) view).setTextColor(activity.getResources().getColor(R.color.white));

        // Only apply the size when the user picked it, not on programmatic selection
        if (activity.userTouched) {
            String fontSize = activity.fontSizeSpinner.getSelectedItem().toString();
            if (fontSize != null && !fontSize.equals("默认")) {
                // Only the first two characters are parsed, so an item beginning with 16 applies
                // size 16. The 默认 entry goes to the else branch and passes -1 instead.
                int size = Integer.parseInt(fontSize.substring(0, 2));
                activity.applyFontSize(size);
            } else {
                activity.applyFontSize(-1);
            }

            // Clearing the flag means the next selection the code makes is ignored until another
            // touch sets it again.
            activity.userTouched = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
