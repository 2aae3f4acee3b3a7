/*
 * Caches two icons and two labels of one research-question row for reuse, along with the select
 * activity that owns the row.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ResearchQuestionViewHolder {
	public ImageView iconLeft;
	public TextView labelFirst;
	public TextView labelSecond;
	public ImageView iconRight;
	final ResearchQuestionSelectActivity activity;
	public ResearchQuestionViewHolder(ResearchQuestionSelectActivity activity) {
		this.activity=activity;
	}
	
}
