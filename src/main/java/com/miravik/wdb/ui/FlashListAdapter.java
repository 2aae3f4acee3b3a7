/*
 * Backs the flash list with rows built from the activity's items, a list of string maps. Each row
 * shows the "img" picture through apiClient, the "url" link and the "info" text. A recycled view
 * brings back its FlashListItemHolder from the view tag, so its child views are not looked up
 * again.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravik.wdb.R;

public class FlashListAdapter extends BaseAdapter {
    final FlashListActivity activity;
    private LayoutInflater inflater;

    public FlashListAdapter(FlashListActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Reads activity.items on every call, so a list that the activity swaps in is picked up at
        // the next notifyDataSetChanged.
        return this.activity.items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View view, ViewGroup parent) {
        FlashListItemHolder holder;
        // A new view is inflated and its four child views are stored in a holder, which is set as
        // the view's tag.
        if (view == null) {
            holder = new FlashListItemHolder(activity);
            view = inflater.inflate(R.layout.activity_flash_list_item, null);

            holder.pictureView = (ImageView) view.findViewById(R.id.iv_flash_list_item_pic);
            holder.linkLayout = (LinearLayout) view.findViewById(R.id.ll_flash_list_item_link);
            holder.linkView = (TextView) view.findViewById(R.id.tv_flash_list_item_link);
            holder.infoView = (TextView) view.findViewById(R.id.tv_flash_list_item_des);

            view.setTag(holder);

        } else {
            holder = (FlashListItemHolder)view.getTag();
        }

        // 显示图片
        String pictureUrl = activity.items.get(position).get("img");
        // A row without an "img" value shows the empty_image drawable instead.
        if(pictureUrl != null) {
            activity.apiClient.displayImage(holder.pictureView, pictureUrl, 100);
        } else {
            holder.pictureView.setImageResource(R.drawable.empty_image);
        }

        holder.linkView.setText(activity.items.get(position).get("url"));
        holder.infoView.setText(activity.items.get(position).get("info"));

        // The link area is hidden when tip holds anything other than "1"; a null tip leaves the
        // area as it is.
        if(activity.tip != null && !activity.tip.equals("1")) {
            holder.linkLayout.setVisibility(View.GONE);
        }

        return view;
    }
}
