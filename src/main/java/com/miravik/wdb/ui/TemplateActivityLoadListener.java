/*
 * Volley callbacks for the template list load on TemplateActivity_old. Each JSON record is turned
 * into a string map with a derived "url" and appended to activity.allItems. The category names are
 * then added to the spinner adapter and the activity re-renders. A network error only shows a
 * toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class TemplateActivityLoadListener implements Response.Listener, Response.ErrorListener {
    final TemplateActivity_old activity;

    TemplateActivityLoadListener(TemplateActivity_old activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.context, "网络连接出错,加载浏览记录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        loadTemplates((JSONObject) response);
    }

    public void loadTemplates(JSONObject data) {
        try {
            // The page resets to 1 and maxCount takes the reply's count. A count of 0 means
            // nothing is parsed and the "no images" toast is shown.
            activity.page = 1;
            activity.maxCount = JsonUtils.getCount(data);
            if (activity.maxCount != 0) {
                JSONArray arrayList = data.getJSONArray("data");
                for (int i = 0; i < arrayList.length(); i++) {
                    Map<String, String> item = new HashMap<String, String>();
                    JSONObject record = (JSONObject) arrayList.get(i);
                    // names() can return null for a record with no keys, so the guard skips the
                    // inner loop instead of throwing.
                    JSONArray keys = record.names();
                    for (int j = 0; keys != null && j < keys.length(); j++) {
                        String key = keys.get(j).toString();
                        item.put(key, JsonUtils.getString(record, key));
                    }
                    // The value is ApiUrls.getTmplBaseUrl() joined directly to the record's
                    // "tplview" string, with no separator added.
                    item.put("url", ApiUrls.getTmplBaseUrl() + item.get("tplview"));
                    activity.lastCount++;
                    // allItems is appended to, not cleared here, and lastCount rises by one per
                    // appended record.
                    activity.allItems.add(item);
                }
                // Names are added only after all records are stored, so renderItems sees the full
                // list.
                activity.typeAdapter.addAll(activity.categoryNames);
                activity.typeAdapter.notifyDataSetChanged();
                activity.renderItems();
            } else {
                Toast.makeText(activity.context, "没有图片！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            System.out.println("-------解析JSONObject出错-------");
            e.printStackTrace();
        }
    }
}
