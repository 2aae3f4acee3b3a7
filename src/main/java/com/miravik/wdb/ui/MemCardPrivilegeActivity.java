/*
 * Edits one card privilege: its name, its description, and either a start and end date range or no
 * time limit. onCreate takes the map from the "data" extra, fills the form, then attaches date
 * picker helpers to the start and end fields. Both radio buttons and the save and cancel buttons
 * share one listener built with this activity, and toggleDateFields shows or hides the two date
 * rows. save validates the fields and writes them into the received map before running
 * PrivilegeSaveTask, and returnResult hands that same map back under "data" with RESULT_OK.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.DatePickerHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;

import java.util.Map;

public class MemCardPrivilegeActivity extends Activity {
	Map privilegeData;

	private TextView nameView = null;
	private RadioButton timedRadio = null;
	private RadioButton permanentRadio = null;
	private TextView startDateView = null;
	private TextView endDateView = null;
	private TextView infoView = null;
	private Button saveButton = null;
	private Button cancelButton = null;

	LinearLayout dateRowOne = null;
	LinearLayout dateRowTwo = null;

	String picUrlKey = "picurl";

	int status = 0;
	boolean saving = false;
	ImageLoader config = ImageLoader.getInstance();

	public MemCardPrivilegeActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_privilege);

		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		ResultHolder holder = (ResultHolder) b.get("data");
		privilegeData = holder.getValues();

		initViews();

		// Created after initViews because both date fields must already be looked up.
		DatePickerHelper dph = new DatePickerHelper(this, startDateView);
		dph = new DatePickerHelper(this, endDateView);
	}

	private void initViews() {
		// set title
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		TextView view = (TextView) findViewById(R.id.tv_title_bar_add_title);
		view.setText("特权");

		nameView = (TextView) findViewById(R.id.et_card_privilege_name);
		endDateView = (TextView) findViewById(R.id.et_card_privilege_date_end);
		startDateView = (TextView) findViewById(R.id.et_card_privilege_date_start);
		infoView = (TextView) findViewById(R.id.et_card_privilege_sm);
		dateRowOne = (LinearLayout) findViewById(R.id.ll_card_privilege_1);
		dateRowTwo = (LinearLayout) findViewById(R.id.ll_card_privilege_2);

		timedRadio = (RadioButton) findViewById(R.id.rb_card_privilege_yqx);
		permanentRadio = (RadioButton) findViewById(R.id.rb_card_privilege_wqx);

		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		timedRadio.setOnClickListener(clickListener);
		permanentRadio.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		// Without a map the form stays blank and the code checks neither radio button.
		if (privilegeData != null) {
			String type = (String) privilegeData.get("type");
			// Type "0" means timed; trim lets " 0 " match. That branch checks the timed radio,
			// shows both date rows and formats any stored dates. Null or any other value, such as
			// the "1" the list sets for new entries, takes the permanent branch.
			if (type != null && type.trim().equals("0")) {
				timedRadio.setChecked(true);
				dateRowOne.setVisibility(View.VISIBLE);
				dateRowTwo.setVisibility(View.VISIBLE);
				String startDate = (String) privilegeData.get("statdate");
				// Missing or empty dates are skipped, so the field keeps its blank text.
				if (startDate != null && !startDate.equals("")) {
					String date = DateFormatter
							.formatDate((String) privilegeData
									.get("statdate"));
					startDateView.setText(date);
				}
				String endDate = (String) privilegeData.get("enddate");
				if (endDate != null && !endDate.equals("")) {
					String date = DateFormatter
							.formatDate((String) privilegeData
									.get("enddate"));
					endDateView.setText(date);
				}
			} else {
				permanentRadio.setChecked(true);
				dateRowOne.setVisibility(View.GONE);
				dateRowTwo.setVisibility(View.GONE);
			}

			nameView.setText((CharSequence) privilegeData.get("title"));
			infoView.setText((CharSequence) privilegeData.get("info"));
		}
	}

	final void save() {
		String title = nameView.getText().toString();

		if (title == null || title.equals("")) {
			Toast.makeText(this, "特权名称不能为空!", Toast.LENGTH_SHORT).show();
			nameView.requestFocus();
			return;
		}

		// date check
		String type = "1";
		String startDate = "";
		String endDate = "";
		if (!permanentRadio.isChecked()) {
			startDate = startDateView.getText().toString();
			if (startDate == null || startDate.equals("")) {
				Toast.makeText(this, "有效期起不能为空!", Toast.LENGTH_SHORT).show();
				startDateView.requestFocus();
				return;
			}
			endDate = endDateView.getText().toString();
			if (endDate == null || endDate.equals("")) {
				Toast.makeText(this, "有效期止不能为空!", Toast.LENGTH_SHORT).show();
				endDateView.requestFocus();
				return;
			}
			type = "0";
		}

		String description = infoView.getText().toString();
		if (description == null) {
			description = "";
		}
		
		// Overwrites keys in the caller's map: usetime is reset to "0" on every save, and statdate
		// and enddate hold the fields' text, or empty strings in permanent mode.
		privilegeData.put("title", title);
		privilegeData.put("usetime", "0");
		privilegeData.put("type", type);
		privilegeData.put("statdate", startDate);
		privilegeData.put("enddate", endDate);
		privilegeData.put("info", description);

		PrivilegeSaveTask task = new PrivilegeSaveTask(this);
		task.execute(new Bitmap[0]);
	}

	void returnResult() {
		// Reuses the launching intent so the list's onActivityResult finds the edited map under
		// "data".
		Intent i = getIntent();
		ResultHolder holder = new ResultHolder();
		holder.setValues(privilegeData);

		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		i.putExtras(b);

		setResult(RESULT_OK, i);
		finish();
	}

	// 0 hides the date rows, any other value shows them
	void toggleDateFields(int mode) {
		if (mode == 0) {
			dateRowOne.setVisibility(View.GONE);
			dateRowTwo.setVisibility(View.GONE);
		} else {
			dateRowOne.setVisibility(View.VISIBLE);
			dateRowTwo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Initialised at construction, before onCreate, so initViews can attach it to both radios and
	 * both buttons.
	 */
	View.OnClickListener clickListener = new PrivilegeActivityClickListener(
			this);
}
