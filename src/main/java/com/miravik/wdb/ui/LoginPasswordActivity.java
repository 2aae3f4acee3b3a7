/*
 * Forgot-password form: takes a login name and an email, posts them as JSON to
 * UserApi.findPassword, and returns the login name to the caller. Both bar buttons share
 * LoginPasswordBarListener, and the response goes to requestCallback. showMessage opens a dialog
 * whose confirm button is handled by LoginPasswordDialogListener. returnResult reads params, so
 * submit must have run before it.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.UserApi;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录密码修改界面 <br/>
 * 
 * 这个相当于 忘记密码
 * 
 */
public class LoginPasswordActivity extends BaseActivity {

	// 登陆名/邮箱地址
	private TextView usernameView = null;
	private TextView emailView = null;

	private Button searchButton = null;
	private Button cancelButton = null;

	/**
	 * Created again on each submit. It holds the posted "email" and "username", and returnResult
	 * reads it back.
	 */
	Map params;

	LoginPasswordCallback requestCallback = new LoginPasswordCallback(this);
	View.OnClickListener clickListener = new LoginPasswordBarListener(this);

	final void submit() {

		String email = emailView.getText().toString();
		// The email is checked before the login name, so when both are empty only the email prompt
		// appears.
		if (email == null || email.equals("")) {
			Toast.makeText(this, "邮箱地址不能为空!", Toast.LENGTH_SHORT).show();
			emailView.requestFocus();
			return;
		}
		String username = usernameView.getText().toString();
		if (username == null || username.equals("")) {
			Toast.makeText(this, "登陆名不能为空!", Toast.LENGTH_SHORT).show();
			usernameView.requestFocus();
			return;
		}

		Toast.makeText(this, "正在请求更改密码...", Toast.LENGTH_SHORT).show();
		params = new HashMap();
		params.put("email", email);
		params.put("username", username);
		// The same object is passed for both callback arguments.
		HttpHelper.postJson(UserApi.findPassword, params, requestCallback, requestCallback);
	}

	public void initViews() {

		// 隐藏添加按钮
		View bt_title_bar_add = findViewById(R.id.bt_title_bar_add_add);
		bt_title_bar_add.setVisibility(View.GONE);

		// 设置显示标题
		TextView tv_title_bar_add_title = (TextView) findViewById(R.id.tv_title_bar_add_title);
		tv_title_bar_add_title.setText("找回密码");

		// btn
		usernameView = (TextView) findViewById(R.id.et_login_password_dlm);
		emailView = (TextView) findViewById(R.id.et_login_password_yxdz);

		searchButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		// The shared save button gets a new label for this screen, but its click still goes to
		// clickListener.
		searchButton.setText("查找");

		searchButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

	}

	void showMessage(String content) {
		new AlertDialog.Builder(this).setMessage(content).setPositiveButton("确定", new LoginPasswordDialogListener(this)).show();
	}

	void returnResult() {
		Intent data = new Intent();
		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(params);
		// LoginActivity reads this "username" extra under request code 100 and puts it in its
		// account field.
		data.putExtra("username", (String) params.get("username"));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_password);
		initViews();
	}
}
