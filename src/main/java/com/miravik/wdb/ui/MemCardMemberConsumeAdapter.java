/*
 * Feeds activity.records to a three-column list, one consume record per row: formatted time,
 * expense and score. Rows reuse a MemCardMemberConsumeViewHolder kept in the view's tag, so child
 * views are looked up only when a row is first inflated.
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

public class MemCardMemberConsumeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    final MemCardMemberConsumeListActivity activity;

    public MemCardMemberConsumeAdapter(MemCardMemberConsumeListActivity activity,Context context) {

        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is read from the activity's field on each call, so a load that assigns a new
        // list is seen after notifyDataSetChanged.
        return activity.records.size();
    }

    @Override
    public Object getItem(int arg0) {
        // getItem and getItemId carry no data; rows are built straight from activity.records by
        // position.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {

        MemCardMemberConsumeViewHolder holder;

        if (convertView == null) {

            holder = new MemCardMemberConsumeViewHolder(activity);
            convertView = inflater.inflate(R.layout.view_list_3_item, null);
            holder.time = (TextView) convertView.findViewById(R.id.tv_list_col_1);
            holder.expense = (TextView) convertView.findViewById(R.id.tv_list_col_2);
            holder.score = (TextView) convertView.findViewById(R.id.tv_list_col_3);

            convertView.setTag(holder);

        } else {
            holder = (MemCardMemberConsumeViewHolder) convertView.getTag();
        }

        // The raw time value goes through DateFormatter.formatDate before display, while expense
        // and score are shown as stored.
        holder.time.setText(DateFormatter.formatDate((String)activity.records.get(position).get("time")));
        holder.expense.setText(activity.records.get(position).get("expense"));
        holder.score.setText(activity.records.get(position).get("score"));
        return convertView;
    }
}
