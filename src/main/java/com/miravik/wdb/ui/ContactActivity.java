/*
 * Contact page with three underlined entries that share one ContactClickListener. copyQq puts the
 * QQ text on the clipboard, and callNumber opens the dialer prefilled with the phone text.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;

public class ContactActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		initViews();
	}

	private TextView qqView = null;
	private TextView feedbackView = null;
	private TextView delView = null;

	public void initViews() {
		Button addButton = (Button) findViewById(R.id.bt_title_bar_add_add);
		addButton.setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.tv_title_bar_add_title);
		titleView.setText("联系我们");

		delView = (TextView) findViewById(R.id.tv_contact_del);
		feedbackView = (TextView) findViewById(R.id.tv_contact_feedback);
		qqView = (TextView) findViewById(R.id.tv_contact_qq);

		// setFlags replaces the paint's flags with the underline flag alone rather than adding it
		// to them.
		delView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		delView.setOnClickListener(clickListener);

		feedbackView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		feedbackView.setOnClickListener(clickListener);

		qqView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		qqView.setOnClickListener(clickListener);
	}

	/**
	 * Copies the text only when it is non-empty, and confirms with a toast.
	 */
	void copyQq() {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		String content = qqView.getText().toString();
		if ((content != null) && (!content.equals(""))) {
			clipboard.setText(content);
			Toast.makeText(this, "QQ号码已经黏贴到剪切板", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * ACTION_DIAL only fills in the dialer; the user still places the call. An empty number does
	 * nothing.
	 */
	final void callNumber() {
		String number = delView.getText().toString();
		if ((number != null) && (!number.equals(""))) {
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + number));
			startActivity(intent);
		}
	}

	/**
	 * Built at construction time, so it exists when initViews attaches it in onCreate.
	 */
	View.OnClickListener clickListener = new ContactClickListener(this);
}
