/*
 * Collects a registration form, checks it field by field, fills the shared params map and starts
 * RegisterTask with this activity. The first failing check shows a toast, moves focus to the field
 * and stops, so params and the button stay untouched. finishWithResult returns the trimmed user
 * name to the caller on the launching intent.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class RegisterNormalActivity extends BaseActivity {

	private EditText nameInput = null;
	private EditText emailInput = null;
	private EditText passwordInput = null;
	private EditText repasswordInput = null;
	Button registerButton = null;
	private EditText inviteInput = null;

	/**
	 * Filled by submit and read back by finishWithResult for the username.
	 */
	Map params = new HashMap();

	// 回调
	View.OnClickListener clickListener = new RegisterSubmitListener(this);

	// 读取表单信息
	final void submit() {
		String name = nameInput.getText().toString();
		String email = emailInput.getText().toString();
		String password = passwordInput.getText().toString();
		String repassword = repasswordInput.getText().toString();
		String invite = inviteInput.getText().toString();
		// The name checks use the trimmed length: "  abcd  " counts as 4 characters and fails the
		// minimum of 6, and a 16-character name fails the maximum of 15. Only after passing all
		// three is name replaced by its trimmed form.
		if (name == null || name.trim().equals("")) {
			Toast.makeText(RegisterNormalActivity.this, "用户名不能为空!",
					Toast.LENGTH_SHORT).show();
			nameInput.requestFocus();
			return;
		}
		if (name.trim().length() < 6) {
			Toast.makeText(RegisterNormalActivity.this, "用户名最少6位!",
					Toast.LENGTH_SHORT).show();
			nameInput.requestFocus();
			return;
		}
		if (name.trim().length() > 15) {
			Toast.makeText(RegisterNormalActivity.this, "用户名最长15位!",
					Toast.LENGTH_SHORT).show();
			nameInput.requestFocus();
			return;
		}
		
		name = name.trim();
		if (email == null || email.equals("")) {
			Toast.makeText(RegisterNormalActivity.this, "邮箱不能为空!",
					Toast.LENGTH_SHORT).show();
			emailInput.requestFocus();
			return;
		}
		
		if (password == null || password.equals("")) {
			Toast.makeText(RegisterNormalActivity.this, "密码不能为空!",
					Toast.LENGTH_SHORT).show();
			passwordInput.requestFocus();
			return;
		}
		// The password length is checked here only against a minimum of 6 characters.
		if (password.length() < 6) {
			Toast.makeText(RegisterNormalActivity.this, "新密码太短最少6位，最多15位!",
					Toast.LENGTH_SHORT).show();
			passwordInput.requestFocus();
			return;
		}
		if (repassword == null || repassword.equals("")) {
			Toast.makeText(RegisterNormalActivity.this, "确认密码不能为空!",
					Toast.LENGTH_SHORT).show();
			repasswordInput.requestFocus();
			return;
		}
		// Password and confirmation must match exactly, without trimming.
		if (!password.equals(repassword)) {
			Toast.makeText(RegisterNormalActivity.this, "两次输入的密码不一致!",
					Toast.LENGTH_SHORT).show();
			repasswordInput.requestFocus();
			return;
		}

		// 加上invite
		if (invite != null)
			params.put("invitecode", invite);
		params.put("password", password);
		// repassword sends the password again; the match check above has already made the two
		// equal.
		params.put("repassword", password); // 同样的密码
		params.put("email", email);
		params.put("username", name);
		
		// 开始请求
		registerButton.setEnabled(false);
		RegisterTask task = new RegisterTask(this);
		task.execute();
	}

	protected void initViews() {

		nameInput = (EditText) findViewById(R.id.et_register_name);
		emailInput = (EditText) findViewById(R.id.et_register_email);
		passwordInput = (EditText) findViewById(R.id.et_register_password);
		repasswordInput = (EditText) findViewById(R.id.et_register_password_again);
		inviteInput = (EditText) findViewById(R.id.et_register_invate);
		
		registerButton = (Button) findViewById(R.id.bt_register_login);
		registerButton.setOnClickListener(clickListener);
	}
	
	protected void initTitleBar() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE); // 去除增加
		TextView titlteView = (TextView) findViewById(R.id.tv_title_bar_add_title);
		titlteView.setText("注册");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView or Android throws; here it
		// follows super.onCreate but precedes the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_normal);

		initViews();
		
		initTitleBar();
	}
	
	/**
	 * Returns the trimmed username that submit stored in params, on the launching intent with
	 * RESULT_OK, so submit must have filled params first.
	 */
	void finishWithResult() {
		Intent intent = getIntent();
		intent.putExtra("username", (String)params.get("username")); // 用户名
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
