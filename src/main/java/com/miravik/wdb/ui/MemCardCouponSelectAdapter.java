/*
 * Supplies the coupon selection list's rows from activity.couponList, using the same row layout as
 * the coupon list. getView inflates a row once and keeps its child views in a
 * MemCardCouponSelectViewHolder tag. It then fills the title, validity dates, type picture, usage
 * counts and creation date from the row's map.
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
import com.miravik.wdb.net.DateFormatter;

public class MemCardCouponSelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    final MemCardCouponSelectActivity activity;

    public MemCardCouponSelectAdapter(MemCardCouponSelectActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Read straight from couponList, so any change to that list needs notifyDataSetChanged
        // before the list redraws.
        return activity.couponList.size();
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
        MemCardCouponSelectViewHolder holder;

        // Only a new row is inflated and searched; recycled rows reuse the holder stored in their
        // tag.
        if (convertView == null) {
            holder = new MemCardCouponSelectViewHolder(activity);
            convertView = inflater.inflate(R.layout.activity_card_coupon_list_item, null);
            holder.itemLayout1 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_1);
            holder.itemLayout2 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_2);
            holder.itemLayout3 = (LinearLayout)convertView.findViewById(R.id.ll_list_item_3);
            holder.cardPicture = (ImageView)convertView.findViewById(R.id.iv_card_pic);
            holder.titleText=(TextView)convertView.findViewById(R.id.tv_list_item_1);
            holder.textItem2=(TextView)convertView.findViewById(R.id.tv_list_item_2);
            holder.validityText=(TextView)convertView.findViewById(R.id.tv_list_item_3);
            holder.textItem4=(TextView)convertView.findViewById(R.id.tv_list_item_4);
            holder.usageText=(TextView)convertView.findViewById(R.id.tv_list_item_5);
            holder.dateText=(TextView)convertView.findViewById(R.id.tv_list_item_6);
            convertView.setTag(holder);
        } else {
            holder = (MemCardCouponSelectViewHolder) convertView.getTag();
        }


        // 设置卡券标题
        holder.titleText.setText(""+activity.couponList.get(position).get("title"));
        // 设置卡券有效期
        String stardate = DateFormatter.formatDate(activity.couponList.get(position).get("statdate"));
        // The start date comes from the key statdate, as in the coupon list adapter.
        String enddate = DateFormatter.formatDate(activity.couponList.get(position).get("enddate"));
        holder.validityText.setText("有效期：" + stardate + " -- " + enddate);

        // 设置卡券代表图
        String type = activity.couponList.get(position).get("type");
        // Here type 0 maps to card_coupon and 1 to card_money, while 2 gives card_gif. A missing
        // or other type sets no image, leaving the recycled row's previous one.
        if (type != null) {
            if (type.equals("0")) {
                holder.cardPicture.setImageResource(R.drawable.card_coupon);
            } else if (type.equals("1")) {
                holder.cardPicture.setImageResource(R.drawable.card_money);
            } else if (type.equals("2")) {
                holder.cardPicture.setImageResource(R.drawable.card_gif);
            }
        }

        // Values are joined as read; for example, count 4 and usetime 1 give 领用/使用：4/1.
        holder.usageText.setText("领用/使用：" + activity.couponList.get(position).get("count") + "/"
                + activity.couponList.get(position).get("usetime"));

        holder.dateText.setText("日期："+DateFormatter.formatDate(activity.couponList.get(position).get("create_time")));

        return convertView;
    }
}
