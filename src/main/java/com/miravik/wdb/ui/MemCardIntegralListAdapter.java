/*
 * Supplies rows for MemCardIntegralListActivity straight from the activity's items maps, so the
 * list shows whatever the load and delete listeners last left there. Each row shows the title, the
 * validity range from statdate to enddate, the points and use-count values and the creation date,
 * with each date passed through DateFormatter.formatDate. Child views are looked up once per
 * inflated row and kept in a MemCardIntegralViewHolder set as the view's tag.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;

public class MemCardIntegralListAdapter extends BaseAdapter
{

    final MemCardIntegralListActivity activity;
    private LayoutInflater inflater;

    public MemCardIntegralListAdapter(MemCardIntegralListActivity activity, Context context)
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
        MemCardIntegralViewHolder viewHolder = null;
        // A recycled view skips inflation and reuses its holder; every text below is rewritten, so
        // no text from the previous row survives.
        if (view == null)
        {
            viewHolder = new MemCardIntegralViewHolder(activity);
            view = this.inflater.inflate(R.layout.activity_card_open_list_item, null);
            viewHolder.layout1 = (LinearLayout) view.findViewById(R.id.ll_list_item_1);
            viewHolder.layout2 = (LinearLayout) view.findViewById(R.id.ll_list_item_2);
            viewHolder.layout3 = (LinearLayout) view.findViewById(R.id.ll_list_item_3);

            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_list_item_1);
            viewHolder.extraView = (TextView) view.findViewById(R.id.tv_list_item_2);
            viewHolder.dateRangeView = (TextView) view.findViewById(R.id.tv_list_item_3);
            viewHolder.integralView = (TextView) view.findViewById(R.id.tv_list_item_4);
            viewHolder.useCountView = (TextView) view.findViewById(R.id.tv_list_item_5);
            viewHolder.createDateView = (TextView) view.findViewById(R.id.tv_list_item_6);

            view.setTag(viewHolder);
        } else
        {
            viewHolder = (MemCardIntegralViewHolder) view.getTag();
        }
        String nameVal = (String) activity.items.get(i).get("title");
        viewHolder.nameView.setText("名称："+nameVal);
        //起始日期
        String sdate =DateFormatter.formatDate( (String) activity.items.get(i).get("statdate"));
        //结束日期
        String edate =DateFormatter.formatDate( (String) activity.items.get(i).get("enddate"));
        // Both dates go through the same formatter, giving a line of the form 有效期：start -- end.
        viewHolder.dateRangeView.setText("有效期："+sdate+" -- "+edate);

        // The cast result is concatenated, so a missing integral or usetime value shows as the
        // text null.
        viewHolder.integralView.setText("积分:"+(String) activity.items.get(i).get("integral"));
        viewHolder.useCountView.setText("使用次数:"+(String) activity.items.get(i).get("usetime"));

        //创建日期
        String createDate =DateFormatter.formatDate( (String) activity.items.get(i).get("create_time"));
        viewHolder.createDateView.setText("日期："+createDate);
        return view;
    }
}
