/*
 * Shows the server's list of messages in a pull-to-refresh list and opens the detail editor to
 * create, view or edit one. messages holds the loaded maps. List positions are one higher than
 * indexes into it, so position n reads messages.get(n-1). A context-menu action records its
 * position in selectedPosition. That position later decides which entry is deleted, and which
 * entry is replaced when the editor returns with request code 100 or 110. Request code 101 inserts
 * the returned new message at the top.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.SendMessageApi;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendMessageListActivity extends BaseActivity {
    PullToRefreshListView listView;
    Context context;
    SendMessageListAdapter adapter = null;
    int selectedPosition;
    List messages = new ArrayList();

    /**
     * Receives the result of loadMessages and is passed as both listener arguments of the request.
     */
    private SendMessageCallback loadCallback = new SendMessageCallback(this);
    /**
     * A new instance is made for each delete request.
     */
    private SendMessageListDeleteListener deleteCallback = new SendMessageListDeleteListener(this);

    boolean isLoading = false;

    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The new message has no id, so the editor does not fetch anything for it; its result comes
     * back under request code 101.
     */
    final void openNewMessage() {
        Intent intent = new Intent(this, SendMessageDetailActivity.class);
        Map mapItem = new HashMap();
        mapItem.put("token", AppConfig.getToken());
        mapItem.put("status", "0");
        mapItem.put("msgtype", "news");
        mapItem.put("time", System.currentTimeMillis() / 1000 + "");
        ResultHolder result = new ResultHolder();
        result.setValues(mapItem);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", result);
        intent.putExtras(bundle);
        startActivityForResult(intent, 101);
    }

    final void deleteMessage() {
        // Deletes the entry chosen by the last context-menu action, whose position confirmDelete
        // stored in selectedPosition.
        Map mapItem = (Map) messages.get(selectedPosition - 1);
        String id = (String) mapItem.get("id");
        String url = SendMessageApi.delSendMessage;
        Map params = HttpHelper.toMap("id", id);
        Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
        deleteCallback = new SendMessageListDeleteListener(this);
        HttpHelper.getWithParams(url, params, deleteCallback, deleteCallback);
    }

    /**
     * This does not set selectedPosition, but the result for request code 100 is applied at
     * selectedPosition.
     */
    void viewMessage(int pos) {
        Map mapItem = (Map) messages.get(pos - 1);
        ResultHolder result = new ResultHolder();
        result.setValues(mapItem);
        Intent intent = new Intent(this, SendMessageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", result);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    final void loadMessages() {
        String url = SendMessageApi.querySendMessage;
        Map params = HttpHelper.toMap();
        Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
        HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A view or edit result replaces the entry at selectedPosition - 1 in place, so the list
        // keeps its order.
        if ((requestCode == 100 || requestCode == 110) && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            ResultHolder result = (ResultHolder) bundle.get("data");
            Map newValues = result.getValues();
            messages.remove(selectedPosition - 1);
            messages.add(selectedPosition - 1, newValues);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            ResultHolder result = (ResultHolder) bundle.get("data");
            Map article = (Map) result.getValues();
            // A newly created message goes to index 0, the top of the list.
            messages.add(0, article);
            adapter.notifyDataSetChanged();
        }
    }

    private void editMessage(int pos) {
        Map mapItem = (Map) messages.get(pos - 1);
        ResultHolder result = new ResultHolder();
        result.setValues(mapItem);

        Intent intent = new Intent(this, SendMessageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", result);
        intent.putExtras(bundle);
        startActivityForResult(intent, 110);
    }

    private void confirmDelete(int pos) {
        Map mapItem = (Map) messages.get(pos - 1);
        // The position is stored so that deleteMessage, which reads selectedPosition, targets this
        // entry.
        selectedPosition = pos;
        new AlertDialog.Builder(this).setTitle("确认").setMessage("您确定要将该消息删除吗？").setPositiveButton("确认", new SendMessageListDialogListener(this)).setNegativeButton("取消", null).show();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuitem) {
        AdapterView.AdapterContextMenuInfo adaptermenuinfo = (AdapterView.AdapterContextMenuInfo) menuitem.getMenuInfo();
        // selectedPosition is set before any action runs, so each action and any later editor
        // result refer to the pressed row.
        selectedPosition = adaptermenuinfo.position;
        // Item ids 0, 1, 2 and 7 map to new, view, delete and edit; any other id does nothing
        // here.
        switch (menuitem.getItemId()) {
            case 0:
                openNewMessage();
                break;
            case 1:
                viewMessage(selectedPosition);
                break;
            case 2:
                confirmDelete(selectedPosition);
                break;
            case 7:
                editMessage(selectedPosition);
                break;
        }
        return super.onContextItemSelected(menuitem);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dish_list);
        context = getApplicationContext();
        getIntent().getExtras();

        listView = (PullToRefreshListView) findViewById(R.id.prl_dish_list);

        TextView titleView = (TextView) findViewById(R.id.tv_title_bar_add_title);
        titleView.setText("图文列表");

        findViewById(R.id.bt_title_bar_add_add).setOnClickListener(new SendMessageListClickListener(this));
        listView.setOnRefreshListener(new SendMessageListRefreshListener(this));
        // Only pulling down from the top of the list triggers the refresh listener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new SendMessageListAdapter(this, this);

        loadMessages();

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SendMessageListItemClickListener(this));
        ListView actualListView = listView.getRefreshableView();
        // The context menu is registered on the inner ListView, which is where
        // AdapterContextMenuInfo positions come from.
        actualListView.setOnCreateContextMenuListener(new SendMessageListMenuListener(this));

    }

}
