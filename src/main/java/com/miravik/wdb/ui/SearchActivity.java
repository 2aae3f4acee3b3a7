/*
 * Shows the search screen. onCreate sets the layout, findViews looks up the text field and button,
 * and bindListeners focuses the field and sends button taps to FeatureNotOpenListener.
 */
package com.miravik.wdb.ui;

import android.os.Bundle;
import android.widget.ImageButton;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.widgets.AutoClearEditText;

public class SearchActivity extends BaseActivity
{
	private AutoClearEditText searchEdit = null;

	private ImageButton searchButton = null;

	protected void findViews()
	{
		searchEdit = (AutoClearEditText) findViewById(R.id.search_edit);
		searchButton = (ImageButton) findViewById(R.id.search_button);
	}

	protected void bindListeners()
	{
		searchEdit.requestFocus();

		searchButton.setOnClickListener(new FeatureNotOpenListener(
				SearchActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// findViews must run first, because bindListeners uses the fields it sets and would find
		// them null otherwise.
		findViews();
		bindListeners();
	}
}
