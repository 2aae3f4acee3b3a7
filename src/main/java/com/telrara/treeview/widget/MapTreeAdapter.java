/*
 * Feeds a TreeView from a flat list of maps, each with "id", "pid" and "title" entries. setGroups
 * splits the list into top-level groups and child lists keyed by parent id. The group and child
 * methods then look up a group's list through its "id". Row views are inflated once and reused,
 * and each view caches its holder in its tag, so the lookups by id run only once per view.
 */
package com.telrara.treeview.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miravik.wdb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapTreeAdapter extends BaseTreeAdapter {

    Context context;
    List groups = new ArrayList();
    /**
     * Maps a parent's "pid" string to its children in list order. A HashMap lookup finds a group's
     * list only when that group's "id" equals this String key, so ids have to be stored as
     * Strings.
     */
    Map childrenByParent = new HashMap();

    private LayoutInflater inflater;

    public MapTreeAdapter(Context context, TreeView treeView) {
        super(treeView);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The cast assumes any tag already on a child view is a ChildViewHolder.
     */
    private ChildViewHolder obtainChildHolder(View view) {
        ChildViewHolder holder = (ChildViewHolder) view.getTag();
        if (holder == null) {
            holder = new ChildViewHolder(this, view);
            view.setTag(holder);
        }
        return holder;
    }

    private GroupViewHolder obtainGroupHolder(View view) {
        GroupViewHolder holder = (GroupViewHolder) view.getTag();
        if (holder == null) {
            holder = new GroupViewHolder(this, view);
            view.setTag(holder);
        }
        return holder;
    }

    public List getGroups() {
        return groups;
    }

    public List getChildren(String groupId) {
        return (List) childrenByParent.get(groupId);
    }


    @Override
    public void bindGroupView(View view, int groupPosition, int groupType, int paddingleft) {
        // Negative positions are skipped without binding.
        if (groupPosition >= 0) {
            Map data = (Map) groups.get(groupPosition);
            String groupName = (String) data.get("title");
            TextView textview = (TextView) view.findViewById(R.id.group_name);
            textview.setText(groupName);
            view.setAlpha((float) paddingleft);
        }
    }

    public void setGroups(List groups) {
        // Replaces both structures with new ones rather than clearing them, so the old list and
        // map can still be read by anyone holding them.
        this.groups = new ArrayList();
        this.childrenByParent = new HashMap();

        for (int i = 0; i < groups.size(); ++i) {
            Map data = (Map) groups.get(i);
            String parentId = (String) data.get("pid");
            // A "pid" of exactly "0" marks a group. For example, {id:"7", pid:"0"} becomes a group
            // and {id:"9", pid:"7"} joins the list under "7". A missing "pid" throws a
            // NullPointerException here. An item whose parent is itself a child is stored but is
            // reached only through getChildren.
            if (parentId.equals("0")) {
                this.groups.add(data);
            } else {
                List children = (List) this.childrenByParent.get(parentId);
                if (children == null) {
                    children = new ArrayList();
                    childrenByParent.put(parentId, children);
                }
                children.add(data);
            }
        }
    }

    /**
     * Expects a group that has children and a childPosition below getChildrenCount, since a group
     * with no list makes children null here.
     */
    public Map getChildData(int groupPosition, int childPosition) {
        Map group = (Map) groups.get(groupPosition);
        Object groupID = group.get("id");
        List children = (List) childrenByParent.get(groupID);
        return (Map) children.get(childPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return getChildData(groupPosition, childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Map data = getChildData(groupPosition, childPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tree_list_item_view, null);
        }
        ChildViewHolder holder = obtainChildHolder(convertView);
        String text = (String) data.get("title");
        holder.nameView.setText(text);
        holder.setData(data);

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        int size = 0;

        // Returns 0 when there are no groups, when the position is negative, or when no list is
        // stored under the group's id. Positions at or past the group count still throw.
        if (groups.size() >= 1 && groupPosition >= 0) {
            Map group = (Map) groups.get(groupPosition);
            Object groupId = group.get("id");
            List children = (List) childrenByParent.get(groupId);
            if (children != null) {
                size = children.size();
            }
        }
        return size;
    }

    public Object getGroup(int groupPosition) {
        return (Map) groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    /**
     * A missing "id" becomes the string "null" before hashing.
     */
    public long getGroupId(int groupPosition) {
        // Taken from the group's "id", so an expanded group stays expanded when setGroups moves it.
        return String.valueOf(((Map) groups.get(groupPosition)).get("id")).hashCode();
    }

    public View getGroupView(int groupPosition, boolean isExpand, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tree_list_group_view, null);
        }

        GroupViewHolder holder = obtainGroupHolder(convertView);

        Map data = (Map) groups.get(groupPosition);
        String text = (String) data.get("title");
        holder.nameView.setText(text);

        int size = getChildrenCount(groupPosition);

        holder.setData((Map)groups.get(groupPosition));

        // A childless group shows the same image as an expanded one. Only a collapsed group that
        // has children gets tree_expand_off_nr.
        if (size <= 0) {//没有子节点，显示空白图片
            holder.indicatorView.setImageResource(R.drawable.tree_expand_on_nr);
        } else {//有子节点，
            if (isExpand) {
                holder.indicatorView.setImageResource(R.drawable.tree_expand_on_nr);
            } else {
                holder.indicatorView.setImageResource(R.drawable.tree_expand_off_nr);
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
