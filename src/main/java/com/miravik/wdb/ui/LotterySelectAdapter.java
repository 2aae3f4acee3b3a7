/*
 * Binds each map in the lottery selection activity's dataList to a row. It reuses the lottery
 * list's row layout and view ids, and fills in picture, title, keyword, participant count, dates
 * and status. getCount and getView read activity.dataList on every call, so a list assigned by the
 * load callback shows up after notifyDataSetChanged. A LotterySelectViewHolder stored in the row's
 * tag lets recycled rows skip the findViewById lookups.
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

public class LotterySelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Provides dataList for the rows and the session used to load each row's picture.
     */
    final LotterySelectActivity activity;

    public LotterySelectAdapter(LotterySelectActivity activity, Context context) {
        super();
        this.activity = activity;
        // Cache the LayoutInflate to avoid asking for a new one each time.
        inflater = LayoutInflater.from(context);

    }

    /**
     * 单个对象的数据单元个数
     */
    @Override
    public int getCount() {
        // Zero entries in dataList give an empty list with no getView calls.
        return activity.dataList.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return null;
    }

    @Override
    public long getItemId(int paramInt) {
        return 0;
    }

    /**
     * 获取单个视图的实时数据
     *
     * @param position    当前数据单元索引
     * @param convertView 当前可回收的视图
     * @param parent      该视图所属的容器(父视图)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 视图容器
        LotterySelectViewHolder holder = null;

        // 第一次加载
        if (convertView == null) {

            // 创建它的视图容器
            holder = new LotterySelectViewHolder(activity);

            // 建立行的View
            convertView = inflater.inflate(R.layout.activity_lottery_list_item, null);

            // 获得每个控件的句柄
            holder.pic = (ImageView) convertView
                    .findViewById(R.id.iv_lottery_list_item_pic);
            holder.name = (TextView) convertView
                    .findViewById(R.id.tv_lottery_list_item_name);
            holder.keyword = (TextView) convertView
                    .findViewById(R.id.tv_lottery_list_item_keyword);
            holder.num = (TextView) convertView
                    .findViewById(R.id.tv_lottery_list_item_num);
            holder.time = (TextView) convertView
                    .findViewById(R.id.tv_lottery_list_item_time);
            holder.status = (ImageView) convertView
                    .findViewById(R.id.iv_lottery_list_item_status);

            // 通过setTag将convertView与holder绑定在一起
            convertView.setTag(holder);
        } else {

            // 通过getTag重新获取holder
            holder = (LotterySelectViewHolder) convertView.getTag();
        }

        // 加载图片
        String pic = (String) activity.dataList.get(position).get("img");
        // The placeholder branch matters for recycled rows: without it, a row with no img would
        // keep the picture of whatever row last used that view.
        if (pic != null) {
            activity.session.loadImage(holder.pic, pic, 100);
        } else {
            holder.pic.setImageResource(R.drawable.empty_image);
        }

        // 活动名称
        holder.name.setText("名\t称：" + activity.dataList.get(position).get("title"));
        // 关键字
        holder.keyword.setText("关键字：" + activity.dataList.get(position).get("keyword"));
        // 参与人数
        holder.num.setText("参与人数：" + activity.dataList.get(position).get("joinnum"));
        // 时间段
        String strStatDate = DateFormatter.formatDate((String) activity.dataList.get(position).get("statdate"));
        // The start and end dates are each formatted by DateFormatter and joined with a dash. A
        // null title, keyword or joinnum appears as the text "null".
        String strEndDate = DateFormatter.formatDate((String) activity.dataList.get(position).get("enddate"));
        holder.time.setText("时\t\t\t间：" + strStatDate + " — " + strEndDate);

        // 状态
        String strStatus = (String) activity.dataList.get(position).get("status");
        // The online icon needs status to equal "1" exactly. Every other value, null included,
        // falls through to the closed icon.
        if ("1".equals(strStatus)) {
            holder.status.setImageResource(R.drawable.status_online_btn);
        } else {
            holder.status.setImageResource(R.drawable.lottery_close_normal);
        }

        // Every widget is rewritten on each call, because the returned view may be a recycled row
        // that still shows another entry.
        return convertView;
    }

}
