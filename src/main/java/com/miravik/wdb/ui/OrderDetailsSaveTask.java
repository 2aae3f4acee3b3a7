/*
 * Saves the order details of StoreOrderDetailsActivity off the main thread. onPreExecute shows a
 * progress dialog. doInBackground posts the activity's orderData to the store order info endpoint
 * and reads the count from the JSON reply. onPostExecute closes the dialog and then either hands
 * the result back to the activity or shows a failure toast.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.StoreApi;

import org.json.JSONObject;

class OrderDetailsSaveTask extends AsyncTask<Bitmap, Void, Boolean> {
	final StoreOrderDetailsActivity activity;
	private ProgressDialog progressDialog;
	
	OrderDetailsSaveTask(StoreOrderDetailsActivity act) {
		activity = act;
		progressDialog = new ProgressDialog(activity);
		// With both flags set, the user cannot dismiss the dialog while the request is running.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}
	
    protected Boolean saveOrderDetails(Bitmap... pictures) {
		try {

			String uri = ApiUrls.buildUrl(StoreApi.storeOrderInfoSet);

			String results = HttpUtils.sendPostRequest(uri, activity.orderData, "utf-8");

			JSONObject resultJson = new JSONObject(results);
	
			int count = JsonUtils.getCount(resultJson);
			// A count of zero is handled like an exception: both make the task report false.
			if(count == 0) {  //没有保存数据
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}  
        
        return true;
    }
    
    protected void showSaveResult(Boolean r) {
    	if(progressDialog.isShowing()) {
    		progressDialog.dismiss();
    	}
    	
        if(r) {
        	Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
            // returnResult runs only after a confirmed save, so the activity stays open when
            // saving fails.
            activity.returnResult();
        }
        else {
        	Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	protected Boolean doInBackground(Bitmap... params) {
		return saveOrderDetails(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showSaveResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle(activity.getString(R.string.save_title));
		progressDialog.setMessage(activity.getString(R.string.saving));
		progressDialog.show();
	}
}
