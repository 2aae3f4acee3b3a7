/*
 * Collects the text of a reply to a message and saves it. onCreate takes a map from the "data"
 * ResultHolder in the launching intent, and both bar buttons share one LeaveReplyClickListener.
 * submitReply adds the typed text to that same map and starts LeaveReplySaveTask. returnResult
 * sends the map back under "data" with RESULT_OK.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ResultHolder;

import java.util.Map;

/**
 * 留言回复的保存
 */
public class LeaveReplyActivity extends Activity {

	private TextView contentView = null;
	private Button saveButton = null;
	private Button cancelButton = null;

	/**
	 * Map supplied by the caller, which onCreate must set before anything else runs; submitReply
	 * writes "content" and "differ" into it and returnResult returns it.
	 */
	Map messageData;

	View.OnClickListener clickListener = new LeaveReplyClickListener(this);

	private void initViews() {

		// 隐藏添加按钮
		View bt_title_bar_add = findViewById(R.id.bt_title_bar_add_add);
		bt_title_bar_add.setVisibility(View.GONE);

		// 设置显示标题
		TextView tv_title_bar_add_title = (TextView) findViewById(R.id.tv_title_bar_add_title);
		tv_title_bar_add_title.setText("回复");

		// btn
		contentView = (TextView) findViewById(R.id.et_leave_reply_content);

		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);

		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}

	final void submitReply() {
		String content = contentView.getText().toString();
		// An empty field ends here with a toast and puts focus back on the input, so no save task
		// is started.
		if (content == null || content.equals("")) {
			Toast.makeText(this, "内容不能为空!", Toast.LENGTH_SHORT).show();
			contentView.requestFocus();
			return;
		}
		messageData.put("content", content);
		messageData.put("differ", "1");
		// 发送请求。

		new LeaveReplySaveTask(this).execute(new Bitmap[0]);
	}

	void returnResult() {
		// The launching intent is reused rather than replaced, so any extras the caller put on it
		// come back together with the new "data" bundle.
		Intent data = getIntent();

		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(messageData);

		Bundle b = new Bundle();
		b.putSerializable("data", resultHolder);
		data.putExtras(b);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_reply);

		Intent intent = getIntent();
		// Fails if the intent has no extras or if "data" holds anything other than a ResultHolder.
		ResultHolder dataValue = (ResultHolder) intent.getExtras().get("data");
		messageData = dataValue.getValues();
		initViews();

	}
}
