/*
 * Loads an order's product lines into StoreOrderDetailsActivity. On a nonzero count it converts
 * the reply's "data" array to a list of maps, stores it as productItems, attaches the product
 * adapter and fixes the list height. A zero count or a parse error leaves the list unchanged and
 * shows no toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderDetailsLoadListener implements Response.ErrorListener, Response.Listener<JSONObject> {

	final StoreOrderDetailsActivity activity;
	
	OrderDetailsLoadListener(StoreOrderDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(this.activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();		
	}

	@Override
	public void onResponse(JSONObject response) {
		handleDetailsResponse(response);		
	}
	
	public void handleDetailsResponse(JSONObject results) {
        try {
            int count = JsonUtils.getCount(results);
            if(count != 0) {  
                JSONArray datas = results.getJSONArray("data");
                activity.productItems = JsonUtils.toMapList(datas);

        		// productItems must be assigned before the adapter is attached, because the
        		// adapter's getCount and getView read that list directly.
        		activity.productList.setAdapter(activity.productAdapter);
                activity.fixListHeight();
            }
        }catch(Exception e) {
        	System.out.println("-------解析JSONObject出错-------");
        	e.printStackTrace();
        }
	}

}
