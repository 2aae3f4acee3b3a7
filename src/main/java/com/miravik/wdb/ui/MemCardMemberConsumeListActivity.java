/*
 * Lists one member's consumption records in a pull-to-refresh list and lets the user add, edit or
 * delete them through a context menu. onCreate reads the member map from the intent, labels the
 * three columns, creates MemCardMemberConsumeAdapter and calls loadRecords, whose reply goes to
 * loadCallback. records holds the loaded rows; onActivityResult changes it in place and notifies
 * the adapter. A context-menu choice stores the chosen row in selectedPosition, and confirmDelete,
 * deleteRecord and the edit branch of onActivityResult all read it. The row must therefore stay
 * the same between the menu choice and the reply.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.CardApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemCardMemberConsumeListActivity extends ListActivity {
	
	PullToRefreshListView listView;
	
	Context appContext;
	
	/** Member data */
    Map cardData;
    
    /**
     * The list position of the row last chosen from the context menu. Positions are one above
     * their records index, so position 1 is records.get(0).
     */
    int selectedPosition;
    
    MemCardMemberConsumeAdapter adapter = null;
    /**
     * Rows shown in the list. Additions and edits from onActivityResult change this list directly
     * and then notify the adapter.
     */
    List<Map<String, String>> records = new ArrayList();
    
    private MemCardMemberConsumeLoadResponseHandler loadCallback = 
			new MemCardMemberConsumeLoadResponseHandler(this);
    private MemCardMemberConsumeDeleteResponseHandler deleteCallback = 
			new MemCardMemberConsumeDeleteResponseHandler(this);
	
	boolean loading = false;
	
	int requestCode = 220;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	/** Open a new privilege record */
	private void openNewRecord() {
		Intent intent = new Intent(this, MemCardPrivilegeActivity.class);
		
		ResultHolder resultHolder = new ResultHolder();
		Map newMember = new HashMap();
		newMember.put("token", AppConfig.getToken());
		newMember.put("type", "1");
		newMember.put("cardid", (String)this.cardData.get("id"));
		// The start date is the current time in whole seconds, as a string; for example, 12345678
		// ms gives "12345". The card id comes from the member map's "id".
		newMember.put("statdate", (System.currentTimeMillis()/1000) + "");
		resultHolder.setValues(newMember);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultHolder);
		intent.putExtras(bundle);
		// Request code 101 makes onActivityResult insert the returned map at the top of records.
		startActivityForResult(intent, 101);
	}
	
	/** Edit the record with the requested index. */
	private void editRecord(int index) {
		// Subtracts 1 because list positions are one-based against records. A position of 0 would
		// be out of range.
		Map data = (Map)this.records.get(index - 1);
		
		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(data);
		
		Intent memCardCreateIntent = new Intent(this, MemCardPrivilegeActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultHolder);
		
		memCardCreateIntent.putExtras(bundle);
		// Request code 100 makes onActivityResult replace the row at selectedPosition with the
		// returned map.
		startActivityForResult(memCardCreateIntent, 100);
	}
	
	/** Delete the selected record */
	final void deleteRecord() {
    	Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
    	// Reads selectedPosition, not a parameter, so it deletes the row that confirmDelete last
    	// stored.
    	Map selectedData = (Map)this.records.get(this.selectedPosition-1);
		String recordId = (String)selectedData.get("id");
		String url = CardApi.delCardMemUseRecord;
		Map params = HttpHelper.toMap("id", recordId);
		// Each delete request gets a new handler, which serves as both callbacks.
		this.deleteCallback = new MemCardMemberConsumeDeleteResponseHandler(this);
		HttpHelper.getWithParams(url, params, this.deleteCallback, this.deleteCallback);
	}
	
	/** Pop up a confirm dialog to delete a record */
	private void confirmDelete(int position) {
		Map selectedData = (Map)this.records.get(position-1);
		
		// Stores the position so the deletion that follows confirmation targets this row.
		this.selectedPosition = position;
		
		new AlertDialog.Builder(this).setTitle("确认")  
        .setMessage("您确定要将该消费记录删除吗？")
        .setPositiveButton("确认",
        		new MemCardMemberConsumeDialogListener(this))  
        .setNegativeButton("取消", null).show();
	}
	
	/** Load / refresh the consumption records */
	final void loadRecords() {
    	String url = CardApi.queryCardMemUseRecord;
		// Only wecha_id is sent, with no page parameter, so all records for the member are
		// requested in one call.
		Map params = HttpHelper.toMap("wecha_id", (String)this.cardData.get("wecha_id"));
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, this.loadCallback, this.loadCallback);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
    		// Gets record data
    		ResultHolder resultHolder = (ResultHolder)intent.getExtras().get("data");
    		Map member = resultHolder.getValues();
    		
    		// Refresh list
    		this.records.remove(this.selectedPosition - 1);
    		this.records.add(this.selectedPosition - 1, member);
    		this.adapter.notifyDataSetChanged();
    	} else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
    		// Gets record data
    		ResultHolder resultHolder = (ResultHolder)intent.getExtras().get("data");
    		Map member = resultHolder.getValues();
    		
    		// Refresh list
    		this.records.add(0, member);
    		this.adapter.notifyDataSetChanged();
    	}
    }
    
    @Override
	public boolean onContextItemSelected(MenuItem item) {  
    	AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();  
        int index = menuInfo.position;
        // The position is stored before the switch so every branch, and any later result, sees the
        // chosen row. Item id 0 adds, 1 edits and 2 deletes; other ids do nothing here.
        this.selectedPosition = index;
        switch (item.getItemId()) {// Handle item selection
	        case (0) :
	        	this.openNewRecord();
	        	break;
	        case (1) :
	            // 编辑
	        	this.editRecord(index);
	        	break;
	        case (2) :
	            // 删除
	        	this.confirmDelete(index);
	        	break;
	        default:
	            break;
		}
        // Returns the superclass result whether or not a branch handled the item.
        return super.onContextItemSelected(item);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_common_3_list);
        
        this.appContext = this.getApplicationContext();
        
        ResultHolder resultHolder = (ResultHolder)getIntent().getExtras().get("data");
		this.cardData = resultHolder.getValues();
        
        View addButton = findViewById(R.id.bt_title_bar_add_add);
		addButton.setVisibility(View.GONE);
		
		this.listView = (PullToRefreshListView)findViewById(R.id.prl_common_list);
		TextView title = (TextView)findViewById(R.id.tv_list_col_1_title);
		title.setText("日期");
		title = (TextView)findViewById(R.id.tv_list_col_2_title);
        title.setText("消费金额");
        title = (TextView)findViewById(R.id.tv_list_col_3_title);
        title.setText("获得积分");
        title = (TextView)findViewById(R.id.tv_title_bar_add_title);
        title.setText("会员：" + (String)this.cardData.get("cardnum") + " 消费记录");
		addButton = findViewById(R.id.bt_title_bar_add_add);
		
		addButton.setOnClickListener(new MemCardMemberConsumeListClickListener(this));

        this.listView.setOnRefreshListener(new MemCardMemberConsumeRefreshListener(this));
        // A refresh is triggered only by pulling down from the top of the list.
        this.listView.setMode(Mode.PULL_FROM_START);
        
        this.adapter = new MemCardMemberConsumeAdapter(this, this);
        
        // The request starts before the adapter is bound; the reply arrives later through
        // loadCallback.
        this.loadRecords();
        
        // Bind adapter
        this.listView.setAdapter(this.adapter);
        
        this.listView.setOnItemClickListener(new MemCardMemberConsumeItemClickListener(this));
        
        this.listView.getRefreshableView().setOnCreateContextMenuListener(new MemCardMemberConsumeContextMenuListener(this));
    }
}
