/*
 * Feeds the question select list from the activity's items, reusing the question list row layout
 * with a holder kept in each row's tag. Besides the islink and type icons, name and 1-based
 * number, it greys out the name and number of rows before startRow.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miravik.wdb.R;

public class ResearchQuestionSelectAdapter extends BaseAdapter {

	final ResearchQuestionSelectActivity activity;

	private LayoutInflater inflater;

	public ResearchQuestionSelectAdapter(ResearchQuestionSelectActivity activity,
										 Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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

		ResearchQuestionViewHolder holder = null;
		// Inflate and cache the four child views only when no recycled row is given.
		if (convertView == null) {
			holder = new ResearchQuestionViewHolder(activity);
			convertView = inflater.inflate(R.layout.activity_research_question_list_item, null);
			holder.iconLeft = (ImageView) convertView
					.findViewById(R.id.iv_research_question_list_item_type);
			holder.iconRight = (ImageView) convertView
					.findViewById(R.id.iv_research_question_list_item_link);
			holder.labelFirst = (TextView) convertView
					.findViewById(R.id.tv_research_question_list_item_name);
			holder.labelSecond = (TextView) convertView
					.findViewById(R.id.tv_research_question_list_item_order);
			convertView.setTag(holder);
		} else {
			holder = (ResearchQuestionViewHolder) convertView.getTag();
		}

		String result = activity.items.get(position).get("islink");
		// Any islink other than null or "0" shows the right icon.
		if (result != null && !"0".equals(result)) {
			holder.iconRight.setVisibility(View.VISIBLE);
		} else {
			holder.iconRight.setVisibility(View.GONE);
		}

		result = activity.items.get(position).get("type");
		// Reset to visible first because a recycled row may have hidden it for an entry of another
		// type.
		holder.iconLeft.setVisibility(View.VISIBLE);
		// Null or "0" maps to single, "1" to multi, "2" to input; any other type, like the "9" of
		// the appended end entry, hides the icon.
		if (result == null || result.equals("0")) {
			holder.iconLeft.setImageResource(R.drawable.label_single);
		} else if (result.equals("1")) {
			holder.iconLeft.setImageResource(R.drawable.label_mutli);
		} else if (result.equals("2")) {
			holder.iconLeft.setImageResource(R.drawable.label_input);
		} else{
			holder.iconLeft.setVisibility(View.GONE);
		}
		holder.labelFirst.setText(activity.items.get(position).get("name"));
		holder.labelSecond.setText(String.valueOf(position + 1));
		// rows before the current question cannot be chosen
		if (position < activity.startRow-1) {
			holder.labelFirst.setTextColor(Color.LTGRAY);
			holder.labelSecond.setTextColor(Color.LTGRAY);
		} else {
			// Colors are set in both branches since a recycled row keeps its last color.
			holder.labelFirst.setTextColor(Color.BLACK);
			holder.labelSecond.setTextColor(Color.BLACK);
		}
		return convertView;
	}

}
