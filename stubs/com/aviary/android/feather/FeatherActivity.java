// Stand-in for the Aviary image editor SDK (com.aviary.android.feather): only the members this app calls.
package com.aviary.android.feather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The image editor. No editing is offered here: it returns the image Uri it was started with,
 * unchanged, with RESULT_OK, and finishes.
 */
public class FeatherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().setData(getIntent().getData()));
		finish();
	}
}
