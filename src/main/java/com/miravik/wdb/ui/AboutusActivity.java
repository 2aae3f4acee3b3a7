/*
 * Shows a static about screen: it inflates its layout, hides the title bar's add button and sets
 * the title text, while initViews and initData are empty hooks that onCreate calls.
 */
package com.miravik.wdb.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;

public class AboutusActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		initViews();
		initData();
		
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("关于我们");
	}

	protected void initViews() {
		
	}

	protected void initData() {
		
	}

}
