/*
 * Edits the shop's online payment settings, held as one flat string map whose keys use a bracket
 * style such as weixin[open]. onCreate binds the toggles, hides every section and requests the
 * current settings with loadCallback, and loadConfig turns a settings map into toggle states and
 * section visibility. Per-method credentials are edited in PaySettingActivity (request 100) and
 * merged back in onActivityResult. Request 101 opens WxUserActivity and refetches the settings on
 * success. savePayConfig rewrites the open flags from the toggles and posts the whole map.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.PaySettingApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PayActivity extends BaseActivity {
	
	/**
	 * Raw map shared by every step: set by loadConfig, sent to the setting screen, merged with its
	 * result and posted by savePayConfig.
	 */
	Map payConfig;
	/**
	 * Read only when the WeChat toggle is on at save time, for its appid and appsecret entries.
	 */
	Map<String, String> wxConfig;
	
	ToggleButton payOpenToggle = null;
	
	private ToggleButton wxPayToggle = null;
	private ToggleButton alipayToggle = null;
	private ToggleButton codPayToggle = null;
	private ToggleButton offlinePayToggle = null;

	LinearLayout wxPayLayout = null;
	LinearLayout wxSettingLayout = null;
	LinearLayout alipayLayout = null;
	LinearLayout alipaySettingLayout = null;
	LinearLayout codLayout = null;
	LinearLayout offlinePayLayout = null;

    private Button saveButton = null;
    private Button cancelButton = null;
    
    PaySaveResponseListener saveCallback = new PaySaveResponseListener(this); 
    PayWeixinResponseListener loadCallback = new PayWeixinResponseListener(this);

    int counter = 0;
    
    View.OnClickListener buttonClickListener = new PayButtonClickListener(this);

 

    /**
     * Sends the whole current payConfig, not just one method's keys, so the setting screen can
     * prefill its fields; the type string picks which form it shows.
     */
    void openSettingPage(String type) {
    	ResultHolder rh = new ResultHolder();
    	rh.setValues(payConfig);
        Intent intent = new Intent(this, PaySettingActivity.class);  
        Bundle bundle = new Bundle();  
        bundle.putSerializable("data", rh);  
        bundle.putString("type", type);
        
        intent.putExtras(bundle);        
        startActivityForResult(intent, 100);
    }
    
    /**
     * A setting row is shown when its toggle is checked or the config already flags it with "1".
     * The config check matters because loadConfig calls this before it sets the individual method
     * toggles.
     */
    void setSectionsVisible(boolean isVisible) {
    	if (isVisible) {
    		wxPayLayout.setVisibility(View.VISIBLE);

    		if (wxPayToggle.isChecked() || "1".equals(payConfig.get("weixin[open]"))) {
    			wxSettingLayout.setVisibility(View.VISIBLE);
    		} else {
    			wxSettingLayout.setVisibility(View.GONE);
    		}
    		
    		if (alipayToggle.isChecked() || "1".equals(payConfig.get("alipay[open]"))) {
    			alipaySettingLayout.setVisibility(View.VISIBLE);
    		} else {
    			alipaySettingLayout.setVisibility(View.GONE);
    		}
    		offlinePayLayout.setVisibility(View.VISIBLE);
    		codLayout.setVisibility(View.VISIBLE);
    	} else {
    		wxPayLayout.setVisibility(View.GONE);
    		wxSettingLayout.setVisibility(View.GONE);
    		alipayLayout.setVisibility(View.GONE);
    		alipaySettingLayout.setVisibility(View.GONE);
    		offlinePayLayout.setVisibility(View.GONE);
    		codLayout.setVisibility(View.GONE);
    	}
    }

    final void openWxUserPage() {
        Intent intent = new Intent(this, WxUserActivity.class);  
        startActivityForResult(intent, 101);
    }

    
	/**
	 * With the master toggle off, every value except those under the plain keys appid and
	 * appsecret is blanked and each method flag is forced to "0". With it on, each method flag
	 * mirrors its toggle. In both cases token and is_open are refreshed and the five other
	 * providers are forced off before the map is posted.
	 */
	final void savePayConfig() {
	        
	        String url = PaySettingApi.paySettingSave;
	        
	        Toast.makeText(this, "正在保存...", Toast.LENGTH_SHORT).show();
	        
	        if (!this.payOpenToggle.isChecked()) {
	        	
	        	// Calling put while iterating the key set is allowed here because each put only
	        	// replaces the value of an existing key; the new keys token and is_open are added
	        	// after the loop ends.
	        	Set<String> keys = payConfig.keySet();
	        	
	        	for(String key : keys) {
	        		if (!"appid".equals(key) && !"appsecret".equals(key)) {
	        			payConfig.put(key, "");
	        		}
	        	}
	        	payConfig.put("token", AppConfig.getToken());
	        	payConfig.put("is_open", "0");
	        	
	        	payConfig.put("weixin[open]", "0");
	        	payConfig.put("weixin[is_old]", "0");
	        	payConfig.put("alipay[open]", "0");
	        	payConfig.put("daofu[open]", "0");
	        	payConfig.put("dianfu[open]", "0");
	        } else {

	        	payConfig.put("token", AppConfig.getToken());
	        	payConfig.put("is_open", "1");

		        // The WeChat appid is written under both weixin[appid] and weixin[new_appid], and
		        // both credentials come from wxConfig, not from payConfig.
		        if (wxPayToggle.isChecked()) {
		        	payConfig.put("weixin[open]", "1");
		        	payConfig.put("weixin[appsecret]", (String)wxConfig.get("appsecret"));
		        	payConfig.put("weixin[appid]", (String)wxConfig.get("appid"));
		        	payConfig.put("weixin[new_appid]", (String)wxConfig.get("appid"));
		        } else {
		        	payConfig.put("weixin[open]", "0");
		        }
		
		        if (alipayToggle.isChecked()) {
		        	payConfig.put("alipay[open]", "1");
		        } else {
		        	payConfig.put("alipay[open]", "0");
		        }
		        
		        if (codPayToggle.isChecked()) {
		        	payConfig.put("daofu[open]", "1");
		        } else {
		        	payConfig.put("daofu[open]", "0");
		        }
		        
		        if (offlinePayToggle.isChecked()) {
		        	payConfig.put("dianfu[open]", "1");
		        } else {
		        	payConfig.put("dianfu[open]", "0");
		        }
	        }
	        payConfig.put("tenpay[open]", "0");
	        payConfig.put("allinpay[open]", "0");
	        payConfig.put("yeepay[open]", "0");
	        payConfig.put("chinabank[open]", "0");
	        payConfig.put("CardPay[open]", "0");
	        
	        // The same listener object is passed in both callback positions.
	        HttpHelper.postJson(url, payConfig, saveCallback, saveCallback);
	 }
	 
    public void initViews() {

        // hide the "add" menu
        findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
        // change the title of the title bar
        ((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("在线支付设置");

        payOpenToggle = (ToggleButton) findViewById(R.id.tb_pay_open);
        wxPayToggle = (ToggleButton) findViewById(R.id.tb_pay_wxpay_open);

        alipayToggle = (ToggleButton) findViewById(R.id.tb_pay_alipay_open);
     
        codPayToggle = (ToggleButton) findViewById(R.id.tb_pay_daofu_open);
   
        offlinePayToggle = (ToggleButton) findViewById(R.id.tb_pay_dianfu_open);

        
        wxPayLayout = (LinearLayout) findViewById(R.id.ll_pay_wxpay);
        wxSettingLayout = (LinearLayout) findViewById(R.id.ll_pay_wxpay_setting);

        alipayLayout = (LinearLayout) findViewById(R.id.ll_pay_alipay);
        alipaySettingLayout = (LinearLayout) findViewById(R.id.ll_pay_alipay_setting);
        alipayLayout.setVisibility(View.GONE);
    
        offlinePayLayout = (LinearLayout) findViewById(R.id.ll_pay_dianfu);
        codLayout = (LinearLayout) findViewById(R.id.ll_pay_daofu);
        
        saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
        cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
        
        saveButton.setOnClickListener(this.buttonClickListener);
        cancelButton.setOnClickListener(this.buttonClickListener);

        wxPayToggle.setOnCheckedChangeListener(new PayWxSwitchListener(this));
        alipayToggle.setOnCheckedChangeListener(new PayCheckedListener(this));
        payOpenToggle.setOnCheckedChangeListener(new PayCheckChangeListener(this));

        wxSettingLayout.setOnClickListener(new PayWxpayClickListener(this));
        alipaySettingLayout.setOnClickListener(new PayAlipayClickListener(this));

        // init default values
        wxPayLayout.setVisibility(View.GONE);
        wxSettingLayout.setVisibility(View.GONE);
        alipayLayout.setVisibility(View.GONE);
        alipaySettingLayout.setVisibility(View.GONE);
        offlinePayLayout.setVisibility(View.GONE);
        codLayout.setVisibility(View.GONE);
    }

    
    /**
     * A null map becomes an empty one so later puts and the setting screen still have a map, and
     * only the master toggle is unchecked. Otherwise is_open decides: "1" checks the master
     * toggle, shows the sections and sets each method toggle from its own flag. Any other value
     * unchecks the master toggle, hides the sections and leaves the method toggles as they were.
     */
    void loadConfig(Map config) {
    	payConfig = config;
    	if (payConfig == null) {
    		payConfig = new HashMap();
    		payOpenToggle.setChecked(false);
    	} else {

	    	String wxPayOn = (String)payConfig.get("is_open");
	
	        // Example: {is_open=1, weixin[open]=1, alipay[open]=0} checks the master and WeChat
	        // toggles and unchecks Alipay. codPayToggle and offlinePayToggle are also unchecked
	        // because daofu[open] and dianfu[open] are absent.
	        if ("1".equals(wxPayOn)) {
	        	payOpenToggle.setChecked(true);
	        	
	        	setSectionsVisible(true);
	        	
	        	String wx = (String)payConfig.get("weixin[open]");
	        	
	        	if ("1".equals(wx)) {
	        		wxPayToggle.setChecked(true);
	        	} else {
	        		wxPayToggle.setChecked(false);
	        	}
	        	
	        	String ali = (String)payConfig.get("alipay[open]");
	        	
	        	if ("1".equals(ali)) {
	        		alipayToggle.setChecked(true);
	        	} else {
	        		alipayToggle.setChecked(false);
	        	}
	        	
	        	String daofu = (String)payConfig.get("daofu[open]");
	        	
	        	if ("1".equals(daofu)) {
	        		codPayToggle.setChecked(true);
	        	} else {
	        		codPayToggle.setChecked(false);
	        	}
	        	
	        	String dianfu = (String)payConfig.get("dianfu[open]");
	        	
	        	if ("1".equals(dianfu)) {
	        		offlinePayToggle.setChecked(true);
	        	} else {
	        		offlinePayToggle.setChecked(false);
	        	}
	        } else {
	        	payOpenToggle.setChecked(false);
	        	
	        	setSectionsVisible(false);
	        }
    	}
    }
    
    /**
     * The response goes to loadCallback, and the parameter map comes from HttpHelper.toMap with no
     * entries added here.
     */
    void fetchConfig() {
    	Map params = HttpHelper.toMap();
    	HttpHelper.getWithParams(PaySettingApi.paySettingQuery, params, loadCallback, loadCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Values returned by the setting screen overwrite the matching keys in payConfig; keys it
    	// does not return keep their values.
    	if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

    		Bundle b = data.getExtras(); 
    		ResultHolder rh = (ResultHolder)b.get("data");

    		Map v = rh.getValues();

    		String type = b.getString("type");


    		// For WeChat, the credential keys of both form variants are blanked first, but only
    		// where present, so only the variant just submitted keeps values. Example: payConfig
    		// holds weixin[partnerid]=P and the new form returns weixin[mchid] and weixin[key].
    		// After blanking and putAll, partnerid is empty and mchid and key hold the new values.
    		if (type.equals("wxpay")) {
	    		String[] weixinKeys = {"weixin[partnerid]", "weixin[partnerkey]", "weixin[paysignkey]", "weixin[mchid]", "weixin[key]"};
	    		for(int i=0; i<weixinKeys.length; i++) {
	    			String key = weixinKeys[i];
	    			if (payConfig.containsKey(key)) {
	    				payConfig.put(key, "");
	    			}
	    		}
    		}
    		payConfig.putAll(v);
    	}

    	// Handled separately from request 100. Cancelling the WeChat user screen shows a toast
    	// saying appid and appsecret were not set, then closes this payment screen as well.
    	if (requestCode == 101) {
    		if (resultCode==Activity.RESULT_OK) {
    			// fetch config from the server
    			this.fetchConfig();
    		} else {
    	        Toast.makeText(this, "您没有设置appid和appsecret！", Toast.LENGTH_SHORT).show();
    	    	finish();
    		}
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs first so every toggle and layout is bound and hidden before the settings
        // request starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        initViews();
        
        fetchConfig();
        
    }

}
