/*
 * Edits one staff record that arrives as a Map, wrapped in a ResultHolder, under the "data" extra
 * of the starting Intent. onCreate unpacks that map into entryData, and initViews fills the name,
 * login name and phone fields from it. saveStaff checks the fields, writes them back into the same
 * map and starts StaffSaveTask. finishWithResult returns the updated map to the caller under
 * "data" with RESULT_OK.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ResultHolder;

import java.util.Map;

public class MemCardStaffActivity extends Activity {

	private TextView nameView = null;
	private TextView telView = null;
	private TextView usernameView = null;
	private TextView passwordView = null;

	private Button saveButton = null;
	private Button cancelButton = null;

	/**
	 * Shared by saveStaff, StaffSaveTask and finishWithResult; saveStaff only puts name, username,
	 * tel and sometimes password, so any other keys the caller sent (such as token or companyid)
	 * stay in the map.
	 */
	Map entryData;

	int status = 0;
	boolean busy = false;

	/**
	 * Both the save and cancel buttons get this same listener in initViews.
	 */
	View.OnClickListener clickListener = new StaffActivityClickListener(this);

	private void initViews() {

		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.tv_title_bar_add_title);
		title.setText("店员信息");

		nameView = (TextView) findViewById(R.id.et_card_member_staff_name);
		usernameView = (TextView) findViewById(R.id.et_card_member_staff_usename);
		telView = (TextView) findViewById(R.id.et_card_member_staff_tel);
		 passwordView = (TextView) findViewById(R.id.et_card_member_staff_password);

		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);

		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		// The password field is not filled from the map, so it starts empty even for an existing
		// record.
		if (entryData != null) {
			String type = (String) entryData.get("type");
			nameView.setText((CharSequence) entryData.get("name"));
			usernameView.setText((CharSequence) entryData.get("username"));
			telView.setText((CharSequence) entryData.get("tel"));
	

		}

	}

	/**
	 * An empty name or login name shows a toast, focuses that field and returns before entryData
	 * is changed; an empty phone is allowed.
	 */
	final void saveStaff() {
		String name = nameView.getText().toString();
		if (name == null || name.equals("")) {
			Toast.makeText(this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			nameView.requestFocus();
			return;
		}
		String username = usernameView.getText().toString();
		if (username == null || username.equals("")) {
			Toast.makeText(this, "登录名不能为空!", Toast.LENGTH_SHORT).show();
			usernameView.requestFocus();
			return;
		}

		String tel = telView.getText().toString();
		if (tel == null) {
			tel = "";
		} 
		// A blank password leaves any existing "password" entry untouched, so editing without
		// typing one keeps the old value; a non-empty one replaces it.
		String passwd=passwordView.getText().toString();
		if(passwd!=null && !passwd.equals(""))
		{
			entryData.put("password", passwd);
		}
		entryData.put("name", name);
		entryData.put("username", username);
		entryData.put("tel", tel);
		// entryData is fully updated before the task is started, so the task sees the new values.
		new StaffSaveTask(this).execute();
	}

	/**
	 * Reuses the starting Intent as the result; putExtras overwrites its old "data" extra with a
	 * new ResultHolder around the updated entryData.
	 */
	void finishWithResult() {
		Intent result = getIntent();
		ResultHolder resultData = new ResultHolder();
		resultData.setValues(entryData);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultData);
		result.putExtras(bundle);
		this.setResult(RESULT_OK, result);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_member_staff);

		// Requires a "data" extra holding a ResultHolder; without one this chain fails before
		// initViews runs.
		ResultHolder resultData = (ResultHolder) this.getIntent().getExtras()
				.get("data");
		entryData = resultData.getValues();
		initViews();
	}
}
