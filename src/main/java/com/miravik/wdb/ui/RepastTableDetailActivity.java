/*
 * Edits one dining table record held in a map passed in under the "data" extra, and hands the
 * edited map back to the caller. onCreate unwraps the map, and initViews binds the views and
 * copies the map's name, num, isorder, status, isbox and image entries into them. save writes the
 * view state back into the same map before starting TableDetailSaveTask, and returnResult wraps
 * that map again and finishes with RESULT_OK. onActivityResult takes pictures chosen through
 * imagePicker, either as a local file kept on the image view's tag or as a URL stored in the map.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.ResultHolder;

import java.util.Map;

public class RepastTableDetailActivity extends BaseActivity {

	Spinner tableTypeSpinner = null;
	
	RadioButton freeRadio = null;
	RadioButton inUseRadio = null;
	
	RadioButton notReservedRadio = null;
	RadioButton reservedRadio = null;
	
	EditText nameEdit = null;
	EditText seatsEdit = null;
	
	ImageView picView = null;
	
	private Button saveButton = null;
	private Button cancelButton = null;
	
	Map formData;
	
	/**
	 * Map key of the table picture URL; initViews reads it and the URL branch of onActivityResult
	 * writes it.
	 */
	String imageKey = "image";
	
	int counter = 0;
	
	ArrayAdapter adapter;
	
	boolean dirty = false;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
		
	/**
	 * Set when an edited local picture is shown, and cleared when a URL is chosen instead.
	 */
	boolean imagePicked = false;
	
	ImagePicker imagePicker;
		
	public void initViews(){
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("餐台信息");		
	    tableTypeSpinner = (Spinner)findViewById(R.id.sp_repast_table_lb);
	    freeRadio = (RadioButton)findViewById(R.id.rb_repast_table_syzt_kx);
	    inUseRadio = (RadioButton)findViewById(R.id.rb_repast_table_syzt_syz);
	    notReservedRadio = (RadioButton)findViewById(R.id.rb_repast_table_ydzt_wyd);
	    reservedRadio = (RadioButton)findViewById(R.id.rb_repast_table_ydzt_yyd);
	    nameEdit = (EditText)findViewById(R.id.et_repast_table_mc);
	    seatsEdit = (EditText)findViewById(R.id.et_repast_table_rnrs);	    
		saveButton = (Button)findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button)findViewById(R.id.bt_save_bar_item_cancel);
		picView = (ImageView)findViewById(R.id.iv_repast_table_pic);
		
		picView.setOnClickListener(clickListener);
		
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	
	    // Spinner position 0 is "大厅" and position 1 is "包厢"; initViews selects a position from
	    // isbox and save maps the selected text back to isbox, so both depend on the order and
	    // text of these entries.
	    adapter =new ArrayAdapter(this,android.R.layout.simple_spinner_item);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    adapter.add("大厅");
	    adapter.add("包厢");
		tableTypeSpinner.setAdapter(adapter);
				
		// formData is set in onCreate before initViews runs; without a map the views keep their
		// layout defaults.
		if(formData != null){
			nameEdit.setText((CharSequence)formData.get("name"));
			seatsEdit.setText((CharSequence)formData.get("num"));
			// A missing isorder or "0" means not reserved; any other value checks the reserved
			// button.
			if(formData.get("isorder") == null || ((String)formData.get("isorder")).equals("0")){
				notReservedRadio.setChecked(true);
				reservedRadio.setChecked(false);
			}else{
				notReservedRadio.setChecked(false);
				reservedRadio.setChecked(true);
			}			
			// A missing status or "0" means free and "1" means in use; any other value leaves both
			// buttons as the layout set them.
			if(formData.get("status") == null || ((String)formData.get("status")).equals("0")){
				freeRadio.setChecked(true);
				inUseRadio.setChecked(false);
			}else if(((String)formData.get("status")).equals("1")){
				freeRadio.setChecked(false);
				inUseRadio.setChecked(true);
			}
			
			String isBox = (String)formData.get("isbox");
			if(isBox == null || isBox.equals("0")){
				tableTypeSpinner.setSelection(0);
			}else{
				tableTypeSpinner.setSelection(1);			
			}			
			String imageUrl = (String)formData.get(imageKey);
			// A blank or whitespace-only URL shows the placeholder instead of loading an image.
			if(imageUrl == null || imageUrl.trim().equals("")){
				picView.setImageResource(R.drawable.empty_image);
			}else{
				imageLoader.displayImageNoSize(picView, imageUrl);
			}	
		}
	}
	
	View.OnClickListener clickListener = new TableDetailClickListener(this);
	
    /**
     * On an empty field it shows a toast, focuses that field and returns before formData is
     * touched. The name and seat count are stored as typed, without parsing.
     */
    final void save(){
		String name = nameEdit.getText().toString();
		if(name == null || name.equals("")){
			Toast.makeText(RepastTableDetailActivity.this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			nameEdit.requestFocus();
			return;
		}
		String num = seatsEdit.getText().toString();
		if(num == null || num.equals("")){
			Toast.makeText(RepastTableDetailActivity.this, "容纳人数不能为空!", Toast.LENGTH_SHORT).show();
			seatsEdit.requestFocus();
			return;
		}
		String isOrder = reservedRadio.isChecked()?"1":"0";
		String status = inUseRadio.isChecked()?"1":"0";
		String isBox = "0";
		String typeText = tableTypeSpinner.getSelectedItem().toString();
		// Only the exact text "大厅" gives isbox "0"; "包厢" or any other text gives "1".
		if(typeText != null && typeText.equals("大厅"))
			isBox = "0";
		else
			isBox = "1";				
		formData.put("name", name);
		formData.put("num", num);
		formData.put("isbox", isBox);
		formData.put("isorder", isOrder);
		formData.put("status", status);
		new TableDetailSaveTask(RepastTableDetailActivity.this).execute();
	}
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repast_table);
		// The caller must pass a ResultHolder under "data", as RepastTableListActivity does for
		// both add and edit; the map from getValues is the one every later step edits in place.
		ResultHolder data =
				(ResultHolder)getIntent().getExtras().get("data");
		formData = data.getValues();
		initViews();
		// imagePicker is created after initViews, so it is still null while initViews runs.
		imagePicker = new ImagePicker(this, 6, 1);
	}

	/**
	 * Returns formData, including the edits made by save, under "data" on the same intent that
	 * started this activity, after marking the "ctsz" tip as shown.
	 */
	void returnResult(){
		Intent i =getIntent();
		MenuRouter.markTipShown("ctsz");
		ResultHolder data = new ResultHolder();
		data.setValues(formData);
		Bundle bundle=new Bundle();
		bundle.putSerializable("data", data);
		i.putExtras(bundle);
		RepastTableDetailActivity.this.setResult(RESULT_OK,i);
		RepastTableDetailActivity.this.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Index 0 of the picker result names the kind of result and index 1 carries the file path
		// or URL.
		String[] result = imagePicker.onActivityResult(requestCode, resultCode, data);
		if(result[0] == ImagePicker.RESULT_LOCAL){
			return;
		}else if(result[0] == ImagePicker.RESULT_EDITED){
			// An edited local picture is only displayed and kept on the view's tag with
			// imagePicked set; formData's image entry is not changed here.
			String picPath = result[1];
			if(picPath != null){
				imagePicked = true;
				imageLoader.displayFileImage(picView, picPath);
				picView.setTag(picPath);
			}
		}else if(result[0] == ImagePicker.RESULT_URL){
			// A URL replaces the stored image entry and drops any local path previously kept on
			// the tag.
			String picUrl = result[1];
			imagePicked = false;
			picView.setTag(null);
			imageLoader.displayImageNoSize(picView, picUrl);	
			formData.put(imageKey, picUrl);			
		}
	}	
}
