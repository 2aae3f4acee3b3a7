/*
 * Renders each privilege row from the activity's items, a list of maps keyed by field name, into
 * the shared card list item layout. Each row's view holder is cached in its tag, so recycled rows
 * skip the findViewById lookups. It fills in only the title, the validity range, the creation time
 * and a hidden use count, and leaves the other holder views as inflated.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;

import java.util.Map;

// Adapter for the privilege list
public class PrivilegeListAdapter extends BaseAdapter {
    final MemCardPrivilegeListActivity privilegeAdapterActivity;
    private LayoutInflater privilegeAdapterInflater;

    public PrivilegeListAdapter(MemCardPrivilegeListActivity activity, Context context) {
        privilegeAdapterActivity = activity;
        privilegeAdapterInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads items on every call, so a replaced list reference is picked up after the next
        // notifyDataSetChanged.
        return privilegeAdapterActivity.items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; getView reads items directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardOpenListItemHolder holder = null;
        if (convertView == null) {
            holder = new CardOpenListItemHolder(privilegeAdapterActivity);
            // With a null parent, the root view's layout parameters from the XML are not applied.
            convertView = privilegeAdapterInflater.inflate(R.layout.activity_card_open_list_item, null);
            holder.llListItem1 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_1);
            holder.llListItem2 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_2);
            holder.llListItem3 = (LinearLayout) convertView.findViewById(R.id.ll_list_item_3);
            holder.tvListItem1 = (TextView) convertView.findViewById(R.id.tv_list_item_1);
            holder.tvListItem2 = (TextView) convertView.findViewById(R.id.tv_list_item_2);
            holder.tvListItem3 = (TextView) convertView.findViewById(R.id.tv_list_item_3);
            holder.tvListItem4 = (TextView) convertView.findViewById(R.id.tv_list_item_4);
            holder.tvListItem5 = (TextView) convertView.findViewById(R.id.tv_list_item_5);
            holder.tvListItem6 = (TextView) convertView.findViewById(R.id.tv_list_item_6);
            convertView.setTag(holder);
        } else {
            holder = (CardOpenListItemHolder) convertView.getTag();
        }

        holder.tvListItem1.setText("标题：" + (String) ((Map) privilegeAdapterActivity.items.get(position)).get("title"));

        String type = (String) ((Map) privilegeAdapterActivity.items.get(position)).get("type");
        // Type "0" shows a dated range; any other value, including a missing type, shows no time
        // limit.
        if (type == null || !type.equals("0")) {
            holder.tvListItem3.setText("有效期：无期限");
        } else {
            // The start date comes from the key statdate. Both ends pass through
            // DateFormatter.formatDate before they are joined with " -- ".
            String beginDate = (String) ((Map) privilegeAdapterActivity.items.get(position)).get("statdate");
            String endDate = (String) ((Map) privilegeAdapterActivity.items.get(position)).get("enddate");
            beginDate = DateFormatter.formatDate(beginDate);
            endDate = DateFormatter.formatDate(endDate);
            holder.tvListItem3.setText("有效期：" + beginDate + " -- " + endDate);
        }

        String createTime = (String) ((Map) privilegeAdapterActivity.items.get(position)).get("create_time");
        createTime = DateFormatter.formatDate(createTime);
        holder.tvListItem5.setText("时间:" + createTime);
        // The text is set and the view then hidden, so the use count is filled but never shown.
        holder.tvListItem6.setText("使用次数:" + (String) ((Map) privilegeAdapterActivity.items.get(position)).get("usetime"));
        holder.tvListItem6.setVisibility(View.GONE);

        return convertView;
    }
}
