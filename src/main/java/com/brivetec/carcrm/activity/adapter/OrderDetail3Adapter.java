/*
 * Binds order message records to list rows that show the flow name, message time and text, with
 * dividers chosen by position.
 */
package com.brivetec.carcrm.activity.adapter;

import android.view.View;

import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.renbera.ui.list.refreshlayout.adapter.BGAViewHolderHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.OrderInfoMessage;

public class OrderDetail3Adapter extends BGAAdapterViewAdapter<OrderInfoMessage> {

    private BaseFragment baseFragment;

    public OrderDetail3Adapter(BaseFragment fragment) {
        super(fragment.getActivity(), R.layout.order_detail3_list_item);
        baseFragment = fragment;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final OrderInfoMessage model) {
        helper.setText(R.id.name, model.flowName);
        helper.setText(R.id.time, model.messageTime);
        helper.setText(R.id.info, model.message);

        // The first row shows the long top divider and later rows the short one, and only the last
        // row, at getCount() - 1, shows the bottom divider.
        if (position == 0) {
            helper.setVisibility(R.id.shortLine, View.GONE);
            helper.setVisibility(R.id.longLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.shortLine, View.VISIBLE);
            helper.setVisibility(R.id.longLine, View.GONE);
        }
        if (position == getCount() -1) {
            helper.setVisibility(R.id.bottomLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.bottomLine, View.GONE);
        }
    }

}
