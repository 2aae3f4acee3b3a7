/*
 * Feeds the reply list of LeaveReplyListActivity. Row 0 shows the original message from
 * messageData, and each later row shows one entry of replies. The adapter reads the activity's
 * data directly and holds none of its own. Rows reuse their views through a LeaveReplyViewHolder
 * stored as the view's tag.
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

import java.util.Map;

public class LeaveReplyAdapter extends BaseAdapter {

    final LeaveReplyListActivity activity;

    private LayoutInflater inflater;

    public LeaveReplyAdapter(LeaveReplyListActivity activity, Context context) {
	this.activity = activity;
	inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
	// One extra row for the message, so 3 replies give 4 rows, and an empty replies list still
	// shows the message.
	return this.activity.replies.size() + 1;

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
	LeaveReplyViewHolder holder = null;
	// A new view is inflated only when no recycled one is offered; its four child views are looked
	// up once and kept in the holder tag.
	if (convertView == null) {
	    holder = new LeaveReplyViewHolder(activity);
	    convertView = inflater.inflate(R.layout.activity_leavereply_item,
		    null);
	    holder.nameView = (TextView) convertView
		    .findViewById(R.id.tv_item_name);
	    holder.contentView = (TextView) convertView
		    .findViewById(R.id.etv_item_cont);
	    holder.dateView = (TextView) convertView
		    .findViewById(R.id.tv_item_date);
	    holder.stateIcon = (ImageView) convertView
		    .findViewById(R.id.item_stateicon);
	    convertView.setTag(holder);
	} else {
	    holder = (LeaveReplyViewHolder) convertView.getTag();

	}
	if (position == 0) {
	    holder.nameView.setText("昵称："
		    + (String) activity.messageData.get("name"));
	    holder.contentView.setText("\t\t"
		    + (String) activity.messageData.get("message"));

	    String mydate_str = DateFormatter
		    .formatDateTime((String) activity.messageData.get("time"));
	    holder.dateView.setText(mydate_str + "");
	    // The state icon is hidden only when checked is exactly "0"; any other value, including a
	    // missing key, shows it.
	    if ("0".equals((String) activity.messageData.get("checked"))) {
		holder.stateIcon.setVisibility(View.GONE);
	    } else {
		holder.stateIcon.setVisibility(View.VISIBLE);
	    }
	} else {
	    // Row n maps to replies index n-1; a differ value of "1" labels the row as an admin reply,
	    // and any other value labels it as a user reply.
	    if (((String) ((Map) activity.replies.get(position - 1))
		    .get("differ")).equals("1")) {
		holder.nameView.setText("管理员回复");
	    } else {
		holder.nameView.setText("网友回复");
	    }
	    holder.contentView
		    .setText("\t\t"
			    + (String) ((Map) activity.replies.get(position - 1))
				    .get("reply"));

	    String mydate_str = DateFormatter
		    .formatDateTime((String) ((Map) activity.replies
			    .get(position - 1)).get("time"));
	    holder.dateView.setText(mydate_str + "");
	    if ("0".equals(((Map) activity.replies.get(position - 1))
		    .get("checked"))) {
		holder.stateIcon.setVisibility(View.GONE);
	    } else {
		holder.stateIcon.setVisibility(View.VISIBLE);
	    }
	}

	return convertView;
    }

}
