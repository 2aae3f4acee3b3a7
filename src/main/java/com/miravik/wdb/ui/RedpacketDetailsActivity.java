/*
 * Edits one red packet whose fields arrive as a string map inside the ResultHolder stored under
 * the intent extra "data", and hands the result to RedpacketDetailsSaveTask. onCreate pulls
 * packetData from that holder, initViews binds the widgets and fills them from the map, and the
 * picker and editor helpers are built afterwards around the bound fields. onActivityResult writes
 * a picked image URL or edited intro HTML straight into packetData. submit validates the text
 * fields, copies every form value into the same map and then starts the save task.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.DatePickerHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.IntroEditor;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.Map;

public class RedpacketDetailsActivity extends BaseActivity {
	private EditText keywordInput = null;
	private EditText titleInput = null;
	private EditText descInput = null;
	private EditText startDateInput = null;
	private EditText itemSumInput = null;
	ImageView picView = null;
	private TextView endDateInput = null;
	private WebView contentWebView = null;
	private Button saveButton = null;
	private Button cancelButton = null;
	private EditText contentInput = null;
	private EditText passwordInput = null;
	private EditText itemMaxInput = null;
	private EditText getNumberInput= null;
	private EditText peopleInput= null; //参与人数
	private EditText itemNumInput = null;
	private EditText itemUnitInput = null;
	LinearLayout companyLayout = null;
	LinearLayout packetLayout = null;
	LinearLayout itemSumLayout = null;
	LinearLayout itemMaxLayout = null;
	LinearLayout itemTypeLayout= null;
	private RadioButton randomRadio = null;
	private RadioButton fixedRadio = null;
	private RadioButton wechatRadio = null;
	private RadioButton lootRadio = null;
	private Spinner deciSpinner = null;
	private ToggleButton openToggle = null;
	ScrollView scrollView = null;
	 boolean loaded = false;

	// 加载图片使用
	ImageLoader bitmapLoader = ImageLoader.getInstance();

	ImagePicker imagePicker;
	DatePickerHelper startDatePicker;
	DatePickerHelper endDatePicker;

	/**
	 * True only after an edited local image file has been shown; picking an image URL resets it to
	 * false.
	 */
	boolean picChanged = false;
	
	IntroEditor infoEditor = null;
	
	// 表单数据
	Map<String, String> packetData;

	/**
	 * One listener instance is attached in initViews to the picture, save, cancel, content and
	 * start-date views.
	 */
	View.OnClickListener clickListener = new RedpacketDetailsClickListener(this);



	/**
	 * Binds every widget, wires listeners and, when packetData is non-null, fills the form from
	 * it; because it reads packetData, onCreate must set that field first. Missing keys fall back
	 * to defaults: with only a token in the map, as sent by the list's add action, the form shows
	 * the fixed type, lootRadio, the toggle off and spinner position 0.
	 */
	public void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("红包信息");
		
		keywordInput = (EditText) findViewById(R.id.et_redpacket_detail_keyword);
		titleInput = (EditText) findViewById(R.id.et_redpacket_detail_title);
		descInput = (EditText) findViewById(R.id.et_redpacket_detail_des);
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		startDateInput= (EditText) findViewById(R.id.et_redpacked_detail_date_start);
		endDateInput = (EditText) findViewById(R.id.et_redpacked_detail_date_end);
		itemSumInput = (EditText) findViewById(R.id.et_redpacket_detail_hdzj);
		picView = (ImageView) findViewById(R.id.iv_redpacket_detail_pic);
		scrollView = (ScrollView) findViewById(R.id.sv_article_detail);
		contentWebView = (WebView) findViewById(R.id.wv_redpacket_detail_content_1);
		contentInput = (EditText) findViewById(R.id.et_redpacket_detail_conent_input);
		randomRadio = (RadioButton) findViewById(R.id.rb_redpacked_detail_sjhb);
		fixedRadio = (RadioButton) findViewById(R.id.rb_redpacked_detail_gdhb);
		wechatRadio =  (RadioButton) findViewById(R.id.rb_redpacked_detail_wxhb);
		lootRadio = (RadioButton) findViewById(R.id.rb_redpacked_detail_xxlq);
		itemMaxInput =  (EditText) findViewById(R.id.ev_redpacket_detail_mesx);
		passwordInput = (EditText) findViewById(R.id.ev_redpacket_detail_xxdhmm);
		deciSpinner = (Spinner) findViewById(R.id.sp_redpacket_detail_mesx);
		openToggle = (ToggleButton) findViewById(R.id.tb_redpacket_detail_sfkq);
		companyLayout= (LinearLayout) findViewById(R.id.ll_redpacket_detail_fhgs);
		packetLayout= (LinearLayout) findViewById(R.id.ll_redpacket_detail_hbme);
		itemSumLayout = (LinearLayout) findViewById(R.id.ll_redpacket_detail_hdzj);
		itemMaxLayout = (LinearLayout) findViewById(R.id.ll_redpacket_detail_mesx);
		itemTypeLayout = (LinearLayout) findViewById(R.id.ll_redpacket_detail_mesxlx) ;
		itemNumInput = (EditText) findViewById(R.id.ev_redpacket_detail_fhgs);
		itemUnitInput = (EditText) findViewById(R.id.ev_redpacket_detail_hbme); 
		peopleInput= (EditText) findViewById(R.id.et_redpacket_detail_lqrs);
		getNumberInput = (EditText) findViewById(R.id.et_redpacket_detail_lqcs);

		picView.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		contentInput.setOnClickListener(clickListener);
		// TYPE_NULL keeps the soft keyboard from opening on this field, so a tap reaches
		// clickListener instead of starting text entry.
		contentInput.setInputType(InputType.TYPE_NULL);
		// The checked listener is attached before packetData is applied, so checked-state changes
		// on randomRadio made by the code below also pass through it.
		randomRadio.setOnCheckedChangeListener(new RedpacketDetailsCheckedListener(this));
		
		WebSettings setting = contentWebView.getSettings();
		// SINGLE_COLUMN puts the intro HTML into one column as wide as the web view.
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		startDateInput.setOnClickListener(clickListener);
		
		
		// 显示数据
		ArrayAdapter<CharSequence> adapter =new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_spinner_item);
        // Spinner positions double as stored values: 0 is whole numbers, 1 is one decimal place, 2
        // is two decimal places; submit stores the position as deci and the fill code below reads
        // it back as the selection.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("整数");
        adapter.add("一位小数");
        adapter.add("两位小数");
        deciSpinner.setAdapter(adapter);
        
		if (packetData != null) {
			keywordInput.setText((String) packetData.get("keyword"));
			titleInput.setText((CharSequence) packetData.get("title"));
			descInput.setText((CharSequence) packetData.get("desc"));
			startDateInput.setText((DateFormatter.formatDate((String) packetData.get("start_time"))));
			endDateInput.setText(DateFormatter.formatDate((String) packetData.get("end_time")));

			String url = (String) packetData.get("msg_pic");
			// A null or blank msg_pic shows the empty_photo placeholder instead of loading
			// anything.
			if (url == null || url.trim().equals("")) {
				picView.setImageResource(R.drawable.empty_photo);
			} else {
				bitmapLoader.displayImageNoSize(picView, url);
			}
			String packetType = (String) packetData.get("packet_type");
			// A missing packet_type counts as "2": fixedRadio is checked, the company and packet
			// rows are shown, and the sum, max and max-type rows are hidden. Any other value only
			// checks randomRadio here.
			if (packetType == null || packetType.equals("2")){
				fixedRadio.setChecked(true);
				companyLayout.setVisibility(View.VISIBLE);
				packetLayout.setVisibility(View.VISIBLE);
				itemSumLayout.setVisibility(View.GONE);
				itemMaxLayout.setVisibility(View.GONE);
				itemTypeLayout.setVisibility(View.GONE);
			} else {
				randomRadio.setChecked(true);
			}
			
			String exchangeType = (String) packetData.get("exchange_type");
			// A missing exchange_type or "0" selects lootRadio and any other value selects
			// wechatRadio, matching the "0"/"1" codes that submit writes.
			if (exchangeType == null || exchangeType.equals("0")){
				lootRadio.setChecked(true);
			} else {
				wechatRadio.setChecked(true);
			}
			itemSumInput.setText((CharSequence) packetData.get("item_sum"));
			itemMaxInput.setText((CharSequence) packetData.get("item_max"));
			passwordInput.setText((CharSequence) packetData.get("password"));
			itemNumInput.setText((CharSequence) packetData.get("item_num"));
			itemUnitInput.setText((CharSequence) packetData.get("item_unit"));
			peopleInput.setText((CharSequence) packetData.get("people"));
			getNumberInput.setText((CharSequence) packetData.get("get_number"));
			
			String isOpen = (String) packetData.get("is_open"); // 是否开启
			// Only a present value other than "0" turns the toggle on; submit writes "1" or "0"
			// back.
			if (isOpen == null || isOpen.equals("0")){
				openToggle.setChecked(false);
			} else {
				openToggle.setChecked(true);
			}
			
			String dec = (String) packetData.get("deci");
			// deci becomes the spinner position: null or "" falls back to "0", and for example "2"
			// selects the two-decimal entry. A non-numeric value makes Integer.parseInt throw
			// NumberFormatException.
			if (dec == null || dec.equals("")) dec = "0";
			int pos =Integer.parseInt(dec);
			deciSpinner.setSelection(pos);

			String info = (String) packetData.get("info");
			// The intro HTML is loaded with the API base URL so relative links and image paths
			// inside it resolve against the server; blank info leaves the web view empty.
			if (info != null && !info.trim().equals(""))
				contentWebView.loadDataWithBaseURL(ApiUrls.getBaseUrl(), info, "text/html", "utf-8", null);
		}
		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redpacket_details);

		Intent intent = getIntent();
		// The launching intent must carry a ResultHolder under "data"; its map becomes packetData
		// and is edited in place from here on.
		ResultHolder holder = (ResultHolder) intent.getExtras().get("data");
		packetData = holder.getValues();

		// initViews has to run before the helpers below because they receive startDateInput,
		// endDateInput and contentInput, which stay null until bound.
		initViews();

		imagePicker = new ImagePicker(this, 6, 6);
		startDatePicker = new DatePickerHelper(this, startDateInput);
		endDatePicker = new DatePickerHelper(this, endDateInput);
		// IntroEditor receives packetData and the "info" key, the same map and key that
		// onActivityResult updates.
		infoEditor = new IntroEditor(this, contentInput, packetData, "info");
	}

	// handle result of activity
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The picker answers with a two-element array: result[0] is the kind of outcome and
		// result[1] its value, a file path or a URL.
		String[] result = imagePicker.onActivityResult(requestCode, resultCode,
				data);
		// Everything below, including the intro-editor check, runs only when the picker's kind is
		// not RESULT_LOCAL.
		if (result[0] != ImagePicker.RESULT_LOCAL) {
			if (result[0] == ImagePicker.RESULT_EDITED) {
				String filePath = result[1];
				if (filePath != null) {
					// An edited file is only shown and kept as the view's tag, and msg_pic in
					// packetData is left as it was; picChanged records that a local file is
					// pending.
					picChanged = true;
					bitmapLoader.displayFileImage(picView, filePath);
					picView.setTag(filePath);
				}
			} else if (result[0] == ImagePicker.RESULT_URL) {
				String url = result[1];
				picChanged = false;
				picView.setTag(null);
				bitmapLoader.displayImageNoSize(picView, url);
				// A chosen URL replaces msg_pic at once and drops any edited local file.
				packetData.put("msg_pic", url); /// 替换
			}
			
			// 处理简介
			result = infoEditor.onActivityResult(requestCode, resultCode, data);
			// The editor reports a new intro with "1" in result[0]; the HTML is then stored under
			// info and shown at once.
			if (result[0].equals("1")) {
				String info = result[1];
				packetData.put("info", info);
				contentWebView.loadDataWithBaseURL(ApiUrls.getBaseUrl(), info, "text/html", "utf-8", null);
			}
		}
	}



	
	
	
	/**
	 * Checks title, start date and end date in that order. The first empty one gets a toast and
	 * focus, and the method returns before packetData is touched. After that, every form field is
	 * written into packetData and RedpacketDetailsSaveTask is started with this activity; msg_pic
	 * and info are not read here, since onActivityResult or the incoming map supplies them.
	 */
	final void submit() {
		
		// 验证表单
		String title = titleInput.getText().toString();
		if (title == null || title.equals("")) {
			Toast.makeText(RedpacketDetailsActivity.this, "标题不能为空!",
					Toast.LENGTH_SHORT).show();
			titleInput.requestFocus();
			return;
		}
		
		String startDate = startDateInput.getText().toString();
		if (startDate == null || startDate.equals("")) {
			Toast.makeText(RedpacketDetailsActivity.this, "时间起不能为空!",
					Toast.LENGTH_SHORT).show();
			startDateInput.requestFocus();
			return;
		}
		String endDate = endDateInput.getText().toString();
		if (endDate == null || endDate.equals("")) {
			Toast.makeText(RedpacketDetailsActivity.this, "时间止不能为空!",
					Toast.LENGTH_SHORT).show();
			endDateInput.requestFocus();
			return;
		}

		String keyword = keywordInput.getText().toString();
		if (keyword == null) keyword = "";
		
		String titledesc = descInput.getText().toString();
		if (titledesc == null) titledesc = "";
		
		// Radio and toggle states become codes: packet_type is "1" when randomRadio is checked,
		// else "2"; exchange_type is "1" for wechatRadio, else "0"; is_open is "1" or "0".
		String type = randomRadio.isChecked()?"1":"2";
		String exchangeType = wechatRadio.isChecked()?"1":"0";
		String itemSum = itemSumInput.getText().toString();
		String itemMax = itemMaxInput.getText().toString();
		String password = passwordInput.getText().toString();
		
		String itemNum = itemNumInput.getText().toString();
		String itemUnit = itemUnitInput.getText().toString();
		String people= peopleInput.getText().toString();
		String getNumber = getNumberInput.getText().toString();
		String immidiate = openToggle.isChecked()?"1":"0";
		// The spinner position is stored as a string, for example "1" for one decimal place.
		String decimal = String.valueOf(deciSpinner.getSelectedItemPosition());
		
		// 设置值
		packetData.put("people", people);
		packetData.put("get_number", getNumber);
		packetData.put("is_open", immidiate);
		packetData.put("deci", decimal);
		packetData.put("password", password);
		packetData.put("item_num", itemNum);
		packetData.put("item_unit", itemUnit);
		
		packetData.put("packet_type", type);
		packetData.put("exchange_type", exchangeType);
		packetData.put("item_sum", itemSum);
		packetData.put("item_max", itemMax);
		
		// The dates are stored as the raw field text, exactly as shown in the inputs.
		packetData.put("start_time", startDate);
		packetData.put("end_time", endDate);

		packetData.put("title", title);
		packetData.put("keyword", keyword);
		packetData.put("desc", titledesc);

		
		new RedpacketDetailsSaveTask(this).execute();
	}


}
