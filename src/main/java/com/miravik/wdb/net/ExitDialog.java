/*
 * Shows a full-width popup over a translucent backdrop. Its title button runs the caller's
 * listener and its cancel button dismisses it. A touch above pop_layout also dismisses it.
 */
package com.miravik.wdb.net;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.miravik.wdb.R;

public class ExitDialog extends PopupWindow {

	private Button titleButton;
	
	private Button cancelButton;

	/**
	 * Package-visible so ExitDialogTouchListener can find pop_layout inside it.
	 */
	View rootView;

	public ExitDialog(Activity activity, View.OnClickListener listener) {

		super(activity);

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.exit_dialog_from_settings, null);
		titleButton = (Button) rootView.findViewById(R.id.tv_order_detail_lxr_title);
		cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);

		cancelButton.setOnClickListener(new ExitDialogCancelListener(this));
		// The popup does not dismiss itself on this click; only the caller's listener runs.
		titleButton.setOnClickListener(listener);

		this.setContentView(rootView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);

		// rootView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		rootView.setOnTouchListener(new ExitDialogTouchListener(this));
	}
}
