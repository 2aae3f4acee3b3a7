/*
 * Binds each field definition in the activity's items to a three-column row showing its display
 * name, its input type as a readable label, and whether it is required. It reads items straight
 * from the activity, so any change there needs notifyDataSetChanged. Row views are reused, with
 * their TextViews cached in an InputListViewHolder kept in the view tag.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miravik.wdb.R;

public class InputListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final SelfformInputListActivity activity;
 
    public InputListAdapter(SelfformInputListActivity activity, Context context) {
        this.activity = activity;
    	this.inflater = LayoutInflater.from(context);
        
    }
 
    @Override
    public int getCount() {
        return activity.items.size();
    }
 
    @Override
    public Object getItem(int position) {
        return null;
    }
 
    @Override
    public long getItemId(int position) {
        return 0;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InputListViewHolder holder;
        
        
        // A row view is inflated only when none is offered for reuse; its three TextViews are
        // looked up once and cached in the tag.
        if (convertView == null) {
        	holder = new InputListViewHolder(activity);
            convertView = this.inflater.inflate(R.layout.activity_selfform_input_list_item, null);
            
            holder.column1 = (TextView)convertView.findViewById(R.id.tv_list_col_1);
            holder.column2 = (TextView)convertView.findViewById(R.id.tv_list_col_2);
            holder.column3 = (TextView)convertView.findViewById(R.id.tv_list_col_3);
            
            convertView.setTag(holder);
        } else {
        	holder = (InputListViewHolder)convertView.getTag();
        }
        holder.column1.setText("名称：" + this.activity.items.get(position).get("displayname"));
        
        // Only the three type codes text, textarea and select are replaced by labels. Any other
        // value is shown as it is, and a missing value shows as "null".
        String type = this.activity.items.get(position).get("inputtype");
        if ("text".equals(type)) {
        	type = "文本输入框";
        }
        if ("textarea".equals(type)) {
        	type = "多行文本输入框";
        }
        if ("select".equals(type)) {
        	type = "下拉列表";
        }
        holder.column2.setText("类型：" + type);
        String require = this.activity.items.get(position).get("require");
        // Only the exact string "1" marks a field as required; a missing value or any other value
        // shows the optional label.
        require = "1".equals(require) ? "必填" : "可空";
        
        holder.column3.setText(require + "");
        
        return convertView;
    }
}
