/*
 * Marks orders as handled on the server for StoreOrderListActivity and mirrors the change in the
 * loaded list. The caller passes one map of request parameters. doInBackground keeps that map in
 * params and posts it to the store order endpoint. onPostExecute closes the progress dialog and,
 * on success, sets "handled" to "1" on each listed order before redrawing the list.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.StoreApi;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class OrderHandleSaveTask extends AsyncTask<Map, Void, Boolean> {
	/**
	 * This field is written on the background thread and read later in onPostExecute, which
	 * AsyncTask runs only after doInBackground has returned.
	 */
	Map params;
	final StoreOrderListActivity activity;
	private ProgressDialog progressDialog;
	
	OrderHandleSaveTask(StoreOrderListActivity act) {
		activity = act;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}
	
    protected Boolean saveHandledOrders(Map... maps) {
		try {
			// Only the first map is used, and any further arguments are ignored.
			params = maps[0];
			String uri = ApiUrls.buildUrl(StoreApi.storeOrderSet);
			String results = HttpUtils.sendPostRequest(uri, maps[0], "utf-8");
			JSONObject resultJson = new JSONObject(results);	
			int count = JsonUtils.getCount(resultJson);
			if(count == 0) {  //没有保存数据
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}  
        
        return true;
    }
    
    protected void showHandleResult(Boolean r) {
    	if(progressDialog.isShowing()) {
    		progressDialog.dismiss();
    	}
    	
        if(r) {
        	Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
        	
        	//更新状态
        	String ids = (String)params.get("ids");
        	// The "ids" value is comma-separated. For example, "12,15" yields "12" and "15", and
        	// for each one only the first order whose "id" equals it is marked.
        	String[] items = ids.split(",");
        	
        	for(int i=0; i<items.length; i++) {
        		String id = items[i];
        		for(Map order : (List<Map>) activity.orders) {
        			if(id.equals(order.get("id"))) {
        				order.put("handled", "1");
        				break;
        			}
        		}
        	}
        	activity.adapter.notifyDataSetChanged();
        }
        else {
        	Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	protected Boolean doInBackground(Map... params) {
		return saveHandledOrders(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showHandleResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.show();
	}
}
