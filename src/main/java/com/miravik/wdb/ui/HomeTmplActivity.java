/*
 * Edits the home page template and shows its logo. onCreate seeds data with the cached tpltypeid,
 * wires the views and requests the current template for the user's uid. bindData replaces that map
 * with the response, or on null builds a new one holding the token and the cached template id. In
 * both cases it creates a TemplatePicker bound to the title field and to the map under key
 * tpltypeid. A picker result updates tpltypeid and shows the new image, and saveTemplate stamps
 * the current token and runs SaveTmplTask.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ActivityNavigator;
import com.miravik.wdb.net.HomeTemplateApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.TemplatePicker;
import com.miravik.wdb.session.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class HomeTmplActivity extends Activity {
	private EditText titleEdit = null;
	private ImageView logoView = null;
	private Button previewButton = null;
	private Button saveButton = null;
	private Button cancelButton = null;
	
	/**
	 * Seeded in onCreate and replaced in bindData; the picker and the save task both work on
	 * whichever map is current.
	 */
	Map data;
	int counter=0;
	boolean loaded=false;
	
	ImageLoader imageLoader=ImageLoader.getInstance();
	TemplatePicker templatePicker;
	String picKey="picurl";

	View.OnClickListener clickListener = new HomeTmplClickListener(this);
	HomeTmplLoadListener callback=new HomeTmplLoadListener(this);
	
	boolean saving=false;
	
	private void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("首页模板");

		titleEdit = (EditText) findViewById(R.id.et_home_tmpl_title);
		previewButton=(Button) findViewById(R.id.bt_home_tmpl_preview);
		saveButton=(Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton=(Button) findViewById(R.id.bt_save_bar_item_cancel);
		logoView=(ImageView) findViewById(R.id.iv_home_tmpl_pic);

		logoView.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		previewButton.setOnClickListener(clickListener);
		
		if(data==null){
		}
	}
	
	private void loadData(){
		String url = HomeTemplateApi.homeTmplGet;
		Map map = HttpHelper.toMap("uid", AppConfig.getUid());
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url,map,callback,callback);
	}
	
	/**
	 * The token is written before every save, so the map carries it even when it came from a
	 * server response.
	 */
	final void saveTemplate(){
		data.put("token", AppConfig.getToken());
		new SaveTmplTask(this).execute();
	}
	
	void initTitleBar(){
		ActivityNavigator.init(this);
	}
	
	void bindData(Map data){
		if(data==null){
			this.data=new HashMap<String,String>();
			this.data.put("token", AppConfig.getToken());
			//默认模板
			this.data.put("tpltypeid", (String) AppConfig.getCache().get("tpltypeid"));
			// The picker gets the map itself, so its picks land in the same map that is saved.
			templatePicker=new TemplatePicker(this,titleEdit,this.data,"tpltypeid");
		}else{
			this.data=data;
			templatePicker=new TemplatePicker(this,titleEdit,this.data,"tpltypeid");
			titleEdit.setText("模板"+(String)this.data.get("tpltypeid"));
			String url=(String)this.data.get("logourl");
			if ( url!= null && !url.trim().equals("")) {
				imageLoader.displayImageNoSize(logoView, url);
			} else {
				logoView.setImageResource(R.drawable.empty_image);
			}
			// The title field's width is read and then overwritten by the display width. The logo
			// becomes a square as wide as the screen, capped at three widths tall; a 1080 px
			// screen gives 1080×1080 with a max height of 3240.
			int width=titleEdit.getLayoutParams().width;
			Point out = new Point();   
			getWindowManager().getDefaultDisplay().getSize(out);   
			width=out.x;
			
			ViewGroup.LayoutParams lp=logoView.getLayoutParams();
			lp.width=width;lp.height=lp.width;
			logoView.setLayoutParams(lp);
			logoView.setMaxWidth(width);
			logoView.setMaxHeight(3*width);
		}
	}
	
	void showSymbols(){
		MenuRouter.markTipShown("symb");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A result[0] of "1" marks a pick, with the new template id in result[1] and its image URL
		// in result[2].
		String[] result=templatePicker.handleActivityResult(requestCode,resultCode,data);
		if(result[0].equals("1")){
			String url=result[2];
			this.data.put("tpltypeid",result[1]);
			imageLoader.displayImageNoSize(logoView, url);
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_tmpl);
		// Seeding the cached template id gives the map a value before the server reply arrives.
		data=new HashMap<String,String>();
		data.put("tpltypeid", (String) AppConfig.getCache().get("tpltypeid"));
		initViews();
		loadData();
	}
}
