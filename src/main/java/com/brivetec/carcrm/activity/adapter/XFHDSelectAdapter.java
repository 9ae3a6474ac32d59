/*
 * Feeds a ListView with XFHDListItemBean rows from setData, and reuses each row's view through a
 * ViewHolder that UIHelper.initViewHolder fills. A row with a non-empty sub name shows that sub
 * name at a 32dp indent and no quota. Any other row shows its title name at 12dp and, when a quota
 * number is present, "额度:" followed by that number. A tap passes the row's position to the
 * callback from setItemClick, if one is set.
 */
package com.brivetec.carcrm.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.bean.crm.XFHDListItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the flattened "先放后抵" flow list: a flow row shows its name and quota, a sub-flow row
 * (one with a sub name) shows its name indented. A tap reports the row index.
 */
public class XFHDSelectAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list so getCount and getView work before setData. setData may replace it
     * with null, which getCount reports as zero rows.
     */
    private List<XFHDListItemBean> data = new ArrayList<>();
    private onItemCallBack itemClick;

    public XFHDSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws. Later changes to that list
     * show only after another notifyDataSetChanged.
     */
    public void setData(List<XFHDListItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemClick(onItemCallBack itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public XFHDListItemBean getItem(int position) {
        // Has no null or range check, so it relies on being asked only for positions below
        // getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.xfhd_select_item, null);
            UIHelper.initViewHolder(holder, convertView);
            // The tag keeps the holder, so a recycled convertView skips both the inflate and the
            // view injection.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XFHDListItemBean item = data.get(position);
        boolean sub = !TextUtils.isEmpty(item.getSubName());
        holder.name.setText(sub ? item.getSubName() : item.getTitleName());
        // The padding is set on every bind, not only for sub rows, because a recycled view may
        // carry the other kind's indent. For example, a title row reused for a sub row moves from
        // 12dp to 32dp.
        holder.name.setPadding(UIHelper.dip2px(context, sub ? 32 : 12), 0, 0, 0);
        // The quota is cleared to empty text rather than skipped, so a recycled view never keeps
        // the previous row's quota.
        holder.quota.setText(sub || TextUtils.isEmpty(item.getQuotaNum()) ? "" : "额度:" + item.getQuotaNum());
        // A new listener on each bind captures this bind's position, so a recycled view reports
        // the row it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onItemCallBack(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.name)
        TextView name;
        @ViewInject(R.id.quota)
        TextView quota;
    }

    /**
     * i is the row's index in the list given to setData.
     */
    public interface onItemCallBack {
        void onItemCallBack(int i);
    }
}
