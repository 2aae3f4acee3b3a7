/*
 * Binds the activity's product list to list rows. The item count is the size of activity.products,
 * and each entry is read as a Map with the keys logourl, name, price and endtime. Rows are
 * inflated once, and their views are cached in a ProductViewHolder stored as the row's tag.
 * Recycled rows reuse the holder and are refilled in full on each call.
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

import java.util.Map;

public class GrouponProductListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final GrouponProductListActivity activity;

    public GrouponProductListAdapter(final GrouponProductListActivity activity,Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The adapter keeps no copy of the data, so notifyDataSetChanged must follow any change to
        // activity.products.
        return activity.products.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProductViewHolder holder;
        if (view == null) {
            holder = new ProductViewHolder(activity);
            // The view is inflated with a null parent, so the row takes its size from the list
            // rather than from layout params tied to a parent.
            view = inflater.inflate(R.layout.activity_product_list_item, null);
            holder.picture = (ImageView) view.findViewById(R.id.iv_product_list_item_pic);
            holder.name = (TextView) view.findViewById(R.id.tv_product_list_item_name);
            holder.memo = (TextView) view.findViewById(R.id.tv_product_list_item_memo);
            holder.date = (TextView) view.findViewById(R.id.tv_product_list_item_date);
            holder.dateTitle = (TextView) view.findViewById(R.id.tv_product_list_item_date_title);

            view.setTag(holder);
        } else { // Get holder back...much faster than inflate
            holder = (ProductViewHolder) view.getTag();
        }

        String logoUrl = (String) ((Map) activity.products.get(position)).get("logourl");
        // A recycled row still shows its last image, so without a logourl the placeholder must be
        // set here or the previous product's picture would stay.
        if (logoUrl != null) {
            activity.imageLoader.loadImage(holder.picture,logoUrl,100);
        } else {
            holder.picture.setImageResource(R.drawable.empty_photo);
        }
        holder.name.setText((String) ((Map) activity.products.get(position)).get("name"));
        // The price value is shown in the memo view.
        holder.memo.setText((String) ((Map) activity.products.get(position)).get("price"));
        // The raw endtime string is reformatted by DateFormatter before display under a fixed
        // label.
        String endTime = (DateFormatter.formatDateTime((String) ((Map) activity.products.get(position)).get("endtime")));
        holder.date.setText(endTime);
        holder.dateTitle.setText("截止时间:");

        return view;
    }
}
