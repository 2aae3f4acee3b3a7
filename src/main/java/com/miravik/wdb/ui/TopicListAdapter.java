/*
 * Adapter that renders ForumTopicListActivity.topics into recycled forum_topic_item rows, filling
 * the title, two counts, the poster name and the lock marker from each topic map.
 */
package com.miravik.wdb.ui;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miravik.wdb.R;

import java.util.Map;

class TopicListAdapter extends BaseAdapter {

	final ForumTopicListActivity activity;

	public TopicListAdapter(ForumTopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null topics list is shown as an empty list.
		return this.activity.topics == null ? 0 : this.activity.topics.size();
	}

	@Override
	public Object getItem(int position) {
		// getView reads rows straight from activity.topics, so getItem and getItemId carry no
		// data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = this.activity.getLayoutInflater().inflate(
					R.layout.forum_topic_item, null);
		}

		TextView title = (TextView) view.findViewById(R.id.forumDisplayTitle);
		 TextView replyCnt = (TextView) view.findViewById(R.id.replyCnt);
		 TextView viewsCnt = (TextView) view.findViewById(R.id.viewsCnt);
		 TextView postUserName = (TextView)
		 view.findViewById(R.id.postUserName);
		 ImageView headImg = (ImageView) view.findViewById(R.id.headImg);

		@SuppressWarnings("unchecked")
		Map<String, Object> topic = (Map<String, Object>) this.activity.topics
				.get(position);
		title.setText(Html.fromHtml((String) topic.get("title")));
		 // The reply count shown is the number of comma-separated ids in "favourid": "4,9,12"
		 // shows 3 and null shows 0. An empty string shows 1, because split returns one empty
		 // element.
		 String favourIds = (String) topic.get("favourid");
		 if (favourIds != null) {
		 String[] favour = favourIds.split(",");
		 replyCnt.setText(String.valueOf(favour.length));
		 } else
		 replyCnt.setText("0");
		 // The views count is derived the same way from "likeid": "7" shows 1 and null shows 0.
		 String likeIds = (String) topic.get("likeid");
		 if (likeIds != null) {
		 String[] like = likeIds.split(",");
		 viewsCnt.setText(String.valueOf(like.length));
		 } else
		 viewsCnt.setText("0");
		 postUserName.setText(Html.fromHtml((String) topic.get("uname")));

		 // The lock marker is visible only when status is exactly the string "1".
		 view.findViewById(R.id.forumDisplayLock).setVisibility(
		 "1".equals(topic.get("status")) ? View.VISIBLE : View.GONE);

		return view;
	}
}
