/*
 * Binds the activity's feedbackList maps to rows showing the submission time and content, and,
 * when a reply exists, the reply time and a state icon. Rows are inflated once and reused through
 * a FeedbackViewHolder kept in the view tag.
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
import com.miravik.wdb.widgets.ExpandableTextView;

public class FeedbackListAdapter extends BaseAdapter {
	final FeedbackListActivity activity ;
	private LayoutInflater inflater ;

	public FeedbackListAdapter(FeedbackListActivity activity,
			Context context) {
		this.activity = activity ;
		this.inflater = LayoutInflater.from((Context) context) ;
	}

	/**
	 * The row count follows feedbackList live, which FeedbackLoadCallback appends to page by page.
	 */
	public int getCount() {
		return activity.feedbackList.size() ;
	}

	/**
	 * No item object or stable id is offered; rows are read from feedbackList by position.
	 */
	public Object getItem(int param) {
		return null ;
	}

	public long getItemId(int paramInt) {
		return 0L ;
	}

	public View getView(int position, View paramView, ViewGroup paramViewGroup) {
		View view ;
		FeedbackViewHolder holder ;
		// A null convertView means a new row is inflated and its five views are looked up once and
		// cached.
		if (paramView == null) {
			holder = new FeedbackViewHolder(activity) ;
			view = this.inflater.inflate(R.layout.activity_feedback_list_item, null) ;
			holder.titleView = (TextView)view.findViewById(R.id.tv_item_time) ;
			holder.contentView = (ExpandableTextView)view.findViewById(R.id.etv_item_feedback) ;
			holder.replyView = (TextView)view.findViewById(R.id.tv_item_replytime) ;
			holder.picView = (ImageView)view.findViewById(R.id.item_stateicon) ;
			holder.replyContentView = (ExpandableTextView)view.findViewById(R.id.etv_item_reply) ;
			// 连接，让holder中的控件能代表ListView中的一项
			view.setTag(holder) ;
		}
		else{
			view = paramView;
			holder = (FeedbackViewHolder) view.getTag() ;
		}		
		// The raw time string is passed through DateFormatter.formatDateTime before it is shown.
		String titleTime = (String)activity.feedbackList.get(position).get("time");
		holder.titleView.setText("时间："+DateFormatter.formatDateTime(titleTime));
		
		
		// Content and reply text both get a two-tab prefix, and the reply text is written on every
		// bind, before the emptiness check below.
		holder.contentView.setText("\t\t"+(String)activity.feedbackList.get(position).get("content"));
		String reply = (String)activity.feedbackList.get(position).get("reply");
		holder.replyContentView.setText("\t\t"+reply);
		// Null and empty replies both count as no reply. The reply time and icon are then cleared
		// explicitly because a recycled row may come from one that had a reply.
		if(reply!=null&&!"".equals(reply)){
			String rTime = (String)activity.feedbackList.get(position).get("replytime");
			rTime = DateFormatter.formatDateTime(rTime);
			holder.replyView.setText("回复时间："+rTime);
			holder.picView.setVisibility(View.VISIBLE);
		}else{
			holder.replyView.setText("");
			holder.picView.setVisibility(View.GONE);
		}
		return view;
	}

}
