/*
 * Binds each map in the activity's messages list to a row showing nickname, indented content,
 * formatted time and an audit icon. Row views are created once per recycled view and kept in a
 * LeaveListViewHolder tag. getCount reads messages.size() on each call, so handlers that add or
 * remove messages only need to call notifyDataSetChanged.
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

public class LeaveListAdapter extends BaseAdapter {


    private LayoutInflater inflater;

    final LeaveListActivity activity;
    public LeaveListAdapter(LeaveListActivity activity,Context context)
    {

        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.activity.messages.size();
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
    public View getView(int position, View convertView, ViewGroup parent)
    {

        LeaveListViewHolder viewHolder;
        String currentDate;

        //用convertView来缓存行项
        if (convertView == null)
        {
            //新建视图
            viewHolder = new LeaveListViewHolder(activity);
            convertView = this.inflater.inflate(R.layout.activity_leavelist_item, null);

            viewHolder.nameText = ((TextView)convertView.findViewById(R.id.tv_item_name));
            viewHolder.contentText = ((TextView)convertView.findViewById(R.id.etv_item_cont));
            viewHolder.dateText = ((TextView)convertView.findViewById(R.id.tv_item_date));
            viewHolder.stateIcon = (ImageView)convertView.findViewById(R.id.item_stateicon);

            convertView.setTag(viewHolder);
        }
        else
        {
            //获取LeaveListViewHolder类型控件存入viewHolder
            viewHolder = (LeaveListViewHolder)convertView.getTag();
        }


        // Every label reads the same row map. If the name key is missing, string concatenation
        // prints the word null after the prefix.
        viewHolder.nameText.setText("昵称：" + (String)((Map)this.activity.messages.get(position)).get("name"));
        viewHolder.contentText.setText("\t\t" + (String)((Map)this.activity.messages.get(position)).get("message"));

        // The raw time value goes through DateFormatter.formatDateTime before it is shown.
        currentDate = DateFormatter.formatDateTime((String)((Map)this.activity.messages.get(position)).get("time"));
        viewHolder.dateText.setText("" + currentDate);
        String value = (String)((Map)this.activity.messages.get(position)).get("checked");
        // Only the exact string 0 hides the icon; a missing checked key or any other value shows
        // it. Both branches set visibility, so a recycled row never keeps the previous row's icon
        // state.
        if ("0".equals(value)) {
            //未审核时隐藏审核图标
            viewHolder.stateIcon.setVisibility(View.GONE);
        } else {
            //已审核时显示审核图标
            viewHolder.stateIcon.setVisibility(View.VISIBLE);
        }


        return convertView;
    }




}
