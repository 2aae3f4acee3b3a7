/*
 * Shows a setup-wizard screen with two buttons that share one click listener, which is given this
 * activity. openSetupPage then starts either the quick-create screen or the guide screen. onCreate
 * sets the layout before calling initViews, because the views that initViews looks up exist only
 * after setContentView.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;

/**
 * 一键生成
 */
public class OnekeyActivity extends BaseActivity {
	
	
	private Button onekeyButton = null;
	private Button guideButton = null;
	
	View.OnClickListener clickListener = new OnekeyClickListener(this);
	
	/**
	 * Only type 1 opens the quick-create screen; 0, 2 or any other value falls through to the
	 * guide screen.
	 */
	final void openSetupPage(int type){ 
		if (type==1) { 
			Intent openQuickCreate = new Intent(this, OnekeyQuickCreateActivity.class);
			startActivity(openQuickCreate);
		}else{
			Intent openGuide = new Intent(this, GuideActivity.class);
			startActivity(openGuide);
		}
	}
	
	public void initViews(){
		
		View addButton = findViewById(R.id.bt_title_bar_add_add); 
		addButton.setVisibility(View.GONE);
		TextView titleView=(TextView)this.findViewById(R.id.tv_title_bar_add_title); 
		titleView.setText("设置向导");
		
		
		onekeyButton = (Button)findViewById(R.id.bt_onekey_onekey);
		guideButton = (Button)findViewById(R.id.bt_onekey_guide);
		onekeyButton.setOnClickListener(clickListener);
		guideButton.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onekey); 
		initViews();
	}

}
