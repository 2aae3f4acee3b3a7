/*
 * Feeds activity.cards to the card list, one row per card showing its logo, background picture and
 * name. Each call reads the activity's shared list, image loader and imageWidth. Rows are recycled
 * through a MemCardListViewHolder stored as the view's tag, so getView resets every image it sets
 * on each pass.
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

import java.util.Map;

public class MemCardListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    final MemCardListActivity activity;

    public MemCardListAdapter(MemCardListActivity activity,Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is read from the activity's field on each call, so a load handler that assigns
        // a new list to cards is picked up on the next notifyDataSetChanged.
        return activity.cards.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {

        MemCardListViewHolder holder;

        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {

            holder = new MemCardListViewHolder(activity);
            convertView = inflater.inflate(R.layout.activity_card_list_item, null);
            holder.pic = (ImageView) convertView.findViewById(R.id.iv_card_list_item_pic);

            holder.name = (TextView) convertView.findViewById(R.id.tv_card_list_item_name);
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_card_list_item_logo);
            holder.num = (TextView)convertView.findViewById(R.id.tv_album_list_item_num);

            // 列表图片显示定义
            holder.pic.getLayoutParams().height = activity.imageWidth;
            // The picture's height is tied to imageWidth only when the row is created, and
            // recycled rows keep it.
            holder.pic.setMaxHeight(activity.imageWidth);

            convertView.setTag(holder);

        } else {
            holder = (MemCardListViewHolder) convertView.getTag();
        }

        String image =activity.cards.get(position).get("logo");

        // When there is no logo, the placeholder is set explicitly, or a recycled row would keep
        // the previous card's logo.
        if(image!=null){
            activity.imageLoader.displayImage(holder.logo, image);

        }else{
            holder.logo.setImageResource(R.drawable.empty_image);
        }

        String background =activity.cards.get(position).get("bg");
        // The default background goes in first, so a card with no bg, or one that matches no known
        // file name, never shows a recycled row's background.
        holder.pic.setImageResource(R.drawable.card_bg01);

        if(background!=null){
            // 按背景文件名找到对应的背景图资源
            Map<String, String> bgFileNames = MemCardDetailActivity.bgFileNames;
            // The keys are the strings "1" up to the map's size. For example, with three names and
            // a bg ending in the name under "2", i = 1 matches, and bgResIds must hold key "2" for
            // the unboxing to succeed.
            for(Integer i=0;i<bgFileNames.size();i++){
                if(background.endsWith(bgFileNames.get((i+1)+""))){
                    int bgResId  = MemCardDetailActivity.bgResIds.get((i+1)+"");
                    holder.pic.setImageResource(bgResId);
                    break;
                }
            }

        }

        holder.name.setText(activity.cards.get(position).get("cardname"));

        return convertView;
    }

}
