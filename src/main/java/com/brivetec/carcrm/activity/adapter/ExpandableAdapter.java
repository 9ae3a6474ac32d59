/*
 * Feeds an ExpandableListView from two parallel lists: group titles, and at the same index a list
 * of name-value pairs for that group. Group headers come from getTitleView, with an up or down
 * arrow that matches the expanded state. Each child row comes from the public getChildView
 * overload, which sets the texts, the optional colors and the divider for the last child, and
 * attaches touch actions. Values that pass Validate.isMobileNO get a dial action on tap and a call
 * menu on long press; any other value is copied to the clipboard on long press. Ids are plain
 * positions and are not reported as stable.
 */
package com.brivetec.carcrm.activity.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbera.ui.util.UIHelper;
import com.renbera.ui.util.Validate;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.menu.CallPhoneMenuPopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {

    // 父列表
    private List<String> groupArray;
    // 子列表
    private List<List<NameValueString>> childArray;

    /**
     * Context used for inflating rows, starting activities, reaching the clipboard service and
     * showing toasts.
     */
    Activity activity;

    /**
     * childArray must hold a list for every index of groupArray, because the children of group g
     * are always read from childArray.get(g).
     */
    public ExpandableAdapter(Activity activity,
                             List<List<NameValueString>> childArray, List<String> groupArray) {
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
     * Delegates to the overload that takes the value; convertView is not used, so each call
     * inflates a new row and nothing from an earlier row carries over.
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
     * A null entry still yields an inflated row, with the layout's default texts and no listeners
     * attached.
     */
    public View getChildView(final NameValueString nameValueString, boolean isLastChild) {
        View viewChild = LayoutInflater.from(activity).inflate(
                R.layout.item, null);
        if (nameValueString == null) {
            return viewChild;
        }
        TextView text = (TextView) viewChild.findViewById(R.id.title);
        text.setText(nameValueString.getName());

        TextView value = (TextView) viewChild.findViewById(R.id.txt);
        View lineBottom_lf = viewChild.findViewById(R.id.lineBottom_lf);
        View lineBottom = viewChild.findViewById(R.id.lineBottom);
        // The last child of a group shows the lineBottom line, and every other child shows
        // lineBottom_lf.
        if (isLastChild) {
            lineBottom_lf.setVisibility(View.GONE);
            lineBottom.setVisibility(View.VISIBLE);
        } else {
            lineBottom_lf.setVisibility(View.VISIBLE);
            lineBottom.setVisibility(View.GONE);
        }
        value.setText(nameValueString.getValue());

        // Colors are optional color strings. A null or empty one keeps the layout's color, while a
        // non-empty string that Color.parseColor cannot read throws IllegalArgumentException.
        if (!TextUtils.isEmpty(nameValueString.getNameColor()))
            text.setTextColor(Color.parseColor(nameValueString.getNameColor()));
        if (!TextUtils.isEmpty(nameValueString.getValueColor()))
            value.setTextColor(Color.parseColor(nameValueString.getValueColor()));

        // 电话号码：长按弹出拨号菜单，点击直接拨号；其他内容长按复制
        if (Validate.isMobileNO(nameValueString.getValue())) {
            viewChild.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("phone", nameValueString.getValue());
                    intent.setClass(activity, CallPhoneMenuPopupWindow.class);
                    // Request code 100 identifies the call menu's result when it comes back to the
                    // activity's onActivityResult.
                    activity.startActivityForResult(intent, 100);
                    UIHelper.bottomEnterAnim(activity);
                    // Returning true consumes the long press, so the click listener does not run
                    // on release.
                    return true;
                }
            });
            viewChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call by itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + nameValueString.getValue()));
                    activity.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            viewChild.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) activity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(nameValueString.getValue());
                    UIHelper.showToastMsg(activity, "复制成功");
                    // Returning false leaves the long press unconsumed after the copy and the
                    // toast.
                    return false;
                }
            });
        }
        return viewChild;
    }

    /**
     * Builds a group header: the arrow shows R.drawable.up while the group is expanded and
     * R.drawable.down while it is collapsed.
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
        // Only childPosition is returned, so child ids repeat across groups and shift when the
        // data changes; hasStableIds reports false.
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
