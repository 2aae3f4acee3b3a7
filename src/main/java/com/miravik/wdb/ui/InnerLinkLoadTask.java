/*
 * Loads one page of the inner-link list for a single content kind off the UI thread. The tag
 * passed to execute chooses the API endpoint. The request carries the configured uid and the
 * activity's pageIndex, and the parsed data array replaces activity.items. A non-cancellable
 * progress dialog is shown in onPreExecute and dismissed in onPostExecute, after which the
 * activity rebuilds its column titles.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.ArticleApi;
import com.miravik.wdb.net.ClassifyApi;
import com.miravik.wdb.net.FormApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.LotteryApi;
import com.miravik.wdb.net.PhotoAlbumApi;
import com.miravik.wdb.net.TextReplyApi;
import com.miravik.wdb.session.AppConfig;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class InnerLinkLoadTask extends AsyncTask {
    final InnerLinkActivity activity;
    private ProgressDialog progressDialog;

    InnerLinkLoadTask(InnerLinkActivity activity)
    {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(this.activity);
        // Neither a touch outside nor the back key closes the dialog, so it stays up until
        // onLoadResult dismisses it.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
    }

    /**
     * Runs on the background thread. params[0] selects the endpoint, and a tag outside the six
     * handled ones leaves url unset by every branch.
     */
    protected Boolean loadInBackground(String... params)
    {
        String tag = params[0];
        String url = "";

        if ("rl_innerlink_wzfl".equals(tag))
        {
            url = ClassifyApi.classifyQuery;
        }
        else if ("rl_innerlink_twhf".equals(tag))
        {
            url = ArticleApi.articleSearch;
        }
        else if ("rl_innerlink_xc".equals(tag))
        {
            url = PhotoAlbumApi.photoAlbumQuery;
        }
        else if ("rl_innerlink_cjhd".equals(tag))
        {
            url = LotteryApi.lotterySearch;
        }
        else if ("rl_innerlink_wnbd".equals(tag))
        {
            url = FormApi.formGet;
        }
        else if ("rl_innerlink_wbhf".equals(tag))
        {
            url = TextReplyApi.textReplyGet;
        }

        try
        {
            //设置查询参数
            Map queryParams = HttpHelper.toMap("uid", AppConfig.getUid(),
                                                "page", String.valueOf(InnerLinkLoadTask.this.activity.pageIndex));

            //返回json格式响应数据
            String response = HttpUtils.sendGetRequest(ApiUrls.buildUrl(url), queryParams, "utf-8");

            //创建json响应对象
            JSONObject jsonObject = new JSONObject(response);
            // A zero count replaces items with a fresh empty list, so rows from an earlier load
            // disappear instead of staying on screen.
            if (JsonUtils.getCount(jsonObject) == 0)
            {
                //没有搜索到数据
                this.activity.items = new ArrayList<Map<String, String>>();
            }
            else
            {
                //读取JSON中data数据
                JSONArray dataArray = jsonObject.getJSONArray("data");

                //保存结果列表
                this.activity.items = JsonUtils.toMapList(dataArray);
            }

            // Only these three tags read the page count; for the others totalPages keeps its
            // earlier value.
            if (("rl_innerlink_twhf".equals(tag))||
                    ("rl_innerlink_wnbd".equals(tag))||
                    ("rl_innerlink_wbhf".equals(tag))) {
                //获取返回的页号，存入当前页号的内部变量
                this.activity.totalPages = JsonUtils.getPageCount(jsonObject);
                     }
        }

        catch (Exception e)
        {
            // Network and parse failures are only printed. items and totalPages keep their earlier
            // values unless the failure came after items was already replaced.
            e.printStackTrace();
        }
        // The result is TRUE on every path, and onLoadResult does not read it.
        return Boolean.TRUE;
    }

    protected void onLoadResult(Boolean success)
    {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        //重新设置标题栏
        this.activity.updateColumnTitles();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Bridges the raw AsyncTask signature to the typed loader; the params array must actually
        // be a String[] for this cast to succeed.
        return loadInBackground((String[])params);

    }

    @Override
    protected void onPostExecute(Object result) {

        // Runs on the UI thread, so onLoadResult can touch the dialog and the activity's views.
        onLoadResult((Boolean)result);

    }

    @Override
    protected void onPreExecute() {
        this.progressDialog.setTitle("查询");
        this.progressDialog.setMessage("正在加载...");
        this.progressDialog.show();
    }
}
