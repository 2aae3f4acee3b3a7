/*
 * Shows and edits the public account record of the current user. On create it binds the form
 * views, fills the province spinner from a local city database, and requests the record over HTTP
 * with WxUserInfoListener as callback. fillForm copies formValues into the widgets. submitForm
 * validates the widgets, writes them back into formValues and starts WxUserSaveTask. The city and
 * district spinners are filled by loadCities and loadDistricts, which reopen the database object
 * that loadProvinces created. finishWithResult keeps four key fields locally and hands formValues
 * back to the caller.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.CityDatabase;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.net.WxUserApi;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微信公众号详情
 */
public class WxUserActivity extends BaseActivity {

	
	private Spinner typeSpinner = null;
	private Spinner lxSpinner = null;
	private Spinner provinceSpinner = null;
	private Spinner citySpinner = null;
	private Spinner districtSpinner = null;
	
	private TextView appIdEdit = null;
	private TextView appSecretEdit = null;
	private TextView emailEdit = null;
	private TextView fansEdit = null;
	private TextView publicNameEdit = null;
	private TextView wxIdEdit = null;
	private TextView originalIdEdit = null;
	private TextView apiView = null;
	private TextView tokenView = null;

	private Button saveButton = null;
	private Button cancelButton = null;

	String picUrlKey = "picurl";
	int counter = 0;
	boolean dirty = false;
	/**
	 * Single map shared by fillForm, submitForm, copyApiToClipboard, finishWithResult and the city
	 * and district loaders. Its keys match the request fields, such as wxname, weixin, winxintype
	 * and token.
	 */
	Map formValues = new HashMap();
	ImageLoader imageLoader = ImageLoader.getInstance();
	boolean busy = false;
	ImagePicker requestHelper;
	/**
	 * Set only in loadProvinces. loadCities and loadDistricts call openCityDatabase on it, so they
	 * depend on loadProvinces having run first.
	 */
	CityDatabase cityDb = null;
	ArrayAdapter typeAdapter ;
	
	/**
	 * Both listeners keep a reference to this activity. The same WxUserInfoListener instance is
	 * passed as both the success and the error callback of the load request.
	 */
	WxUserInfoListener listener = new WxUserInfoListener(this);
	View.OnClickListener clickListener = new WxUserClickListener(this);
 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxuser);
 
		Bundle extras = getIntent().getExtras();
		// initViews must come first, because loadProvinces sets its adapter on provinceSpinner,
		// which stays null until initViews looks it up.
		initViews();
		loadProvinces();
 
		requestHelper = new ImagePicker(this,6,4);
		// The load is asynchronous, so the form shows the spinners' defaults until the response
		// arrives.
		loadWxUsers();
	}

	/**
	 * 获取微信公众号数据
	 */
	private void loadWxUsers() {

		String url = WxUserApi.wxUserQuery;
		// The only request parameter is the current uid.
		Map params = HttpHelper.toMap("uid", AppConfig.getUid());
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		
		HttpHelper.getWithParams(url, params, listener,listener);
	}

 

	/**
	 * 校验界面录入值并启动保存任务
	 */
	final void submitForm() {
		String name = "";
		String uname = AppConfig.getUsername();
		// The demo account may only save when the cached demochange value is present and is
		// neither blank nor "0". Otherwise the method returns before any field is checked.
		if( uname.equalsIgnoreCase("demo") ){
			Map cache = AppConfig.getCache() ;
			name = (String) cache.get("demochange") ;
			if( name == null || name.trim().equals("") || name.trim().equals("0")){
				Toast.makeText(WxUserActivity.this, "测试环境下不允许修改微信配置",
						Toast.LENGTH_SHORT).show();
				return ;
			}
		}
 
		// name is reassigned here, so the value read for the demo check never reaches the form.
		name = publicNameEdit.getText().toString(); // 公众号名称
		if (name == null || name.equals("")) {
			Toast.makeText(WxUserActivity.this, "公众号名称不能为空!",
					Toast.LENGTH_SHORT).show();
			publicNameEdit.requestFocus();
			return;
		}

		String weixin = wxIdEdit.getText().toString(); // 微信号
		if (weixin == null || weixin.equals("")) {
			Toast.makeText(WxUserActivity.this, "微信号不能为空!",
					Toast.LENGTH_SHORT).show();
			wxIdEdit.requestFocus();
			return;
		}

		String wxid = originalIdEdit.getText().toString(); // 原始ID
		if (wxid == null || wxid.equals("")) {
			Toast.makeText(WxUserActivity.this, "微信原始ID不能为空!",
					Toast.LENGTH_SHORT).show();
			originalIdEdit.requestFocus();
			return;
		}
 
	
		// Spinner positions start at 0 while the stored codes start at 1. For example, the third
		// type entry at position 2 is sent as "3", and fillForm subtracts 1 to restore it.
		String winxinType = "" + (typeSpinner.getSelectedItemPosition() + 1);
		String typeId = "" + (lxSpinner.getSelectedItemPosition() + 1);
		String typeName = lxSpinner.getSelectedItem().toString();
 
		String appId = appIdEdit.getText().toString() ;
		String appSecret = appSecretEdit.getText().toString();
		// Requires each of the three address spinners to have a selected WxUserItem. Only its
		// name, not its code, is stored.
		String province=  ((WxUserItem)provinceSpinner.getSelectedItem()).name ;
		String city = ((WxUserItem)citySpinner.getSelectedItem()).name ;
		String district = ((WxUserItem)districtSpinner.getSelectedItem()).name ;
		String fans = fansEdit.getText().toString();
		
		// Values are merged into the existing map. Keys not written here, such as id and token,
		// keep whatever they held before.
		formValues.put("uid", AppConfig.getUid());
		formValues.put("wxname", name);
		formValues.put("weixin", weixin);
		formValues.put("wxid", wxid);
		formValues.put("appid", appId);
		formValues.put("appsecret", appSecret);
		formValues.put("province", province);
		formValues.put("city", city);
		formValues.put("district", district);
		formValues.put("winxintype", winxinType);
		formValues.put("typeid", typeId);
		formValues.put("typename", typeName);
		formValues.put("wxfans", fans);

		// Each validation failure above returns before this point, so the save only starts once
		// name, weixin and wxid are all non-empty.
		new WxUserSaveTask(this).execute(new Bitmap[0]);
	}

 

	/**
	 * 初始化界面控件并绑定按钮事件
	 */
	public void initViews() {
		// The title bar's add button is reused as a help button. The same view is looked up again
		// below to attach the click listener.
		Button button = (Button)findViewById(R.id.bt_title_bar_add_add);
		button.setText("帮助") ;
		
		TextView title =(TextView) findViewById(R.id.tv_title_bar_add_title);
		title.setText("微信公众号信息") ;
		
		typeSpinner = (Spinner) findViewById(R.id.sp_wxuser_wxlx);
		lxSpinner = (Spinner) findViewById(R.id.sp_wxuser_lx);
		provinceSpinner = (Spinner) findViewById(R.id.sp_wxuser_province);
		citySpinner = (Spinner) findViewById(R.id.sp_wxuser_city);
		districtSpinner = (Spinner) findViewById(R.id.sp_wxuser_dist);
		
		appIdEdit = (EditText) findViewById(R.id.et_wxuser_appid)  ;
		appSecretEdit = (EditText) findViewById(R.id.et_wxuser_AppSecret);
		emailEdit = (EditText) findViewById(R.id.et_wxuser_email);
		fansEdit = (EditText) findViewById(R.id.et_wxuser_fans);
		publicNameEdit = (EditText) findViewById(R.id.et_wxuser_mc);
		wxIdEdit = (EditText) findViewById(R.id.et_wxuser_wxh);
		originalIdEdit = (EditText) findViewById(R.id.et_wxuser_ysid);
		apiView = (TextView) findViewById(R.id.tv_wxuser_api);	
		tokenView = (TextView) findViewById(R.id.tv_wxuser_token) ;
		
		// Underlines the API address so it reads like a link. Clicks on it go to clickListener.
		apiView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		
		// Item order defines the stored codes. position + 1 is saved as winxintype, so reordering
		// these entries changes both what is saved and what fillForm selects.
		typeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeAdapter.add("订阅号");
		typeAdapter.add("服务号");
		typeAdapter.add("认证订阅号");
		typeAdapter.add("认证服务号");
		typeSpinner.setAdapter(typeAdapter);
 
		// The same position-plus-one rule applies here for typeid: "情感" is code 1 and "其他" is code
		// 8.
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.add("情感");
		adapter.add("数码");
		adapter.add("娱乐");
		adapter.add("IT");
		adapter.add("购物");
		adapter.add("生活");
		adapter.add("服务");
		adapter.add("其他");
		lxSpinner.setAdapter(adapter);

		// Four views share the one clickListener instance.
		apiView.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		Button help = (Button)findViewById(R.id.bt_title_bar_add_add);
		help.setOnClickListener(clickListener);
	}

	
	/**
	 * 加载省份到下拉列表中
	 */
	public void loadProvinces() {
	
		// Builds a new CityDatabase on each call. The field keeps it for the later city and
		// district lookups.
		cityDb = new CityDatabase(getApplicationContext()) ;
		cityDb.openCityDatabase();
		SQLiteDatabase database = cityDb.getDatabase() ;
		List list = new ArrayList();
		try {
 
			String sql = "select * from province";
			Cursor cur = database.rawQuery(sql, null);
			// The loop stops on the last row without reading it, and the code after the loop reads
			// that row. For rows A, B and C, the loop adds A and B and the tail adds C. With no
			// rows, the tail reads throw and the catch leaves the list empty.
			cur.moveToFirst();
			while (!cur.isLast()) {
				String code= cur.getString(cur.getColumnIndex("code"));
				// Column 2 holds the name as bytes, decoded here with the GBK charset. The code
				// column is looked up by its name.
				byte[] data= cur.getBlob(2) ;
				String name = new String(data,"gbk");

				WxUserItem item = new WxUserItem(this);
				item.setName(name);
				item.setValue(code);
				list.add(item);
				cur.moveToNext();
			}
			String code= cur.getString(cur.getColumnIndex("code"));
			byte[] data= cur.getBlob(2) ;
			String name = new String(data,"gbk");

			WxUserItem item = new WxUserItem(this);
			item.setName(name);
			item.setValue(code);
			list.add(item);
		} catch (Exception e) {
		}

		// Both handles are closed after reading. The spinner still gets whatever items were
		// collected before any failure.
		cityDb.close();
		database.close();
		
		WxUserAdapter adapter = new WxUserAdapter(this, this, list) ;
		provinceSpinner.setAdapter(adapter);
		provinceSpinner.setOnItemSelectedListener(new WxUserSelectListener(this));
	}
	
	
	/**
	 * 加载市县信息
	 */
	@SuppressWarnings("unchecked")
	public void loadCities(String pcode) {
		cityDb.openCityDatabase();
		SQLiteDatabase database = cityDb.getDatabase() ;
		List list = new ArrayList();
		int pos = 0 ;
		int cursor = 0 ;
		
		// sheng holds the stored city name, which is used to preselect the matching row.
		String sheng = (String) formValues.get("city");
		
		try {
			String sql = "select * from city where pcode=?";
			
			Cursor cur = database.rawQuery(sql, new String[] { pcode });
			cur.moveToFirst();
			while (!cur.isLast()) {
				String code= cur.getString(cur.getColumnIndex("code"));
				byte[] data= cur.getBlob(2) ;
				String name = new String(data,"gbk");
		
				WxUserItem item = new WxUserItem(this);
				item.setName(name);
				item.setValue(code);
				list.add(item);
				cur.moveToNext();
				// cursor is the index of the row just read, because it only grows after the check.
				// For rows A, B and C with sheng equal to B, pos becomes 1; with sheng equal to C,
				// the tail sets pos to 2.
				if(name.equals(sheng)){
					pos = cursor ;
				}
				cursor ++ ;
			}
			String code= cur.getString(cur.getColumnIndex("code"));
			byte[] data= cur.getBlob(2) ;
			String name = new String(data,"gbk");
		
			WxUserItem item = new WxUserItem(this);
			item.setName(name);
			item.setValue(code);
			list.add(item);
			if(name.equals(sheng)){
				pos = cursor ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		cityDb.close();
		database.close();
		
		WxUserAdapter adapter = new WxUserAdapter(this, this, list);
		citySpinner.setAdapter(adapter);
		citySpinner.setOnItemSelectedListener(new WxUserBindListener(this));
		// pos stays 0 when there is no match. A match on the first row also leaves the default,
		// which is position 0 anyway.
		if( pos > 0 ){
			citySpinner.setSelection(pos) ;
		}
		
	}

	/**
	 * 复制接口地址和token到剪切板
	 */
	void copyApiToClipboard() {
		ClipboardManager clipboard = (ClipboardManager) getSystemService("clipboard");
		// The address is the base URL, then index.php/api/, then the token. A missing token puts
		// the text null into both the address and the token part.
		String api = ApiUrls.getBaseUrl()+"index.php/api/"+ (String) formValues.get("token") ;
		clipboard.setText("地址:" + api + "  \n token:" + (String) formValues.get("token"));
		Toast.makeText(this, "已经黏贴到剪切板", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 加载市县询地址
	 * @param pcode
	 */
	public void loadDistricts(String pcode){
		// Requires loadProvinces to have created cityDb. This opens it for one query and closes it
		// again.
		cityDb.openCityDatabase();
		SQLiteDatabase database = cityDb.getDatabase() ;
		List list = new ArrayList();
		int pos = 0 ;
		int cursor = 0 ;
		
	
		try {
			// ssq holds the stored district name. Matching mirrors loadCities, so pos is the
			// zero-based index of the last row whose name matches.
			String ssq = (String) formValues.get("district");
			String sql = "select * from district where pcode=?";
			
			Cursor cur = database.rawQuery(sql, new String[] { pcode });
			cur.moveToFirst();
			while (!cur.isLast()) {
				String code= cur.getString(cur.getColumnIndex("code"));
				byte[] data= cur.getBlob(2) ;
				String name = new String(data,"gbk");
		
				WxUserItem item = new WxUserItem(this);
				item.setName(name);
				item.setValue(code);
				list.add(item);
				cur.moveToNext();
				if(name.equals(ssq)){
					pos = cursor ;
				}
				cursor ++ ;
			}
			String code= cur.getString(cur.getColumnIndex("code"));
			byte[] data= cur.getBlob(2) ;
			String name = new String(data,"gbk");
		
			WxUserItem item = new WxUserItem(this);
			item.setName(name);
			item.setValue(code);
			list.add(item);
			if(name.equals(ssq)){
				pos = cursor ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		cityDb.close();
		database.close();
		
		WxUserAdapter adapter = new WxUserAdapter(this, this, list);
		districtSpinner.setAdapter(adapter);
		districtSpinner.setOnItemSelectedListener(new WxUserIndexListener(this));
		if( pos > 0 ){
			districtSpinner.setSelection(pos) ;
		}
	}
	
	/**
	 * 公众号信息与表单关联
	 */
	@SuppressWarnings("unchecked")
	void fillForm() {
		if (formValues != null) {
			// 公众号类型
			String wxType = (String) formValues.get("winxintype");
			if (wxType != null && !wxType.equals("")) {
				// A stored "2" selects position 1, the second type entry. A missing or empty code
				// falls back to the first entry.
				int sl = Integer.parseInt(wxType);
				typeSpinner.setSelection(sl - 1);
			}else{
				typeSpinner.setSelection(0);
			}

			// 分类
			String typeId = (String) formValues.get("typeid");
			lxSpinner.setSelection(0);
			if (typeId != null && !typeId.equals("")) {
				int lq = Integer.parseInt(typeId);
				// Codes below 1 fall back to the first category. A missing code also leaves the
				// first category, because of the reset just above.
				if (lq < 1) {
					lxSpinner.setSelection(0);
				}else{
					lxSpinner.setSelection(lq -1);
				}
			}

			// AppID
			appIdEdit.setText( (CharSequence) formValues.get("appid"));

			// AppSecret
			appSecretEdit.setText( (CharSequence) formValues.get("appsecret"));
			
			// 粉丝数
			fansEdit.setText( (CharSequence) formValues.get("wxfans"));

			// 公众号名称
			publicNameEdit.setText( (CharSequence) formValues.get("wxname"));

			// 微信号
			wxIdEdit.setText( (CharSequence) formValues.get("weixin"));

			// 原始ID
			originalIdEdit.setText( (CharSequence) formValues.get("wxid"));
			
			// The same address and token are what copyApiToClipboard later copies.
			String api = ApiUrls.getBaseUrl()+"index.php/api/"+ (String) formValues.get("token") ;
			apiView.setText(api);
			tokenView.setText((CharSequence)formValues.get("token")) ;
			
			// Despite its name, city holds the province name. The loop selects the first adapter
			// item with that name, and no match leaves the current selection.
			String city = (String) formValues.get("province");
			int pos = 0 ;
			if(city !=null && !city.equals("")){
				SpinnerAdapter pad = provinceSpinner.getAdapter() ;
				for(int k=0;k<provinceSpinner.getAdapter().getCount();k++){ 
					WxUserItem item = (WxUserItem) pad.getItem(k);
					if(item.name.equals(city)){
						provinceSpinner.setSelection(k) ;
						break ;
					}
				}
			}else{
				provinceSpinner.setSelection(pos);
			}
			
		}
	}


	/**
	 * 将修改的值返回前一界面
	 */
	void finishWithResult() {

		Intent i = getIntent() ;
		// Only id, wxname, weixin and winxintype are written, both to the stored user preferences
		// and to the in-memory AppConfig cache.
		MenuRouter.markTipShown("wxsz") ;

		// 保存公众号信息
		Map prefs = new HashMap() ;
		prefs.put("id", (String) formValues.get("id")) ;
		prefs.put("wxname", (String) formValues.get("wxname")) ;
		prefs.put("weixin", (String) formValues.get("weixin")) ;
		prefs.put("winxintype", (String) formValues.get("winxintype")) ;
		SharedPrefs.saveUserPrefs( prefs) ;
		AppConfig.getCache().putAll(prefs) ;
	 
		// The whole formValues map goes back wrapped in a ResultHolder under the extra key data,
		// with RESULT_OK. The intent that launched this activity is reused as the result intent.
		ResultHolder result = new ResultHolder();
		result.setValues(formValues);
		
		Bundle extras = new Bundle();
		extras.putSerializable("data", result);
		i.putExtras(extras);
		setResult(Activity.RESULT_OK, i);
		finish();

	}
 
}
