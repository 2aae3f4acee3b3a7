package com.miravik.wdb.net;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.Map;

import com.miravik.wdb.ui.H1HtmlEditorActivity;

/**
 * Makes a TextView open the HTML editor (H1HtmlEditorActivity) on data[key] when it is clicked.
 * The edited HTML comes back through onActivityResult and is stored under key.
 */
public class IntroEditor {
	/**
	 * Request code of the editor, apart from the codes in RequestCodes (9901–9952).
	 */
	private static final int REQUEST_CODE = 9960;

	private Activity activity = null;
	private TextView textView = null;
	Map data = null;
	String key = null;

	public IntroEditor(Activity activity, TextView textView, Map data, String key) {
		super();
		this.activity = activity;
		this.textView = textView;
		this.data = data;
		this.key = key;
		textView.setOnClickListener(new IntroEditorClickListener(this));
	}

	/**
	 * The editor reads the html to edit from the "content" extra.
	 */
	void startEditor() {
		Intent intent = new Intent(activity, H1HtmlEditorActivity.class);
		intent.putExtra("content", (String) data.get(key));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * 处理编辑页面的返回
	 * 
	 * @return {"1", html} 表示已取得编辑内容，否则 {"0"}
	 */
	public String[] onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && intent != null) {
			String html = intent.getStringExtra("content");
			if (html != null) {
				data.put(key, html);
				textView.setText(TextHelper.toDisplayText(html));
				return new String[] { "1", html };
			}
		}
		return new String[] { "0" };
	}

}
