/*
 * Handles the Volley result of loading the privilege list. On success it replaces the activity's
 * items with the maps parsed from the data array; error, empty and unparseable responses leave
 * them as they were. Each path clears isLoading, redraws the adapter and ends the refresh
 * animation, so the next pull can start a load.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class PrivilegeListCallback implements Response.ErrorListener, Response.Listener {
    final MemCardPrivilegeListActivity privilegeListCallbackActivity;

    PrivilegeListCallback(MemCardPrivilegeListActivity activity) {
        privilegeListCallbackActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(privilegeListCallbackActivity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
        privilegeListCallbackActivity.isLoading = false;
        privilegeListCallbackActivity.adapter.notifyDataSetChanged();
        privilegeListCallbackActivity.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(Object response) {
        parsePrivilegeListResponse((JSONObject) response);
    }

    public void parsePrivilegeListResponse(JSONObject responseData) {
        try {
            int count = JsonUtils.getCount(responseData);
            // A count of 0 keeps the previous rows on screen and only shows a no-data toast.
            if (count == 0) {
                privilegeListCallbackActivity.isLoading = false;
                privilegeListCallbackActivity.adapter.notifyDataSetChanged();
                privilegeListCallbackActivity.listView.onRefreshComplete();
                Toast.makeText(privilegeListCallbackActivity.appContext, "没有数据!！", Toast.LENGTH_SHORT).show();
                return;
            }

            privilegeListCallbackActivity.items.clear();
            JSONArray dataArray = responseData.getJSONArray("data");
            // The items field now points to a new list; the adapter reads that field on each call,
            // so it shows the new rows after notifyDataSetChanged.
            privilegeListCallbackActivity.items = JsonUtils.toMapList(dataArray);
            privilegeListCallbackActivity.adapter.notifyDataSetChanged();
            privilegeListCallbackActivity.listView.onRefreshComplete();
            privilegeListCallbackActivity.isLoading = false;
        } catch (Exception ex) {
            System.out.println("-------解析JSONObject出错-------");
            ex.printStackTrace();
            privilegeListCallbackActivity.isLoading = false;
            privilegeListCallbackActivity.adapter.notifyDataSetChanged();
            privilegeListCallbackActivity.listView.onRefreshComplete();
        }
    }
}
