/*
 * Dialog button handler that checks the text of a given EditText. It either shows a toast and
 * reopens the rename dialog, or finishes the activity with the selected function tag and that
 * name.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class FunctionSelectorNameListener implements DialogInterface.OnClickListener {

	final FunctionSelectorActivity activity;
	private final EditText nameField;
	
	FunctionSelectorNameListener(FunctionSelectorActivity activity, final EditText nameField) {
		this.activity = activity;
		this.nameField = nameField;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		String name = this.nameField.getText().toString();
		// A name made only of whitespace counts as empty. A valid name is passed on untrimmed, so
		// "  ab " arrives with its spaces.
		if (name == null || name.trim().equals("")) {
			Toast.makeText(this.activity, "请输入名称!",
					Toast.LENGTH_SHORT).show();
			this.activity.showRenameDialog();
		} else
			this.activity.finishWithSelection(this.activity.selectedFunctionTag, name);
	}

}
