/*
 * Supplies rows for MemCardGifsListActivity directly from the activity's items maps, so the row
 * count and content follow whatever the load and delete listeners leave there. Each row shows a
 * name, an open-status icon, a points or coupon picture with its value, and a validity range. Rows
 * are recycled through a holder kept in the view's tag.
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

public class MemCardGifsListAdapter extends BaseAdapter
{

    final MemCardGifsListActivity activity;
    private LayoutInflater inflater;

    public MemCardGifsListAdapter(MemCardGifsListActivity activity, Context context)
    {
        super();

        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return activity.items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        MemCardGifsViewHolder viewHolder = null;
        // A null view means a fresh row, so it is inflated and its child views are looked up once
        // into the holder; a recycled view brings its holder back through getTag.
        if (view == null)
        {
            viewHolder = new MemCardGifsViewHolder(activity);
            view = this.inflater.inflate(R.layout.activity_card_gifs_list_item, null);

            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_card_1);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.iv_card_img);
            viewHolder.picView = (ImageView) view.findViewById(R.id.iv_card_pic);
            viewHolder.valueView = (TextView) view.findViewById(R.id.tv_card_2);
            viewHolder.detailView = (TextView) view.findViewById(R.id.tv_card_3);
            viewHolder.dateView = (TextView) view.findViewById(R.id.tv_card_4);

            view.setTag(viewHolder);
        } else
        {
            viewHolder = (MemCardGifsViewHolder) view.getTag();
        }

        //是否积分
        String isIntegral = (String) activity.items.get(i).get("type");
        // Only the exact string "1" counts as a points entry, which shows item_value with the
        // points label; any other value, null included, is shown as a coupon with item_name.
        if("1".equals(isIntegral)){
            viewHolder.picView.setImageResource(R.drawable.card_intreg);
            String value = (String) activity.items.get(i).get("item_value");
            viewHolder.valueView.setText("积分："+value+"分");
        }else{
            viewHolder.picView.setImageResource(R.drawable.card_coupon);
            String value = (String) activity.items.get(i).get("item_name");
            viewHolder.valueView.setText(""+value);
        }
        viewHolder.detailView.setVisibility(View.GONE);

        //是否激活
        String isOpen = (String)activity.items.get(i).get("is_open");
        // An is_open value of "1" selects the online icon and anything else selects the closed
        // one; both branches set the image, so a recycled row never keeps the previous item's
        // icon.
        if("1".equals(isOpen)){
            viewHolder.iconView.setImageResource( R.drawable.status_online_btn);
        }else{
            viewHolder.iconView.setImageResource( R.drawable.lottery_close_normal);
        }
        String name = (String) activity.items.get(i).get("name");
        // String concatenation turns a missing name into the text null rather than throwing.
        viewHolder.nameView.setText(""+name);
        //起始日期
        String sdate =DateFormatter.formatDate( (String) activity.items.get(i).get("start"));
        //结束日期
        String edate =DateFormatter.formatDate( (String) activity.items.get(i).get("end"));
        viewHolder.dateView.setText("有效期："+sdate+" -- "+edate);
        return view;
    }

}
