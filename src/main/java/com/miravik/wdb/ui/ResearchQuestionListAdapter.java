/*
 * Feeds the question list view from the activity's items, a list of string maps, one row per map.
 * getView reuses recycled rows through a holder stored as the view's tag, then sets the link icon,
 * type icon, name and 1-based order number from the map's islink, type and name keys.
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

public class ResearchQuestionListAdapter extends BaseAdapter {

	final ResearchQuestionListActivity activity;

	private LayoutInflater inflater;

	public ResearchQuestionListAdapter(ResearchQuestionListActivity activity,
									   Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reads items live, so callers must call notifyDataSetChanged after changing that list.
		return activity.items.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ResearchQuestionListItemHolder holder = null;
		// A null convertView means no recycled row: inflate one and cache its four child views in
		// the holder, so later binds skip findViewById.
		if (convertView == null) {
			holder = new ResearchQuestionListItemHolder(activity);
			convertView = inflater.inflate(R.layout.activity_research_question_list_item, null);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.iv_research_question_list_item_type);
			holder.linkIcon = (ImageView) convertView
					.findViewById(R.id.iv_research_question_list_item_link);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_research_question_list_item_name);
			holder.orderText = (TextView) convertView
					.findViewById(R.id.tv_research_question_list_item_order);
			convertView.setTag(holder);
		} else {
			holder = (ResearchQuestionListItemHolder) convertView.getTag();
		}

		String result = activity.items.get(position).get("islink");
		// Any islink value other than null or "0" shows the link icon, e.g. "1".
		if (result != null && !"0".equals(result)) {
			holder.linkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.linkIcon.setVisibility(View.GONE);
		}

		result = activity.items.get(position).get("type");
		// A missing type or "0" gets the single icon, "1" the multi icon, and anything else, such
		// as "2", the input icon.
		if (result == null || result.equals("0")) {
			holder.typeIcon.setImageResource(R.drawable.label_single);
		} else if (result.equals("1")) {
			holder.typeIcon.setImageResource(R.drawable.label_mutli);
		} else {
			holder.typeIcon.setImageResource(R.drawable.label_input);
		}
		holder.nameText.setText(activity.items.get(position).get("name"));
		// Position 0 is shown as 1.
		holder.orderText.setText(String.valueOf(position + 1));
		return convertView;
	}

}
