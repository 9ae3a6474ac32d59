/*
 * Binds OpRecorder entries, each an operator's name, an operation time and a list of Field changes
 * shown as label, before and after. A collapsed row shows only the first field, and an expanded
 * row shows all of them. The expanded state is kept on the model through isExpand and setExpand,
 * so it survives view recycling and is redrawn on every fill. The arrow and toggle appear only
 * when there are two or more fields.
 */
package com.brivetec.carcrm.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.renbera.ui.list.refreshlayout.adapter.BGAViewHolderHelper;
import com.renbera.util.FormatUtil;
import com.renbera.util.StringUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.Field;
import com.brivetec.carcrm.bean.crm.OpRecorder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class Detail3Adapter extends BGAAdapterViewAdapter<OpRecorder> {
    private BaseFragment baseFragment;

    /**
     * Built once in the constructor and reused for each field row that showContainer inflates.
     */
    LayoutInflater inflater;

    public Detail3Adapter(BaseFragment baseFragment) {
        super(baseFragment.getActivity(), R.layout.detail3_list_item);
        this.baseFragment = baseFragment;
        inflater = LayoutInflater.from(baseFragment.getActivity());
    }

    /**
     * Rebuilds the container from the fields. With isAll false the loop breaks after adding the
     * first field, so three fields give one row when collapsed and three rows when expanded.
     */
    private void showContainer(LinearLayout container, List<Field> fields, boolean isAll) {
        // The container belongs to a recycled row view, so child views left from another record
        // must be cleared first.
        container.removeAllViews();
        // a record may come without any changed fields
        if (fields == null) {
            return;
        }
        // An empty list adds nothing and leaves the container empty.
        for (Field field : fields) {
            View view = inflater.inflate(R.layout.detail3_list_item_item, null);
            TextView tvLabel = (TextView) view.findViewById(R.id.label);
            TextView tvBefore = (TextView) view.findViewById(R.id.yuan);
            TextView after = (TextView) view.findViewById(R.id.xin);

            tvLabel.setText(field.getLabel());
            // The before and after values both go through StringUtil.fixNull before being shown.
            tvBefore.setText(StringUtil.fixNull(field.getBefore()));
            after.setText(StringUtil.fixNull(field.getAfter()));

            container.addView(view);
            if (!isAll) {
                break;
            }
        }
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final OpRecorder model) {
        helper.setText(R.id.opName, model.getStaffName());
        helper.setText(R.id.time, FormatUtil.formatDate(model.getOpTime()));

        final ImageView arrow = helper.getView(R.id.arrow);
        final LinearLayout container = helper.getView(R.id.container);
        // Each fill draws the view that isExpand() holds. A tap reads isExpand() to
        // decide which way to toggle.
        showContainer(container, model.getFields(), model.isExpand());

        // An empty or single-field list can't expand any further, so it gets no arrow and no
        // toggle.
        if (model.getFields() != null && model.getFields().size() > 1) {
            arrow.setVisibility(View.VISIBLE);
            arrow.setImageResource(model.isExpand() ? R.drawable.up : R.drawable.down);
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The tap flips the flag on the model as well as the views, so the next fill
                    // of this position draws the same state.
                    if (model.isExpand()) {
                        model.setExpand(false);
                        arrow.setImageResource(R.drawable.down);
                        showContainer(container, model.getFields(), false);
                    } else {
                        model.setExpand(true);
                        showContainer(container, model.getFields(), true);
                        arrow.setImageResource(R.drawable.up);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // INVISIBLE keeps the arrow's space in the layout. The no-op listener replaces any
            // toggle listener a recycled view may still hold from a multi-field record.
            arrow.setVisibility(View.INVISIBLE);
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        LinearLayout layout = helper.getView(R.id.ll_item1);
        // Even positions are white (0xffffffff) and odd positions are 0xfff8f8f8, so rows 0, 1 and
        // 2 go white, grey, white.
        if (position % 2 == 0) {
            layout.setBackgroundColor(0xffffffff);
        } else {
            layout.setBackgroundColor(0xfff8f8f8);
        }
        // Both branches give the same result: shortLine is hidden and longLine is shown for every
        // position.
        if (position == 0) {
            helper.setVisibility(R.id.shortLine, View.GONE);
            helper.setVisibility(R.id.longLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.shortLine, View.GONE);
            helper.setVisibility(R.id.longLine, View.VISIBLE);
        }

        // Only the last row shows bottomLine; the else branch resets it on recycled views.
        if (position == getCount() - 1) {
            helper.setVisibility(R.id.bottomLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.bottomLine, View.GONE);
        }

    }
}
