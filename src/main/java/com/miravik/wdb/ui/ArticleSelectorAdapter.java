/*
 * Adapts the activity's articles list of string maps to list rows. Each row is inflated once, its
 * child views are cached in an ArticleSelectorViewHolder kept as the view tag, and every bind
 * reads the url, pic, title and keyword entries at that position. The row count is read live from
 * activity.articles, so whoever changes that list must then call notifyDataSetChanged.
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

public class ArticleSelectorAdapter extends BaseAdapter {

    final ArticleSelectorActivity activity;

    private LayoutInflater inflater;

    public ArticleSelectorAdapter(ArticleSelectorActivity theActivity, Context context) {
        activity = theActivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.articles.size();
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

        ArticleSelectorViewHolder viewHolder;

        // A null convertView means no recycled row is available, so a row is inflated and its
        // views are found once; a recycled row takes its holder back from the tag.
        if (convertView == null) {

            viewHolder = new ArticleSelectorViewHolder(activity);

            convertView = inflater.inflate(R.layout.activity_article_list_item, null);
            viewHolder.picture = (ImageView) convertView.findViewById(R.id.iv_article_list_item_pic);
            viewHolder.linkIcon = (ImageView) convertView.findViewById(R.id.iv_article_list_item_isLink);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_dish_list_item_name);
            viewHolder.memoView = (TextView) convertView.findViewById(R.id.tv_article_list_item_memo);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ArticleSelectorViewHolder) convertView.getTag();
        }

        String url = activity.articles.get(position).get("url");
        // The link icon shows only for a non-empty url; a missing key gives null and hides it, and
        // both branches overwrite a recycled row's earlier visibility.
        if (url == null || url.equals("")) {
            viewHolder.linkIcon.setVisibility(View.GONE);
        } else {
            viewHolder.linkIcon.setVisibility(View.VISIBLE);
        }

        String pic = activity.articles.get(position).get("pic");
        // Rows without a pic entry get the placeholder drawable, so a recycled row does not keep
        // the previous article's picture; otherwise the data manager loads the image, passing 100.
        if (pic != null) {
            activity.dataManager.loadImage(viewHolder.picture, pic, 100);
        } else {
            viewHolder.picture.setImageResource(R.drawable.empty_photo);
        }
        viewHolder.titleView.setText(activity.articles.get(position).get("title"));

        viewHolder.memoView.setText("关键字：" + activity.articles.get(position).get("keyword"));

        return convertView;
    }
}
