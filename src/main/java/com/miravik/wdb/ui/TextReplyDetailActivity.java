/*
 * Edits one text auto-reply, a keyword plus a body, whose fields arrive as a map in the launching
 * intent's "data" ResultHolder. onCreate unpacks that map into dataMap, and initViews then fills
 * the two fields from its "keyword" and "text" entries. The face and link buttons open picker
 * screens, and their results are spliced into the body at the cursor by insertText. saveReply
 * checks both fields, writes them with uid and token back into the same dataMap and hands off to
 * TextReplyDetailSaveTask. returnResult sends that map back to the caller as the result.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;

import java.util.Map;

//文本回复编辑/添加界面
public class TextReplyDetailActivity extends Activity {
	
	private TextView titleView = null;	//标题
	private TextView descView = null;	//描述
	private ImageButton faceButton = null;	//表情按钮
	private ImageButton linkButton = null;	//链接按钮
	private Button saveButton = null;	//保存按钮
	private Button cancelButton = null;	//取消按钮
	
	String picUrlKey = "picurl";
	
	int selectionCount = 0;

	Map dataMap;

	boolean saving = false;
	/**
	 * One listener instance, built with this activity, serves the face, link, save and cancel
	 * buttons.
	 */
	View.OnClickListener clickListener = new TextReplyDetailClickListener(this);
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initViews(){
		View addButton = findViewById(R.id.bt_title_bar_add_add);
		addButton.setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("文本回复信息");
		LinearLayout faceLayout = (LinearLayout)findViewById(R.id.ll_textreply_detail_face);
		titleView = (TextView)findViewById(R.id.et_textreply_detail_title);
		descView = (TextView)findViewById(R.id.et_textreply_detail_des);
		saveButton = (Button)findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button)findViewById(R.id.bt_save_bar_item_cancel);
		faceLayout.setVisibility(View.GONE);
		faceButton = (ImageButton)findViewById(R.id.ib_textreply_detail_face);
		linkButton = (ImageButton)findViewById(R.id.ib_textreply_detail_link);
		faceButton.setOnClickListener(clickListener);
		linkButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		// The null check only guards the prefill; saveReply also needs dataMap to be non-null,
		// because it writes into it directly.
		if(dataMap != null){
			titleView.setText((CharSequence) dataMap.get("keyword"));
			descView.setText((CharSequence) dataMap.get("text"));
			
		}
	}
	
	//弹出超链接设置界面
	final void openLinkEditor(){
		Intent i = new Intent(this, TextReplyLinkActivity.class);
		Bundle bundle = new Bundle();
		i.putExtras(bundle);
		// Request code 101 is matched in onActivityResult, which expects a ResultHolder under
		// "data" whose map holds "href" and "title".
		startActivityForResult(i, 101);
	}

	//弹出表情选择界面
	final void openEmojiPicker(){
		Intent i = new Intent(this, EmojiActivity.class);
		Bundle bundle = new Bundle();
		i.putExtras(bundle);
		// Request code 100 marks emoji results, which are read back as the "emoji" string.
		startActivityForResult(i, 100);
	}
	
	
    //保存文本回复
	final void saveReply(){
		String title = titleView.getText().toString();
		// An empty keyword stops the save with a toast and moves focus back to the keyword field,
		// and nothing is written to dataMap.
		if(title==null||title.equals("")){
        	Toast.makeText(TextReplyDetailActivity.this, "关键字不能为空!", Toast.LENGTH_SHORT).show();
        	titleView.requestFocus();
        	return;
		}
		String desc = descView.getText().toString();
		if(desc == null)
			desc = "";
		if(desc==null||desc.equals("")){
        	Toast.makeText(TextReplyDetailActivity.this, "内容不能为空!", Toast.LENGTH_SHORT).show();
        	descView.requestFocus();
        	return;
		}
		
		// The entered values overwrite entries in the map received from the caller, so that same
		// map object carries them back in returnResult.
		dataMap.put("keyword", title);
		dataMap.put("uid", AppConfig.getUid());
		dataMap.put("token", AppConfig.getToken());
		dataMap.put("text", desc);
		
		Bitmap[] bitmaps = new Bitmap[0];
		//完成保存
		new TextReplyDetailSaveTask(this).execute(bitmaps);
		
	}

    void returnResult(){
    	// The launching intent is reused as the result intent, and its "data" extra is replaced by
    	// a holder wrapping the updated dataMap.
    	Intent i = getIntent();
		ResultHolder result = new ResultHolder();
		result.setValues(dataMap);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", result);
		i.putExtras(bundle);
		
    	setResult(RESULT_OK,i);
    	this.finish();
    }
    
    
    void insertText(String text){
    	int start = descView.getSelectionStart();
		Editable e = descView.getEditableText();
		// A negative start (no cursor) or a cursor at the very end appends the text; otherwise it
		// goes in at the cursor. For example, inserting "/x" with the cursor at 2 in "abcd" gives
		// "ab/xcd".
		if(start<0||start>=e.length())
			e.append(text);
		else
			e.insert(start, text);
    }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	if(requestCode == 100){
	    	if(resultCode==RESULT_OK){
				Bundle bundle = data.getExtras();
				String emoji = bundle.getString("emoji");
				// Emoji names are stored in the text with a leading slash, so "smile" becomes
				// "/smile".
				insertText("/" + emoji);
	    	}
    	}else if(requestCode == 101){
    		if(resultCode == RESULT_OK){
    			Bundle bundle = data.getExtras();
    			ResultHolder holder = (ResultHolder)(bundle.get("data"));
    			Map map = holder.getValues();
    			// Builds an HTML anchor from the link screen's map; href "h" with title "T" gives
    			// <a href="h" >T</a>.
    			String link = "<a href=\"" + map.get("href") + "\" >" + map.get("title") + "</a>";
    			insertText(link);
    		}
    	}
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_textreply_details);
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		// The caller must supply a ResultHolder under "data", because its map becomes dataMap and
		// both initViews and saveReply use it.
		ResultHolder holder = (ResultHolder) bundle.get("data");
		this.dataMap = holder.getValues();
		initViews();
	}

}
