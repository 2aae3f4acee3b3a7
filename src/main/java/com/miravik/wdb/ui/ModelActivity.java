/*
 * Bare activity that only runs BaseActivity's creation and sets no layout.
 */
package com.miravik.wdb.ui;

import android.os.Bundle;

import com.miravik.wdb.ui.base.BaseActivity;

public class ModelActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
