/*
 * Edits one menu entry passed in through the launching intent and returns it to the caller.
 * onCreate unpacks a ResultHolder whose values become menu and whose items become categories, the
 * first-level entries offered as parents. initViews then fills the parent spinner and the text
 * fields from them. saveMenu checks the chosen parent's child count and the form, writes the
 * values back into menu in place and starts a save task. returnResult sends menu back in a
 * ResultHolder under "data" with RESULT_OK, and activity results are forwarded to an
 * InnerLinkPicker bound to keywordEdit.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.InnerLinkPicker;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.ResultHolder;

import java.util.List;
import java.util.Map;

/**
 * 微信菜单信息编辑页面
 *
 */
public class WxMenuDetailActivity extends Activity {
	private EditText keywordEdit = null;
	private EditText titleEdit = null;
	private EditText urlEdit = null;
	private EditText sortEdit = null;
	private Spinner parentSpinner = null;
	
	private Button saveButton = null;
	private Button cancelButton = null;
	
	String picUrlKey = "picurl";
	int order = 0;
	
	boolean loading = false;
	ImageLoader dataManager = ImageLoader.getInstance();
	ArrayAdapter categoryAdapter ;
	
	/**
	 * First-level menu maps with id, title and an optional tcount string, listed in the spinner in
	 * this order after the optional root entry.
	 */
	List categories = null;
	/**
	 * The entry being edited; the same map is shown, validated into and returned, so the caller
	 * sees the changes in it.
	 */
	Map<String, String> menu;
	
	boolean changed = false;
	
	InnerLinkPicker activityResultHelper = null;
	View.OnClickListener buttonClickListener = new WxMenuDetailClickListener(this);
	
	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("菜单信息");
		
		titleEdit = (EditText) findViewById(R.id.et_wxmenu_detail_mc);
		keywordEdit = (EditText) findViewById(R.id.et_wxmenu_detail_gjc);
		sortEdit = (EditText) findViewById(R.id.et_wxmenu_detail_px);
		urlEdit = (EditText) findViewById(R.id.et_wxmenu_detail_wlj);
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		
		parentSpinner = (Spinner) this.findViewById(R.id.sp_wxmenu_detail_fcd);
		
		categoryAdapter = new ArrayAdapter(this,  android.R.layout.simple_spinner_item);
		categoryAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
		
		boolean root = false;
		// The root option is offered while there are fewer than 3 categories, the same cap that
		// generateMenu enforces on first-level menus, or to a saved menu already at the root. With
		// no categories, root is the only choice.
		if(categories != null && categories.size() != 0 ){
			if(categories.size() < 3 || menu.get("id") != null && "0".equals(menu.get("pid"))) {
				categoryAdapter.add("根节点");
				root = true;
			}
			for(int i=0; i<categories.size(); i++) {
				categoryAdapter.add((String) ((Map)categories.get(i)).get("title"));
			}	
		} else {
			categoryAdapter.add("根节点");
		}
		
		parentSpinner.setAdapter(categoryAdapter);
		
		// menu must carry a pid string, because a missing one makes the equals call below throw.
		String pid = (String) menu.get("pid");
		
		if(pid.equals("0")) {
			parentSpinner.setSelection(0);
		} else {
			if(categories != null ) {
				for(int i=0; i<categories.size(); i++) {
					String id = (String) ((Map)categories.get(i)).get("id");
					if(id.equals(pid)) {
						// When the root option takes position 0, each category sits one place
						// later; with two categories and root shown, a pid matching categories[1]
						// selects position 2.
						if(root) {
							parentSpinner.setSelection(i+1);
							break;
						} else {
							parentSpinner.setSelection(i);
							break;
						}
					}
				}		
			}
		}
		
		saveButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);
		
		//显示记录内容
		if(menu != null) {
			titleEdit.setText((CharSequence) menu.get("title"));
			keywordEdit.setText((CharSequence) menu.get("keyword"));
			urlEdit.setText((CharSequence) menu.get("url"));
			
			sortEdit.setText((CharSequence) menu.get("sort"));
			
		} 
	}

	final void saveMenu() {
		//检查分类节点的菜单是否超过4个
		if(!"根节点".equals(parentSpinner.getSelectedItem().toString())) {
			int selection = parentSpinner.getSelectedItemPosition();
			//根节点占用下拉框的第一个位置
			if("根节点".equals(categoryAdapter.getItem(0))) selection--;
			// After the shift, selection indexes categories directly, so position 3 with root
			// first maps to categories[2].
			Map category = (Map) categories.get(selection);
			String tcount = (String) category.get("tcount");
			if( tcount == null) tcount = "0";
			
			// tcount counts the children the parent already has. "4" still lets one more in to
			// make 5, while "5" or more is refused, unless the saved menu being edited already
			// sits under this parent and is itself counted. A missing tcount is treated as 0.
			int limit = (menu.get("id") != null && menu.get("pid").equals(category.get("id"))) ? 5 : 4;
			if(Integer.parseInt(tcount) > limit) {
				Toast.makeText(this, "每个分类下最多只能有5个子菜单,请换一个分类.", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		//开始校验界面各个字段
		String title = titleEdit.getText().toString();
		if(title==null || title.equals("")) {
			Toast.makeText(this, "名称不能为空!", Toast.LENGTH_SHORT).show();
			titleEdit.requestFocus();
			return;	
		}
		
		String keyword = keywordEdit.getText().toString();
		String url = urlEdit.getText().toString();
		// Either a keyword or an external link is enough; only both empty is refused.
		if( (url==null || url.equals("")) && (keyword==null || keyword.equals("")) ) {
			Toast.makeText(this, "关键词和外链接不能同时为空!", Toast.LENGTH_SHORT).show();
			keywordEdit.requestFocus();
			return;	
		}
		
		String sort = sortEdit.getText().toString();
		if(sort == null ) sort = "1";
		
		// pid stays "0" unless the selected title matches a category; with duplicate titles the
		// first match in categories wins.
		String pid = "0" ;
		String selItem = parentSpinner.getSelectedItem().toString();
		if(selItem != null && selItem != "跟节点") {
			for(int i=0; i<categories.size(); i++) {
				if(((String)(((Map)categories.get(i)).get("title"))).equals(selItem)) {
					pid = ((String)((Map)categories.get(i)).get("id"));
					break;
				}
			}
		}
		
		// The values go into menu itself, so the map handed back by returnResult carries them;
		// is_show is set to "1" on every save.
		menu.put("keyword", keyword);
		menu.put("title", title);
		menu.put("url", url);
		menu.put("sort", sort);
		menu.put("pid", pid);
		menu.put("is_show", "1");
		
		//保存到网络
		new WxMenuSaveTask(this).execute(new android.graphics.Bitmap[0]);
		
	}
	
	//返回父窗口
	void returnResult() {
		// The result reuses the launching intent and replaces its "data" extra with a holder of
		// the edited map, the key the list screen reads in its onActivityResult.
		Intent intent = getIntent();
		
		MenuRouter.markTipShown("zdycd");
		
		ResultHolder holder = new ResultHolder();
		holder.setValues(menu);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		
	    WxMenuDetailActivity.this.setResult(Activity.RESULT_OK,intent);
	    finish();		
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // activityResultHelper is created at the end of onCreate, and every result is handed on to
        // it.
        this.activityResultHelper.onLinkResult(requestCode, resultCode, data);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wxmenu_details);
	
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The caller must supply a "data" extra holding a ResultHolder; menu and categories are
		// read here because initViews depends on both.
		ResultHolder holder = (ResultHolder) bundle.get("data");
		menu = holder.getValues();
		categories = holder.getItems();
		
		initViews();
	
		// Created after initViews so keywordEdit already refers to the inflated field.
		activityResultHelper = new InnerLinkPicker(this, keywordEdit, InnerLinkPicker.FLAG_ON);
	}
	
}
