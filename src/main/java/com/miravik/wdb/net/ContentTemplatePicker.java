/*
 * Turns an edit field into a launcher for the content template screen. A click or focus starts
 * that screen for a result and passes it the current "conttpid" from the shared params map. The
 * host activity must pass its results to handleResult, which shows the chosen "tpltypeid" in the
 * field and writes it back into params as "conttpid".
 */
package com.miravik.wdb.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.miravik.wdb.ui.ContentTemplateActivity;

import java.util.Map;

public class ContentTemplatePicker {

	private Activity activity = null;

	private EditText editText = null;

	/**
	 * The caller's map: read when launching and updated in place by handleResult.
	 */
	Map params = null;

	public ContentTemplatePicker(Activity activity, EditText editText, Map params) {
		this.activity = activity;
		this.editText = editText;
		this.params = params;
		initListeners();
	}

	private void initListeners() {
		editText.setOnClickListener(new ContentTemplateClickListener(this));
		editText.setOnFocusChangeListener(new ContentTemplateFocusListener(this));
	}

	void hideKeyboard(View view) {
		try {
			InputMethodManager inputMgr= (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
			IBinder windowToken = view.getWindowToken();
			if (windowToken != null) {
				inputMgr.hideSoftInputFromWindow(windowToken, 0) ;
			}
		} catch (Exception e) {
		}   
	}

	void openTemplatePicker() {
		Intent intent = new Intent(activity, ContentTemplateActivity.class);
		// The default "1" is used only when params is null; a map without the key sends a null
		// extra.
		String radioGroup = "1";
		if (null != params) {
			radioGroup = (String) params.get("conttpid");
		}
		intent.putExtra("conttpid", radioGroup);
		activity.startActivityForResult(intent, RequestCodes.requestCodeContentTemplate);
	}

	/**
	 * Returns {"0"} for other requests, for cancellations or when there is no holder, and {"1",
	 * id} on success; e.g. id "3" sets the text to 模板3.
	 */
	public String[] handleResult(int requestCode, int resultCode, Intent data) {
		String[] result = new String[]{"0"};
		if (requestCode == RequestCodes.requestCodeContentTemplate && resultCode == Activity.RESULT_OK) {
			ResultHolder holder = (ResultHolder) data.getSerializableExtra("data");
			if (null != holder) {
				Map resultMap = holder.getValues();
				String resultRadigGroup = (String) resultMap.get("tpltypeid");
				editText.setText("模板" + resultRadigGroup);
				params.put("conttpid", resultRadigGroup);
				result = new String[]{"1", resultRadigGroup};
			}
		}
		return result;
	}
}
