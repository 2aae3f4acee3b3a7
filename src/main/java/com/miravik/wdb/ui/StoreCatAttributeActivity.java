/*
 * Edits one store-category attribute, held as a map with name and value entries, that the caller
 * passes in a ResultHolder under the "data" extra. onCreate unwraps the map and initViews
 * pre-fills both fields from it. saveAttribute checks the inputs, writes cid, value and name into
 * the same map and starts StoreCatAttributeSaveTask. returnResult sends the map back in a new
 * ResultHolder with RESULT_OK and finishes the activity.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;

import java.util.Map;

/**
 *
 *商品属性
 */
public class StoreCatAttributeActivity extends Activity {
	/**
	 * Map received from the launching intent and changed in place by saveAttribute, so
	 * returnResult sends back the same object with the edits.
	 */
	Map attributes;
	EditText nameEdit = null;
	EditText valueEdit = null;
	private Button saveButton = null;
	private Button cancelButton = null;
	
	int mode = 0;
	
	boolean submitted = false;
	
	View.OnClickListener clickListener = new StoreCatAttributeClickListener(this);

	private void initViews() {
		// Reuses the shared title bar, hiding its add button.
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		TextView labelText = (TextView) findViewById(R.id.tv_title_bar_add_title);
		labelText.setText("商品属性");
		
		nameEdit = (EditText) findViewById(R.id.et_storecat_norms_mc);
		valueEdit = (EditText) findViewById(R.id.et_storecat_norms_value);
		
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		// Fields stay empty when no map was supplied; the entries are cast to CharSequence, so
		// they must be strings or other CharSequence values.
		if (attributes != null) {
			nameEdit.setText((CharSequence) this.attributes.get("name"));
			valueEdit.setText((CharSequence) this.attributes.get("value"));
		}
	}
	
	final void saveAttribute() {
		
		String name = nameEdit.getText().toString();
		
		// Only emptiness is checked, so a name of spaces passes; an empty name shows a toast,
		// focuses the field and returns without saving.
		if (name == null || name.length() == 0) {
			Toast.makeText(this, "名称称不能为空!", Toast.LENGTH_SHORT).show();
			nameEdit.requestFocus();
			return;
		}
		
		String value = valueEdit.getText().toString();
		if (value == null || value.length() == 0) {
			Toast.makeText(this, "值不能为空!", Toast.LENGTH_SHORT).show();
			valueEdit.requestFocus();
			return;
		}
		
		// The map gets the configured cid plus the trimmed-free raw texts before the task starts,
		// so the task sees the new values.
		attributes.put("cid", AppConfig.getCid());
		attributes.put("value", value);
		attributes.put("name", name);
		
		StoreCatAttributeSaveTask task = new StoreCatAttributeSaveTask(this);
		// execute receives an empty Bitmap array as its argument list.
		task.execute(new Bitmap[0]);
		
	}
	
	void returnResult() {
		// 返回上一页面
		Intent intent = this.getIntent();
		ResultHolder holder = new ResultHolder();
		holder.setValues(attributes);
		Bundle bundle = new Bundle();
		// Reuses the launching intent, so its original extras remain and "data" is replaced by the
		// new holder.
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storecat_norms);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The intent must carry a ResultHolder under "data"; without it, h is null and getValues
		// throws before any view is set up.
		ResultHolder h = (ResultHolder) bundle.get("data");
		this.attributes = h.getValues();
		
		this.initViews();
	}

}
