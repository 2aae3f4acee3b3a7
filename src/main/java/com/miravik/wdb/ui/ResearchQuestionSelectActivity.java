/*
 * Lets the user pick a question from a research item's paged list and returns the choice to the
 * calling screen as a "data" ResultHolder. onCreate reads rid, statecode and rowindex from the
 * incoming map, then wires the list and loads the first page through loadCallback. chooseQuestion
 * builds the reply. Index -1 sends a map with status "1" and no row. A type "9" row first opens a
 * text dialog. Any other row returns with status "3", its order and the state code. returnResult
 * reuses the launching Intent, sets RESULT_OK and finishes.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResearchApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResearchQuestionSelectActivity extends BaseActivity {
	ResearchQuestionSelectAdapter adapter = null;
	List<Map<String, String>> items = new ArrayList();
	
	/**
	 * Fills both callback slots of HttpHelper.getWithParams in loadPage.
	 */
	private ResearchQuestionSelectLoadHandler loadCallback = new ResearchQuestionSelectLoadHandler(this);

	PullToRefreshListView listView;
	
	boolean loading = false;
	
	String questionId = "";
	
	int pageNo = 1;
	
	int pageCount = 1;
	
	/**
	 * Two past the caller's rowindex, or 2 when none is given. For example, rowindex "3" gives 5.
	 */
	int startRow = 2;

	int selectedIndex;
	
	Context appContext;
	
	ImageLoader dataManager = ImageLoader.getInstance();
	
	boolean resultChanged = false;
	
	Map questionData;
	
	/**
	 * Copied from the incoming "statecode" and echoed back in every reply built by chooseQuestion.
	 */
	String stateCode = "";
	
	/**
	 * Writes the reply into the launching Intent itself, replacing its "data" extra.
	 */
	void returnResult(Map rowData)
	{
		ResultHolder result = new ResultHolder();
		result.setValues(rowData);
		
		Intent data = getIntent();
		
		Bundle bundle = new Bundle();
		
		bundle.putSerializable("data", result);
		
		data.putExtras(bundle);
		
		this.setResult(RESULT_OK, data);
		
		this.finish();
	}
	
	
	/**
	 * Sends the current pageNo with rid; the response is handled by loadCallback.
	 */
	final void loadPage()
	{
		String url = ResearchApi.researchQuestionQuery;
		
		Map args = HttpHelper.toMap("page", this.pageNo + "", "rid", this.questionId);
		
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		
		HttpHelper.getWithParams(url, args, this.loadCallback, this.loadCallback);
	}
	
	/**
	 * Index is a list position, so a row reads items.get(index - 1). Index -1 means no question at
	 * all.
	 */
	final void chooseQuestion(int index)
	{
		if (index == -1)
		{
			Map rowData = new HashMap();
			rowData.put("status", "1");
			rowData.put("statecode", this.stateCode);
			
			returnResult(rowData);
		}
		else
		{
			Map rowData = (Map)this.items.get(index - 1);
			
			String questionType = (String)rowData.get("type");
			
			// For type "9", no reply is sent here. The dialog's confirm listener gets the EditText
			// and the index to finish the choice.
			if (questionType.equals("9"))
			{
				final EditText editText = new EditText(this);
				editText.setLines(2);
				
				(new AlertDialog.Builder(this))  
		        .setTitle("请输入要结束的提示信息!")  
		        .setView(editText)
		        .setPositiveButton("确定", new ResearchQuestionSelectEndDialogListener(this, editText, index))  
		        .setNegativeButton("取消", null)  
		        .create()
		        .show();  
			}
			else
			{
				// Edits the row map held in items directly. For example, index 4 reads
				// items.get(3) and sets order "4".
				rowData.put("status", "3");
				rowData.put("order", index + "");
				rowData.put("statecode", this.stateCode);
				
				returnResult(rowData);
			}
		}
	}
	
	public void initTitleBar()
	{
		TextView tvTitle = (TextView) findViewById(R.id.tv_title_bar_add_title);
		tvTitle.setText("选择问题");
		
		Button btAdd = (Button)findViewById(R.id.bt_title_bar_add_add);
		// The title-bar button is relabelled and given a reset listener instead of an add action.
		btAdd.setText("清空");
		
		btAdd.setOnClickListener(new ResearchQuestionSelectResetClickListener(this));
	}

	/**
	 * Code 101 replaces the row at selectedIndex - 1 in place. Code 100 appends a new row and sets
	 * resultChanged. Other codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();

			ResultHolder d = (ResultHolder) bundle.get("data");
			Map item = d.getValues();
			this.items.remove(this.selectedIndex - 1);
			this.items.add(this.selectedIndex - 1, item);
			this.adapter.notifyDataSetChanged();
		}
		else if (requestCode == 100 && resultCode == RESULT_OK)
		{
			Bundle bundle = data.getExtras();

			ResultHolder d = (ResultHolder) bundle.get("data");
			Map item = d.getValues();
			
			this.items.add(item);
			this.adapter.notifyDataSetChanged();
			
			this.resultChanged = true;
		}
		
		
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	    // Records the touched list position for every menu choice.
	    this.selectedIndex = info.position;
	    
	    switch (item.getItemId())
	    {
	        case 0:
	        	
	            break;
	    }
	    return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_article_list);

		appContext = this.getApplicationContext();
				
		Bundle bundle = getIntent().getExtras();
		
		ResultHolder d = (ResultHolder) bundle.get("data");
		
		this.questionData = d.getValues();
		
		this.questionId = (String)this.questionData.get("rid");
		
		this.stateCode = (String)this.questionData.get("statecode");
		
		String rowIndex =  (String)this.questionData.get("rowindex");
		
		// A null or empty rowindex keeps the default startRow of 2.
		if (rowIndex == null)
		{
			;
		}
		else if (rowIndex.equals(""))
		{
			;
		}
		else
		{
			this.startRow = Integer.parseInt(rowIndex) + 2;
		}

		listView = (PullToRefreshListView) findViewById(R.id.prv_article_list_listview);

		listView.setOnRefreshListener(new ResearchQuestionSelectRefreshListener(this));
		
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new ResearchQuestionSelectAdapter(this, this);
		
		this.loadPage();
		
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new ResearchQuestionSelectItemClickListener(this));

		(listView.getRefreshableView()).setOnCreateContextMenuListener(new ResearchQuestionSelectContextMenuListener(this));
		
		this.initTitleBar();
	}

}
