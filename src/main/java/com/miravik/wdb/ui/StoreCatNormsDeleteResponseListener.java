/*
 * Handles the Volley reply to deleting one norm from the list activity and also acts as its
 * network-error listener. The click position is copied from the activity when the listener is
 * built. A nonzero record count removes the matching entry from activity.items. A network error
 * only logs the stack trace and shows a connection toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

/**
 * Handles the delete reply; both outcomes clear pending, refresh the adapter and call
 * onRefreshComplete() on the list.
 */
class StoreCatNormsDeleteResponseListener
		implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
	
	final StoreCatNormsListActivity activity;
	final int position;

	StoreCatNormsDeleteResponseListener(StoreCatNormsListActivity act) {
		activity = act;
		// The position is copied at construction, so clicks on other rows before the reply arrives
		// do not change which entry is removed. For example, selectedPosition 3 removes items
		// index 2.
		position = act.selectedPosition;
	}
	
	@Override    
    public void onErrorResponse(com.android.volley.VolleyError error) {        
		error.printStackTrace();
    	Toast.makeText(activity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();    		    	    	
	}
	
	@Override
	public void onResponse(Object response) {
		handleDeleteResponse((JSONObject) response);				
	}
	
    public void handleDeleteResponse(JSONObject response)
	{
		try{		        										        		  			        		
    	    //获取记录数
    		int count = JsonUtils.getCount(response);    		    		
    		    		    	
    		// A zero count leaves items unchanged but still clears pending, so the next pull can
    		// start a reload.
    		if(count == 0) {
    			activity.pending = false;
    			activity.adapter.notifyDataSetChanged();
    			activity.listView.onRefreshComplete();			
		        Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();								    		  
    		} else {
    			// The list index is one below the click position stored when this listener was
    			// created.
    			activity.items.remove(position-1);
    			activity.adapter.notifyDataSetChanged();
    			activity.listView.onRefreshComplete();
				activity.pending = false;
				Toast.makeText(activity.appContext, "删除成功!！", Toast.LENGTH_SHORT).show();
    		}    		    		    		
		}
    	catch (Exception e) {
	    	System.out.println("-------解析JSONObject出错-------");
	    	e.printStackTrace();
	    	activity.pending = false;
	    	activity.adapter.notifyDataSetChanged();
	    	activity.listView.onRefreshComplete();
	    	Toast.makeText(activity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
	    }		
	}
}
