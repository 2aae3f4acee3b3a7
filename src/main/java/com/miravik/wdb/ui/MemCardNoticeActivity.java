/*
 * Edits one card notice's title, end date and content and hands the edited map back to the caller.
 * onCreate unpacks the map from the "data" extra, fills the form from it, then attaches a date
 * picker helper to the end-date field. One listener built with this activity handles the save and
 * cancel buttons. save validates the fields and writes them into that same map before starting
 * NoticeSaveTask, and returnResult sends the map back under "data" with RESULT_OK.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DatePickerHelper;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;

import java.util.Map;

public class MemCardNoticeActivity extends Activity {
	Map noticeData;

	private TextView titleView = null;
	private TextView endDateView = null;
	private TextView contentView = null;
	private Button saveButton = null;
	private Button cancelButton = null;

	String picUrlKey = "picurl";

	int status = 0;
	boolean saving = false;
	ImageLoader config = ImageLoader.getInstance();

	public MemCardNoticeActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_notice);

		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		ResultHolder holder = (ResultHolder) b.get("data");
		noticeData = holder.getValues();

		initViews();

		// Created after initViews so endDateView has already been looked up.
		DatePickerHelper dph = new DatePickerHelper(this, endDateView);
	}

	private void initViews() {
		// set title
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		TextView view = (TextView) findViewById(R.id.tv_title_bar_add_title);
		view.setText("开卡");

		titleView = (TextView) findViewById(R.id.et_card_notice_title);
		contentView = (TextView) findViewById(R.id.et_card_notice_content);
		endDateView = (TextView) findViewById(R.id.et_card_notice_date);
		
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		if (noticeData != null) {
			titleView.setText((CharSequence) noticeData.get("title"));
			
			// endtime may arrive as Unix seconds from the list's add path; DateFormatter turns it
			// into display text, and a missing value leaves the field blank.
			String startDate = (String) noticeData.get("endtime");
			if (startDate != null) {
				String date = DateFormatter.formatDate(startDate);
				endDateView.setText(date);
			}
			
			contentView.setText((CharSequence) noticeData.get("content"));
			
		}
	}

	final void save() {
		String title = titleView.getText().toString();

		// Checks run title, then end date, then content; the first empty one gets a toast and
		// focus, and nothing is saved.
		if (title == null || title.equals("")) {
			Toast.makeText(this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			titleView.requestFocus();
			return;
		}

		// date check
		String endDate = endDateView.getText().toString();
		if (endDate == null || endDate.equals("")) {
			Toast.makeText(this, "截止日期不能为空!", Toast.LENGTH_SHORT).show();
			endDateView.requestFocus();
			return;
		}

		String content = contentView.getText().toString();
		
		if (content == null || content.equals("")) {
			Toast.makeText(this, "内容不能为空!", Toast.LENGTH_SHORT).show();
			contentView.requestFocus();
			return;
		}

		// Writes into the caller's own map, so returnResult sends these values back; endtime now
		// holds the field's display text rather than seconds.
		noticeData.put("title", title);
		noticeData.put("endtime", endDate);
		noticeData.put("content", content);

		NoticeSaveTask task = new NoticeSaveTask(this);
		task.execute(new Bitmap[0]);
	}

	void returnResult() {
		// Reuses the launching intent and replaces its "data" extra with the edited map, which the
		// list's onActivityResult reads.
		Intent i = getIntent();
		ResultHolder holder = new ResultHolder();
		holder.setValues(noticeData);

		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		i.putExtras(b);

		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * Initialised at construction, before onCreate, so initViews can attach it to both buttons.
	 */
	View.OnClickListener clickListener = new NoticeClickListener(this);
}
