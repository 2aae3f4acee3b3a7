/*
 * Collects feedback text, requires at least ten characters, and starts a save task with the text
 * and the session token. bindViews wires the save, cancel and title-bar buttons to one shared
 * listener built with this activity. openFeedbackList opens the list of the user's feedback.
 * returnFeedback wraps the submitted parameters in a serializable holder and sends them back as
 * the result.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {
	private TextView contentEdit = null;
	private Button saveButton = null;
	private Button cancelButton = null;
	/**
	 * Stays null until a submit passes the length check; returnFeedback sends whatever it holds at
	 * that point.
	 */
	Map feedbackParams = null;
	
	//回调  - 需要
	View.OnClickListener clickListener = new FeedbackClickListener(this);
	
	/**回调  - 需要*/
	final void openFeedbackList() {
		//跳转
		Intent newIntent = new Intent(this,FeedbackListActivity.class);			
		startActivity(newIntent);
	}
	
	/**
	 * 发表反馈
	 */
	//回调  - 需要
	final void submitFeedback() {
		//获取内容
		String content = contentEdit.getText().toString();						
		//为空
		if(content == null || content.equals("") ) {
			Toast.makeText(this, "内容不能少于10个字!", Toast.LENGTH_SHORT).show();
			contentEdit.requestFocus();
		}
		else {
			// Length counts chars, so a nine-character text such as "123456789" is rejected and
			// focus returns to the field; the empty case above shows the same message.
			if(content.length() < 10) {
				Toast.makeText(this, "内容不能少于10个字!", Toast.LENGTH_SHORT).show();
				contentEdit.requestFocus();
				return;
			}			
			//汇总参数
			feedbackParams = new HashMap();
			feedbackParams.put("content", content);
			// The token is read at submit time, so it reflects the session at that moment.
			feedbackParams.put("token", AppConfig.getToken());
			//开始执行
			new FeedbackSaveTask(this).execute(new android.graphics.Bitmap[0]);
		}
	}
	
	/**绑定视图 - 需要*/
	public void bindViews(){
		
		Button addButton = (Button)findViewById(R.id.bt_title_bar_add_add);
		
		//设置右侧按钮文字显示
		addButton.setText("我的反馈");		
		//设置标题
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("反馈");
		//保存内容的文本框
		contentEdit = (TextView)findViewById(R.id.et_feedback_content);	
		
		//保存按钮 
		saveButton = (Button)findViewById(R.id.bt_save_bar_item_save);
		//取消按钮
		cancelButton = (Button)findViewById(R.id.bt_save_bar_item_cancel);
		
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		//另外一个右侧按钮增加事件
		addButton.setOnClickListener(clickListener);					
	}
	
	/**保存后返回上一个界面-需要*/
	void returnFeedback() {
		Intent intent = getIntent();
		// The parameter map is wrapped in a holder so the Bundle can carry it via putSerializable
		// under the "data" key.
		com.miravik.wdb.net.ResultHolder dataSet = new com.miravik.wdb.net.ResultHolder();
		dataSet.setValues(feedbackParams);
		
		Bundle mbundle = new Bundle();
		mbundle.putSerializable("data", dataSet);	
		intent.putExtras(mbundle);
		
		// The result is set before finish() so the caller receives RESULT_OK with the data.
		setResult(Activity.RESULT_OK, intent);
		finish();	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);     
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_feedback);
		//绑定视图
		bindViews();
	}
}
