/*
 * Runs a stock refresh request off the main thread behind a modal progress dialog. The task takes
 * two strings, a sid value and a force flag; the background step sends them with the configured
 * cid as a GET to the refreshStock URL and counts a nonzero record as success. onPostExecute then
 * dismisses the dialog and shows a success or failure toast.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.RepastApi;

import java.util.Map;

import org.json.JSONObject;

class RefreshCategoryTask extends AsyncTask {

    final CategoryActivity activity;

    private ProgressDialog progressDialog;

    RefreshCategoryTask(CategoryActivity theActivity) {
        activity = theActivity;
        // Neither an outside touch nor the back key closes the dialog, so it stays until
        // showResult dismisses it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    protected Boolean refresh(String... params) {
        try {
            // params must hold at least two strings; fewer throws ArrayIndexOutOfBoundsException,
            // which the catch turns into a false result.
            String sid = params[0];
            String force = params[1];
            Map<String, String> map = HttpHelper.toMap("sid", sid, "cid", AppConfig.getCid(), "force", force);
            String url = ApiUrls.buildUrl(RepastApi.refreshStock);
            String rsp = HttpUtils.sendGetRequest(url, map, "utf-8");
            JSONObject jsonObject = new JSONObject(rsp);
            int record = JsonUtils.getCount(jsonObject);
            if (record == 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    protected void showResult(Boolean result) {

        // The isShowing check keeps dismiss from running on a dialog that is no longer shown.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (result) {
            Toast.makeText(activity, "刷新成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "刷新失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {

        return refresh((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((Boolean) o);
    }

    @Override
    protected void onPreExecute() {

        progressDialog.setTitle("刷新");
        progressDialog.setMessage("正在努力刷新中...");
        progressDialog.show();
    }
}
