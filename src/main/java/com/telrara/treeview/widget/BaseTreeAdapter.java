/*
 * Gives a type code for each tree row on top of an expandable list adapter, leaving data and views
 * to subclasses. Group types are kept per position in a sparse array, written by storeGroupType
 * and read by lookupGroupType. Child types come from the subclass's getChildrenCount and the
 * TreeView's expanded state.
 */
package com.telrara.treeview.widget;

import android.util.SparseIntArray;
import android.widget.BaseExpandableListAdapter;

public abstract class BaseTreeAdapter extends BaseExpandableListAdapter implements TreeItemTypeProvider {

    protected SparseIntArray groupTypes;
    protected TreeView treeView;

    public BaseTreeAdapter(TreeView treeView) {
        this.treeView = treeView;
        groupTypes = new SparseIntArray();
    }

    @Override
    public int lookupGroupType(int groupPosition) {
        // A position that was never stored reads as type 0.
        return groupTypes.get(groupPosition, 0);
    }

    // 2: last child, 0: header of a collapsed group, 1: anything else
    @Override
    public int lookupChildType(int groupPosition, int childPosition) {
        int childrenCount = getChildrenCount(groupPosition);
        // A group with no children gives a count of 0, so childPosition -1 matches here and
        // returns 2 before the expanded check is reached.
        if (childPosition == childrenCount - 1) {
            return 2;
        }
        if (childPosition == -1) {
            return treeView.isGroupExpanded(groupPosition) ? 1 : 0;
        } else {
            return 1;
        }
    }

    @Override
    public void storeGroupType(int groupPosition, int typeId) {
        groupTypes.put(groupPosition, typeId);
    }
}
