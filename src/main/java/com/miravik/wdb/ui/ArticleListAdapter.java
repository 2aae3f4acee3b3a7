/*
 * Builds the article list rows straight from activity.dishes, a list of string maps, and reuses
 * each row's ArticleListViewHolder through the view tag. getCount follows dishes.size(), so the
 * activity must call notifyDataSetChanged after each change to dishes.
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

public class ArticleListAdapter extends BaseAdapter {
	final ArticleListActivity activity;

	public ArticleListAdapter(ArticleListActivity activity,Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);

	}

	private LayoutInflater inflater;


	@Override
	public int getCount() {
		return this.activity.dishes.size();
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
		ArticleListViewHolder holder;
		// A new row is inflated and its four views are cached in a holder, while a recycled row
		// takes its holder back from the tag.
		if (convertView == null) {
			holder = new ArticleListViewHolder(this.activity);
			convertView = inflater.inflate(R.layout.activity_article_list_item,
					null);
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_article_list_item_pic);
			holder.linkIcon = (ImageView) convertView.findViewById(R.id.iv_article_list_item_isLink);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_dish_list_item_name);
			holder.memoView = (TextView) convertView.findViewById(R.id.tv_article_list_item_memo);
			convertView.setTag(holder);
		} else {
			holder = (ArticleListViewHolder) convertView.getTag();
		}
		String url=this.activity.dishes.get(position).get("url");
		// Both branches set the visibility because a recycled row keeps the state its previous
		// item left. A null or empty url hides the link icon.
		if(url==null||url.equals("")){
			holder.linkIcon.setVisibility(View.GONE);
		}
		else
		{
			holder.linkIcon.setVisibility(View.VISIBLE);
		}
		String image = (String) this.activity.dishes.get(position).get("pic");
		// A non-null pic is loaded through dataManager, and without one the placeholder drawable
		// is set, so a recycled row never keeps an old image.
		if (image != null) {
				this.activity.dataManager.loadImage(holder.picture, image, 100);
		} else {
			holder.picture.setImageResource(R.drawable.empty_photo);
		}
		holder.titleView.setText(this.activity.dishes.get(position).get("title"));
		holder.memoView.setText("关键字:"+this.activity.dishes.get(position).get("keyword"));
		return convertView;
	}
}
