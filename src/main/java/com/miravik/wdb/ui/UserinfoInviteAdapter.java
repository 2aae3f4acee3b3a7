/*
 * Supplies rows for the invite list straight from activity.items, one map per row. getView reuses
 * a recycled row through its InviteItemViewHolder tag. It shows the logo from logourl or a
 * placeholder, the name from wxname, a formatted createtime, and an exchanged status from checked,
 * and it blanks the contact and money views.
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
import com.miravik.wdb.net.ImageLoader;

public class UserinfoInviteAdapter extends BaseAdapter {
	final UserinfoInviteActivity activity; 
	private LayoutInflater inflater;

	public UserinfoInviteAdapter(UserinfoInviteActivity activity,Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Reads the shared list on every call, so calling notifyDataSetChanged after any change to
	 * activity.items is enough to refresh the rows.
	 */
	public int getCount() {
		return activity.items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteItemViewHolder holder = null;
		if (convertView == null) {
			holder = new InviteItemViewHolder(activity);
			convertView = inflater.inflate(R.layout.view_orderlist_item, null);
			holder.picView = (ImageView)convertView.findViewById(R.id.iv_order_type_pic);
			holder.telView = (TextView) convertView.findViewById(R.id.tv_order_tel);
			holder.contactNameView = (TextView) convertView.findViewById(R.id.tv_order_lxr);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_order_addr);
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_order_money);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_order_time);
			convertView.setTag(holder);
		} else {
			holder = (InviteItemViewHolder) convertView.getTag();
		}

		// The placeholder branch matters for recycled rows: without it, a row with no logourl
		// would keep the previous item's image.
		String url = activity.items.get(position).get("logourl");
		//网络获取
		if(url!=null) {
			ImageLoader.getInstance().displayImageNoSize(holder.picView, url);
		}else{
			holder.picView.setImageResource(R.drawable.empty_photo);
		}
		holder.telView.setText("名称："+activity.items.get(position).get("wxname"));
		holder.contactNameView.setText("");
		String dateTime = DateFormatter.formatDate(activity.items.get(position).get("createtime"));
		holder.addressView.setText("时间："+dateTime);

		holder.moneyView.setText("");
		// Only the exact string "1" counts as exchanged; a missing key or any other value shows
		// not exchanged.
		if("1".equals(activity.items.get(position).get("checked"))){
			holder.timeView.setText("状态：已兑换");
		}else{
			holder.timeView.setText("状态：未兑换");
		}
		return convertView;
	}
}
