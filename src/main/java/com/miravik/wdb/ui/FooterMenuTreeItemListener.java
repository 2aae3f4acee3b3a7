/*
 * On a tree node click, a leaf node becomes the activity's selectedNode and opens in the menu
 * editor; clicks on nodes that have children are ignored.
 */
package com.miravik.wdb.ui;

import com.miravik.wdb.widgets.treelistview.OnNodeClickListener;
import com.miravik.wdb.widgets.treelistview.TreeNode;

class  FooterMenuTreeItemListener implements OnNodeClickListener {
    final FooterMenuActivity activity;

    FooterMenuTreeItemListener(FooterMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNodeClick(TreeNode node, int position) {
        if (node.isLeaf()) {
            // Set before editMenu runs. A delete callback built afterwards also copies this node.
            activity.selectedNode = node;
            activity.editMenu();
        }
    }
}
