/*
 * Renders the rows of TextReplyListActivity.items, showing the keyword, the indented text and the
 * formatted update time. Row views are reused through a TextReplyListViewHolder stored as each
 * row's tag. getCount reads items live, so whoever changes that list must call
 * notifyDataSetChanged afterwards.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;

public class TextReplyListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final TextReplyListActivity activity;


    public TextReplyListAdapter(TextReplyListActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers read rows by position from activity.items, not through getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextReplyListViewHolder holder = null;
        // A new row is inflated once and its three text views are cached in the holder. Recycled
        // rows take the holder from the tag and skip findViewById.
        if (convertView == null) {
            holder = new TextReplyListViewHolder(activity);
            convertView = inflater.inflate(R.layout.activity_textreply_list_item, null);
            holder.keywordView = (TextView) convertView.findViewById(R.id.tv_textreply_list_item_keyword);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_textreply_list_item_content);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_textreply_list_item_date);
            convertView.setTag(holder);
        } else {
            holder = (TextReplyListViewHolder) convertView.getTag();
        }

        holder.keywordView.setText("关键字:" + activity.items.get(position).get("keyword"));
        // Two tab characters indent the reply text in the row.
        holder.contentView.setText("\t\t" + activity.items.get(position).get("text"));
        // "updatetime" is a string handed to DateFormatter.formatDate; TextReplyDetailSaveTask
        // writes it as Unix seconds.
        String updateTime = activity.items.get(position).get("updatetime");
        holder.dateView.setText("时间：" + DateFormatter.formatDate(updateTime));
        return convertView;
    }
}
