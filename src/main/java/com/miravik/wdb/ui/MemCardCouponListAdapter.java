/*
 * Supplies the coupon list's rows from activity.itemList, one map of string fields per row.
 * getView builds or reuses a row view and keeps its child views in a MemCardCouponListViewHolder
 * stored as the view's tag. It then fills the title, validity dates, type picture, attribute icon,
 * usage counts and creation date from that row's map.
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

public class MemCardCouponListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    final MemCardCouponListActivity activity;

    public MemCardCouponListAdapter(MemCardCouponListActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads the shared list directly, so any code that changes itemList must call
        // notifyDataSetChanged before the list next draws.
        return activity.itemList.size();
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
        MemCardCouponListViewHolder holder;

        // A null convertView means there is no row to recycle, so one is inflated and its views
        // are looked up once. A recycled row gets its holder back from the tag.
        if (convertView == null) {
            holder = new MemCardCouponListViewHolder(activity);
            convertView = inflater.inflate(R.layout.activity_card_coupon_list_item, null);
            holder.itemLayout1 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_1);
            holder.itemLayout2 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_2);
            holder.itemLayout3 = (LinearLayout)convertView.findViewById(R.id.ll_list_item_3);
            holder.cardPicture = (ImageView)convertView.findViewById(R.id.iv_card_pic);
            holder.titleText=(TextView)convertView.findViewById(R.id.tv_list_item_1);
            holder.cardTypeIcon=(ImageView)convertView.findViewById(R.id.iv_card_type);
            holder.textItem2=(TextView)convertView.findViewById(R.id.tv_list_item_2);
            holder.validityText=(TextView)convertView.findViewById(R.id.tv_list_item_3);
            holder.textItem4=(TextView)convertView.findViewById(R.id.tv_list_item_4);
            holder.usageText=(TextView)convertView.findViewById(R.id.tv_list_item_5);
            holder.dateText=(TextView)convertView.findViewById(R.id.tv_list_item_6);
            convertView.setTag(holder);
        } else {
            holder = (MemCardCouponListViewHolder) convertView.getTag();
        }

        holder.titleText.setText(""+activity.itemList.get(position).get("title"));
        // Both dates pass through DateFormatter, and the start date is read from the key statdate.
        String stardate = DateFormatter.formatDate(activity.itemList.get(position).get("statdate"));
        String enddate = DateFormatter.formatDate(activity.itemList.get(position).get("enddate"));
        holder.validityText.setText("有效期：" + stardate + " -- " + enddate);

        // Type 0 shows card_money, 1 shows card_coupon and 2 shows card_gif. A missing or other
        // type sets no image, so the row keeps whatever image its layout or an earlier use left.
        String type = activity.itemList.get(position).get("type");
        if (type != null) {
            if (type.equals("0")) {
                holder.cardPicture.setImageResource(R.drawable.card_money);
            } else if (type.equals("1")) {
                holder.cardPicture.setImageResource(R.drawable.card_coupon);
            } else if (type.equals("2")) {
                holder.cardPicture.setImageResource(R.drawable.card_gif);
            }
        }

        // equals is called on the literal, so a missing attr falls through to card_open instead of
        // throwing.
        if ("0".equals(activity.itemList.get(position).get("attr"))) {
            holder.cardTypeIcon.setImageResource(R.drawable.card_gen);
        } else {
            holder.cardTypeIcon.setImageResource(R.drawable.card_open);
        }
        // A missing count shows as 0; for example, an absent count with usetime 3 gives 领用/使用：0/3.
        String count = activity.itemList.get(position).get("count");
        if (count == null) {
            count = "0";
        }
        holder.usageText.setText("领用/使用："+count+"/"+activity.itemList.get(position).get("usetime"));

        holder.dateText.setText("日期："+DateFormatter.formatDate(activity.itemList.get(position).get("create_time")));

        return convertView;
    }
}
