/*
 * Dispatches clicks on the question details screen: any view carrying a tag removes the option
 * named by that tag's string, otherwise the view id picks add option, save, or finishing the
 * activity.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class ResearchQuestionDetailsClickListener implements View.OnClickListener {

	final ResearchQuestionDetailsActivity activity;

	ResearchQuestionDetailsClickListener(ResearchQuestionDetailsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Object tag = v.getTag();
		if(tag!=null){
			activity.removeOption(tag.toString());
		}else{
			switch (v.getId())
			{
				case R.id.bt_research_question_add_answer:
					activity.addOption();
					break;
				case R.id.bt_save_bar_item_save:
					activity.save();
					break;
				case R.id.bt_save_bar_item_cancel:
					activity.finish();
				default:
					break;
			}
		}
	}

}
