/*
 * Adapter that renders ForumThreadListActivity.replies, one map per row, into recycled
 * forum_thread_item views. getView fills the name, time, floor and lock marker directly. It hands
 * the content HTML to a ThreadContentRunnable on a new thread, whose result comes back through the
 * activity's handler. It builds one ImageView per comma-separated photo entry through the
 * activity's imageLoader.
 */
package com.miravik.wdb.ui;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.widgets.ThreadItemFooter;

import java.util.Map;

class ThreadListAdapter extends BaseAdapter {

	final ForumThreadListActivity activity;

	public ThreadListAdapter(ForumThreadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null replies list is shown as an empty list.
		return this.activity.replies == null ? 0 : this.activity.replies.size();
	}

	@Override
	public Object getItem(int position) {
		// getView reads rows straight from activity.replies, so getItem and getItemId carry no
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

		// Inflation happens only when no recycled view is offered; otherwise the old row's views
		// are reused and overwritten below.
		if (view == null) {
			view = this.activity.getLayoutInflater().inflate(
					R.layout.forum_thread_item, null);
		}

		TextView nameTxt = (TextView) view.findViewById(R.id.showthreadUsername);
		TextView floor = (TextView) view.findViewById(R.id.showThreadFloorNum);
		// Floors count from one: position 0 shows "1#" and position 4 shows "5#".
		floor.setText((position + 1) + "#");
		TextView posttimeTxt = (TextView) view.findViewById(R.id.showthreadPosttime);
		TextView topicTxt = (TextView) view.findViewById(R.id.showthreadMsg);
		ImageView headImg = (ImageView) view.findViewById(R.id.showthreadHeadImg);
		ThreadItemFooter loadTip = (ThreadItemFooter) view
				.findViewById(R.id.showthreadLoadTip);

		@SuppressWarnings("unchecked")
		Map<String, Object> reply = (Map<String, Object>) this.activity.replies.get(position);
		nameTxt.setText(Html.fromHtml(reply.get("uname").toString()));
		posttimeTxt.setText(DateFormatter.formatDateTime((String) reply.get("createtime")));
		// The head image is always set to the default resource; no per-user image is loaded here.
		headImg.setImageResource(R.drawable.default_user_head_img);

		// The lock marker is visible only when status is exactly the string "1".
		view.findViewById(R.id.forumDisplayLock).setVisibility(
				"1".equals(reply.get("status")) ? View.VISIBLE : View.GONE);

		String mContent = (String) reply.get("content");

		// 在后台线程解析内容，再交给 handler 显示
		Runnable contentPasing = new ThreadContentRunnable(this, reply,
				topicTxt);
		// A new thread is started on every bind, including rebinds of the same row while
		// scrolling.
		new Thread(contentPasing).start();

		View attachment = view.findViewById(R.id.showthreadAttachment);
		String photos = (String) reply.get("photos");
		// With no photos the attachment block is hidden; image views left from a recycled row stay
		// inside it but are not shown.
		if (photos == null || photos.trim().equals("")) {
			attachment.setVisibility(View.GONE);
		}
		// One LayoutParams with a 5-pixel top margin is shared by every image added below.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(0, 5, 0, 0);
		LinearLayout listPhoto = (LinearLayout) view
				.findViewById(R.id.showThreadImgAttachmentList);
		if (photos != null && !photos.trim().equals("")) {
			// Each comma-separated entry becomes one ImageView; for example, "a.jpg,b.jpg" gives
			// two images. removeAllViews first drops any images the recycled row already had.
			String[] photoarr = photos.split(",");
			attachment.setVisibility(View.VISIBLE);
			listPhoto.removeAllViews();
			for (int i = 0; i < photoarr.length; i++) {
				ImageView img = new ImageView(this.activity);
				img.setLayoutParams(llp);
				
				activity.imageLoader.displayImageNoSize(img, photoarr[i]);
				listPhoto.addView(img);
			}
		}

		return view;
	}
}
