/*
 * Edits one research record held as a map that arrives in the launching intent, and writes the
 * form back into that same map before saving. onCreate takes the map from the intent's
 * ResultHolder and then calls initViews, which fills the inputs from it. After that it builds the
 * date pickers and the two selection launchers around those inputs. Image-pick and selection
 * results come back through onActivityResult, which updates both the views and the map. submit
 * checks the required fields, copies every input into the map and starts ResearchDetailsSaveTask.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.DatePickerHelper;
import com.miravik.wdb.net.FieldActivityLauncher;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.ResultHolder;

import java.util.Map;

public class ResearchDetailsActivity extends BaseActivity {
	private EditText keywordInput = null;
	private EditText titleInput = null;
	private EditText descriptionInput = null;
	/**
	 * Opens LotterySelectActivity from lotteryTitleInput. It is used in onActivityResult only
	 * while the prize spinner is at position 2.
	 */
	FieldActivityLauncher lotterySelector;
	/**
	 * Opens RedpacketSelectActivity from redpacketInput. It is used in onActivityResult only while
	 * the prize spinner is at position 1.
	 */
	FieldActivityLauncher redpacketSelector;
	DatePickerHelper startDateSelector;
	DatePickerHelper endDateSelector;
	EditText lotteryTitleInput = null;
	LinearLayout lotteryLayout = null;
	LinearLayout redpacketLayout = null;
	ImageView picView = null;

	private EditText startTimeInput = null;
	private TextView endTimeInput = null;

	private Button saveButton = null;
	private Button cancelButton = null;
	EditText redpacketInput = null;

	private Spinner prizeTypeSpinner = null;
	boolean picChanged = false;
	/**
	 * This is the ResultHolder's map from the intent. initViews reads it, and submit and
	 * onActivityResult write into it, so the save task sees every change through it.
	 */
	Map extras;
	/**
	 * Built in the constructor, before any view exists, and attached to the picture and buttons in
	 * initViews.
	 */
	View.OnClickListener clickListener;
	ImagePicker imagePicker;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set to true when a locally edited file is shown and to false when a URL image is chosen.
	 * While true, picView's tag holds the file path.
	 */
	boolean hasLogo = false;
	/**
	 * Map key under which the logo URL is read in initViews and stored in onActivityResult.
	 */
	String logoKey = "logourl";

	public ResearchDetailsActivity() {
		clickListener = new ResearchDetailsClickListener(this);
	}

	/**
	 * Validation stops at the first empty required field, in this order: title, start time, end
	 * time. It shows a toast, focuses that input and saves nothing. Keyword and description may be
	 * empty.
	 */
	final void submit() {
		String title = titleInput.getText().toString();
		if (title == null || title.equals("")) {
			Toast.makeText(this, "标题不能为空!", Toast.LENGTH_SHORT).show();
			titleInput.requestFocus();
			return;
		}

		String stime = startTimeInput.getText().toString();
		if (stime == null || stime.equals("")) {
			Toast.makeText(this, "时间起不能为空!", Toast.LENGTH_SHORT).show();
			startTimeInput.requestFocus();
			return;
		}

		String etime = endTimeInput.getText().toString();
		if (etime == null || etime.equals("")) {
			Toast.makeText(this, "时间止不能为空!", Toast.LENGTH_SHORT).show();
			endTimeInput.requestFocus();
			return;
		}

		String keyword = keywordInput.getText().toString();
		if (keyword == null) {
			keyword = "";
		}
		String description = descriptionInput.getText().toString();
		if (description == null) {
			description = "";
		}

		String repacket = redpacketInput.getText().toString();
		String aTitle = lotteryTitleInput.getText().toString();

		// Stores the spinner position as text. By the adapter's order, "0" is none, "1" is red
		// packet and "2" is lottery. initViews turns it back into a selection.
		String prizeType = prizeTypeSpinner.getSelectedItemPosition() + "";
		extras.put("starttime", stime);
		extras.put("redpacket_title", repacket);
		extras.put("lottery_title", aTitle);
		extras.put("endtime", etime);
		extras.put("title", title);
		extras.put("keyword", keyword);
		extras.put("description", description);
		extras.put("is_lottery", prizeType);
		// The map is fully written before the task starts.
		new ResearchDetailsSaveTask(this).execute();
	}

	public void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("调研信息");
		keywordInput = (EditText) findViewById(R.id.et_research_detail_keyword);
		titleInput = (EditText) findViewById(R.id.et_research_detail_title);
		descriptionInput = (EditText) findViewById(R.id.et_research_detail_des);
		lotteryTitleInput = (EditText) findViewById(R.id.et_research_detail_lottery);
		lotteryLayout = (LinearLayout) findViewById(R.id.ll_research_detail_lottery);
		redpacketLayout = (LinearLayout) findViewById(R.id.ll_research_detail_repacket);
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		startTimeInput = (EditText) findViewById(R.id.et_research_detail_date_start);// 时间选择
		endTimeInput = (EditText) findViewById(R.id.et_research_detail_date_end);// 时间选择
		picView = (ImageView) findViewById(R.id.iv_research_detail_pic);
		prizeTypeSpinner = (Spinner) findViewById(R.id.sp_research_detail_sfcj);
		redpacketInput = (EditText) findViewById(R.id.et_research_detail_repacket);
		// Picture, save and cancel all share one listener, which tells them apart.
		picView.setOnClickListener(clickListener);// 图片选择

		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		// Item order decides the value stored under is_lottery, so reordering these entries
		// changes the meaning of saved data.
		ArrayAdapter adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.add("无");
		adapter.add("红包");
		adapter.add("抽奖");
		prizeTypeSpinner.setAdapter(adapter);
		prizeTypeSpinner
				.setOnItemSelectedListener(new ResearchDetailsSpinnerListener(
						this));

		if (extras != null) {
			keywordInput.setText((String) extras.get("keyword"));
			titleInput.setText((CharSequence) extras.get("title"));
			descriptionInput.setText((CharSequence) extras.get("description"));
			// Dates pass through DateFormatter before they are shown, while submit stores whatever
			// text the inputs hold.
			startTimeInput.setText(DateFormatter.formatDate((String) extras
					.get("starttime")));
			endTimeInput.setText(DateFormatter.formatDate((String) extras
					.get("endtime")));
			redpacketInput.setText((CharSequence) extras.get("redpacket_title"));
			lotteryTitleInput.setText((CharSequence) extras.get("lottery_title"));
			String logo = (String) extras.get(logoKey);
			// A logo that is null or only whitespace shows the empty-photo drawable instead.
			if(logo != null && !logo.trim().equals(""))
			{
				imageLoader.displayImageNoSize(picView, logo);
			}else
			{
				picView.setImageResource(R.drawable.empty_photo);
			}
			
			String prizeType = (String) extras.get("is_lottery");
			// The stored value must be a whole number string, or parseInt throws. For example "2"
			// selects the lottery entry.
			if (prizeType != null) {
				int pt = Integer.parseInt(prizeType);
				prizeTypeSpinner.setSelection(pt);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Element 0 is the kind of result and element 1 is a file path or URL. Everything below,
		// including the selection handling, runs only when the kind is not RESULT_LOCAL.
		String result[] = imagePicker
				.onActivityResult(requestCode, resultCode, data);
		if (result[0] != ImagePicker.RESULT_LOCAL) {
			if (result[0] == ImagePicker.RESULT_EDITED) {
				String filePath = result[1];
				if (filePath != null) {
					// A local file is only shown and tagged here. Its path is kept in picView's
					// tag, not in the map.
					hasLogo = true;
					imageLoader.displayFileImage(picView, filePath);
					picView.setTag(filePath);
				}

			} else if (result[0] == ImagePicker.RESULT_URL) {
				String url = result[1];
				hasLogo = false;
				picView.setTag(null);
				imageLoader.displayImageNoSize(picView, url);
				// A chosen URL goes straight into the map, and the file tag is cleared so only the
				// URL stands.
				extras.put(logoKey, url);
			}

			int prizeType = prizeTypeSpinner.getSelectedItemPosition();
			if (prizeType == 1) {
				String status = redpacketSelector.handleActivityResult(
						requestCode, resultCode, data);
				// Only the status "1" is acted on. A result that carries a "delete" value clears
				// both the stored id and the shown title.
				if (status.equals("1")) {
					Map values = redpacketSelector.getResult();
					String delete = (String) values.get("delete");
					if (delete == null) {// 未删除
						extras.put("redpacketid", (String) values.get("id"));
						redpacketInput.setText((CharSequence) values.get("title"));
					} else {
						extras.put("redpacketid", "");
						redpacketInput.setText("");
					}

				}
			}
			if (prizeType == 2) {
				String status = lotterySelector.handleActivityResult(
						requestCode, resultCode, data);
				if (status.equals("1")) {
					Map values = lotterySelector.getResult();
					String delete = (String) values.get("delete");
					if (delete == null) {// 未删除
						extras.put("lotteryid", (String) values.get("id"));
						lotteryTitleInput.setText((CharSequence) values.get("title"));
					} else {
						extras.put("lotteryid", "");
						lotteryTitleInput.setText("");
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_research_details);
		// The map must be in place before initViews, which reads it. The pickers and launchers
		// below need the inputs that initViews finds, so they have to come after it.
		ResultHolder hodler = (ResultHolder) getIntent().getExtras().get("data");
		extras = hodler.getValues();
		initViews();
		imagePicker = new ImagePicker(this, 6, 6);
		startDateSelector = new DatePickerHelper(this, startTimeInput);
		endDateSelector = new DatePickerHelper(this, endTimeInput);
		redpacketSelector = new FieldActivityLauncher(this, redpacketInput,
				RedpacketSelectActivity.class);
		lotterySelector = new FieldActivityLauncher(this, lotteryTitleInput,
				LotterySelectActivity.class);
	}

}
