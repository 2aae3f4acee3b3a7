package com.miravik.wdb.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miravik.wdb.net.JsonUtils;

import org.json.JSONObject;

// Album photo delete callback
class AlbumPhotoDeleteCallback implements Response.ErrorListener, Response.Listener {
    final AlbumPhotoListActivity albumDeleteActivity;
    final int position;

    AlbumPhotoDeleteCallback(AlbumPhotoListActivity activity) {
        albumDeleteActivity = activity;
        position = activity.selectedPosition;
    }

    /**
     * Network errors only show a toast; loading and dataList are left unchanged.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(albumDeleteActivity.context, "网络连接出错,请检查网络!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        parseAlbumDeleteResponse((JSONObject) response);
    }

    /**
     * Success removes dataList[position - 1], position being the selectedPosition taken when this
     * callback was created, e.g. a stored position of 4 removes index 3.
     * Unlike the staff callback, no server message is shown on failure.
     */
    public void parseAlbumDeleteResponse(JSONObject responseData) {
        try {
            int count = JsonUtils.getCount(responseData);
            if (count == 0) {
                albumDeleteActivity.loading = false;
                albumDeleteActivity.adapter.notifyDataSetChanged();
                albumDeleteActivity.listView.onRefreshComplete();
                Toast.makeText(albumDeleteActivity.context, "没有删除成功！", Toast.LENGTH_SHORT).show();
                return;
            }

            albumDeleteActivity.dataList.remove(position - 1);
            // An out-of-range index throws before this point and is handled by the catch below.
            albumDeleteActivity.adapter.notifyDataSetChanged();
            albumDeleteActivity.listView.onRefreshComplete();
            albumDeleteActivity.loading = false;
            Toast.makeText(albumDeleteActivity.context, "删除成功!！", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            System.out.println("-------解析JSONObject出错-------");
            ex.printStackTrace();
            albumDeleteActivity.loading = false;
            albumDeleteActivity.adapter.notifyDataSetChanged();
            albumDeleteActivity.listView.onRefreshComplete();
            Toast.makeText(albumDeleteActivity.context, "没有删除成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
