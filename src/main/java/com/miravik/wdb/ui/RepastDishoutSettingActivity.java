/*
 * Runs the takeaway settings screen. It loads the current settings for the shop id from the
 * server, and it collects the form into the shared formData map before handing off to
 * RepastDishoutSaveTask. formData is written by submit, read by fillForm and returned to the
 * caller by finishWithResult. The screen has four image slots, each paired with a link field.
 * Chosen images are tracked through picIndex, picViews and picPaths until submit turns them into
 * indexed img[...] and tourl[...] entries. onCreate must bind the views before it builds the time
 * and link pickers, because those pickers wrap the bound fields.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.InnerLinkPicker;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.RepastApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.TimePickerField;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖设置
 */
public class RepastDishoutSettingActivity extends BaseActivity {


	/* 起始时间 */
	private TextView startTimeView = null;
	/* 截止时间 */
	private TextView endTimeView = null;
	/* 价格 */
	private TextView pricingView = null;
	/* 底价 */
    private TextView permin = null;
    /* 配送费 */
    private TextView removingView = null;
    /* 配送区域 */
    private EditText areaView = null;
    /* 配送时间 */
    private EditText sendtimeView = null;
    /* 价格 */
    TextView pricingLabel = null;
	TextView tipView = null;
	/* 到店消费 */
	private RadioButton stype1Button = null;
	/* 外送商品*/
	private RadioButton stype2Button = null;
	
	/**
	 * Slots 1 to 4 each pair an image view with a link field, and the slot number drives picViews
	 * and picPaths.
	 */
	ImageView pic1View = null;
	EditText tourl1View = null;
	private ImageView pic2View = null;
	EditText tourl2View = null;
	private ImageView pic3View = null;
	EditText tourl3View = null;
	private ImageView pic4View = null;
	EditText tourl4View = null;

	TimePickerField startTimePicker = null;
	TimePickerField endTimePicker = null;
	ImagePicker picker;

	String imagesKey = "imgs";
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The 1-based slot whose image result is expected next. onActivityResult reads the view at
	 * picIndex-1 and uses picIndex as the picPaths key, so it must hold 1 to 4 when a picker
	 * result arrives.
	 */
	int picIndex = 0;
	boolean picChanged = false;

	
	private Button saveButton = null;
	private Button cancelButton = null;
	
	int picCount = 0;
	boolean dirty = false;
	/**
	 * One untyped map serves as the load target for fillForm, the payload built by submit and the
	 * result handed back by finishWithResult.
	 */
	Map formData = new HashMap();
	/**
	 * Filled in slot order in initViews, so slot n is at index n-1.
	 */
	List picViews = new ArrayList();
	/**
	 * Keys are slot numbers as strings ("1" to "4") and values are image URLs. submit turns key
	 * "n" into img[n-1].
	 */
	Map picPaths = new HashMap();
	
	/**
	 * The same object is passed to getWithParams as both of its listener arguments.
	 */
	RepastDishoutLoadListener requestCallback = new RepastDishoutLoadListener(this);
	InnerLinkPicker urlPicker1 = null;
	InnerLinkPicker urlPicker2 = null;
	InnerLinkPicker urlPicker3 = null;
	InnerLinkPicker urlPicker4 = null;

	/**
	 * 加载数据
	 */
	private void loadData() {
		String url = RepastApi.dishOutSet;
		Map params = HttpHelper.toMap("cid",AppConfig.getCid());
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, requestCallback, requestCallback);
	}
	
	/**
	 * 事件监听：设置到店消费/外送商品
	 */
	CompoundButton.OnCheckedChangeListener checkListener = new RepastDishoutTypeListener(this);
	
	/**
	 * 事件监听：按钮点击
	 */
    View.OnClickListener clickListener = new RepastDishoutClickListener(this);

    
    /**
     * 保存数据
     */
    final void submit()
    {
		String startTime = startTimeView.getText().toString();
		// An empty start time is kept as "" and skips the range check below.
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
		
		/**
		 * 底价
		 */
		String pa = permin.getText().toString();
		// An empty floor price is sent as "0", while an empty delivery fee below stays "".
		pa = pa == null || pa.equals("") ? "0" : pa;
		/**
		 * 配送费
		 */
		String re = removingView.getText().toString();
		re = re == null || re.equals("") ? "" : re;
		
		String ar = areaView.getText().toString();
		String st = sendtimeView.getText().toString();
		String pricing = pricingView.getText().toString();
		
		// "1" means the in-store radio is checked; any other state sends "2".
		String stype = stype1Button.isChecked() ? "1" : "2";
		
		String tourl1 = tourl1View.getText().toString();
		String tourl2 = tourl2View.getText().toString();
		String tourl3 = tourl3View.getText().toString();
		String tourl4 = tourl4View.getText().toString();
		tourl1 = tourl1 == null ? "" : tourl1;
		tourl2 = tourl2 == null ? "" : tourl2;
		tourl3 = tourl3 == null ? "" : tourl3;
		tourl4 = tourl4 == null ? "" : tourl4;

	
		
		formData.put("cid", AppConfig.getCid());
		formData.put("permin", pa);
		formData.put("removing", re);
		formData.put("area", ar);
		formData.put("sendtime", st);
		formData.put("zc_sdate", startTime);
		formData.put("zc_edate", endTime);
		formData.put("stype", stype);		
		formData.put("pricing", pricing);
		
		// Link fields are sent under indexed keys tourl[0] to tourl[3], which match slots 1 to 4.
		formData.put("tourl[0]", tourl1);
		formData.put("tourl[1]", tourl2);
		formData.put("tourl[2]", tourl3);
		formData.put("tourl[3]", tourl4);
		
				
		String s;
		// Every one of the four img keys is always sent. For example, with picPaths {"2": u} the
		// result is img[0]="", img[1]=u, img[2]="" and img[3]="".
		for (int i = 0; i < 4; i++) {	
			
			s = (String) picPaths.get(((i+1) + ""));
			s = (s == null ? "" : s);
			formData.put("img["+i+"]", s);
		}
		
		// The save task starts only after formData holds every field set above.
		new RepastDishoutSaveTask(this).execute();
	}
	
	/**
	 * 初始化视图
	 */
	public void initViews() 
	{
		// The shared title bar's add button is not used on this screen.
		Button addButton = (Button)findViewById(R.id.bt_title_bar_add_add);
		addButton.setVisibility(View.GONE);
		
		TextView tv = (TextView)findViewById(R.id.tv_title_bar_add_title);
		tv.setText("外卖设置");
		
		startTimeView = (EditText) findViewById(R.id.et_repast_setting_start);
		endTimeView = (EditText) findViewById(R.id.et_repast_setting_end);
		permin = (EditText)findViewById(R.id.et_repast_setting_permin);
		removingView = (EditText)findViewById(R.id.et_repast_setting_removing);
		pricingView = (EditText) findViewById(R.id.et_repast_setting_pricing);
		stype1Button = (RadioButton) findViewById(R.id.rd_repast_setting_stype1);
		stype2Button = (RadioButton) findViewById(R.id.rd_repast_setting_stype2);
		areaView = (EditText) findViewById(R.id.et_repast_dishout_area);
		sendtimeView = (EditText) findViewById(R.id.et_repast_dishout_sendtime);
        tourl1View = (EditText) findViewById(R.id.et_repast_dishout_tourl1);
        pic1View = (ImageView) findViewById(R.id.iv_repast_dishout_pic1);
        pic1View.setOnClickListener(clickListener);
        tourl2View = (EditText) findViewById(R.id.et_repast_dishout_tourl2);
        pic2View = (ImageView) findViewById(R.id.iv_repast_dishout_pic2);
        pic2View.setOnClickListener(clickListener);
        tourl3View = (EditText) findViewById(R.id.et_repast_dishout_tourl3);
        pic3View = (ImageView) findViewById(R.id.iv_repast_dishout_pic3);
        pic3View.setOnClickListener(clickListener);
        tourl4View = (EditText) findViewById(R.id.et_repast_dishout_tourl4);
        pic4View = (ImageView) findViewById(R.id.iv_repast_dishout_pic4);
        pic4View.setOnClickListener(clickListener);
		pricingLabel = (TextView) findViewById(R.id.tv_repast_setting_pricing);
		tipView = (TextView) findViewById(R.id.tv_repast_setting_tip);
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		
		// Listeners are attached before setChecked(true), so the initial check also goes through
		// checkListener.
		stype1Button.setOnCheckedChangeListener(checkListener);
		stype2Button.setOnCheckedChangeListener(checkListener);	
		stype1Button.setChecked(true);
		
		picViews.add( pic1View );
		picViews.add( pic2View );
		picViews.add( pic3View );
		picViews.add( pic4View );

		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
	
	/**
	 * 填充表单数据
	 */
	void fillForm() {
		if (formData != null) {

			String stype = (String)formData.get("stype");
			// Any stype other than "1", including null, selects the takeaway radio.
			if(stype!=null && stype.equals("1")) {
				stype1Button.setChecked(true);
			} else {
				stype2Button.setChecked(true);	
			}
			
		
			sendtimeView.setText((CharSequence) formData.get("sendtime"));
			areaView.setText((CharSequence) formData.get("area"));
			
			String tourl1 = tourl1View.getText().toString();
			
			String s = (String) formData.get("zc_sdate");
			startTimeView.setText(s);
			
			s = (String) formData.get("zc_edate");
			endTimeView.setText(s);
			
			
			pricingView.setText((CharSequence) formData.get("pricing"));
			
			/**
			 * 填充底价
			 */
			permin.setText((CharSequence) formData.get("permin"));
			
			/**
			 * 填充配送费
			 */
			removingView.setText((CharSequence) formData.get("removing"));
			
			
			// Only the "imgs" value is shown, and it goes into the first slot's view.
			s = (String) formData.get("imgs");
			if(s!=null && !s.equals("")) {
				imageLoader.displayImageNoSize(pic1View, s);
			}

		}
	}
	
	/** 
	 * 更新结果
	 */
	void finishWithResult() {
		// The result reuses the launching intent and carries formData wrapped in a ResultHolder
		// under "data".
		Intent i = getIntent();
		MenuRouter.markTipShown("wmsz");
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
    	// results[0] is the kind of result and results[1] is the file path or URL.
    	String[] results = picker.onActivityResult(requestCode, resultCode, data);
		if (results[0] != ImagePicker.RESULT_LOCAL) {
			// An edited local image is tagged on its slot view with its file path, and then the
			// upload task starts.
			if (results[0] == ImagePicker.RESULT_EDITED) {
				String s = results[1];
				if (s != null) {				
					ImageView pv = (ImageView) picViews.get(picIndex-1);
					pv.setTag(s);
					new RepastDishoutUploadTask(this).execute();
					
				}
			} else if (results[0] == ImagePicker.RESULT_URL) {
				String s = results[1];
				// A URL result is stored for the slot at once and shown in that slot's view.
				picPaths.put(picIndex+"", s);
				
				ImageView pv = (ImageView) picViews.get(picIndex-1);			
				imageLoader.displayImageNoSize(pv, s);
				// After a URL result, the next image result needs a slot chosen again.
				picIndex = -1;
			}
					
			// Every link picker receives each result that is not RESULT_LOCAL, and each picker has
			// its own request code.
			urlPicker1.onLinkResult(requestCode, resultCode, data);
			urlPicker2.onLinkResult(requestCode, resultCode, data);
			urlPicker3.onLinkResult(requestCode, resultCode, data);
			urlPicker4.onLinkResult(requestCode, resultCode, data);
		}
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repast_dishout_setting);
		
		initViews();
		picker = new ImagePicker(this, 6, 1);

		// The time pickers wrap the views that initViews bound, so they must be built after it.
		startTimePicker = new TimePickerField(this, startTimeView);
		endTimePicker = new TimePickerField(this, endTimeView);
		
		// Request codes 10001 to 10004 tie each link picker to its own link field.
		urlPicker1 = new InnerLinkPicker(this, tourl1View, InnerLinkPicker.FLAG_OFF, 10001);
		urlPicker2 = new InnerLinkPicker(this, tourl2View, InnerLinkPicker.FLAG_OFF, 10002);
		urlPicker3 = new InnerLinkPicker(this, tourl3View, InnerLinkPicker.FLAG_OFF, 10003);
		urlPicker4 = new InnerLinkPicker(this, tourl4View, InnerLinkPicker.FLAG_OFF, 10004);
		
		// The load is started last, so the views it fills already exist.
		loadData();
	}
}
