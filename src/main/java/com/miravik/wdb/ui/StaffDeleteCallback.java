/*
 * Handles the Volley result of deleting one staff member. On success it removes the matching row
 * from staffList. On failure it shows the server's message when a code is present, then a generic
 * failure toast. Each response path clears loading, redraws the adapter and ends the refresh
 * animation, while a network error only logs and shows a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

// Staff delete callback
class StaffDeleteCallback implements Response.ErrorListener, Response.Listener {
    final MemCardStaffListActivity staffDeleteActivity;
    /**
     * Copied once in the constructor, so a change to selectedPosition while the request runs does
     * not change which row is removed.
     */
    final int position;

    StaffDeleteCallback(MemCardStaffListActivity activity) {
        staffDeleteActivity = activity;
        position = activity.selectedPosition;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(staffDeleteActivity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        parseStaffDeleteResponse((JSONObject) response);
    }

    /**
     * Success removes staffList[position - 1], position being the selectedPosition taken when this
     * callback was created, e.g. a stored position of 2 removes index 1.
     */
    public void parseStaffDeleteResponse(JSONObject responseData) {
        try {
            int count = JsonUtils.getCount(responseData);
            if (count == 0) {
                String code = JsonUtils.getString(responseData, "code");
                String message = JsonUtils.getString(responseData, "message");
                // The server message shows only for a non-null, non-empty code; a null code skips
                // it and only the generic failure toast appears.
                if (code != null && !code.equals("")) {
                    Toast.makeText(staffDeleteActivity.context, message, Toast.LENGTH_SHORT).show();
                }
                staffDeleteActivity.loading = false;
                staffDeleteActivity.adapter.notifyDataSetChanged();
                staffDeleteActivity.listView.onRefreshComplete();
                Toast.makeText(staffDeleteActivity.context, "没有删除成功！", Toast.LENGTH_SHORT).show();
                return;
            }

            staffDeleteActivity.staffList.remove(position - 1);
            // An index outside staffList throws before this point and lands in the catch.
            staffDeleteActivity.adapter.notifyDataSetChanged();
            staffDeleteActivity.listView.onRefreshComplete();
            staffDeleteActivity.loading = false;
            Toast.makeText(staffDeleteActivity.context, "删除成功!！", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            System.out.println("-------解析JSONObject出错-------");
            ex.printStackTrace();
            staffDeleteActivity.loading = false;
            staffDeleteActivity.adapter.notifyDataSetChanged();
            staffDeleteActivity.listView.onRefreshComplete();
            Toast.makeText(staffDeleteActivity.context, "没有删除成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
