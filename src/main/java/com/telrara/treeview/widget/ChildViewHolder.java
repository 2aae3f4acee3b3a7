/*
 * Holds the name and state-icon views of one inflated child row, plus the map bound to it.
 * MapTreeAdapter creates it once per view and keeps it in the view's tag.
 */
package com.telrara.treeview.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miravik.wdb.R;

import java.util.Map;

class ChildViewHolder implements DataHolder{
    final MapTreeAdapter owner;
    TextView nameView;// 显示项目名称
    ImageView stateIcon;// 显示项目状态图标
    private Map data;

    public ChildViewHolder(MapTreeAdapter mapTreeAdapter, View view) {
        this.owner = mapTreeAdapter;
        nameView = (TextView) view.findViewById(R.id.tree_item_name);
        stateIcon = (ImageView) view.findViewById(R.id.item_stateicon);
    }

    public Map getData() {
        return data;
    }

    public void setData(Map data) {
        this.data = data;
    }
}
