/*
 * Pages through one card's members, with an optional search keyword, in a pull-to-refresh list,
 * and opens, adds or deletes members through a context menu. onCreate reads the card map and wires
 * the search button, refresh listener, adapter, and item and context-menu listeners. It then calls
 * loadMembers, which sends the card id, page index and any keyword to the query endpoint, with
 * loadCallback handling the reply. Context-menu choices record the row in selectedPosition.
 * editMember opens MemCardMemberActivity for that row, and onActivityResult swaps in the map it
 * returns. deleteMember sends the row's identifiers to the delete endpoint.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class MemCardMemberListActivity extends ListActivity {
	
	PullToRefreshListView listView;
	
	Context appContext;
	
	/** Member data */
    Map cardData;
    
    /**
     * The list position of the row last chosen from the context menu. Its index in members is this
     * value minus 1.
     */
    int selectedPosition;
    
    MemberListAdapter adapter = null;
    /**
     * Member rows for the list. Each list position maps to index position - 1.
     */
    List members = new ArrayList();
    
    private MemberListResponseHandler loadCallback = 
			new MemberListResponseHandler(this);
    private MemCardMemberDeleteResponseHandler deleteCallback = 
			new MemCardMemberDeleteResponseHandler(this);
	
	boolean isLoading = false;
    
	/**
	 * Sent as the "page" value with every query, starting at 1.
	 */
	int pageIndex = 1;
	int pageCount = 1;
	
	EditText searchEdit = null;
	ImageButton searchButton = null;
	
	int requestCode = 220;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	/** Open a new privilege record */
	private void openNewMember() {
		Intent intent = new Intent(this, MemCardPrivilegeActivity.class);
		
		ResultHolder resultHolder = new ResultHolder();
		Map newMember = new HashMap();
		newMember.put("token", AppConfig.getToken());
		newMember.put("type", "1");
		newMember.put("cardid", (String)this.cardData.get("id"));
		// The start date is the current time in whole seconds, as a string; for example, 12345678
		// ms gives "12345".
		newMember.put("statdate", (System.currentTimeMillis()/1000) + "");
		resultHolder.setValues(newMember);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultHolder);
		intent.putExtras(bundle);
		// Request code 101 makes onActivityResult put the returned map at the front of members.
		startActivityForResult(intent, 101);
	}
	
	/** Edit member with the requested index. */
	final void editMember(int index) {
		// One-based position: index 1 reads members.get(0), and 0 would be out of range.
		Map data = (Map)this.members.get(index - 1);
		
		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(data);
		
		Intent memCardCreateIntent = new Intent(this, MemCardMemberActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultHolder);
		
		memCardCreateIntent.putExtras(bundle);
		// MemCardMemberActivity can return RESULT_OK with the member map through saveAndReturn.
		// onActivityResult then replaces this row.
		startActivityForResult(memCardCreateIntent, 100);
	}
	
	/** Delete a member */
	final void deleteMember() {
    	Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
    	Map selectedData = (Map)this.members.get(this.selectedPosition-1);
		String id = (String)selectedData.get("id");
		String wechaId = (String)selectedData.get("wecha_id");
		String cardnum = (String)selectedData.get("cardnum");
		String cardid = (String)selectedData.get("cardid");
		String url = CardApi.delCardMem;
		// Sends four identifiers of the row stored in selectedPosition, not the row passed to any
		// parameter.
		Map params = HttpHelper.toMap("id", id, "wecha_id", wechaId, "cardnum", cardnum, "cardid", cardid);
		// Each delete request gets a new handler, which serves as both callbacks.
		this.deleteCallback = new MemCardMemberDeleteResponseHandler(this);
		HttpHelper.getWithParams(url, params, this.deleteCallback, this.deleteCallback);
	}
	
	/** Pop up a confirm dialog to delete a member */
	private void confirmDelete(int position) {
		Map selectedData = (Map)this.members.get(position-1);
		
		// Stores the position so the deletion that follows confirmation targets this row.
		this.selectedPosition = position;
		
		new AlertDialog.Builder(this).setTitle("确认")  
        .setMessage("您确定要将该会员删除吗？")
        .setPositiveButton("确认",
        		new MemCardMemberDialogListener(this))  
        .setNegativeButton("取消", null).show();
	}
	
	/** Load / refresh member list */
	final void loadMembers() {
    	// Reads searchEdit, so onCreate must assign it before the first call. A keyword of " 138 "
    	// is sent as searchkey "138". A blank keyword leaves searchkey out, while page is sent
    	// either way, for example as "1".
    	String keyword = this.searchEdit.getText().toString();
    	Map params = null;
    	if (keyword != null && !keyword.trim().equals("")) {
    		params = HttpHelper.toMap("cardid", (String)this.cardData.get("id"),
    				"searchkey", keyword.trim(), 
    				"page", pageIndex + "");
    	} else {
    		params = HttpHelper.toMap("cardid", (String)this.cardData.get("id"), 
    				"page", pageIndex + "");
    	}
    	String url = CardApi.queryCardMem;
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, this.loadCallback, this.loadCallback);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
    		// Gets member data
    		ResultHolder resultHolder = (ResultHolder)intent.getExtras().get("data");
    		Map member = resultHolder.getValues();
    		
    		// Refresh list
    		this.members.remove(this.selectedPosition - 1);
    		this.members.add(this.selectedPosition - 1, member);
    		this.adapter.notifyDataSetChanged();
    	} else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
    		// Gets member data
    		ResultHolder resultHolder = (ResultHolder)intent.getExtras().get("data");
    		Map member = resultHolder.getValues();
    		
    		// Refresh list
    		this.members.add(0, member);
    		this.adapter.notifyDataSetChanged();
    	}
    }
    
    @Override
	public boolean onContextItemSelected(MenuItem item) {  
    	AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();  
        int index = menuInfo.position;
        // The position is stored before the switch so every branch sees the chosen row. Item id 0
        // adds, 7 edits and 2 deletes; other ids do nothing here.
        this.selectedPosition = index;
        switch (item.getItemId()) {// Handle item selection
	        case (0) :
	        	this.openNewMember();
	        	break;
	        case (7) :
	            // 编辑
	        	this.editMember(index);
	        	break;
	        case (2) :
	            // 删除
	        	this.confirmDelete(index);
	        	break;
	        default:
	            break;
		}
        return super.onContextItemSelected(item);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_member_list);
        
        this.appContext = this.getApplicationContext();
        
        ResultHolder resultHolder = (ResultHolder)getIntent().getExtras().get("data");
		this.cardData = resultHolder.getValues();
		
		this.listView = (PullToRefreshListView)findViewById(R.id.prl_mem_list);
		
        EditText searchEditText = (EditText)findViewById(R.id.search_edit);
        ImageButton searchBtn = (ImageButton)findViewById(R.id.search_button);
        
        // Must be assigned before loadMembers below, which reads the keyword from this field.
        this.searchEdit = searchEditText;
        this.searchButton = searchBtn;
        
        this.searchEdit.setHint("可以输入卡号、微信号、姓名、电话等");
        
        this.searchButton.setOnClickListener(new MemCardMemberSearchClickListener(this));

        this.listView.setOnRefreshListener(new MemberListRefreshListener(this));
        // Pulling from either the top or the bottom of the list triggers the refresh listener.
        this.listView.setMode(Mode.BOTH);
        
        this.adapter = new MemberListAdapter(this, this);
        
        // The request starts before the adapter is bound; the reply arrives later through
        // loadCallback.
        this.loadMembers();
        
        // Bind adapter
        this.listView.setAdapter(this.adapter);
        
        this.listView.setOnItemClickListener(new MemCardMemberItemClickListener(this));
        
        this.listView.getRefreshableView().setOnCreateContextMenuListener(new MemCardMemberContextMenuListener(this));
    }
}
