/*
 * Binds rows of the activity's items to a three-column row layout. It reads items and formFields
 * straight from the activity on every call, so after changing either the activity must call
 * notifyDataSetChanged. Column one shows the row's time value, and columns two and three show the
 * first two form fields as label and value. Row views are reused, with their TextViews cached in
 * an InfoListViewHolder kept in the view tag.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miravik.wdb.R;

import java.util.Map;

public class InfoListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final SelfformInfoListActivity activity;
 
    public InfoListAdapter(SelfformInfoListActivity activity, Context context) {
        this.activity = activity;
    	this.inflater = LayoutInflater.from(context);
        
    }
 
    @Override
    public int getCount() {
        // The count is read live from the activity's items, so it changes as soon as that list
        // does.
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
        InfoListViewHolder holder;
        
        
        // A row view is inflated only when none is offered for reuse; its three TextViews are
        // looked up once and stored in the tag.
        if (convertView == null) {
        	holder = new InfoListViewHolder(activity);
            convertView = this.inflater.inflate(R.layout.activity_selfform_input_list_item, null);
            
            holder.column1 = (TextView)convertView.findViewById(R.id.tv_list_col_1);
            holder.column2 = (TextView)convertView.findViewById(R.id.tv_list_col_2);
            holder.column3 = (TextView)convertView.findViewById(R.id.tv_list_col_3);
            
            convertView.setTag(holder);
        } else {
        	holder = (InfoListViewHolder)convertView.getTag();
        }
        holder.column1.setText("日期：" + this.activity.items.get(position).get("time"));
        // Each field map names the item key in fieldname and the label in displayname. For
        // example, field {fieldname: f1, displayname: Size} with item {f1: 12} shows "Size：12".
        // With fewer fields, the matching column's text is not set here.
        if (this.activity.formFields.size() >= 1) {
        	Map<String, String> field = this.activity.formFields.get(0);
        	String col = field.get("fieldname");
        	String name = field.get("displayname");
        	
        	holder.column2.setText(name + "：" + this.activity.items.get(position).get(col));
        }
        if (this.activity.formFields.size() >= 2) {
        	Map<String, String> field = this.activity.formFields.get(1);
        	String col = field.get("fieldname");
        	String name = field.get("displayname");
        	
        	holder.column3.setText(name + "：" + this.activity.items.get(position).get(col));
        }
        
        return convertView;
    }
}
