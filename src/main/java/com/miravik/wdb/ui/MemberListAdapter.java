/*
 * Turns the activity's members list, a list of maps filled by MemberListResponseHandler, into list
 * rows using the card-open item layout. Child views are looked up once per inflated row and kept
 * in a holder stored as the view's tag. The adapter keeps no copy of its own: count and text are
 * read from activity.members on each call. Anything that changes that list must call
 * notifyDataSetChanged afterwards.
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

import java.util.Map;

public class MemberListAdapter extends BaseAdapter {
	final MemCardMemberListActivity activity;
	private LayoutInflater inflater;

	public MemberListAdapter(MemCardMemberListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context); // 用于将XML文件转换为View
	}

	@Override
	public int getCount() {
		// Row count follows activity.members directly, so an empty list gives zero rows.
		return activity.members.size();
	}

	/**
	 * No item object or row id is supplied; rows are built from the position alone.
	 */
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

		MemberListViewHolder listViewHolder = null;
		// A null convertView means there is no row to recycle, so one is inflated and its views
		// cached in a new holder; otherwise the holder in the tag is reused.
		if (convertView == null) {
			listViewHolder = new MemberListViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_card_open_list_item, null);
			listViewHolder.llItem1 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_1);
			listViewHolder.llItem2 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_2);
			listViewHolder.llItem3 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_3);
			listViewHolder.tvItem1 = (TextView) convertView.findViewById(R.id.tv_list_item_1);
			listViewHolder.tvItem2 = (TextView) convertView.findViewById(R.id.tv_list_item_2);
			listViewHolder.tvItem3 = (TextView) convertView.findViewById(R.id.tv_list_item_3);
			listViewHolder.tvItem4 = (TextView) convertView.findViewById(R.id.tv_list_item_4);
			listViewHolder.tvItem5 = (TextView) convertView.findViewById(R.id.tv_list_item_5);
			listViewHolder.tvItem6 = (TextView) convertView.findViewById(R.id.tv_list_item_6);
			convertView.setTag(listViewHolder);
		} else {
			listViewHolder = (MemberListViewHolder) convertView.getTag();
		}

		// Hidden on every bind, whether the row is new or recycled.
		listViewHolder.tvItem2.setVisibility(View.GONE);
		// Each text is a fixed label plus the map value for one key, cast to String. A missing key
		// gives null, which concatenation shows as the word null; a value that is not a String
		// would throw ClassCastException.
		listViewHolder.tvItem1.setText("卡号：" + (String) ((Map) activity.members.get(position)).get("cardnum"));
		listViewHolder.tvItem3.setText("微信号：" + (String) ((Map) activity.members.get(position)).get("wechaname"));
		listViewHolder.tvItem4.setText("姓名：" + (String) ((Map) activity.members.get(position)).get("truename"));
		listViewHolder.tvItem5.setText("电话:" + (String) ((Map) activity.members.get(position)).get("tel"));
		listViewHolder.tvItem6.setText("积分:" + (String) ((Map) activity.members.get(position)).get("total_score"));

		return convertView;
	}

}
