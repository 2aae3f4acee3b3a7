/*
 * Spinner listener that filters activity.allItems into activity.items for the selected category.
 * It then resets the paging fields and posts message 2 to the activity's handler. The spinner
 * position indexes categoryNames, and the name is mapped through categoryKeys to a filter value.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Map;

class TemplateFilterListener implements AdapterView.OnItemSelectedListener {
    final TemplateActivity_old activity;

    TemplateFilterListener(TemplateActivity_old activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String categoryName = (String) activity.categoryNames.get(position);
        String value = (String) activity.categoryKeys.get(categoryName);
        if (value.equals("all")) {
            // "all" makes items the same list object as allItems, not a copy.
            activity.items = activity.allItems;
        } else if (value.equals("ck")) {
            activity.items = new ArrayList<Map<String, String>>();
            for (int i = 0; i < activity.allItems.size(); i++) {
                Map<String, String> map = (Map<String, String>) activity.allItems.get(i);
                String str = (String) map.get("tpltypeid");
                if (str.endsWith(activity.templateId)) {
                    activity.items.add(map);
                    break;
                }
            }
        } else {
            // Any other value keeps every record whose "attr" contains it as a substring. For
            // example, value "3" matches attr "13,5".
            activity.items = new ArrayList<Map<String, String>>();
            for (int i = 0; i < activity.allItems.size(); i++) {
                Map<String, String> map = (Map<String, String>) activity.allItems.get(i);
                String str = (String) map.get("attr");
                if (str.indexOf(value) >= 0) {
                    activity.items.add(map);
                }
            }
        }
        // maxCount becomes the filtered size and page restarts at 0 before the handler is asked to
        // redraw.
        activity.maxCount = activity.items.size();
        activity.page = 0;
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
