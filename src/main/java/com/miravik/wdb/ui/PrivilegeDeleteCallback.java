/*
 * Handles the Volley result of deleting one privilege. On success it removes the matching row from
 * the activity's items. On failure it shows the server's message when a code is present, then a
 * generic failure toast. Each response path clears isLoading, redraws the adapter and ends the
 * refresh animation, while a network error only logs and shows a toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class PrivilegeDeleteCallback implements Response.ErrorListener, Response.Listener {
    final MemCardPrivilegeListActivity privilegeDeleteActivity;
    /**
     * Copied once in the constructor, so a change to selectedPosition while the request runs does
     * not change which row is removed.
     */
    final int position;

    PrivilegeDeleteCallback(MemCardPrivilegeListActivity activity) {
        privilegeDeleteActivity = activity;
        position = activity.selectedPosition;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(privilegeDeleteActivity.appContext, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        parsePrivilegeDeleteResponse((JSONObject) response);
    }

    /**
     * On success removes items[position - 1], position being the selectedPosition taken when this
     * callback was created, so a stored position of 1 removes index 0.
     */
    public void parsePrivilegeDeleteResponse(JSONObject responseData) {
        try {
            int count = JsonUtils.getCount(responseData);
            if (count == 0) {
                String code = JsonUtils.getString(responseData, "code");
                String message = JsonUtils.getString(responseData, "message");
                // The server message shows only for a non-null, non-empty code; a null code skips
                // it and only the generic failure toast appears.
                if (code != null && !code.equals("")) {
                    Toast.makeText(privilegeDeleteActivity.appContext, message, Toast.LENGTH_SHORT).show();
                }
                privilegeDeleteActivity.isLoading = false;
                privilegeDeleteActivity.adapter.notifyDataSetChanged();
                privilegeDeleteActivity.listView.onRefreshComplete();
                Toast.makeText(privilegeDeleteActivity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
                return;
            }

            // Remove the deleted item from the list
            privilegeDeleteActivity.items.remove(position - 1);
            // An index outside items throws before this point and is handled by the catch below.
            privilegeDeleteActivity.adapter.notifyDataSetChanged();
            privilegeDeleteActivity.listView.onRefreshComplete();
            privilegeDeleteActivity.isLoading = false;
            Toast.makeText(privilegeDeleteActivity.appContext, "删除成功!！", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            System.out.println("-------解析JSONObject出错-------");
            ex.printStackTrace();
            privilegeDeleteActivity.isLoading = false;
            privilegeDeleteActivity.adapter.notifyDataSetChanged();
            privilegeDeleteActivity.listView.onRefreshComplete();
            Toast.makeText(privilegeDeleteActivity.appContext, "没有删除成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
