/*
 * Collects a link's display text and address and returns them to the screen that started it.
 * saveLink checks the title field and then the address field, stopping at the first empty one with
 * a toast and putting focus on that field. It then puts both values into a new map under "title"
 * and "href", wraps the map in a ResultHolder under "data" and finishes with RESULT_OK on the
 * launching intent. Save and cancel share one click listener.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

//文本回复信息中链接编辑界面
public class TextReplyLinkActivity extends BaseActivity {
	
	private TextView titleField = null;	//链接标题编辑框
	private TextView refField = null;	//链接地址编辑框
	private Button saveButton = null;	//确定按钮
	private Button cancelButton = null;	//取消按钮
	
	View.OnClickListener clickListener = new TextReplyLinkClickListener(this);
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	final void saveLink(){
		String title = titleField.getText().toString();
		if(title == null || title.equals("")){
			Toast.makeText(this, "显示不能为空!", Toast.LENGTH_SHORT).show();
			titleField.requestFocus();
			return;
		}
		String ref = refField.getText().toString();
		if(null == ref || ref.equals("")){
			Toast.makeText(this, "链接地址不能为空!", Toast.LENGTH_SHORT).show();
			refField.requestFocus();
			return;
		}
		// These two keys are the ones TextReplyDetailActivity reads when it builds its anchor tag.
		Map map = new HashMap();
		map.put("title", title);
		map.put("href", ref);
		Intent i = getIntent();
		ResultHolder result = new ResultHolder();
		result.setValues(map);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", result);
		i.putExtras(bundle);
		
    	setResult(RESULT_OK,i);
    	this.finish();
	}
	
	public void initViews(){
		View addButton = findViewById(R.id.bt_title_bar_add_add);
		addButton.setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("链接设置");
		titleField = (TextView)findViewById(R.id.et_textreply_link_title);
		refField = (TextView)findViewById(R.id.et_textreply_link_ref);
		saveButton = (Button)findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button)findViewById(R.id.bt_save_bar_item_cancel);
		// The shared save bar button is relabelled as a confirm button for this screen.
		saveButton.setText("确定");
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_textreply_link);
		initViews();
	}

}
