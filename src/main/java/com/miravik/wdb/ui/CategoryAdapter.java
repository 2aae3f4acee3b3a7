/*
 * Binds the CategoryActivity's categories list of string maps to rows showing a 1-based serial
 * number, the num entry and the name entry. Rows are inflated once and their views cached in a
 * CategoryViewHolder set as the view tag.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miravik.wdb.R;

public class CategoryAdapter extends BaseAdapter {

    final CategoryActivity activity;

    private LayoutInflater inflater;

    public CategoryAdapter(CategoryActivity theActivity, Context context) {
        activity = theActivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.categories.size();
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

        CategoryViewHolder viewHolder;

        // Only a fresh row looks up its views; a recycled row reuses the holder from its tag.
        if (convertView == null) {

            viewHolder = new CategoryViewHolder();

            convertView = inflater.inflate(R.layout.activity_dish_category_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_dish_list_item_name);
            viewHolder.numView = (TextView) convertView.findViewById(R.id.tv_dish_catergory_item_num);
            viewHolder.snView = (TextView) convertView.findViewById(R.id.tv_dish_catergory_item_sn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }

        // The serial number comes from the position, not the data: position 0 shows "1", position
        // 4 shows "5". Concatenating with an empty string makes it text, since setText with a bare
        // int is read as a resource id.
        viewHolder.snView.setText("" + (position + 1));
        viewHolder.numView.setText(activity.categories.get(position).get("num"));
        viewHolder.nameView.setText(activity.categories.get(position).get("name"));

        return convertView;
    }
}
