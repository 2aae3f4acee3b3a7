/*
 * Handles the Volley result of a request for one page of notices. On success it appends that
 * page's "data" rows to the activity's items and records the latest page count. Each outcome
 * clears isLoading, redraws the adapter and ends the pull-to-refresh animation, so the next pull
 * can start a load. A network error also steps page back by one.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Notice list fetch callback
class NoticeListCallback implements Response.ErrorListener, Response.Listener {
    /**
     * Shared activity whose items, page, pageCount, isLoading, adapter and listView this callback
     * reads and writes directly.
     */
    final MemCardNoticeListActivity noticeListActivity;

    NoticeListCallback(MemCardNoticeListActivity activity) {
        noticeListActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(noticeListActivity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
        // Step back from a failed next page, so the next pull-up asks for it again.
        if (noticeListActivity.page > 1) {
            noticeListActivity.page--;
        }
        noticeListActivity.isLoading = false;
        noticeListActivity.adapter.notifyDataSetChanged();
        noticeListActivity.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(Object response) {
        parseNoticeListResponse((JSONObject) response);
    }

    public void parseNoticeListResponse(JSONObject responseData) {
        try {
            int count = JsonUtils.getCount(responseData);
            // A count of 0 leaves items as they were; it only resets the loading state and shows a
            // no-notices toast.
            if (count == 0) {
                noticeListActivity.isLoading = false;
                noticeListActivity.adapter.notifyDataSetChanged();
                noticeListActivity.listView.onRefreshComplete();
                Toast.makeText(noticeListActivity.appContext, "没有通知!！", Toast.LENGTH_SHORT).show();
                return;
            }

            JSONArray dataArray = responseData.getJSONArray("data");
            List items = JsonUtils.toMapList(dataArray);
            // addAll appends instead of replacing, so pulled-up pages stack below earlier ones; a
            // pull-down clears items before asking for page 1.
            noticeListActivity.items.addAll(items);

            // pageCount is taken from every page so the pull-up check against it uses the latest
            // total.
            noticeListActivity.pageCount = JsonUtils.getPageCount(responseData);

            noticeListActivity.adapter.notifyDataSetChanged();
            noticeListActivity.listView.onRefreshComplete();
            noticeListActivity.isLoading = false;
        } catch (Exception ex) {
            System.out.println("-------解析JSONObject出错-------");
            ex.printStackTrace();
            noticeListActivity.isLoading = false;
            noticeListActivity.adapter.notifyDataSetChanged();
            noticeListActivity.listView.onRefreshComplete();
        }
    }
}
