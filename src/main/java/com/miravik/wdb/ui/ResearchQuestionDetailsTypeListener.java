/*
 * Reacts to the question-type selector by showing or hiding the link controls and the add-answer
 * button.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class ResearchQuestionDetailsTypeListener implements AdapterView.OnItemSelectedListener {

	final ResearchQuestionDetailsActivity activity;

	ResearchQuestionDetailsTypeListener(ResearchQuestionDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int position,
							   long id) {
		// Position 0 shows links and the add-answer button, 1 hides links but keeps the button, 2
		// removes every answer row and hides the button; other positions change nothing.
		if(position == 0){
			activity.setLinkVisible(true);
			activity.addAnswerButton.setVisibility(View.VISIBLE);
		}else if(position == 1){
			activity.setLinkVisible(false);
			activity.addAnswerButton.setVisibility(View.VISIBLE);
		}else if(position == 2){
			activity.answerLayout.removeAllViews();
			activity.addAnswerButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
