/*
 * Adapts the activity's items list to list rows that each show two text columns. getView reads the
 * activity's currentTag to choose which two map keys fill those columns, so one adapter serves
 * several content kinds, and the third column is hidden on every bind. getCount reads items.size()
 * on each call. Replacing or growing items and then calling notifyDataSetChanged is therefore
 * enough to redraw the list.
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

public class InnerLinkAdapter extends BaseAdapter{

    /**
     * Source of items and currentTag, read again on every getCount and getView call rather than
     * copied.
     */
    final InnerLinkActivity activity;
    private LayoutInflater inflater;

    public InnerLinkAdapter(InnerLinkActivity activity,Context context)
    {
        this.activity = activity;

       // Built once from the given context and reused for every new row.
       inflater = LayoutInflater.from(context);



    }

    @Override
    public int getCount() {
        return this.activity.items.size();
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

        InnerLinkViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. Its three TextViews are looked
        // up once and stored in the tag, so reused rows skip findViewById.
        if (convertView == null)
            {
                //新建视图
                viewHolder = new InnerLinkViewHolder(this.activity);
                convertView = inflater.inflate(R.layout.activity_innerlink_list_item, null);

                viewHolder.col1Text = ((TextView)convertView.findViewById(R.id.tv_list_col_1));

                viewHolder.col2Text = ((TextView)convertView.findViewById(R.id.tv_list_col_2));

                viewHolder.col3Text = ((TextView)convertView.findViewById(R.id.tv_list_col_3));
                convertView.setTag(viewHolder);
            }
        else
            {
                //获取InnerLinkViewHolder类型控件存入viewHolder
                viewHolder = (InnerLinkViewHolder)convertView.getTag();
            }

        //初始化列表内部子项控件显示值
        String col1 = "";
        // Both columns start empty. A currentTag that matches no branch therefore yields a blank
        // row instead of text left over from a recycled view.
        String col2 = "";
        // Each branch reads the row map at this position and picks two keys. For example, with tag
        // rl_innerlink_wnbd, a map {keyword: a, name: b} shows a in the first column and b in the
        // second.
        if (this.activity.currentTag.equals("rl_innerlink_wzfl")) {             //分类信息
            col1 = (String)((Map)this.activity.items.get(position)).get("name");
            col2 = (String)((Map)this.activity.items.get(position)).get("info");
        }
        else if (this.activity.currentTag.equals("rl_innerlink_twhf")) {       //文章回复
            col1 = (String)((Map)this.activity.items.get(position)).get("keyword");
            col2 = (String)((Map)this.activity.items.get(position)).get("title");
        }
        else if (this.activity.currentTag.equals("rl_innerlink_xc")) {      //相册信息
            col1 = (String)((Map)this.activity.items.get(position)).get("title");
            col2 = (String)((Map)this.activity.items.get(position)).get("info");
        }
        else if (this.activity.currentTag.equals("rl_innerlink_cjhd")) {         //抽奖活动
            col1 = (String)((Map)this.activity.items.get(position)).get("keyword");
            col2 = (String)((Map)this.activity.items.get(position)).get("title");
        }
        else if (this.activity.currentTag.equals("rl_innerlink_wnbd")) {
            col1 = (String)((Map)this.activity.items.get(position)).get("keyword");
            col2 = (String)((Map)this.activity.items.get(position)).get("name");
        }
        else if (this.activity.currentTag.equals("rl_innerlink_wbhf")) {
            col1 = (String)((Map)this.activity.items.get(position)).get("keyword");
            col2 = (String)((Map)this.activity.items.get(position)).get("text");
        }

        viewHolder.col1Text.setText(col1);
        viewHolder.col2Text.setText(col2);
        // Set on every bind, including reused rows, so only two columns ever show.
        viewHolder.col3Text.setVisibility(View.GONE);

        return convertView;
    }
}
