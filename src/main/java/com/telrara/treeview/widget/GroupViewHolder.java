/*
 * Holds the name, expand-indicator and state-icon views of one inflated group row, plus that
 * group's map. MapTreeAdapter creates it once per view, keeps it in the tag, and rebinds it on
 * each getGroupView call.
 */
package com.telrara.treeview.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miravik.wdb.R;

import java.util.Map;

class GroupViewHolder implements DataHolder {
    final MapTreeAdapter owner;
    TextView nameView;// 显示项目名称
    ImageView indicatorView;// 显示项目下拉状态
    ImageView stateIcon;// 显示项目状态图标
    Map data;


    public GroupViewHolder(MapTreeAdapter mapTreeAdapter, View view) {
        owner = mapTreeAdapter;
        nameView = (TextView) view.findViewById(R.id.group_name);
        indicatorView = (ImageView) view.findViewById(R.id.group_indicator);
        stateIcon = (ImageView) view.findViewById(R.id.group_stateicon);
    }

    public Map getData() {
        return data;
    }

    public void setData(Map data) {
        this.data = data;
    }


}
