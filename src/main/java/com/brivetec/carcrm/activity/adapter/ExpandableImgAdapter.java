/*
 * Feeds an ExpandableListView from group titles and, at the same index, a list of OrderImgItem
 * entries for that group. Group rows show a title and an arrow for the expanded state. Child rows
 * show only the item's title, with a bottom divider chosen by whether the child is last in its
 * group. No click handling is attached to either kind of row.
 */
package com.brivetec.carcrm.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.carcrm.R;
import com.brivetec.carcrm.bean.crm.OrderImgItem;

import java.util.List;

public class ExpandableImgAdapter extends BaseExpandableListAdapter {

    // 父列表
    private List<String> groupArray;
    // 子列表
    private List<List<OrderImgItem>> childArray;

    Activity activity;

    /**
     * childArray is indexed like groupArray: the children of group g come from childArray.get(g),
     * so it needs one entry for each group.
     */
    public ExpandableImgAdapter(Activity activity,
                             List<List<OrderImgItem>> childArray, List<String> groupArray) {
        this.activity = activity;
        this.groupArray = groupArray;
        this.childArray = childArray;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return childArray.get(groupPosition).get(childPosition);
    }

    public int getChildrenCount(int groupPosition) {
        return childArray.get(groupPosition).size();
    }

    /**
     * convertView is ignored, so every call inflates a fresh row from the item layout.
     */
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        return getChildView(childArray.get(groupPosition).get(childPosition),
                isLastChild);
    }

    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    public int getGroupCount() {
        return groupArray.size();
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        return getTitleView(groupArray.get(groupPosition), isExpanded);
    }

    /**
     * Only the title is set; the txt field keeps whatever the layout defines.
     */
    public View getChildView(final OrderImgItem item, boolean isLastChild) {
        View viewChild = LayoutInflater.from(activity).inflate(
                R.layout.item, null);
        TextView text = (TextView) viewChild.findViewById(R.id.title);
        text.setText(item.getTitle());

        TextView value = (TextView) viewChild.findViewById(R.id.txt);
        View lineBottom_lf = viewChild.findViewById(R.id.lineBottom_lf);
        View lineBottom = viewChild.findViewById(R.id.lineBottom);
        // The last child shows lineBottom; the other children show lineBottom_lf.
        if (isLastChild) {
            lineBottom_lf.setVisibility(View.GONE);
            lineBottom.setVisibility(View.VISIBLE);
        } else {
            lineBottom_lf.setVisibility(View.VISIBLE);
            lineBottom.setVisibility(View.GONE);
        }

        return viewChild;
    }

    /**
     * The arrow uses R.drawable.up while the group is expanded and R.drawable.down while it is
     * collapsed.
     */
    public View getTitleView(String str, boolean isExpand) {
        View viewChild = LayoutInflater.from(activity).inflate(
                R.layout.expandable_title, null);
        TextView text = (TextView) viewChild.findViewById(R.id.title);
        ImageView img = (ImageView) viewChild.findViewById(R.id.arrow);
        if (isExpand) {
            img.setImageResource(R.drawable.up);
        } else {
            img.setImageResource(R.drawable.down);
        }

        text.setText(str);
        return viewChild;
    }

    // 重写ExpandableListAdapter中的各个方法
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, so they repeat across groups and change whenever the data
        // shifts; hasStableIds returns false.
        return childPosition;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
