/*
 * Caches the four child views of one question list row so the adapter can rebind a recycled row
 * without looking them up.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ResearchQuestionListItemHolder {

	final ResearchQuestionListActivity activity;

	public ResearchQuestionListItemHolder(ResearchQuestionListActivity activity) {
		this.activity = activity;
	}

	public ImageView typeIcon;
	public ImageView linkIcon;
	public TextView nameText;
	public TextView orderText;

}
