/*
 * Edits one gift-voucher record, held as a map passed in through the launching intent, and sends
 * the updated map back. onCreate unpacks the ResultHolder into extraData, initViews fills the form
 * from it, and then an ImagePicker and two date pickers are attached. saveData checks the form,
 * writes the values back into the same extraData map and starts SaveMemCardIntegralTask.
 * returnResult packs that map into the launching intent and finishes with RESULT_OK.
 * onActivityResult either previews a locally edited picture, keeping its path as the view's tag,
 * or stores a remote URL under picKey.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.DatePickerHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;

import java.util.Map;

public class MemCardIntegralActivity extends Activity {

	/**
	 * Read in initViews, overwritten in saveData and onActivityResult, and returned whole by
	 * returnResult, so keys this screen never writes, such as token or cardid from the list
	 * screen, stay in the map.
	 */
	Map extraData;
	private RadioButton normalRadioButton = null;
	private RadioButton specialRadioButton = null;
	private TextView startDateView = null;
	private TextView endDateView = null;
	private TextView infoView = null;
	private TextView nameView = null;
	private TextView integralView = null;
	private TextView giftNameView = null;
	private TextView totalView = null;
	private TextView peopleView = null;
	ImageView picView = null;

	private Button saveButton = null;
	private Button cancelButton = null;
	/**
	 * Key under which the picture URL is both read from and written to extraData.
	 */
	String picKey = "pic";
	/**
	 * Set only when the picker returns an edited local file, and cleared again by a URL result;
	 * the local path itself lives in picView's tag.
	 */
	boolean picChanged = false;
	int counter = 0;
	boolean isEdited = false;
	ImageLoader imageLoader = ImageLoader.getInstance();
	ImagePicker imagePicker = null;

	/**
	 * One listener instance is shared by the save, cancel and picture views.
	 */
	View.OnClickListener clickListener = new MemCardIntegralClickListener(
			this);

	private void initViews() {
		// The title bar's add button is hidden because this screen edits a single record.
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("礼品券");

		nameView = (TextView) findViewById(R.id.et_card_integral_name);
		endDateView = (TextView) findViewById(R.id.et_card_integral_date_end);
		startDateView = (TextView) findViewById(R.id.et_card_integral_date_start);
		infoView = (TextView) findViewById(R.id.et_card_integral_sm);
		integralView = (TextView) findViewById(R.id.et_card_integral_jf);
		normalRadioButton = (RadioButton) findViewById(R.id.rb_card_coupon_ptkq);
		specialRadioButton = (RadioButton) findViewById(R.id.rb_card_coupon_kkzsq);
		giftNameView = (TextView) findViewById(R.id.et_card_integral_lpmc);
		totalView = (TextView) findViewById(R.id.et_card_integral_kcsl);
		peopleView = (TextView) findViewById(R.id.et_card_integral_xlsl);

		picView = (ImageView) findViewById(R.id.iv_card_integral_pic);

		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);

		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		picView.setOnClickListener(clickListener);

		// With no map the form stays empty and neither radio button is checked.
		if (extraData != null) {
			String statDate = (String) extraData.get("statdate");
			// Dates are formatted only when present, so an add that arrives with only statdate
			// leaves the end field blank.
			if ((statDate != null) && (!statDate.equals(""))) {//起始日期
				String startDateText = DateFormatter.formatDate((String) extraData.get("statdate"));
				startDateView.setText(startDateText);
			}
			String endDate = (String) extraData.get("enddate");//结束日期
			if ((endDate != null) && (!endDate.equals(""))) {
				String endDateText = DateFormatter.formatDate((String) extraData.get("enddate"));
				endDateView.setText(endDateText);
			}
			// Missing keys give setText a null, which leaves that field empty.
			nameView.setText((CharSequence) extraData.get("title"));//标题
			infoView.setText((CharSequence) extraData.get("info"));//详情
			integralView.setText((CharSequence) extraData.get("integral"));//积分
			giftNameView.setText((CharSequence) extraData.get("gift_name"));//礼品名称
			totalView.setText((CharSequence) extraData.get("total"));//库存数量
			peopleView.setText((CharSequence) extraData.get("people"));

			// Only the exact string "1" selects the special type; null, "0" or any other value
			// checks the normal button.
			String attr = (String) extraData.get("attr");//类型
			if ((attr != null) && attr.equals("1"))
				specialRadioButton.setChecked(true);
			else {
				normalRadioButton.setChecked(true);
			}

			String picPath = (String) extraData.get(picKey);//图片
			// A blank or whitespace-only path shows the placeholder drawable instead of loading an
			// image.
			if (picPath != null && !picPath.trim().equals("")) {
				imageLoader.displayImageNoSize(picView, picPath);
			} else {
				picView.setImageResource(R.drawable.empty_image);
			}
		}
	}

	/**
	 * Checks title, start date, end date and gift name in that order; the first empty one shows a
	 * toast, takes focus and returns before extraData is touched.
	 */
	final void saveData() {
		String name = nameView.getText().toString();//标题
		if ((name == null) || (name.equals(""))) {
			Toast.makeText(this, "特权名称不能为空!", Toast.LENGTH_SHORT)
					.show();//提示特权名称不能为空
			nameView.requestFocus();
			return;
		}
		String startDate = startDateView.getText().toString();
		if ((startDate == null) || (startDate.equals(""))) {//提示有效期起不能为空
			Toast.makeText(this, "有效期起不能为空!", Toast.LENGTH_SHORT).show();
			startDateView.requestFocus();
			return;
		}
		String endDate = endDateView.getText().toString();//有效期止
		if (endDate == null) {//提示有效期止不能为空
			Toast.makeText(this, "有效期止不能为空!", Toast.LENGTH_SHORT).show();
			endDateView.requestFocus();
			return;
		}

		// Integral is stored exactly as typed, with no check, even when empty.
		String integral = integralView.getText().toString();//积分
		String info = infoView.getText().toString();//详情
		if (info == null) {
			info = "";
		}
		String giftName = giftNameView.getText().toString();//礼品名称
		if ((giftName == null) || giftName.equals("")) {//提示礼品名称不能为空
			Toast.makeText(this, "礼品名称不能为空!", Toast.LENGTH_SHORT).show();
			giftNameView.requestFocus();
			return;
		}
		String total = totalView.getText().toString();//库存数量
		if (total == null)
			total = "0";
		String people = peopleView.getText().toString();
		if (people == null)
			people = "";

		// Same coding that initViews reads: "1" for the special button, "0" otherwise.
		String attr = "0";
		if (specialRadioButton.isChecked()) {//类型
			attr = "1";
		}

		// Written on every save: type "2", the same type the list screen filters on, plus usetime
		// "0" and the company id from AppConfig.
		extraData.put("type", "2");

		extraData.put("title", name);
		extraData.put("usetime", "0");
		extraData.put("company_id", AppConfig.getCid());
		extraData.put("statdate", startDate);
		extraData.put("enddate", endDate);
		extraData.put("info", info);
		extraData.put("integral", integral);
		extraData.put("attr", attr);
		extraData.put("gift_name", giftName);
		extraData.put("total", total);
		extraData.put("people", people);

		// The save runs as a separate task, so saveData returns before the network work ends.
		new SaveMemCardIntegralTask(this).execute();//保存会员卡积分
	}

	/**
	 * Wraps the current extraData in a new ResultHolder under "data", which is the key the list
	 * screen reads in its onActivityResult.
	 */
	void returnResult() {
		Intent intent = this.getIntent();
		ResultHolder holder = new ResultHolder();
		holder.setValues(extraData);
		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		intent.putExtras(b);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reads a result code from index 0, matched against ImagePicker constants, and a path from
		// index 1.
		String[] result = imagePicker.onActivityResult(requestCode, resultCode,
				data);
		// A plain local pick stops here; only the edited and URL stages change the picture.
		if (result[0] == ImagePicker.RESULT_LOCAL)
			return;
		else if (result[0] == ImagePicker.RESULT_EDITED) {
			String path = result[1];
			if (path != null) {
				// An edited file is only previewed and remembered in the tag; extraData keeps its
				// old URL until a URL result arrives.
				picChanged = true;
				imageLoader.displayFileImage(picView, path);
				picView.setTag(path);
			}
		} else if (result[0] == ImagePicker.RESULT_URL) {
			String path = result[1];
			// A URL result replaces any pending local file by clearing the flag and the tag, and
			// stores the URL under picKey so the next save carries it.
			picChanged = false;
			picView.setTag(null);
			imageLoader.displayImageNoSize(picView, path);
			extraData.put(picKey, path);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_integral);

		// Expects the launcher to have put a ResultHolder under "data", as both list screens here
		// do.
		ResultHolder holder = (ResultHolder) getIntent().getExtras().get(
				"data");
		extraData = holder.getValues();

		initViews();
		// Created after initViews because the date helpers are given startDateView and
		// endDateView, which are still null before that call.
		imagePicker = new ImagePicker(this, 6, 1);
		new DatePickerHelper(this, startDateView);
		new DatePickerHelper(this, endDateView);
	}
}
