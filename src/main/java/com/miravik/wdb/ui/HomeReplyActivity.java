/*
 * Loads the home reply settings (title, info text and picture URL) from the server, shows them for
 * editing and saves them back. onCreate lays out the views, sends the query and then builds the
 * image picker. bindData stores the map it is given as the shared data map and fills the fields
 * from it. submit writes the edited text into that same map and starts SaveReplyTask. A picked
 * image either marks a local file, kept as the image view's tag, or writes a URL into data under
 * picKey.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HomeReplyApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.Map;

public class HomeReplyActivity extends BaseActivity {
	private EditText contentEdit = null;
	private EditText titleEdit = null;
	ImageView picView = null;
	private Button saveButton = null;
	private Button cancelButton = null;
	/**
	 * Stays null until bindData runs; submit refuses to save while it is null.
	 */
	Map data;
	HomeReplyLoadListener callback = new HomeReplyLoadListener(this);
	int counter = 0;
	/**
	 * True once an edited local file is shown, which lets submit skip the check for a stored
	 * picture URL.
	 */
	boolean localPicked = false;
	
	ImagePicker imagePicker;
	String picKey="picurl";

	View.OnClickListener clickListener = new HomeReplyClickListener(this);

	/**
	 * Checks run in this order: title not empty, data loaded, picture present. Only when all pass
	 * are title and info written into data and the save task started, so a failed check leaves
	 * data unchanged.
	 */
	final void submit() {
		String title = titleEdit.getText().toString();
		if (title == null || title.equals("")) {
			Toast.makeText(this, "标题不能为空!", Toast.LENGTH_SHORT).show();
			titleEdit.requestFocus();
			return;
		}
		String content = contentEdit.getText().toString();
		
		if (data == null) {
			Toast.makeText(this, "数据尚未加载!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// A locally picked file is not in data yet, so the stored URL is checked only when no
		// local file was picked.
		if(!localPicked){
			String picurl=(String) data.get(picKey);
			if(picurl==null||picurl.equals("")){
				Toast.makeText(this, "请选择一个图片!", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		data.put("title", title);
		data.put("info", content);
		new SaveReplyTask(this).execute();
	}

	public void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("首页回复设置");

		contentEdit = (EditText) findViewById(R.id.et_homereply_content);
		titleEdit = (EditText) findViewById(R.id.et_homereply_title);
		
		picView = (ImageView) findViewById(R.id.iv_homereply_pic);

		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		picView.setOnClickListener(clickListener);
	}

	void bindData(Map data) {
		this.data = data;
		if (this.data != null) {
			contentEdit.setText((String) this.data.get("info"));
			titleEdit.setText((CharSequence) this.data.get("title"));
			
			String imageUrl = (String) this.data.get(picKey);
			// A URL that is blank or only whitespace shows the placeholder instead.
			if (imageUrl != null && !imageUrl.trim().equals("")) {
				ImageLoader.getInstance().displayImageNoSize(picView, imageUrl);
			} else {
				picView.setImageResource(R.drawable.empty_photo);
			}
		}
	}

	void loadData() {
		String url = HomeReplyApi.homeReplyQuery;
		Map map = HttpHelper.toMap();
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, map, callback, callback);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// result[0] holds the kind of pick, and for edited or URL picks result[1] holds the file
		// path or URL.
		String[] result=imagePicker.onActivityResult(requestCode,resultCode,data);
		if(result[0]==ImagePicker.RESULT_LOCAL){
			
		}else if(result[0]==ImagePicker.RESULT_EDITED){
			String path=result[1];
			if(path!=null){
				localPicked=true;
				ImageLoader.getInstance().displayFileImage(picView, path);
				// The tag marks the local file in use; a URL pick sets it back to null so only one
				// source stays marked.
				picView.setTag(path);
			}
		}else if(result[0]==ImagePicker.RESULT_URL && this.data!=null){
			String url=result[1];
			localPicked=false;
			picView.setTag(null);
			ImageLoader.getInstance().displayImageNoSize(picView, url);
			this.data.put(picKey, url);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homereply);
		initViews();
		loadData();
		imagePicker=new ImagePicker(this,6,6);
	}
}
