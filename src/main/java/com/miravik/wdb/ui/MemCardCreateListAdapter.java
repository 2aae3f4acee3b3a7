/*
 * Fills a list with one row per map in the activity's cardList, showing each batch's opening time,
 * card number range, count and used count. The count is read from cardList on every call, and each
 * row reads its map by position. So replacing or changing the activity's list and then calling
 * notifyDataSetChanged is all a refresh needs. Rows are recycled through a CardListItemHolder kept
 * as the view's tag.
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

public class MemCardCreateListAdapter extends BaseAdapter {

	final MemCardCreateListActivity activity;

	private LayoutInflater inflater;

	public MemCardCreateListAdapter(MemCardCreateListActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.cardList.size();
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
		// A new row is inflated and its views are looked up once. A recycled convertView brings
		// its holder back through getTag, so those lookups are skipped.
		CardListItemHolder holder = null;
		if (convertView == null) {
			holder = new CardListItemHolder(activity);
			convertView = inflater.inflate(R.layout.activity_card_open_list_item, null);
			holder.layout1 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_1);
			holder.layout2 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_2);
			holder.layout3 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_3);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_list_item_1);
			holder.text2 = (TextView) convertView.findViewById(R.id.tv_list_item_2);
			holder.rangeText = (TextView) convertView.findViewById(R.id.tv_list_item_3);
			holder.text4 = (TextView) convertView.findViewById(R.id.tv_list_item_4);
			holder.usedText = (TextView) convertView.findViewById(R.id.tv_list_item_5);
			holder.numText = (TextView) convertView.findViewById(R.id.tv_list_item_6);
			convertView.setTag(holder);
		} else {
			holder = (CardListItemHolder) convertView.getTag();
		}
		// Only timeText, rangeText, numText and usedText are written per row; the other holder
		// views keep whatever the layout gives them.
		holder.timeText.setText("开卡时间："
				+ DateFormatter.formatDate(activity.cardList.get(position).get("time")));
		// Both ends of the range go through the activity's padLeftZeros with width 8 and share the
		// card prefix. For cardno "A" the text is "A-" + start + "  -  " + "A-" + end.
		String num1 = MemCardCreateListActivity.padLeftZeros(activity.cardList.get(position).get("startnum"), 8);
		String cardNo = activity.cardList.get(position).get("cardno") + "-";
		String num2 = MemCardCreateListActivity.padLeftZeros(activity.cardList.get(position).get("endnum"), 8);
		holder.rangeText.setText("卡号范围：" + cardNo + num1 + "  -  " + cardNo + num2);
		holder.numText.setText("数量:" + activity.cardList.get(position).get("num"));
		holder.usedText.setText("已使用:" + activity.cardList.get(position).get("used"));
		return convertView;
	}

}
