/*
 * Shows the user's text auto-replies in a pull-to-refresh list and lets them be added, edited and
 * deleted. loadPage fetches pages from the server with pageCallback as listener, and deletes go
 * through deleteCallback. Add and edit open TextReplyDetailActivity with a ResultHolder map.
 * onActivityResult then either appends the returned map (request 101) or replaces the row at
 * selectedPosition (request 100). List positions run one ahead of indices into items, so every
 * lookup subtracts one.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.TextReplyApi;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//文本回复信息界面
public class TextReplyListActivity extends BaseActivity {
	
	Context context;	//上下文
	PullToRefreshListView listView;	//列表UI
	TextReplyListAdapter adapter = null;	//列表适配器
	/**
	 * Each entry is a map of one reply's fields, including "id". The same maps are handed to the
	 * detail screen for editing.
	 */
	List<Map<String, String>> items = new ArrayList();	//文本回复列表

	private TextReplyListLoadListener pageCallback = new TextReplyListLoadListener(this);       //列表加载监听器
    private TextReplyDeleteListener deleteCallback = new TextReplyDeleteListener(this);  //删除监听器
	
	boolean loading = false;
	
	int page = 1;	//期望加载的页码
	int loadedPage = 1;
	
	/**
	 * Set from the context menu and by confirmDelete. deleteReply and the edit result read it
	 * later, so it must still point at the row the action began on.
	 */
	int selectedPosition;	//当前选择的文本回复位置
	
	ImageLoader settings = ImageLoader.getInstance();
	
	//添加文本回复
	final void openAddReply(){
    	Intent i = new Intent(this, TextReplyDetailActivity.class);
		Bundle bundle = new Bundle();
		
		Map map = new HashMap();
		
		// A new reply starts with the session's token and uid, type "1" and click "0"; the detail
		// screen adds keyword and text before returning it.
		map.put("token", AppConfig.getToken());
		map.put("uid", AppConfig.getUid());
		map.put("type", "1");
		map.put("click", "0");

    	ResultHolder holder = new ResultHolder();
    	holder.setValues(map);
    	bundle.putSerializable("data", holder);
    	i.putExtras(bundle);
    	startActivityForResult(i, 101);
	}
	
	//删除文本回复 
	final void deleteReply(){
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		// Uses the position stored by confirmDelete, so position 3 deletes items[2], which the
		// server identifies by its "id" entry.
		Map dish = (Map)items.get(selectedPosition-1);
		String id = (String)dish.get("id");
        // The same listener object fills both callback slots of the request.
        HttpHelper.getWithParams(TextReplyApi.textReplyDel, HttpHelper.toMap("id",id, "uid",AppConfig.getUid()),
        		deleteCallback, deleteCallback);
	}

	//编辑文本回复 
	final void openEditReply(int position){
		// Position 1 maps to items[0]. The row's own map is wrapped and sent, and request code 100
		// marks the result as an edit.
		Map dish = (Map)items.get(position - 1);
		ResultHolder holder = new ResultHolder();
    	holder.setValues(dish);
    	Intent i = new Intent(this, TextReplyDetailActivity.class);
		Bundle bundle = new Bundle();
    	bundle.putSerializable("data", holder);
    	i.putExtras(bundle);
    	startActivityForResult(i, 100);
	}

	//加载文本回复列表
    final void loadPage(){
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
        // page is sent as a string, and pageCallback receives the reply.
        HttpHelper.getWithParams(TextReplyApi.textReplyGet, HttpHelper.toMap("page", page+"", "uid",AppConfig.getUid()),
        		pageCallback, pageCallback);
    }
    
    //确认删除
    private void confirmDelete(int position){
    	Map map = (Map)items.get(position-1);
    	// Recorded before the dialog opens, because deleteReply reads the row from
    	// selectedPosition and runs only after the user confirms.
    	selectedPosition = position;
        new AlertDialog.Builder(this)  
        .setTitle("确认")  
        .setMessage("您确定要将该文本回复删除吗？")  
        .setPositiveButton("确认", new TextReplyListDeleteDialogListener(this))
        .setNegativeButton("取消", null)  
        .show();
    }

	//处理编辑、添加界面的返回结果
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 100){
	    	if(resultCode==RESULT_OK){
				Bundle bundle = data.getExtras();
				ResultHolder holder = (ResultHolder) bundle.get("data");
				Map map = holder.getValues();
				// Removing and re-adding at the same index swaps in the edited map without
				// changing the row order.
				items.remove(selectedPosition-1);
				items.add(selectedPosition-1, map);
				adapter.notifyDataSetChanged();
				return;
	    	}
        }else if(requestCode == 101){
	    	if(resultCode==RESULT_OK){
				Bundle bundle = data.getExtras();
				ResultHolder holder = (ResultHolder) bundle.get("data");
				Map map = holder.getValues();
				// A newly added reply goes to the end of the list.
				items.add(map);
				adapter.notifyDataSetChanged();
				return;
	    	}
        }
    }
    
    //上下文菜单选择事件
	@Override  
	public boolean onContextItemSelected(MenuItem item) {  
	  AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();  
	  // Recorded for every menu choice, including add, which does not use it.
	  selectedPosition = info.position;
	  // Ids 0, 1 and 2 must match the ids the context menu listener gives its items; any other id
	  // falls through.
	  switch (item.getItemId()) {  
	    // 上下文菜单选择[添加]  
	  case 0:  
	   openAddReply();
	   break;  
	    // 上下文菜单选择[编辑]  
	  case 1:
		  openEditReply(selectedPosition);
	    break;  
	    // 上下文菜单选择[删除]  
	  case 2:  
	    confirmDelete(selectedPosition);
	    break;  
	   
	  default:  
	    break;  
	  } 
	  // Whichever branch ran, the result of the superclass handler is returned.
	  return super.onContextItemSelected(item);  
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_list);
		context = getApplicationContext();
		Intent i = getIntent();
		Bundle bundle = i.getExtras();

		listView = (PullToRefreshListView)findViewById(R.id.prl_dish_list);

		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("文本回复");
		View addButton = findViewById(R.id.bt_title_bar_add_add);
		addButton.setOnClickListener(new TextReplyListAddClickListener(this));
		
    	// BOTH lets the list be pulled from the top or from the bottom.
    	listView.setMode(Mode.BOTH);
    	listView.setOnRefreshListener(new TextReplyListRefreshListener(this));

		adapter = new TextReplyListAdapter(this,this);
		loadPage();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new TextReplyListItemClickListener(this));
    	// The context menu listener is attached to the inner list returned by getRefreshableView,
    	// not to the pull-to-refresh wrapper.
    	listView.getRefreshableView().setOnCreateContextMenuListener(new TextReplyListContextMenuListener(this)); 

	}

}
