/*
 * Edits one gift given when a card is opened: its name, start and end dates, an on/off switch, and
 * either a points amount (type "1") or a coupon (any other type). onCreate reads gifData from the
 * intent's "data" ResultHolder, and initViews fills the fields and shows only the section for the
 * stored type. A CouponPicker bound to yhqText and gifData is attached afterwards, along with two
 * DatePickerHelpers. onActivityResult copies a picked coupon's value, attribute and name into
 * gifData. saveCard checks the name, writes the form into gifData and starts SaveMemCardGifsTask,
 * and returnResult hands gifData back to the caller.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.miravik.wdb.R;
import com.miravik.wdb.net.CouponPicker;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.DatePickerHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;

import java.util.Map;

public class MemCardGifsActivity extends Activity {

	Map gifData;

	private RadioButton jfRadio = null;
	private RadioButton yhqRadio = null;
	private TextView startDateText = null;
	private TextView endDateText = null;
	private TextView zsjfText = null;
	private TextView nameText = null;
	private TextView yhqText = null;
	private ToggleButton openToggle = null;
	private Button saveButton = null;
	private Button cancelButton = null;
	/**
	 * Set from gifData in onCreate; initViews and saveCard work with their own local type instead.
	 */
	String type = "0";
	
	LinearLayout yhqLayout = null;
	LinearLayout zsjfLayout = null;
	
	String picType = "pic";

	boolean changed = false;
	int pendingIndex = 0;

	boolean saving = false;

	ImageLoader imageLoader = ImageLoader.getInstance();

	int retries = 0;
	CouponPicker itemPicker = null;
	View.OnClickListener clickListener = new MemCardGifsClickListener(this);

	private void initViews() {
		jfRadio = (RadioButton) findViewById(R.id.rb_card_gifs_jf);
		yhqRadio = (RadioButton) findViewById(R.id.rb_card_gifs_yhq);
		nameText = (TextView) findViewById(R.id.et_card_gifs_name);
		endDateText = (TextView) findViewById(R.id.et_card_gifs_date_end);
		startDateText = (TextView) findViewById(R.id.et_card_gifs_date_start);
		zsjfText = (TextView) findViewById(R.id.et_card_gifs_zsjf);
		yhqText = (TextView) findViewById(R.id.et_card_gifs_yhq);
		openToggle = (ToggleButton) findViewById(R.id.tb_card_gifs_zt);
		
		yhqLayout = (LinearLayout)findViewById(R.id.ll_card_gifs_yhq);
		zsjfLayout = (LinearLayout)findViewById(R.id.ll_card_gifs_zsjf);

		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);

		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("开卡赠送");


		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);

		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		jfRadio.setOnClickListener(clickListener);
		yhqRadio.setOnClickListener(clickListener);
		
		if (gifData != null) {
			String date = (String) gifData.get("start");
			// A date is shown only when it is stored and non-empty, converted by
			// DateFormatter.formatDate.
			if(date != null && !date.equals("")){
				String startDate = DateFormatter.formatDate((String) gifData.get("start"));
				startDateText.setText(startDate);
			}
			
			date = (String) gifData.get("end");
			if(date != null && !date.equals("")){
				String endDate = DateFormatter.formatDate((String) gifData.get("end"));
				endDateText.setText(endDate);
			}
			
			nameText.setText((CharSequence) gifData.get("name"));
			
			String isOpen = (String)gifData.get("is_open");
			// Only "1" counts as open; null or any other value leaves the switch off.
			if(isOpen != null && isOpen.equals("1")){
				openToggle.setChecked(true);
			}else{
				openToggle.setChecked(false);
			}
			
			String type = (String) gifData.get("type");
			// A missing type is treated as points, so a new gift from the list screen, which
			// passes no type, starts in points mode.
			if(type == null || type.equals("1")){
				jfRadio.setChecked(true);
				zsjfText.setText((CharSequence) gifData.get("item_value"));
				
				yhqLayout.setVisibility(View.GONE);
				zsjfLayout.setVisibility(View.VISIBLE);
			}else{
				yhqRadio.setChecked(true);
				
				yhqLayout.setVisibility(View.VISIBLE);
				zsjfLayout.setVisibility(View.GONE);
				
				// In coupon mode the field shows item_name, and the stored item_value is left as
				// it is.
				yhqText.setText((CharSequence)gifData.get("item_name"));
			}
		}
	}

	final void saveCard() {

		String name = nameText.getText().toString();
		// A blank name stops the save, shows a message and moves focus to the name field.
		if (name == null || name.equals("")) {
			Toast.makeText(this, "优惠劵名称不能为空!", Toast.LENGTH_SHORT).show();
			nameText.requestFocus();
			return;
		}

		String start = startDateText.getText().toString();
		if (start == null) {
			Toast.makeText(this, "有效期起不能为空!", Toast.LENGTH_SHORT).show();
			startDateText.requestFocus();
			return;
		}

		String end = endDateText.getText().toString();
		if(end == null){
			Toast.makeText(this, "有效期止不能为空!", Toast.LENGTH_SHORT).show();
			endDateText.requestFocus();
			return;
		}

		// Type defaults to "2" for coupon mode. Only points mode writes item_value, taken from the
		// points field, and switches type to "1".
		String type = "2";
		if(jfRadio.isChecked()){
			String zsjf = zsjfText.getText().toString();
			if(zsjf == null){
				zsjf = "0";
			}
			gifData.put("item_value", zsjf);
			type = "1";
		}

		// Stored as "1" or "0", the same values initViews checks when the gift is reopened.
		String isOpen = "0";
		if(openToggle.isChecked()){
			isOpen = "1";
		}

		gifData.put("name", name);
		gifData.put("type", type);
		// The dates are saved as the text shown in the fields, not as the values originally stored
		// in gifData.
		gifData.put("start", start);
		gifData.put("end", end);
		gifData.put("is_open", isOpen);
		gifData.put("token", AppConfig.getToken());
		
		new SaveMemCardGifsTask(this).execute();
	}

	void returnResult() {
		Intent intent = getIntent();
		ResultHolder holder = new ResultHolder();
		holder.setValues(gifData);
		Bundle data = new Bundle();
		data.putSerializable("data", holder);
		intent.putExtras(data);

		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String[] result = itemPicker.onCouponResult(requestCode,resultCode,data);
		
		// A result of "1" means a coupon was chosen; slots 1 to 3 hold its value, attribute and
		// name.
		if(result[0] == "1"){
			gifData.put("item_value", result[1]);
			gifData.put("item_attr", result[2]);
			gifData.put("item_name", result[3]);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_card_gifs);
		gifData = ((ResultHolder) getIntent().getExtras().get("data"))
				.getValues();
		
		type = (String)gifData.get("type");

		initViews();
		
		// Built after initViews, because yhqText must already be assigned when it is passed in.
		itemPicker = new CouponPicker(this, yhqText,gifData);
		
		// The helpers are not kept; each is given its date field at construction.
		new DatePickerHelper(this,startDateText);
		new DatePickerHelper(this,endDateText);

	}

}
