/*
 * Builds a one-key quick setup from eleven feature check boxes, without choosing a template. The
 * create button's listener and the confirm and cancel listeners of showConfirmDialog are all given
 * this activity. Like the template screen, submitQuickCreate sends the user to the WeChat account
 * page or the company page under request code 100 when those AppConfig values are blank. Once both
 * values are present, it writes a flag for every box, plus token, uid and uname, into params and
 * starts the save task. showSuccessDialog shows a message with its own close listener.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnekeyQuickCreateActivity extends Activity {
	
	private TextView memoView = null;//备注
	Button createButton = null; //生成按钮

	/**
	 * Each box is read only in submitQuickCreate, which maps it to the params key matching its
	 * field prefix, for example cjCheckBox to cj.
	 */
	private CheckBox cjCheckBox = null;
	private CheckBox cyCheckBox = null;
	private CheckBox dbcdCheckBox = null;
	private CheckBox hykCheckBox = null;
	private CheckBox jbCheckBox = null;
	private CheckBox ltCheckBox = null;
	private CheckBox lyCheckBox = null;
	private CheckBox tgCheckBox = null;
	private CheckBox wmCheckBox = null;
	private CheckBox wxcdCheckBox = null;
	private CheckBox wxscCheckBox = null;
	
	/**
	 * params lives as long as the activity, so each submit overwrites the same keys instead of
	 * starting from an empty map.
	 */
	Map params = new HashMap(); //提交的参数
	List models = new ArrayList();
	
	View.OnClickListener clickListener = new OnekeyQuickCreateClickListener(this);
	  
	private void initViews(){
		
		View addButton = findViewById(R.id.bt_title_bar_add_add); 
		addButton.setVisibility(View.GONE); 
		TextView titleView=(TextView)this.findViewById(R.id.tv_title_bar_add_title); 
		titleView.setText("一键快速生成");
		/*找到各个控件*/
		memoView = (TextView)findViewById(R.id.tv_onekey_memo);
		
		cjCheckBox = (CheckBox)findViewById(R.id.cb_onekey_cj);
		cyCheckBox = (CheckBox)findViewById(R.id.cb_onekey_cy);
		dbcdCheckBox = (CheckBox)findViewById(R.id.cb_onekey_dbcd);
		hykCheckBox = (CheckBox)findViewById(R.id.cb_onekey_hyk);
		jbCheckBox = (CheckBox)findViewById(R.id.cb_onekey_jb);
		ltCheckBox = (CheckBox)findViewById(R.id.cb_onekey_lt);
		lyCheckBox = (CheckBox)findViewById(R.id.cb_onekey_ly);
		tgCheckBox = (CheckBox)findViewById(R.id.cb_onekey_tg);
		wmCheckBox = (CheckBox)findViewById(R.id.cb_onekey_wm);
		wxcdCheckBox = (CheckBox)findViewById(R.id.cb_onekey_wxcd);
		wxscCheckBox = (CheckBox)findViewById(R.id.cb_onekey_wxsc);
		
		createButton = (Button)findViewById(R.id.bt_onekey_create);
		createButton.setOnClickListener(clickListener);
		
	}
	
	final void showConfirmDialog(){
			new AlertDialog.Builder(this)  
			.setTitle("确认要继续设置吗？")  
			.setIcon(android.R.drawable.ic_dialog_info)  
			.setMessage("如果不是第一次设置，则有可能引起数据混乱，请您确定是否还要继续？")  
			.setPositiveButton("确定", new OnekeyQuickCreateConfirmListener(this))  
			.setNegativeButton("返回", new OnekeyQuickCreateCancelListener(this))  
			.show(); 
	} 		
	
	public void submitQuickCreate(){ 
		
		String weixin = AppConfig.getWeixin();
		if (weixin == null || weixin.trim().equals("")) {
			
			Toast.makeText(this, "请您先填写微信公众账号的相关信息!",Toast.LENGTH_SHORT).show();
			Intent openWxUser = new Intent(this, WxUserActivity.class);
			startActivityForResult(openWxUser, 100);
			
		} else {
			String cid = AppConfig.getCid();
			if (cid == null || cid.trim().equals("")) {
				Toast.makeText(this, "请您先填写公司的相关信息!", Toast.LENGTH_SHORT).show();
				Intent openCompany = new Intent(this,CompanySettingActivity.class);
				startActivityForResult(openCompany, 100);
				
			} else {
				
				// Each box becomes the string 1 when checked and 0 otherwise; with only cj and wm
				// ticked, cj and wm hold 1 and the other nine keys hold 0, so all eleven keys are
				// always sent.
				String cj_flag = cjCheckBox.isChecked()? "1" : "0";
				params.put("cj", cj_flag); 
				String cy_flag = cyCheckBox.isChecked() ? "1" : "0";
				params.put("cy", cy_flag); 
				String dbcd_flag = dbcdCheckBox.isChecked() ? "1" : "0";
				params.put("dbcd", dbcd_flag); 
				String hyk_flag = hykCheckBox.isChecked() ? "1" : "0";
				params.put("hyk", hyk_flag); 
				String jb_flag = jbCheckBox.isChecked() ? "1" : "0";
				params.put("jb", jb_flag); 
				String lt_flag = ltCheckBox.isChecked() ? "1" : "0";
				params.put("lt", lt_flag); 
				String ly_flag = lyCheckBox.isChecked() ? "1" : "0";
				params.put("ly", ly_flag); 
				String tg_flag = tgCheckBox.isChecked() ? "1" : "0";
				params.put("tg", tg_flag); 
				String wm_flag = wmCheckBox.isChecked() ? "1" : "0";
				params.put("wm", wm_flag); 
				String wxcd_flag = wxcdCheckBox.isChecked() ? "1" : "0";
				params.put("wxcd", wxcd_flag); 
				String wxsc_flag = wxscCheckBox.isChecked() ? "1" : "0";
				params.put("wxsc", wxsc_flag); 
				
				
				// Token, uid and uname are read from AppConfig at submit time, only after both the
				// WeChat and company checks have passed.
				params.put("token", AppConfig.getToken());
				params.put("uid", AppConfig.getUid());
				params.put("uname", AppConfig.getUsername());
				// Disabling the button first keeps a second tap from starting another save task.
				createButton.setEnabled(false);
				// The task is given an empty String array, so it receives no explicit arguments.
				new OnekeyQuickCreateSaveTask(this).execute(new String[0]);
			}
		}
		
	}
	
	
	void showSuccessDialog(){
		// The dialog's single close button is handled by a listener that is given this activity.
		new AlertDialog.Builder(this).setTitle("生成成功").setMessage("生成成功，您需要添加到相应的模块添加相关的内容即可")
		.setPositiveButton("关闭", new OnekeyQuickCreateResultListener(this))
		.setIcon(R.drawable.ic_launcher)
		.create()
		.show();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 100:
			// Other result codes do nothing.
			if (RESULT_OK==resultCode) {
				submitQuickCreate();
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
		// The layout must be set before initViews, whose findViewById lookups would otherwise
		// return null.
		setContentView(R.layout.activity_onekey_quickcreate); 
		initViews();
		
	}

}
