/*
 * Contract for reading and storing group type codes, reading child type codes, and binding a group
 * view with a padding value.
 */
package com.telrara.treeview.widget;

import android.view.View;

public interface TreeItemTypeProvider {

    public int lookupGroupType(int groupPosition);

    public int lookupChildType(int groupPosition, int childPosition);

    public void storeGroupType(int groupPosition, int groupType);

    public void bindGroupView(View view, int groupPosition, int groupType, int paddingleft);
}
