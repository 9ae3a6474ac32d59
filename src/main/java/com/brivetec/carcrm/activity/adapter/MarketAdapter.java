/*
 * Shows NameValue entries as single-title rows from seach_area_item, using a view holder so that a
 * recycled row skips inflation and view lookup.
 */
package com.brivetec.carcrm.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.bean.crm.NameValue;

import java.util.List;

public class MarketAdapter extends BaseListAdapter<NameValue> {

    /**
     * The raw List is handed to BaseListAdapter, and its elements must be NameValue, since
     * bindView receives them as that type.
     */
    public MarketAdapter(Context ctx, List lists) {
        super(ctx, lists);
    }

    @Override
    public View bindView(NameValue obj, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.seach_area_item, null);
            // The holder is kept in the view's tag, and recycled rows get it back from there.
            UIHelper.initViewHolder(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.title.setText(obj.getName());
        // The first row shows neither divider, and every later row shows the short line.
        if (position == 0) {
            holder.shortLine.setVisibility(View.GONE);
            holder.longLine.setVisibility(View.GONE);
        } else {
            holder.shortLine.setVisibility(View.VISIBLE);
            holder.longLine.setVisibility(View.GONE);
        }
        // Only the last row shows the bottom line.
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {

        @ViewInject(R.id.title)
        TextView title;

        @ViewInject(R.id.longLine)
        View longLine;

        @ViewInject(R.id.shortLine)
        View shortLine;

        @ViewInject(R.id.bottomLine)
        View bottomLine;
    }

}
