/*
 * Lets the user pick a template from a spinner and submit a one-key setup for it. onCreate wires
 * the views, then loadModels fires a query whose listener is handed this activity, and
 * fillModelSpinner turns the models list into spinner entries. confirmSetup asks for confirmation
 * before anything is sent. submitSetup first routes the user to the WeChat account page or the
 * company page when those AppConfig values are blank, then fills params and starts a save task.
 * Both detour pages use request code 100, so onActivityResult re-enters submitSetup on success.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.TemplateApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnekeyCreateActivity extends Activity{
 
	TextView memoView = null;//备注
	private Spinner modelSpinner = null;//模板列表 
	Button createButton = null; //那个生成按钮
	
	ArrayAdapter modelAdapter = null; //模板 Adapter
	
	Map params = new HashMap(); //提交的参数
	
	List models = new ArrayList(); //模板列表数据
	
	View.OnClickListener clickListener = new OnekeyCreateClickListener(this);
	
	private void initViews(){
		
		View addButton = findViewById(R.id.bt_title_bar_add_add); 
		addButton.setVisibility(View.GONE); 
		TextView titleView=(TextView)this.findViewById(R.id.tv_title_bar_add_title); 
		titleView.setText("设置向导");
		
		modelSpinner = (Spinner)findViewById(R.id.sp_onekey_model);
		memoView = (TextView)findViewById(R.id.tv_onekey_memo);
		createButton = (Button)findViewById(R.id.bt_onekey_create);
		createButton.setOnClickListener(clickListener);
		modelSpinner.setOnItemSelectedListener(new OnekeyCreateItemSelectedListener(this));
	}

	private void loadModels() {
		
		String url = TemplateApi.tmplQuery;
		Map ap = HttpHelper.toMap();
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		OnekeyCreateDataListener handler = new OnekeyCreateDataListener(this);
		// The same listener object is passed as both callback arguments of getWithParams.
		HttpHelper.getWithParams(url, ap, handler, handler);
	}

	final void confirmSetup(){
		
		// A null selection (as with an empty or unfilled adapter) or an empty name stops here with
		// a toast and focus on the spinner; only a non-empty name opens the dialog.
		Object selected = modelSpinner.getSelectedItem();
		String mid = selected == null ? null : selected.toString();
		if(mid == null || mid.equals("")){
			Toast.makeText(this, "请选择一个模板!", Toast.LENGTH_SHORT).show();
			modelSpinner.requestFocus();
		}else{
			new AlertDialog.Builder(this)  
			.setTitle("确认要继续设置吗？")  
			.setIcon(android.R.drawable.ic_dialog_info)  
			.setMessage("如果不是第一次设置，则有可能引起数据混乱，请您确定是否还要继续？")  
			.setPositiveButton("确定", new OnekeyCreateConfirmListener(this))  
			.setNegativeButton("返回", new OnekeyCreateCancelListener(this))  
			.show();
		}
	}
	
	void fillModelSpinner() {
		//下拉选项点击事件
		modelSpinner.setOnItemSelectedListener(new OnekeyCreateItemSelectListener(this));
		modelAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
		modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Each model is cast to a Map, and its name value becomes one entry, so models [{name: A},
		// {name: B}] gives the entries A and B in that order.
		for (int i = 0; i < models.size(); i++) {
			Map model = (Map) models.get(i);
			modelAdapter.add(model.get("name"));	
		}
		modelSpinner.setAdapter(modelAdapter);
		
	}
		
	public void submitSetup() { 
		String weixin = AppConfig.getWeixin();
		if (weixin==null||weixin.trim().equals("")) { 
			Toast.makeText(this, "请您先填写微信公众账号的相关信息!", Toast.LENGTH_SHORT).show();
			Intent openWxUser = new Intent(this, WxUserActivity.class);
			startActivityForResult(openWxUser, 100);
		}else { 
			String cid = AppConfig.getCid();
			if(cid==null||cid.trim().equals("")){
				Toast.makeText(this, "请您先填写公司的相关信息!", Toast.LENGTH_SHORT).show();
				Intent openCompany = new Intent(this, CompanySettingActivity.class);
				startActivityForResult(openCompany, 100);
			}
			else{
				String name = modelSpinner.getSelectedItem().toString();
				params.put("name", name);
				params.put("uid", AppConfig.getUid());
				params.put("uname", AppConfig.getUsername()); 
				params.put("mid", (String)params.get("mid")); 
				
				// The button is disabled before the task starts, so a second tap cannot start
				// another submit.
				createButton.setEnabled(false);
				
				new OnekeyCreateSaveTask(this).execute(); 
			}
		}
	}
	
	void finishWithResult() { 
		setResult(Activity.RESULT_OK, this.getIntent());
		this.finish(); 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 
		switch (requestCode) {
		case 100:
			// Any other result code is silently ignored.
			if (RESULT_OK==resultCode) {
				// After the WeChat page returns OK, submitSetup runs again and checks the company
				// id next, so a user missing both values goes through two detours before the save
				// task starts.
				submitSetup();
			}else if (RESULT_CANCELED==resultCode) {
				Toast.makeText(this, "您取消了操作", Toast.LENGTH_SHORT).show();
			}
			break; 
		default:
			break;
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onekey_create); 
		initViews();
		loadModels();

	}
}
