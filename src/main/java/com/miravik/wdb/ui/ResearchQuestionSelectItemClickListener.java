/*
 * On a row click, stores the position as selectedIndex; positions before startRow only show a
 * forward-only toast, others go to chooseQuestion. E.g. startRow 2 rejects positions 0 and 1.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ResearchQuestionSelectItemClickListener implements AdapterView.OnItemClickListener {

	final ResearchQuestionSelectActivity activity;

	ResearchQuestionSelectItemClickListener(ResearchQuestionSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		if(activity.selectedIndex < activity.startRow){
			Toast.makeText(activity, "只能向后跳转！", Toast.LENGTH_SHORT).show();
		}else{
			activity.chooseQuestion(position);
		}
	}

}
