/*
 * Shows one credential form for a single payment method and returns what was typed. onCreate reads
 * the settings map and type that the caller put in the extras. initViews binds every field and
 * picks the title, showFieldsForType chooses the visible rows, and fillFields copies stored values
 * into the fields. submitSettings validates the active form and returns only that form's keys in a
 * fresh map inside a ResultHolder, with RESULT_OK. WeChat has an old variant (appid and partner
 * keys) and a new one (merchant id and API key), chosen by wxVersion.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class PaySettingActivity extends BaseActivity {

    /**
     * Holds the caller's map from onCreate until submitSettings replaces it with a new map holding
     * only the submitted keys.
     */
    Map settings;

    private EditText appIdEdit = null;
    private EditText appSecretEdit = null;
    
    private EditText partnerIdEdit = null;
    private EditText partnerKeyEdit = null;
    private EditText paySignKeyEdit = null;

    private EditText alipayNameEdit = null;
    private EditText alipayPidEdit = null;
    private EditText alipayKeyEdit = null;

    private EditText mchIdEdit = null;
    private EditText apiKeyEdit = null;

    LinearLayout appIdLayout = null;
    LinearLayout appSecretLayout = null;
    LinearLayout keyLayout = null;
    LinearLayout alipayNameLayout = null;
    LinearLayout partnerIdLayout = null;
    LinearLayout partnerKeyLayout = null;
    LinearLayout paySignKeyLayout = null;
    LinearLayout alipayPidLayout = null;
    LinearLayout wxTypeLayout = null;
	LinearLayout newTypeLayout = null;
	LinearLayout oldTypeLayout = null;
	LinearLayout mchIdLayout = null;
	LinearLayout apiKeyLayout = null;

    private Button saveButton = null;
    private Button cancelButton = null;
    
    
    int counter = 0;

    /**
     * Set from the caller's type extra; submitSettings treats any value other than "wxpay" as
     * Alipay.
     */
    String payType = "";
    
    /**
     * Chooses the WeChat variant at submit: "1" selects the old partner-key form and any other
     * value the merchant-id form. It defaults to "0" and fillFields sets it from weixin[is_old].
     */
    String wxVersion = "0";
    
    View.OnClickListener clickListener = new PaySettingClickListener(this);


    /**
     * Builds a fresh map so keys from the other variant or method are never returned. Each branch
     * returns at the first empty field with a toast and focus on that field, leaving the screen
     * open without a result.
     */
    final void submitSettings() {
        // get all the values from text views
    	settings = new HashMap();
    	
    	if (payType.equals("wxpay")) {
    		if (wxVersion.equals("1")) {
   
		        String appId = this.nullToEmpty(appIdEdit.getText().toString());
		        String pnId = this.nullToEmpty(partnerIdEdit.getText().toString());
		        String pnKey = this.nullToEmpty(partnerKeyEdit.getText().toString());
		        String signKey = this.nullToEmpty(paySignKeyEdit.getText().toString());
		        
		        // Checks run as appId, partner id, pay sign key, then partner key, so when both
		        // keys are empty the sign key field gets focus first.
		        if (appId.equals("")) {
		            Toast.makeText(this, "appId不能为空!", Toast.LENGTH_SHORT).show();
		            appIdEdit.requestFocus();
		        	return;
		        }
		        if (pnId.equals("")) {
		        	Toast.makeText(this, "parnerid不能为空!", Toast.LENGTH_SHORT).show();
		            partnerIdEdit.requestFocus();
		        	return;
		        }
		        
		        if (signKey.equals("")) {
		        	Toast.makeText(this, "paysignkey不能为空!", Toast.LENGTH_SHORT).show();
		            paySignKeyEdit.requestFocus();
		        	return;
		        }
		        
		        if (pnKey.equals("")) {
		        	Toast.makeText(this, "parnerkey不能为空!", Toast.LENGTH_SHORT).show();
		            partnerKeyEdit.requestFocus();
		        	return;
		        }
		        
		        // weixin[is_old] tells the caller, and showFieldsForType on a later opening, which
		        // variant these keys belong to.
		        settings.put("weixin[is_old]", "1");
		        settings.put("weixin[appid]", appId);
		        settings.put("weixin[partnerid]", pnId);
		        settings.put("weixin[partnerkey]", pnKey);
		        settings.put("weixin[paysignkey]", signKey);
    		} else {

		        String mchId = this.nullToEmpty(this.mchIdEdit.getText().toString());
		        String apiKey = this.nullToEmpty(this.apiKeyEdit.getText().toString());
		        
		        if (mchId.equals("")) {
		        	Toast.makeText(this, "账号不能为空!", Toast.LENGTH_SHORT).show();
		        	mchIdEdit.requestFocus();
		        	return;
		        }
		        if (apiKey.equals("")) {
		        	Toast.makeText(this, "API密钥不能为空!", Toast.LENGTH_SHORT).show();
		        	apiKeyEdit.requestFocus();
		        	return;
		        }

		        // Only the merchant id and key are returned in this variant; PayActivity blanks
		        // any old-variant keys before merging them.
		        settings.put("weixin[is_old]", "0");
		        settings.put("weixin[mchid]", mchId);
		        settings.put("weixin[key]", apiKey);
    		}
    	} else {
	        // All three Alipay fields must be non-empty; for example, a blank PID stops here even
	        // when name and key are filled.
	        String name = this.nullToEmpty(alipayNameEdit.getText().toString());
	        String pid = this.nullToEmpty(alipayPidEdit.getText().toString());
	        String key = this.nullToEmpty(alipayKeyEdit.getText().toString());
	        if (name.equals("")) {
	        	Toast.makeText(this, "账号不能为空!", Toast.LENGTH_SHORT).show();
	        	alipayNameEdit.requestFocus();
	        	return;
	        }
	        if (pid.equals("")) {
	        	Toast.makeText(this, "PID不能为空!", Toast.LENGTH_SHORT).show();
	        	alipayPidEdit.requestFocus();
	        	return;
	        }
	        if (key.equals("")) {
	        	Toast.makeText(this, "KEY不能为空!", Toast.LENGTH_SHORT).show();
	        	alipayKeyEdit.requestFocus();
	        	return;
	        }
	        settings.put("alipay[name]", name);
	        settings.put("alipay[pid]", pid);
	        settings.put("alipay[key]", key);
    	}
        
        
        // The returned intent is the one that launched this screen, so it already carries the type
        // extra that PayActivity reads back.
        Intent intent = getIntent();  
        ResultHolder rh = new ResultHolder();
        rh.setValues(settings);
        Bundle bundle = new Bundle();  
        bundle.putSerializable("data", rh);  
        intent.putExtras(bundle);
        bundle.putString("type", payType);
        
        setResult(Activity.RESULT_OK, intent);
        finish();
 
   }

    
    /**
     * Must run after payType is set because the title depends on it: "alipay" gets the Alipay
     * title and every other value the WeChat one. It binds every field and row whatever the type,
     * so later methods can show or hide any of them.
     */
    public void initViews() {

        // hide the "add" menu
        findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
        // change the title of the title bar
        if (payType.equals("alipay")) {
            ((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("支付宝设置");
        } else {
            ((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("微信设置");
        }
        
        // bind the views
        appIdEdit = (EditText) findViewById(R.id.et_pay_setting_appid);
        appSecretEdit = (EditText) findViewById(R.id.et_pay_setting_appsecret);
        partnerIdEdit = (EditText) findViewById(R.id.et_pay_setting_parnerid);
        partnerKeyEdit = (EditText) findViewById(R.id.et_pay_setting_parnerkey);
        paySignKeyEdit = (EditText) findViewById(R.id.et_pay_setting_paysignkey);
        alipayNameEdit = (EditText) findViewById(R.id.et_pay_setting_name);
        alipayPidEdit = (EditText) findViewById(R.id.et_pay_setting_pid);
        alipayKeyEdit = (EditText) findViewById(R.id.et_pay_setting_key);
        mchIdEdit = (EditText) findViewById(R.id.et_pay_setting_mchid);
        apiKeyEdit = (EditText) findViewById(R.id.et_pay_setting_new_key);

        wxTypeLayout = (LinearLayout) findViewById(R.id.ll_pay_setting_wxtype);
		newTypeLayout = (LinearLayout) findViewById(R.id.ll_pay_setting_new);
		oldTypeLayout = (LinearLayout) findViewById(R.id.ll_pay_setting_old);
        
        appIdLayout = (LinearLayout) findViewById(R.id.ll_pay_setting_appid);
        appSecretLayout = (LinearLayout) findViewById(R.id.ll_pay_setting_appscret);
        keyLayout = (LinearLayout) findViewById(R.id.ll_pay_setting_key);
        alipayNameLayout = (LinearLayout) findViewById(R.id.ll_pay_setting_name);
        partnerIdLayout = (LinearLayout) findViewById(R.id.ll_pay_setting_parnerid);
        partnerKeyLayout = (LinearLayout) findViewById(R.id.ll_pay_setting_parnerkey);
        paySignKeyLayout = (LinearLayout) findViewById(R.id.ll_pay_setting_paysignkey);
        alipayPidLayout = (LinearLayout) findViewById(R.id.ll_pay_setting_pid);
        mchIdLayout = (LinearLayout) findViewById(R.id.ll_pay_setting_mchid);
        apiKeyLayout = (LinearLayout) findViewById(R.id.ll_pay_setting_new_key);

        // Both variant selectors and the save and cancel buttons share one click listener.
        newTypeLayout.setOnClickListener(clickListener);
        oldTypeLayout.setOnClickListener(clickListener);
        
        saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
        cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
        saveButton.setText("确定");

        saveButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        
    }
    
    /**
     * Alipay shows the name, key and PID rows and hides every WeChat row. WeChat shows the old
     * partner rows only when settings has weixin[is_old] equal to "1", otherwise the merchant id
     * and API key rows, and hides the Alipay rows and the app secret. For any other type only the
     * partner id and partner key rows end up visible among those set here.
     */
    void showFieldsForType(String type) {
    	if (type.equals("alipay")) {
    		alipayNameLayout.setVisibility(View.VISIBLE);
    		keyLayout.setVisibility(View.VISIBLE);
    		alipayPidLayout.setVisibility(View.VISIBLE);
    		appIdLayout.setVisibility(View.GONE);
    		appSecretLayout.setVisibility(View.GONE);

    		wxTypeLayout.setVisibility(View.GONE);
    		partnerIdLayout.setVisibility(View.GONE);   
        	partnerKeyLayout.setVisibility(View.GONE);
        	paySignKeyLayout.setVisibility(View.GONE);

        	mchIdLayout.setVisibility(View.GONE); 
    		apiKeyLayout.setVisibility(View.GONE);
    		
    	} else if (type.equals("wxpay")) {
    		// settings can be null here because fillFields, which replaces null with an empty map,
    		// runs after this method; a null map falls through to the new variant.
    		if (settings != null && "1".equals(settings.get("weixin[is_old]"))) {
	    		appIdLayout.setVisibility(View.VISIBLE);
	    		partnerIdLayout.setVisibility(View.VISIBLE);   
	        	partnerKeyLayout.setVisibility(View.VISIBLE);
	        	paySignKeyLayout.setVisibility(View.VISIBLE);
	        	mchIdLayout.setVisibility(View.GONE);
	    		apiKeyLayout.setVisibility(View.GONE);
    		} else {
	    		mchIdLayout.setVisibility(View.VISIBLE);
	    		apiKeyLayout.setVisibility(View.VISIBLE);
	    		appIdLayout.setVisibility(View.GONE);
	    		partnerIdLayout.setVisibility(View.GONE);   
	        	partnerKeyLayout.setVisibility(View.GONE);
	        	paySignKeyLayout.setVisibility(View.GONE);
    		}

    		alipayNameLayout.setVisibility(View.GONE);
    		keyLayout.setVisibility(View.GONE);
    		alipayPidLayout.setVisibility(View.GONE);
           	appSecretLayout.setVisibility(View.GONE);
    	} else {
    		appSecretLayout.setVisibility(View.VISIBLE);
    		
    		alipayNameLayout.setVisibility(View.GONE);
    		keyLayout.setVisibility(View.GONE);
    		alipayPidLayout.setVisibility(View.GONE);
    		appIdLayout.setVisibility(View.GONE);
    		appSecretLayout.setVisibility(View.GONE);

    		paySignKeyLayout.setVisibility(View.GONE);
    		partnerIdLayout.setVisibility(View.VISIBLE);   
        	partnerKeyLayout.setVisibility(View.VISIBLE);
    		
    	}
    }
    
    /**
     * Lets the validations compare against "" without a separate null test.
     */
    String nullToEmpty(String str) {
    	if (str == null) {
    		return "";
    	} else {
    		return str;
    	}
    }

    /**
     * A null map is replaced with an empty one and no field is filled. For WeChat it also sets
     * wxVersion and highlights the chosen variant, then fills all six WeChat fields whichever
     * variant is active. Any other type fills only the three Alipay fields.
     */
    void fillFields() {
    	if (settings == null) {
    		settings = new HashMap();
    	} else {
	    	if ("wxpay".equals(payType)) {
	    		if ("1".equals(settings.get("weixin[is_old]"))) {
	    			wxVersion = "1";
	    			// The chosen variant gets the burlywood color and the other the normal grid
	    			// item background.
	    			oldTypeLayout.setBackgroundResource(R.color.burlywood);
	    			newTypeLayout.setBackgroundResource(R.drawable.background_grid_item);

	    		} else {
	    			wxVersion = "0";
	    			newTypeLayout.setBackgroundResource(R.color.burlywood);
	    			oldTypeLayout.setBackgroundResource(R.drawable.background_grid_item);

	    		}
	    		
	    		mchIdEdit.setText((String)settings.get("weixin[mchid]"));
	    		apiKeyEdit.setText((String)settings.get("weixin[key]"));
	    		appIdEdit.setText((String)settings.get("weixin[appid]"));
	    		partnerIdEdit.setText((String)settings.get("weixin[partnerid]"));
	    		partnerKeyEdit.setText((String)settings.get("weixin[partnerkey]"));
	    		paySignKeyEdit.setText((String)settings.get("weixin[paysignkey]"));
	    	} else {
	    		alipayNameEdit.setText((String)settings.get("alipay[name]"));
	    		alipayPidEdit.setText((String)settings.get("alipay[pid]"));
	    		alipayKeyEdit.setText((String)settings.get("alipay[key]"));
	    	}
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_setting);



        // Expects extras holding a ResultHolder under data and a type string, as PayActivity
        // supplies. The order below matters: initViews reads payType, and showFieldsForType and
        // fillFields need the views it binds.
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        ResultHolder rh = (ResultHolder)b.get("data"); 

        settings = rh.getValues();
        payType = b.getString("type");


        initViews();
        showFieldsForType(payType);

        fillFields();
    }



}
