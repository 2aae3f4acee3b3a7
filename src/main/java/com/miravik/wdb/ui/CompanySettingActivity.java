/*
 * Shows and edits the main company's profile. onCreate requests the non-branch record, with one
 * CompanySettingListener passed as both callbacks. companyData is the shared state: populateViews
 * copies it into the form, onActivityResult puts a new logo in it or in the logo view's tag, and
 * submit validates the form, writes every field back into it and starts CompanySettingSaveTask.
 * finishWithResult caches a few identity fields and returns the whole map to the caller in a
 * ResultHolder.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.net.CompanyApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class CompanySettingActivity extends BaseActivity {

	ImageView logoView = null;
	private TextView nameView = null;
	private TextView telView = null;
	private TextView addressView = null;
	private TextView shortNameView = null;
	private TextView locationView = null;
	private TextView introView = null;
	private TextView mobileView = null;
	private Button saveButton = null;
	private Button cancelButton = null;

	/**
	 * Key under which companyData holds the logo address; populateViews reads it and a URL result
	 * from the picker writes it.
	 */
	String logoUrlKey = "logourl";
	/** 企业logo图片选择器 **/
	ImagePicker imagePicker;
	int pickState = 0;

	boolean isEditing = false;

	com.miravik.wdb.net.ImageLoader imageLoader = com.miravik.wdb.net.ImageLoader
			.getInstance();
	Map companyData;
	/**
	 * True only after the picker returns an edited local image; a URL result sets it back to
	 * false.
	 */
	boolean logoChanged = false;

	/**
	 * Field initialisers run when the activity is constructed, so this listener and clickListener
	 * already exist when onCreate uses them.
	 */
	CompanySettingListener loadCallback = new CompanySettingListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_setting);
		getIntent().getExtras();
		// Starts empty so submit and finishWithResult have a map to work on even before any load
		// response.
		companyData = new HashMap();
		initViews();
		imagePicker = new ImagePicker(this, 6, 5);

		loadData();

		// Created after initViews, so it receives the location field that is already bound.
		locationPicker = new com.miravik.wdb.net.LocationPicker(this, locationView);
	}

	/**
	 * Copies id, name, logourl and shortname into the user preferences and the AppConfig cache
	 * under the keys cid, cname, logourl and shortname. It then returns the full companyData map
	 * under the extra "data" on the launching intent with RESULT_OK.
	 */
	void finishWithResult() {
		Intent intent = getIntent();
		MenuRouter.markTipShown("jgsz");
		Map data = new HashMap();
		data.put("cid", (String) companyData.get("id"));
		data.put("cname", (String) companyData.get("name"));
		data.put("logourl", (String) companyData.get("logourl"));
		data.put("shortname", (String) companyData.get("shortname"));
		SharedPrefs.saveUserPrefs(data);
		AppConfig.getCache().putAll(data);

		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(this.companyData);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultHolder);

		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	private void loadData() {
		String url = CompanyApi.companyQuery;
		// Asks only for the record with isbranch 0, the same value submit writes back.
		Map params = HttpHelper.toMap("isbranch", "0");
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}

	public void initViews() {
		View addButton = findViewById(R.id.bt_title_bar_add_add);
		addButton.setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.tv_title_bar_add_title);
		titleView.setText("公司信息");

		nameView = (EditText) findViewById(R.id.et_company_setting_mc);
		telView = (EditText) findViewById(R.id.et_company_setting_dh);
		addressView = (EditText) findViewById(R.id.et_company_setting_dz);
		shortNameView = (EditText) findViewById(R.id.et_company_setting_jc);
		locationView = (EditText) findViewById(R.id.et_company_setting_jwd);
		introView = (EditText) findViewById(R.id.et_company_setting_nr);
		mobileView = (EditText) findViewById(R.id.et_company_setting_sj);
		logoView = (ImageView) findViewById(R.id.iv_company_setting_logo);

		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);

		logoView.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		// The location field gets its own click and focus listeners instead of the shared
		// clickListener.
		locationView.setOnClickListener(new CompanySettingSaveListener(this));
		locationView
				.setOnFocusChangeListener(new CompanySettingFocusListener(this));
	}

	void clearForm() {
	}

	@SuppressWarnings("unchecked")
	void populateViews() {
		if (companyData != null) {
			nameView.setText((CharSequence) companyData.get("name"));
			telView.setText((CharSequence) companyData.get("tel"));
			addressView.setText((CharSequence) companyData.get("address"));
			shortNameView.setText((String) companyData.get("shortname"));
			String lat = (String) companyData.get("latitude");
			String lng = (String) companyData.get("longitude");
			locationView.setText(lng + "," + lat);
			introView.setText((String) companyData.get("intro"));
			mobileView.setText((String) companyData.get("mp"));

			String url = (String) companyData.get(logoUrlKey);
			if (url != null && !url.trim().equals("")) {
				imageLoader.displayImageNoSize(logoView, url);
			} else {
				logoView.setImageResource(R.drawable.empty_image);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker answers with a pair: result[0] names the kind of result and result[1] carries
		// a local file path or a remote address.
		String[] result = imagePicker.onActivityResult(requestCode, resultCode,
				data);
		if (result[0] != ImagePicker.RESULT_LOCAL) {
			// An edited image is shown from its file, and its path is kept as the view's tag, with
			// logoChanged set.
			if (result[0] == ImagePicker.RESULT_EDITED) {
				String path = result[1];
				if (path != null) {
					logoChanged = true;
					imageLoader.displayFileImage(logoView, path);
					logoView.setTag(path);
				}
			} else if (result[0] == ImagePicker.RESULT_URL) {
				String url = result[1];
				logoChanged = false;
				logoView.setTag(null);
				imageLoader.displayImageNoSize(logoView, url);
				companyData.put(logoUrlKey, url);
			}

			// The location picker is passed the result only when the image picker's kind is not
			// RESULT_LOCAL.
			locationPicker.onLocationResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Checks name, phone, address, short name, mobile and location in that order. The first empty
	 * one gets a toast and focus, and nothing is saved. Only the intro may be left empty.
	 */
	final void submit() {
		String name = nameView.getText().toString();
		if ((name == null) || (name.equals(""))) {
			Toast.makeText(this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			nameView.requestFocus();
			return;
		}
		String tel = telView.getText().toString();
		if ((tel == null) || (tel.equals(""))) {
			Toast.makeText(this, "电话不能为空!", Toast.LENGTH_SHORT).show();
			telView.requestFocus();
			return;
		}
		String address = addressView.getText().toString();
		if ((address == null) || (address.equals(""))) {
			Toast.makeText(this, "地址不能为空!", Toast.LENGTH_SHORT).show();
			addressView.requestFocus();
			return;
		}

		String shortname = shortNameView.getText().toString();
		if ((shortname == null) || (shortname.equals(""))) {
			Toast.makeText(this, "简称不能为空!", Toast.LENGTH_SHORT).show();
			shortNameView.requestFocus();
			return;
		}

		String mobile = mobileView.getText().toString();
		if ((mobile == null) || (mobile.equals(""))) {
			Toast.makeText(this, "手机不能为空!", Toast.LENGTH_SHORT).show();
			mobileView.requestFocus();
			return;
		}

		String intro = introView.getText().toString();
		if ((intro == null) || (intro.equals(""))) {
			intro = "";
		}

		String latlng = locationView.getText().toString();
		if ((latlng == null) || (latlng.equals(""))) {
			Toast.makeText(this, "经纬度不能为空!", Toast.LENGTH_SHORT).show();
			locationView.requestFocus();
			return;
		}
		// Reads the text as "longitude,latitude": "120.15,30.28" gives longitude "120.15" and
		// latitude "30.28".
		String[] strs = latlng.split(",");
		String latitude = strs[1];
		String longitude = strs[0];

		// display and isbranch are always sent as "1" and "0" along with the form values.
		companyData.put("display", "1");
		companyData.put("isbranch", "0");
		companyData.put("latitude", latitude);
		companyData.put("longitude", longitude);
		companyData.put("name", name);
		companyData.put("tel", tel);
		companyData.put("address", address);
		companyData.put("shortname", shortname);
		companyData.put("intro", intro);
		companyData.put("mp", mobile);

		CompanySettingSaveTask task = new CompanySettingSaveTask(this);
		// The task is started with an empty Bitmap array and gets the activity through its
		// constructor.
		Bitmap[] params = {};
		task.execute(params);
	}

	/**
	 * Hides the soft keyboard for the view's window. A view with no window token is skipped, and
	 * any exception is ignored.
	 */
	void hideKeyboard(View view) {
		try {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			IBinder windowToken = view.getWindowToken();
			if (windowToken != null) {
				imm.hideSoftInputFromWindow(windowToken, 0);
			}
		} catch (Exception error) {
		}
	}

	com.miravik.wdb.net.LocationPicker locationPicker = null;

	View.OnClickListener clickListener = new CompanySettingClickListener(this);
}
