/*
 * Feeds the dish list view from the activity's dishes, a list of string-keyed maps, one row per
 * map. Rows are inflated once and reused through a DishListViewHolder stored in the view tag. Each
 * bind reads flag fields, where only the string "1" counts as set, and the image, name, stock,
 * price and unit fields. The list is read live from the activity, so notifyDataSetChanged must
 * follow any change to it or any replacement of it.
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

public class DishListAdapter extends BaseAdapter {
	final DishListActivity activity ;
	private LayoutInflater inflater ;

	public DishListAdapter(DishListActivity activity,
			Context context) {
		this.activity = activity ;
		this.inflater = LayoutInflater.from((Context) context) ;
	}

	/**
	 * Reads dishes at call time, so a list replaced by DishLoadCallback is picked up on the next
	 * notify.
	 */
	public int getCount() {
		return activity.dishes.size() ;
	}

	/**
	 * No item object is exposed; rows are read from dishes by position directly.
	 */
	public Object getItem(int param) {
		return null ;
	}

	/**
	 * Every row reports id 0, so no stable ids are offered.
	 */
	public long getItemId(int paramInt) {
		return 0L ;
	}

	public View getView(int position, View paramView, ViewGroup paramViewGroup) {
		View view ;
		DishListViewHolder holder ;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// child views are looked up once and cached.
		if (paramView == null) {
			holder = new DishListViewHolder(activity) ;
			view = this.inflater.inflate(R.layout.activity_dish_list_item, null) ;
			holder.picture = (ImageView)view.findViewById(R.id.iv_dish_list_item_pic) ;
			holder.arrowUp = (ImageView)view.findViewById(R.id.iv_dish_list_item_up) ;
			holder.hot = (ImageView)view.findViewById(R.id.iv_dish_list_item_good) ;
			holder.takeout = (ImageView)view.findViewById(R.id.iv_dish_list_item_out) ;
			holder.discount = (ImageView)view.findViewById(R.id.iv_dish_list_item_discount) ;
			holder.name = (TextView)view.findViewById(R.id.tv_dish_list_item_name) ;
			holder.price = (TextView)view.findViewById(R.id.tv_dish_list_item_price) ;
			holder.count = (TextView)view.findViewById(R.id.tv_dish_list_item_num) ;
			holder.unit = (TextView)view.findViewById(R.id.tv_dish_list_item_unit) ;
			// 连接，让holder中的控件能代表ListView中的一项
			view.setTag(holder) ;
		}
		else{
			// A recycled row already carries its holder in the tag set when it was first inflated.
			view = paramView;
			holder = (DishListViewHolder) view.getTag() ;
		}
		// Each flag is set in both branches because a recycled row keeps whatever icon or
		// visibility the previous dish left on it.
		if("1".equals((String)activity.dishes.get(position).get("isopen"))){
			holder.arrowUp.setImageResource(R.drawable.dish_up) ;
		}
		else{
			holder.arrowUp.setImageResource(R.drawable.dish_down) ;
		}
		if("1".equals((String)activity.dishes.get(position).get("ishot"))){
			holder.hot.setVisibility(View.VISIBLE) ;
		}
		else{
			holder.hot.setVisibility(View.GONE) ;
		}
		if("1".equals((String)activity.dishes.get(position).get("istakeout"))){
			holder.takeout.setVisibility(View.VISIBLE) ;
		}
		else{
			holder.takeout.setVisibility(View.GONE) ;
		}
		if("1".equals((String)activity.dishes.get(position).get("isdiscount"))){
			holder.discount.setVisibility(View.VISIBLE) ;
		}
		else{
			holder.discount.setVisibility(View.GONE) ;
		}
		// A missing image shows the placeholder drawable; a present one goes to the activity's
		// imageLoader with 100 as the last argument.
		String image = (String)activity.dishes.get(position).get("image");
		if(image!=null){
			activity.imageLoader.displayImage(holder.picture, image, 100);
		}else{
			holder.picture.setImageResource(R.drawable.empty_image);
		}
		

		holder.name.setText((String)activity.dishes.get(position).get("name")) ;
		// The stock count is written only when the activity's kConOnOff equals "1".
		if("1".equals(activity.kConOnOff)){
			holder.count.setText("数量:"+(String)activity.dishes.get(position).get("instock")) ;
		}
		else{
			holder.count.setVisibility(View.GONE) ;
		}
		// Price and unit are shown as the raw strings from the map, with no formatting.
		holder.price.setText((String)activity.dishes.get(position).get("price")) ;
		holder.unit.setText((String)activity.dishes.get(position).get("unit")) ;
		
		return view;
	}

}
