/*
 * Handles the confirm button of the dialog asking for an end message at a given position. Blank or
 * whitespace-only input shows a toast and calls chooseQuestion again with the same position;
 * otherwise it returns a result map with status 2, the trimmed message and the activity's state
 * code.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class ResearchQuestionSelectEndDialogListener implements android.content.DialogInterface.OnClickListener {

	final ResearchQuestionSelectActivity activity;

	private final EditText input;
	private final int position;

	ResearchQuestionSelectEndDialogListener(ResearchQuestionSelectActivity activity, EditText input, int position){
		this.activity = activity;
		this.input = input;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String s = input.getText().toString();
		if(s == null || s.trim().equals("") ){

			Toast.makeText(activity, "请输入要结束的提示信息！", Toast.LENGTH_SHORT).show();
			activity.chooseQuestion(position);
			return;
		}

		Map<String, String> data = new HashMap<String, String>();
		data.put("status", "2");
		data.put("message", s.trim());
		data.put("statecode", activity.stateCode);
		activity.returnResult(data);
	}

}
