/*
 * Lets the user open a new range of card numbers under a card-number prefix. onCreate takes the
 * map passed in the "data" extra, and initViews pre-fills the form from it. saveCard validates the
 * three fields, writes the range into that same map and starts MemCardCreateSaveTask. returnResult
 * sends the map back with RESULT_OK and closes the screen; the list screen starts this activity
 * with request code 101 and inserts the returned map as its first row.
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
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;

import java.util.Map;

public class MemCardCreateActivity extends Activity {

	private TextView cardNoView = null;
	private TextView startNumView = null;
	private TextView endNumView = null;
	private Button saveButton = null;
	private Button cancelButton = null;

	String picUrlKey = "picurl";

	Map cardData;
	int unusedCounter = 0;
	boolean unusedFlag = false;
	ImageLoader dataManager = ImageLoader.getInstance();

	/**
	 * One listener instance handles both the save and the cancel button.
	 */
	View.OnClickListener createClickListener = new MemCardCreateClickListener(this);

	private void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("开卡");

		cardNoView = (TextView) findViewById(R.id.et_card_open_no);
		endNumView = (TextView) findViewById(R.id.et_card_open_end);
		startNumView = (TextView) findViewById(R.id.et_card_open_start);
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);

		saveButton.setOnClickListener(createClickListener);
		cancelButton.setOnClickListener(createClickListener);

		// initialize the data
		if (cardData != null) {
			// The new range starts where the previous one ended and is pre-sized to 100 numbers,
			// e.g. lastend "120" gives start 120 and end 220.
			String lastNum = (String) cardData.get("lastend");
			if (lastNum != null && !lastNum.trim().equals("")) {
				int lastInt = Integer.parseInt(lastNum.trim());
				startNumView.setText("" + lastInt);
				endNumView.setText("" + (lastInt + 100));
			}

			cardNoView.setText((CharSequence) cardData.get("cardno"));
			
		}

	}

	/**
	 * Checks run in order and the first failure shows a toast, focuses the offending field and
	 * returns, so cardData is only changed once every check has passed.
	 */
	final void saveCard() {

		String cardNo = cardNoView.getText().toString();
		if (cardNo == null || cardNo.equals("")) {
			Toast.makeText(this, "英文编号不能为空!", Toast.LENGTH_SHORT).show();
			cardNoView.requestFocus();
			return;
		}

		String numStart = startNumView.getText().toString();
		if (numStart == null || numStart.equals("")) {
			Toast.makeText(this, "卡号起不能为空!", Toast.LENGTH_SHORT).show();
			startNumView.requestFocus();
			return;
		}

		String numEnd = endNumView.getText().toString();
		if (numEnd == null || numEnd.equals("")) {
			Toast.makeText(this, "卡号止不能为空!", Toast.LENGTH_SHORT).show();
			endNumView.requestFocus();
			return;
		}

		// Both bounds must be below 65535, the end must exceed the start, and the span may be at
		// most 100: start 120 with end 220 passes, while end 221 is refused.
		int startInt = Integer.parseInt(numStart);
		if (startInt >= 65535) {
			Toast.makeText(this, "卡号起不能大于65535!", Toast.LENGTH_SHORT).show();
			startNumView.requestFocus();
			return;
		}

		int endInt = Integer.parseInt(numEnd);
		if (endInt >= 65535) {
			Toast.makeText(this, "卡号止不能大于65535!", Toast.LENGTH_SHORT).show();
			endNumView.requestFocus();
			return;
		}

		if (endInt <= startInt) {
			Toast.makeText(this, "卡号止必须大于卡号起!", Toast.LENGTH_SHORT).show();
			endNumView.requestFocus();
			return;
		}

		if (endInt - startInt > 100) {
			Toast.makeText(this, "每次开卡不能超过100!", Toast.LENGTH_SHORT).show();
			endNumView.requestFocus();
			return;
		}
		// Only one trailing hyphen is removed, so "VIP-" becomes "VIP" and "VIP--" becomes "VIP-".
		if (cardNo.endsWith("-"))
			cardNo = cardNo.substring(0, cardNo.length() - 1);

		cardData.put("cardno", cardNo);
		// The bounds are stored as the entered text, not the parsed ints, so "0120" stays "0120".
		cardData.put("startnum", numStart);
		cardData.put("endnum", numEnd);
		// The count is end minus start, e.g. 220 - 120 stores "100".
		cardData.put("num", "" + (endInt - startInt));
		// A new range starts with nothing used; the list screen allows deletion only while "used"
		// is "0".
		cardData.put("used", "0");
		cardData.put("uid", AppConfig.getUid());
		MemCardCreateSaveTask task = new MemCardCreateSaveTask(this);
		task.execute();
	}

	/**
	 * Reuses the launching intent and replaces its "data" extra with the edited map before
	 * finishing.
	 */
	void returnResult() {

		Intent intent = this.getIntent();
		ResultHolder holder = new ResultHolder();
		holder.setValues(cardData);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_open);

		// The extras must contain a ResultHolder under "data", and cardData must be set before
		// initViews, which reads it.
		Bundle bundle = getIntent().getExtras();
		ResultHolder holder = (ResultHolder) bundle.get("data");
		cardData = holder.getValues();

		initViews();

	}

}
