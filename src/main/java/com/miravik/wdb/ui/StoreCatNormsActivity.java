/*
 * Edits the value of one specification or appearance entry of a category and returns it to the
 * caller. The entry map arrives in the "data" extra; its "type" picks the title and its name is
 * shown read-only. save checks the value, writes it and the cid into the same map and starts
 * SaveStoreCatNormsTask. finishWithResult then sends that map back with RESULT_OK.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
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

public class StoreCatNormsActivity extends Activity {

	EditText nameEdit = null;
	EditText valueEdit = null;
	private Button saveButton = null;
	private Button cancelButton = null;

	String type = "0";		//规格、外观
	int count = 0;
	boolean dirty = false;
	Map normData;
	
	View.OnClickListener clickListener = new StoreCatNormsClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storecat_norms);
		Bundle bundle = getIntent().getExtras();
		ResultHolder holder = (ResultHolder) bundle.get("data");
		normData = holder.getValues();
		
		// type is read as-is: "0" gives the specification title and anything else, including a
		// missing key read as null, gives the appearance title.
		type = (String) normData.get("type");
		
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		if("0".equals(type)){
			((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("商品规格");
		}else{
			((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("商品外观");
		}
				
		nameEdit = (EditText) findViewById(R.id.et_storecat_norms_mc);
		valueEdit = (EditText) findViewById(R.id.et_storecat_norms_value);
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);

		// Only the value is editable; the name is display only.
		nameEdit.setEnabled(false);
		
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		if (normData != null) {
			nameEdit.setText((CharSequence) normData.get("name"));
			valueEdit.setText((CharSequence) normData.get("value"));
		}
	}

	final void save() {
		String value = valueEdit.getText().toString();
		// An empty value keeps the screen open with focus on the value field.
		if (value == null || value.equals("")) {
			Toast.makeText(this, "值称不能为空!", Toast.LENGTH_SHORT).show();
			valueEdit.requestFocus();
		} else {
			normData.put("cid", AppConfig.getCid());
			normData.put("value", value);
			new SaveStoreCatNormsTask(this).execute();
		}
	}

	void finishWithResult() {
		// Reuses the launching intent, with "data" replaced by the edited map.
		Intent intent = getIntent();

		ResultHolder holder = new ResultHolder();
		holder.setValues(normData);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

}
