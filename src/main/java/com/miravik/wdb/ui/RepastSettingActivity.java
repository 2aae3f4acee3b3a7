/*
 * Runs the restaurant settings screen. It loads the settings for the shop id, shows them in time
 * fields, amount fields, toggles and a two-item spinner, and lets the user pick one image. submit
 * checks the time window, turns toggles into "1"/"0" and the spinner position into nowpay, writes
 * everything into formData and starts SettingSaveTask. finishWithResult returns formData to the
 * caller. onCreate binds the views before it creates the pickers that wrap them, and it loads data
 * last.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.RepastApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.TimePickerField;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 餐厅设置
 */
public class RepastSettingActivity extends BaseActivity {

	/* 也支持现付 */
	private Spinner nowpaySpinner = null;
	/* 起始时间 */
	private TextView startTimeView = null;
	/* 截止时间 */
	private TextView endTimeView = null;
	/* 预定定金 */
	private TextView discountView = null;
	/* 起订金额 */
	private TextView subscriptionView = null;
	/* 外卖 */
	private ToggleButton istakeawayToggle = null;
	/* 允许订位 */
	private ToggleButton kconoffToggle = null;
	/* 售罄 */
	private ToggleButton saleoffToggle = null;	
	/* 食物分量相同 */
	private ToggleButton dishsameToggle = null;
	/* 扫桌订餐 */
	private ToggleButton offtableToggle = null;
	
	/**
	 * While a locally edited image is pending, its tag holds the file path. The tag is cleared
	 * when a URL result replaces it.
	 */
	ImageView picView = null;

	TimePickerField startTimePicker = null;
	TimePickerField endTimePicker = null;
	ImagePicker picker;

	/**
	 * formData key for the image URL, written by onActivityResult and read as "imgs" by fillForm.
	 */
	String imagesKey = "imgs";
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set to true after an edited local image and false after a URL result.
	 */
	boolean picChanged = false;

	
	private Button saveButton = null;
	private Button cancelButton = null;
	
	int picCount = 0;
	boolean dirty = false;
	Map formData = new HashMap();

	/**
	 * The same object is passed to getWithParams as both of its listener arguments.
	 */
	SettingResponseListener requestCallback = new SettingResponseListener(this);
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		String url = RepastApi.repastSettingGet;
		Map params = HttpHelper.toMap("cid",AppConfig.getCid());
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, requestCallback, requestCallback);
	}
	
	
	/**
	 * 事件监听：按钮点击
	 */
    View.OnClickListener clickListener = new RepastSettingClickListener(this);

    
    /**
     * 保存数据
     */
    final void submit()
    {
		String startTime = startTimeView.getText().toString();
		startTime = startTime == null || startTime.equals("") ? "" : startTime;
		
		String endTime = endTimeView.getText().toString();
		endTime = endTime == null || endTime.equals("") ? "" : endTime;
		
		/**
		 * 时间为空不验证
		 */
		if (!startTime.equals("") && !endTime.equals("")) {
			String[] parts = startTime.split(":");
			int startHour = Integer.parseInt(parts[0]);
			int startMinute = Integer.parseInt(parts[1]);
			
			parts = endTime.split(":");
			int endHour = Integer.parseInt(parts[0]);
			int endMinute = Integer.parseInt(parts[1]);
			
			if (endHour < startHour || (endHour == startHour && endMinute <= startMinute)) {
				Toast.makeText(this,"截止时间应大于起始时间",Toast.LENGTH_SHORT).show();
				return;
			}
		}
		String discount = discountView.getText().toString();
		// Empty deposit and minimum-order amounts are both sent as "0".
		discount = discount == null || discount.equals("") ? "0" : discount;
		String subscription = subscriptionView.getText().toString();
		subscription = subscription == null || subscription.equals("") ? "0" : subscription;
		
		// Each toggle is sent as "1" when checked and "0" otherwise. fillForm reads them back the
		// same way.
		String kconoff = kconoffToggle.isChecked() ? "1" : "0";
		String dishsame = dishsameToggle.isChecked() ? "1" : "0";
		String offtable = offtableToggle.isChecked() ? "1" : "0";
		String istakeaway = istakeawayToggle.isChecked() ? "1" : "0";
		//售罄是否自动下架
		String issalenum = saleoffToggle.isChecked() ? "1" : "0";
		
		//允许现付: position 1 is "需要"
		String nowpay = String.valueOf(nowpaySpinner.getSelectedItemPosition());
		// The image URL is not set here. It stays in formData only through the imgs entry that
		// onActivityResult writes.
		formData.put("cid", AppConfig.getCid());
		formData.put("istakeaway", istakeaway);
		formData.put("subscription", subscription);
		formData.put("discount", discount);
		formData.put("kconoff", kconoff);
		formData.put("starttime", startTime);
		formData.put("endtime", endTime);
		formData.put("issalenum", issalenum);
		formData.put("nowpay", nowpay);
		formData.put("dishsame", dishsame);
		formData.put("offtable", offtable);
	
		// The save task starts only after formData holds every field set above.
		new SettingSaveTask(this).execute();
	}
	
	/**
	 * 初始化视图
	 */
	public void initViews() 
	{
		Button addButton = (Button)findViewById(R.id.bt_title_bar_add_add);
		addButton.setVisibility(View.GONE);
		
		TextView tv = (TextView)findViewById(R.id.tv_title_bar_add_title);
		tv.setText("餐厅设置");
		
		nowpaySpinner = (Spinner) findViewById(R.id.sp_repast_setting_nowpay);
		startTimeView = (EditText) findViewById(R.id.et_repast_setting_start);
		endTimeView = (EditText) findViewById(R.id.et_repast_setting_end);
		discountView = (EditText) findViewById(R.id.et_repast_setting_discount);
		subscriptionView = (EditText) findViewById(R.id.et_repast_setting_subscription);
		kconoffToggle = (ToggleButton) findViewById(R.id.tb_repast_setting_kconoff);
		dishsameToggle = (ToggleButton) findViewById(R.id.tb_repast_setting_dishsame);
		offtableToggle = (ToggleButton) findViewById(R.id.tb_repast_setting_offtable);
		
		istakeawayToggle = (ToggleButton) findViewById(R.id.tb_repast_setting_istakeaway);
		saleoffToggle = (ToggleButton) findViewById(R.id.tb_repast_setting_saleoff);
		picView = (ImageView) findViewById(R.id.iv_repast_setting_pic);
		picView.setOnClickListener(clickListener);
		
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);

		// The order in which items are added fixes the positions that submit sends and fillForm
		// restores.
		ArrayAdapter<String> nowpayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		nowpayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		nowpayAdapter.add("不要");
		nowpayAdapter.add("需要");
		nowpaySpinner.setAdapter(nowpayAdapter);

		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
	
	/**
	 * 填充表单数据
	 */
	void fillForm() {
		if (formData != null) {
			String s = (String) formData.get("starttime");
			startTimeView.setText(s);
			
			s = (String) formData.get("endtime");
			endTimeView.setText(s);
			
			discountView.setText((CharSequence) formData.get("discount"));
			
			subscriptionView.setText((CharSequence) formData.get("subscription"));
			
			// Any value other than "0", not just "1", checks the toggle, and null leaves it
			// unchecked.
			s = (String) formData.get("kconoff");
			if(s!=null && !s.equals("0")) {
				kconoffToggle.setChecked(true);
			} else {
				kconoffToggle.setChecked(false);
			}
			
			s = (String) formData.get("dishsame");
			if(s!=null && !s.equals("0")) {
				dishsameToggle.setChecked(true);
			} else {
				dishsameToggle.setChecked(false);
			}
			
			s = (String) formData.get("offtable");
			if(s!=null && !s.equals("0")) {
				offtableToggle.setChecked(true);
			} else {
				offtableToggle.setChecked(false);
			}
			
			s = (String) formData.get("istakeaway");
			if(s!=null && !s.equals("0")) {
				istakeawayToggle.setChecked(true);
			} else {
				istakeawayToggle.setChecked(false);
			}
			
			s = (String) formData.get("issalenum");
			if(s!=null && !s.equals("0")) {
				saleoffToggle.setChecked(true);
			} else {
				saleoffToggle.setChecked(false);
			}
			
			s = (String) formData.get("nowpay");
			// Any nowpay value other than null or "0" selects position 1.
			nowpaySpinner.setSelection(s!=null && !s.equals("0") ? 1 : 0);
			
			s = (String) formData.get("imgs");
			if(s!=null && !s.equals("")) {
				imageLoader.displayImageNoSize(picView, s);
			}
		}
	}
	
	/** 
	 * 更新结果
	 */
	void finishWithResult() {
		Intent i = getIntent();
		// The result reuses the launching intent and carries formData in a ResultHolder under
		// "data".
		MenuRouter.markTipShown("scsz");
		ResultHolder result = new ResultHolder();
		result.setValues(formData);
		Bundle data = new Bundle();
		data.putSerializable("data", result);
		i.putExtras(data);
		setResult(RESULT_OK, i);			
		finish();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	String[] results = picker.onActivityResult(requestCode, resultCode, data);
		// A RESULT_LOCAL result changes nothing on this screen.
		if (results[0] == ImagePicker.RESULT_LOCAL) {
		} else if (results[0] == ImagePicker.RESULT_EDITED) {
			String s = results[1];
			if (s != null) {
				picChanged = true;
				// The edited file is shown at once, and its path is kept on the view's tag.
				imageLoader.displayFileImage(picView, s);
				picView.setTag(s);
			}
		} else if (results[0] == ImagePicker.RESULT_URL) {
			String s = results[1];
			picChanged = false;
			picView.setTag(null);
			imageLoader.displayImageNoSize(picView, s);
			// Storing the URL under imagesKey keeps it in formData, so finishWithResult returns
			// it.
			formData.put(imagesKey, s);
		}
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repast_setting);
		
		Intent i = this.getIntent();
		Bundle data = i.getExtras();         
		
		initViews();
		// The picker and the time fields are built after initViews, because they use its bound
		// views.
		picker = new ImagePicker(this, 6, 1);

		startTimePicker = new TimePickerField(this, startTimeView);
		endTimePicker = new TimePickerField(this, endTimeView);
		
		// The load is started last, so the views it fills already exist.
		loadData();
	}
}
