/*
 * Shows NameValueString entries as rows with a check icon that toggles on tap, for picking several
 * items at once. Each tap flips the model's isChoose flag and refreshes the list. getChooseList
 * later collects the flagged entries in list order.
 */
package com.brivetec.carcrm.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class MultipleNameValueStringAdapter extends BaseListAdapter<NameValueString> {
    public MultipleNameValueStringAdapter(Context ctx, List lists) {
        super(ctx, lists);
    }

    /**
     * Overwritten on every bind with the holder of the row being bound; the click listener uses
     * the captured model and position, not this field.
     */
    ViewHolder viewHolder = null;
    @Override
    public View bindView(final NameValueString model, final int position, View view, ViewGroup parent) {
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.multiple_seach_area_item, null);
            UIHelper.initViewHolder(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.title.setText(model.getName());
        // The first row shows no divider and later rows show the short line; only the last row
        // gets the bottom line.
        if (position == 0) {
            viewHolder.shortLine.setVisibility(View.GONE);
            viewHolder.longLine.setVisibility(View.GONE);
        } else {
            viewHolder.shortLine.setVisibility(View.VISIBLE);
            viewHolder.longLine.setVisibility(View.GONE);
        }
        if (position == getCount() - 1) {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.GONE);
        }

        // The icon is set from isChoose on every bind, so a recycled row never keeps the previous
        // entry's state.
        if (model.isChoose) {
            viewHolder.ischoose.setImageResource(R.drawable.m_choose);
        } else
            viewHolder.ischoose.setImageResource(R.drawable.m_unchoose);

        viewHolder.ll_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (model.isChoose) {
                    model.isChoose = false;
                } else {
                    model.isChoose = true;
                }
                // Writes the same object back at its index, then notifyDataSetChanged rebinds the
                // rows so the icon shows the new flag.
                list.set(position, model);
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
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

        @ViewInject(R.id.ischoose)
        ImageView ischoose;

        @ViewInject(R.id.ll_item1)
        View ll_item1;
    }

    /**
     * Returns a new list, which is empty when nothing is chosen. The entries are the same objects
     * the adapter holds, so editing them changes the adapter's data.
     */
    public List<NameValueString> getChooseList() {
        List<NameValueString> l = new ArrayList<>();
        for (NameValueString obj : list) {
            if (obj.isChoose)
                l.add(obj);
        }
        return l;
    }
}
