package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

class InfoListLoadListener implements Response.Listener, Response.ErrorListener {
	final SelfformInfoListActivity activity;
	InfoListLoadListener(SelfformInfoListActivity activity) {
		this.activity=activity;
	}
	public void onErrorResponse(VolleyError error) {
		  error.printStackTrace();
		  Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
		  // Step back from a failed next page, so the next pull-up asks for it again.
		  if (activity.page > 1) {
			  activity.page--;
		  }
		  activity.isLoading = false;
		  activity.adapter.notifyDataSetChanged();
		  activity.listView.onRefreshComplete();
	  }
	public void onResponse(Object response) {
		handleListResponse((JSONObject) response);
	}
	/**
	 * Status 0 ends the load with no items added. Otherwise the page's rows are appended, so pages
	 * accumulate until a pull-down clears items.
	 */
	public void handleListResponse(JSONObject rs) {
		try {
            int status = JsonUtils.getCount(rs);
            
            if (status == 0) {
            	this.activity.isLoading = false;
            	this.activity.adapter.notifyDataSetChanged();
    		  	this.activity.listView.onRefreshComplete();
                Toast.makeText(this.activity.appContext, "没有数据!！", Toast.LENGTH_SHORT).show();
                return;
            }
             
            List<HashMap<String, String>> list = JsonUtils.toMapList(rs.getJSONArray("data"));
            
            this.activity.items.addAll(list);
            // pageCount holds the number of pages reported by the server, not the rows per page.
            this.activity.pageCount = JsonUtils.getPageCount(rs);
            // Column definitions are read only from the first page and kept for later pages.
            if (this.activity.page == 1) {
            	JSONArray fields = rs.getJSONArray("fields");
            	if (fields != null) {
            		this.activity.formFields = JsonUtils.toMapList(fields);
            	}
            }
            
            
            // isLoading is cleared only after the list is updated. A parse exception clears it
            // in the catch block.
            this.activity.adapter.notifyDataSetChanged();
            this.activity.listView.onRefreshComplete();
            this.activity.isLoading = false;
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
            this.activity.isLoading = false;
            this.activity.adapter.notifyDataSetChanged();
            this.activity.listView.onRefreshComplete();
        }
	}
}
