package com.telrara.treeview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView drawn by a BaseTreeAdapter. A click on a group header is passed to the
 * listener set with setOnGroupHeanderClickListener; the group still expands or collapses as usual.
 */
public class TreeView extends ExpandableListView {

    public TreeView(Context context) {
        super(context);
    }

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGroupHeanderClickListener(final ItemClickListener listener) {
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (listener != null) {
                    listener.onItemClick(v, groupPosition, id);
                }
                return false;
            }
        });
    }
}
