/*
 * Login screen: fills the account field from the stored "USERNAME" preference, checks the typed
 * credentials and passes them to LoginTask. The activity is itself the click listener for the
 * login, register, find-password and demo views, and onClick picks the action by view id. Register
 * and find-password both start with request code 100. onActivityResult puts any returned
 * "username" extra into the account field.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.miravik.wdb.R;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.ui.base.BaseActivity;

/**
 * 登陆页面 <br/>
 * 
 * 用户登录界面。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private ImageView logoView;

	private ImageView moreView;
	/** 账号 */
	private EditText accountEdit;

	/** 密码 */
	EditText passwordEdit;

	Intent intent;

	private TextView findPasswordView;

	private TextView demoView;
	private ToggleButton showPasswordToggle;

	private Button registerButton;
	private Button loginButton;

	private boolean flag = false;

	private void openRegister() {
		Intent intent = new Intent(this, RegisterNormalActivity.class);

		// Uses the same request code as openFindPassword, so one onActivityResult branch handles
		// the result of either screen.
		startActivityForResult(intent, 100);
	}

	protected void initViews() {
		logoView = (ImageView) findViewById(R.id.logo);
		moreView = (ImageView) findViewById(R.id.login_more);
		accountEdit = (EditText) findViewById(R.id.loginaccount);

		passwordEdit = (EditText) findViewById(R.id.loginpassword);

		showPasswordToggle = (ToggleButton) findViewById(R.id.isShowPassword);
		loginButton = (Button) findViewById(R.id.login);
		registerButton = (Button) findViewById(R.id.register);
		findPasswordView = (TextView) findViewById(R.id.find_password);
		demoView = (TextView) findViewById(R.id.tv_login_demo);
	}

	protected void initData() {

		// 获取用户名
		String username = SharedPrefs.getPref("USERNAME");
		accountEdit.setText(username);

		// btn
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		findPasswordView.setOnClickListener(this);
		demoView.setOnClickListener(this);
		// Showing or hiding the password is handled by a separate LoginShowPasswordListener, not
		// by onClick.
		showPasswordToggle.setOnCheckedChangeListener(new LoginShowPasswordListener(this));
	}

	void openFindPassword() {
		// 找回密码
		Intent intent = new Intent(this, LoginPasswordActivity.class);
		startActivityForResult(intent, 100);
	}

	void fillDemoAccount() {
		accountEdit.setText("demo");
		passwordEdit.setText("demodemo");
	}

	void login() {
		String username = accountEdit.getText().toString();
		// An empty username ends here with a toast, before the password is read.
		if (username.equals("") || username.length() <= 0) {
			this.showToast("请输入用户名!");
			return;
		}
		String password = passwordEdit.getText().toString();
		if (password.equals("")) {
			this.showToast("请输入密码!");
			return;
		}

		// A password of 5 characters or fewer is rejected: "abcde" fails and "abcdef" goes on. An
		// empty password is caught by the check before this one and gets its own message.
		if (password.length() <= 5) {
			this.showToast("密码最少6位!");
			return;
		}
		LoginTask loginTask = new LoginTask(this);
		// Username and password go to the task as its two arguments, in that order.
		loginTask.execute(username, password);

	}

	/** 返回的数据 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Either child screen returning RESULT_OK with a "username" extra updates the field;
		// LoginPasswordActivity sets that extra in its returnResult.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			String username = data.getStringExtra("username");
			// 再在accountEdit表示出来。
			accountEdit.setText(username);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login:
			login();
			break;
		case R.id.find_password:
			openFindPassword();
			break;
		case R.id.register:
			openRegister();
			break;
		case R.id.tv_login_demo:
			fillDemoAccount();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		initData();
	}
}
