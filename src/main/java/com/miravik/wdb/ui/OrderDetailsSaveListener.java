/*
 * Handles the reply to a save from StoreOrderDetailsActivity. A nonzero count hides the activity's
 * photo view and shows a success toast. A zero count or a failure to read the reply shows a "not
 * saved" toast, and a network error shows a connection-error toast.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class OrderDetailsSaveListener implements Response.ErrorListener, Response.Listener<JSONObject> {

    final StoreOrderDetailsActivity activity;
	
	OrderDetailsSaveListener(StoreOrderDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(this.activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();		
	}

	@Override
	public void onResponse(JSONObject response) {
		handleSaveResponse(response);		
	}
	
	public void handleSaveResponse(JSONObject results) {
        try {
            int count = JsonUtils.getCount(results);
            if(count == 0) {
            	Toast.makeText(this.activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
            }else {  
            	// The photo view is hidden only after the server confirms the save, so it stays
            	// visible when saving fails.
            	activity.photoView.setVisibility(View.GONE);
            	Toast.makeText(this.activity, "保存成功!！", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e) {
        	System.out.println("-------解析JSONObject出错-------");
        	e.printStackTrace();
        	Toast.makeText(this.activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
        }
	}

}
