/*
 * Edits the home reply entry for one info type, given by the "infotype" extra, with a title, text,
 * an optional needs-check flag and a required picture. onCreate binds the views, then loadInfo
 * requests the entry and loadCallback handles the reply. fillForm is the only shown code that sets
 * formData, and save refuses to run while formData is null. save copies the fields into formData
 * and starts ReplyInfoSaveTask. onActivityResult takes pictures from imagePicker either as a local
 * file on the image view's tag or as a URL in formData.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.ReplyInfoApi;

import java.util.Map;

public class ReplyInfoActivity extends BaseActivity {

	private EditText contentEdit = null;
	private EditText titleEdit = null;
	private TextView messageView = null;
		
	ImageView picView = null;
	private Button saveButton = null;
	private Button cancelButton = null;
	
	LinearLayout needCheckLayout = null;
	CheckBox needCheckBox = null;
	
	Map formData;
	
	ImagePicker imagePicker;
	
	ReplyInfoResponseHandler loadCallback = new ReplyInfoResponseHandler(this);
			
	int counter = 0;
		
	/**
	 * True once an edited local picture is shown; it lets save skip the check for a stored picture
	 * URL.
	 */
	boolean picChanged = false;
	
	/**
	 * Map key of the picture URL, read by fillForm and save and written by the URL branch of
	 * onActivityResult.
	 */
	String picKey = "picurl";
	String infoType = "";
	String infoMessage = "";
	
	public void initViews(){
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("首页回复设置");		
	    contentEdit = (EditText)findViewById(R.id.et_homereply_content);
	    titleEdit = (EditText)findViewById(R.id.et_homereply_title);
	    messageView = (TextView)findViewById(R.id.tv_homereply_message);
	    picView = (ImageView)findViewById(R.id.iv_homereply_pic);
	    needCheckBox = (CheckBox)findViewById(R.id.cb_homereply_needcheck);
	    needCheckLayout = (LinearLayout)findViewById(R.id.ll_homereply_needcheck);
		saveButton = (Button)findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button)findViewById(R.id.bt_save_bar_item_cancel);
		
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		picView.setOnClickListener(clickListener);
		
		messageView.setText(infoMessage);
		
		// For the "Dining" type the needs-check row is hidden, and save then leaves the needcheck
		// entry as loaded.
		if(infoType.equals("Dining")){
			needCheckLayout.setVisibility(View.GONE);
		}
	}
	
	View.OnClickListener clickListener = new ReplyInfoClickListener(this);
	
	/**
	 * Keeps the loaded map itself as formData, so later edits by save and onActivityResult go into
	 * that same map.
	 */
	void fillForm(Map form){
		formData = form;
		if(formData != null){
			contentEdit.setText((String)formData.get("info"));
			titleEdit.setText((CharSequence)formData.get("title"));
			String needCheck = (String)formData.get("needcheck");
			// null, blank or "0" after trimming gives unchecked; any other value, such as " 1",
			// gives checked.
			if(needCheck == null || needCheck.trim().equals("") || needCheck.trim().equals("0")){
				needCheckBox.setChecked(false);
			}else{
				needCheckBox.setChecked(true);
			}						
			String imageUrl = (String)formData.get(picKey);
			if(imageUrl == null || imageUrl.trim().equals("")){
				picView.setImageResource(R.drawable.empty_photo);
			}else{
				ImageLoader.getInstance().displayImageNoSize(picView, imageUrl);
			}
		}
	}
	
	void loadInfo(){
		String url = ReplyInfoApi.replyInfoGet;
		Map params = HttpHelper.toMap("infotype", infoType);
		Toast.makeText(ReplyInfoActivity.this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homereply);
		// infoType must be non-null before initViews, which compares it with "Dining".
		infoType = getIntent().getStringExtra("infotype");
		infoMessage = getIntent().getStringExtra("infomessage");
		initViews();
		loadInfo();
		// imagePicker is created only after initViews and loadInfo have run.
		imagePicker = new ImagePicker(this, 6, 6);
	}
	
	/**
	 * The title must be non-empty, but the content may be empty.
	 */
	final void save(){
		String title = titleEdit.getText().toString();
		if(title == null || title.equals("")){
			Toast.makeText(ReplyInfoActivity.this, "标题不能为空!", Toast.LENGTH_SHORT).show();
			titleEdit.requestFocus();
			return;
		}
		String content = contentEdit.getText().toString();		
		if(formData == null){
			Toast.makeText(ReplyInfoActivity.this, "数据尚未加载!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Without a newly picked local picture, a stored picture URL is required; for example, a
		// loaded entry with an empty picurl and no new picture stops here.
		if(picChanged == false){
			String originalImage = (String)formData.get(picKey);
			if(originalImage == null || originalImage.equals("")){
				Toast.makeText(ReplyInfoActivity.this, "请选择一个图片!", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		// needcheck is written only while its row is visible.
		if(needCheckLayout.getVisibility() == View.VISIBLE){
			String checked = needCheckBox.isChecked()?"1":"0";
			formData.put("needcheck", checked);
		}		
		
		formData.put("title", title);
		formData.put("info", content);		
		
		new ReplyInfoSaveTask(ReplyInfoActivity.this).execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String[] result = imagePicker.onActivityResult(requestCode, resultCode, data);
		if(result[0] == ImagePicker.RESULT_LOCAL){
			return;
		}else if(result[0] == ImagePicker.RESULT_EDITED){
			String picPath = result[1];
			if(picPath != null){
				picChanged = true;
				ImageLoader.getInstance().displayFileImage(picView, picPath);
				picView.setTag(picPath);
			}
		}else if(result[0] == ImagePicker.RESULT_URL && formData != null){
			String picUrl = result[1];
			picChanged = false;
			picView.setTag(null);
			ImageLoader.getInstance().displayImageNoSize(picView, picUrl);	
			formData.put(picKey, picUrl);			
		}
	}	
}
