/*
 * Supplies the rows of the form list by reading the activity's shared items list, a list of maps,
 * each time it is asked, so a change to that list shows only after notifyDataSetChanged is called.
 * A row is inflated once and its views are cached in a SelfformListViewHolder kept as the view's
 * tag. On every bind the row is refilled from the map keys logourl, name, keyword and endtime.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;

public class SelfformListAdapter extends BaseAdapter {

    /**
     * Read on every call rather than copied, so the count and the row contents follow the
     * activity's current items list.
     */
    final SelfformListActivity activity;

    private LayoutInflater inflater;

    public SelfformListAdapter(SelfformListActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelfformListViewHolder holder = null;
        // Recycled rows arrive with convertView set. Only a fresh row pays for inflation and the
        // findViewById lookups, and later binds take the holder back from the tag.
        if (convertView == null) {
            holder = new SelfformListViewHolder(activity);
            convertView = inflater.inflate(R.layout.activity_product_list_item, null);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_product_list_item_pic);
            holder.memoTitle = (TextView) convertView.findViewById(R.id.tv_product_list_item_memo_title);
            holder.name = (TextView) convertView.findViewById(R.id.tv_product_list_item_name);
            holder.memo = (TextView) convertView.findViewById(R.id.tv_product_list_item_memo);
            holder.date = (TextView) convertView.findViewById(R.id.tv_product_list_item_date);
            holder.dateTitle = (TextView) convertView.findViewById(R.id.tv_product_list_item_date_title);
            convertView.setTag(holder);
        } else {
            holder = (SelfformListViewHolder) convertView.getTag();
        }
        String url = (String) activity.items.get(position).get("logourl");
        // The placeholder is set explicitly because a recycled row would otherwise keep the
        // previous item's picture.
        if (url != null) {
            activity.dataManager.loadImage(holder.picture, url, 100);
        } else {
            holder.picture.setImageResource(R.drawable.empty_photo);
        }
        holder.name.setText((String) activity.items.get(position).get("name"));
        holder.memo.setText((CharSequence) activity.items.get(position).get("keyword"));
        holder.memoTitle.setText("关键字:");
        // endtime is passed to DateFormatter.formatDate as stored, and whatever that returns is
        // shown unchanged.
        String endtime = (String) activity.items.get(position).get("endtime");
        String date = DateFormatter.formatDate(endtime);
        holder.date.setText(date);
        holder.dateTitle.setText("截止时间:");
        return convertView;
    }


}
