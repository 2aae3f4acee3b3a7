/*
 * Fills IconImageActivity_old's category spinner from a JSON reply. Each "data" entry adds its
 * "name" to items and maps it to its "tname" in params; the entry whose tname equals initValue
 * becomes the selection. An optional "urlbase" string replaces keyword, which
 * ImageListLoadListener prefixes to image names. Errors only log or show a toast, and no state is
 * reset.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.miravik.wdb.net.JsonUtils;

class CategoryLoadListener implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener{

    final IconImageActivity_old activity;
    
    CategoryLoadListener(IconImageActivity_old activity){
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.context, "网络连接出错,加载浏览记录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object result) {
        loadCategories((JSONObject) result);
    }
    
    public void loadCategories(JSONObject result) {
		try {
			// The default of 0 selects the first entry when no tname matches initValue.
			int selItem = 0;
			int len = JsonUtils.getCount(result);
			if(len != 0){
				JSONArray resList = result.getJSONArray("data");
				List<Map<String, Object>> list = JsonUtils.toMapList(resList);
				Map<String, Object> temp;
				int index = 0;
				for (Iterator<Map<String, Object>> iter = list.iterator(); iter.hasNext();) {
					temp = iter.next();
					String itemName = (String)temp.get("name");
					activity.items.add(itemName);
					activity.params.put(itemName, (String) temp.get("tname"));
					// Example: with initValue "b" and tnames "a", "b", selItem becomes 1; when
					// several tnames match, the last one wins.
					if (activity.initValue != null && activity.initValue.equals(temp.get("tname")))
						selItem = index;
					index++;
				}
				String imgPath = JsonUtils.getString(result, "urlbase");
				// With no "urlbase" in the reply, the existing keyword is kept.
				if(imgPath != null){
					activity.keyword = imgPath;
				}
				// addAll appends the whole items list, including any names that were already in
				// it.
				activity.spinnerAdapter.addAll(activity.items);
				activity.spinner.setSelection(selItem);
				activity.spinnerAdapter.notifyDataSetChanged();
			}else{
				Toast.makeText(activity.context, "没有图片！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
