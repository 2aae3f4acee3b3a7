/*
 * Saves the self-form on a background thread behind a progress dialog that cannot be cancelled. If
 * a new picture was chosen, it is uploaded first and its returned path is written into formData
 * under logoKey; then formData is posted to the form set endpoint. A non-zero status replaces
 * formData with the returned data, keeping the local content value, and the activity finishes with
 * a result. An upload failure, a zero status or an exception shows a failure toast and leaves the
 * screen open.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.FormApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.UploadUtil;

import java.util.Map;

import org.json.JSONObject;

class SaveSelfformTask extends AsyncTask<Bitmap, Integer, Boolean> {
    private ProgressDialog progressDialog;
    final SelfformDetailActivity activity;
    SaveSelfformTask(SelfformDetailActivity activity) {
    	this.activity=activity;
    	this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
    }
    
    protected Boolean saveDetail(Bitmap... bitmaps) {
    	// upload a newly picked picture first and store its returned path
    	if (activity.picChanged) {
    		Object filePath = activity.picView.getTag();
    		// The picture path is read from the view's tag; if there is none, the save stops
    		// before any request is made.
    		if (filePath == null) {
    			return false;
    		}
    		String[] result = UploadUtil.uploadFile(filePath.toString());
    		// result[0] equal to "1" counts as a successful upload, and result[1] is the path
    		// stored in formData; any other value stops the save.
    		if ("1".equals(result[0])) {
    			activity.formData.put(activity.logoKey, result[1]);;
    		} else {
    			return false;
    		}
    		// Cleared only after a successful upload. If the later post fails, the next save does
    		// not upload the file again, because formData already holds its path.
    		activity.picChanged = false;
    	}
       	try {
       		String rs = HttpUtils.sendPostRequest(ApiUrls.buildUrl(FormApi.formSet), activity.formData, "utf-8");
            
            JSONObject json = new JSONObject(rs.toString());
            int status = JsonUtils.getCount(json);
           
            if (status == 0) {
                return false;
            }
            
            JSONObject dataObj = json.getJSONObject("data");
            Map<String, String> data = JsonUtils.toStringMap(dataObj);
            
            // The returned map replaces formData, so content is copied over from the old map
            // first. If the old map had no content, a null value is put.
            data.put("content", activity.formData.get("content"));
            activity.formData = data;
       	} catch (Exception e) {
            e.printStackTrace();
            return false;
        }
       	
        return Boolean.TRUE;
    }
    
    protected void onSaveFinished(Boolean result) {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
         
        if (result) {
            Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
            activity.finishWithResult();
        } else {
            Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
        }
    }
 
    @Override
    protected void onPreExecute() {
        progressDialog.setTitle(activity.getString(R.string.save_title));
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
    }
 
    @Override
    protected Boolean doInBackground(Bitmap... params) {
        return this.saveDetail(params);
    }
 
    @Override
    protected void onPostExecute(Boolean result) {
        this.onSaveFinished(result);
    }
}
