/*
 * Rebuilds the template list when a category is picked. The position maps to a name, and the name
 * maps to a code through categoryKeys. The code decides which of filteredItems become
 * activity.items, after which the page resets to 1 and the waterfall is cleared and refilled.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Map;

class TemplateFilterSelectedListener implements AdapterView.OnItemSelectedListener {

	final TemplateActivity activity;
	
	TemplateFilterSelectedListener(TemplateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String categoryName = activity.categoryNames.get(position);
		String categoryCode = (String)activity.categoryKeys.get(categoryName);

		if(categoryCode.equals("all")){
			// For "all", items refers to the filteredItems list itself, not to a new list.
			activity.items = activity.filteredItems;
		}
		else if(categoryCode.equals("ck")){
			// For "ck" only the first item whose tpltypeid ends with the activity's templateId is
			// kept; the break ends the scan at the first match.
			activity.items = new ArrayList<Map>();
			
			for (int i = 0; i < activity.filteredItems.size(); i++) {
				Map m = activity.filteredItems.get(i);
				String tpltype = (String)m.get("tpltypeid");
				if(tpltype.endsWith(activity.templateId)){
					activity.items.add(m);
					break;
				}
			}
		}
		else{
			activity.items = new ArrayList<Map>();
			
			for (int i = 0; i < activity.filteredItems.size(); i++) {
				Map m = activity.filteredItems.get(i);
				String name = (String)m.get("attr");
				// Any other code keeps every item whose attr contains the code as a substring; for
				// example, code "a" matches attr "ab".
				if(name.indexOf(categoryCode) >=0){
					activity.items.add(m);
				}
			}
		}
		
		activity.page = 1;
		activity.waterFall.clear();
		
		// 显示数据
		activity.waterFall.setItems(activity.items, 0);		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
