/*
 * Handles the Volley reply to saving a category. On a nonzero count the record returned under data
 * replaces activity.category, changeCount becomes 2 for an edit or 1 for a new category, and
 * returnResult is called. A zero count, a parse error or a network error only show a toast and
 * leave the activity open.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

class CategoryDetailsResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    final CategoryDetailsActivity activity;

    CategoryDetailsResponseHandler(CategoryDetailsActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object o) {
        onResponse((JSONObject) o);
    }

    public void onResponse(JSONObject response) {

        try {
            int record = JsonUtils.getCount(response);
            if (record == 0) {

                Toast.makeText(activity, "没有保存成功！", Toast.LENGTH_SHORT).show();

            } else {

                // getJSONObject throws when data is absent or not an object, so such a reply lands
                // in the catch and is reported as a failed save.
                JSONObject categoryData = response.getJSONObject("data");
                activity.category = JsonUtils.toStringMap(categoryData);

                if (activity.isEdit) {
                    activity.changeCount = 2;
                } else {
                    activity.changeCount = 1;
                }

                Toast.makeText(activity, "保存成功!！", Toast.LENGTH_SHORT).show();

                activity.returnResult();
            }

        } catch (Exception ex) {
            System.out.println("-------解析JSONObject出错-------");
            ex.printStackTrace();
            Toast.makeText(activity, "没有保存成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
