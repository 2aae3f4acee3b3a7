/*
 * Posts the activity's messageData to the reply-add endpoint off the UI thread and reports the
 * outcome. On success the server's data object replaces messageData and the activity returns its
 * result. A zero count or any exception yields false and a failure toast. A non-cancellable
 * progress dialog covers the request from onPreExecute until onPostExecute.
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
import com.miravik.wdb.net.ReplyLeaveApi;

import org.json.JSONObject;

class LeaveReplySaveTask extends AsyncTask {

    final LeaveReplyActivity activity;
    private ProgressDialog progressDialog;

    LeaveReplySaveTask(LeaveReplyActivity activity)
    {
        this.activity = activity;

        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
    }

    protected Boolean saveInBackground(Bitmap... bitmaps)
    {
        try
        {

            // The variable holds the response body returned by the POST, which is parsed as JSON
            // on the next line.
            String url = HttpUtils.sendPostRequest(ApiUrls.buildUrl(ReplyLeaveApi.replyReplyAdd),
                                                    this.activity.messageData,
                                                    "utf-8");

            JSONObject jsonObject =  new JSONObject(url);

            // A zero count returns before messageData is changed, so it keeps the submitted
            // values.
            if (JsonUtils.getCount(jsonObject) == 0) {
                return false;
            }

            //获取返回的json中的data数据项
            this.activity.messageData = JsonUtils.toStringMap(jsonObject.getJSONObject("data"));

        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    protected void onSaveResult(Boolean success)
    {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (success.booleanValue())
        {
            Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_SHORT).show();
            // Reached only after a successful save, when messageData already holds the record the
            // server returned.
            this.activity.returnResult();
            return;
        }
        Toast.makeText(this.activity, "保存失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Object doInBackground(Object... params) {

        // The params array must be a Bitmap[] for this cast to succeed, although saveInBackground
        // never reads it.
        return saveInBackground((Bitmap[])params);
    }

    @Override
    protected void onPostExecute(Object result) {

        onSaveResult((Boolean)result);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog.setTitle(this.activity.getString(R.string.save_title));
        this.progressDialog.setMessage(this.activity.getString(R.string.saving));
        this.progressDialog.show();
    }
}
