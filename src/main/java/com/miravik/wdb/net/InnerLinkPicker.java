/*
 * Turns an EditText into a link field. Clicks and focus call requestLinkInput, which optionally
 * shows a confirmation dialog, then starts InnerLinkActivity for a result with the current text
 * and type. The host activity must forward onActivityResult to onLinkResult, which writes the
 * returned link into the field.
 */
package com.miravik.wdb.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.miravik.wdb.ui.InnerLinkActivity;

/**
 * 外联选择
 * 
 */
public class InnerLinkPicker {

	public static String FLAG_ON = "1";
	public static String FLAG_OFF = "0";

	private Activity activity = null;
	private EditText linkInput = null;
	String type = "";
	/**
	 * Defaults to the shared inner-link code; the int constructor overrides it, which lets several
	 * pickers on one activity each match only their own results.
	 */
	int requestCode = RequestCodes.requestCodeInnerLink;
	/**
	 * When true, the user must confirm a warning dialog before the link screen opens.
	 */
	boolean confirmRequired = false;

	/**
	 * 默认无需确认
	 */
	public InnerLinkPicker(Activity activity, EditText linkInput, String type) {
		this.activity = activity;
		this.linkInput = linkInput;
		this.type = type;
		bindListeners();
	}

	public InnerLinkPicker(Activity activity, EditText linkInput, String type, int requestCode) {
		this.activity = activity;
		this.linkInput = linkInput;
		this.type = type;
		this.requestCode = requestCode;
		bindListeners();
	}

	public InnerLinkPicker(Activity activity, EditText linkInput, String type, boolean confirmRequired) {
		this.activity = activity;
		this.linkInput = linkInput;
		this.type = type;
		this.confirmRequired = confirmRequired;
		bindListeners();
	}

	private void bindListeners() {
		View.OnClickListener ocListener = new InnerLinkClickListener(this);
		linkInput.setOnClickListener(ocListener);

		View.OnFocusChangeListener ofchListener = new InnerLinkFocusListener(this);
		linkInput.setOnFocusChangeListener(ofchListener);
	}

	/**
	 * 打开外联选择窗口
	 */
	void openLinkPicker(int flag) {
		Intent intent = new Intent(activity, InnerLinkActivity.class);
		String link = linkInput.getText().toString();
		if (null == link) {
			link = "";
		}
		// The current text is passed as link so the link screen can start from it, together with
		// type.
		intent.putExtra("link", link);
		intent.putExtra("type", type);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 隐藏键盘
	 */
	void hideKeyboard(View v) {
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
			IBinder iBinder = v.getWindowToken();
			if (iBinder != null) {
				imm.hideSoftInputFromWindow(iBinder, 0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 请求输入外联
	 */
	final void requestLinkInput() {
		// The cancel button has no listener, so cancelling opens nothing.
		if (confirmRequired) {
			new AlertDialog.Builder(activity).setTitle("确认").setMessage("添加外链接将会使该节点下的分类和图文变成不可用，是否还要继续?")
					.setPositiveButton("确认", new InnerLinkConfirmListener(this)).setNegativeButton("取消", null).show();
		} else {
			openLinkPicker(0);
		}
	}

	/**
	 * 处理外联结果
	 */
	public String[] onLinkResult(int requestCode, int resultCode, Intent data) {
		String[] rets = null;
		if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
			String link = data.getStringExtra("link");
			linkInput.setText(link);
			rets = new String[] { "1" };
		} else {
			rets = new String[] { "0" };
		}
		return rets;
	}

}
