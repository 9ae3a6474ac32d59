/*
 * Binds Order models to fast_order_list_item rows in a BGA list. Each bind fills the code, dealer,
 * proposer, update time and status text. The status is colored from the order, or falls back to
 * the layout's original colors when the order gives none. The dealer name is hidden when it is
 * empty, the row is striped, and a click opens FastOrderDetailFragment with the order.
 */
package com.brivetec.carcrm.activity.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.renbera.ui.list.refreshlayout.adapter.BGAViewHolderHelper;
import com.renbera.util.FormatUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.fastOrder.FastOrderDetailFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.Order;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单列表
 */

public class FasterOrderAdapter extends BGAAdapterViewAdapter<Order> {
    private BaseFragment baseFragment;
    /**
     * Captured once from the first bound status view, then reused to undo a custom color on
     * recycled rows.
     */
    private ColorStateList defaultStatusColors;

    public FasterOrderAdapter(BaseFragment baseFragment) {
        super(baseFragment.getActivity(), R.layout.fast_order_list_item);
        this.baseFragment = baseFragment;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, final Order model) {
        // A null model leaves the row exactly as it was, including any listener set by an earlier
        // bind.
        if (model == null)
            return;
        TextView status = (TextView) helper.getView(R.id.status);
        // Captured before any setTextColor call in this method, so it holds the layout's colors
        // rather than an order's color.
        if (defaultStatusColors == null)
            defaultStatusColors = status.getTextColors();
        helper.setText(R.id.appcode, model.appCode);
        helper.setText(R.id.storeName, model.belongDealerName);
        helper.setText(R.id.proppserName, model.proppserName);
        helper.setText(R.id.time, FormatUtil.formatTimeExceptYear(model.updateTime));
        helper.setText(R.id.status, model.statusStr);
        // A non-empty statusColor must be a string that Color.parseColor accepts, or it throws
        // IllegalArgumentException. An empty one restores the default colors, so a reused row does
        // not keep the previous order's color.
        if (!TextUtils.isEmpty(model.statusColor))
            status.setTextColor(Color.parseColor(model.statusColor));
        else
            status.setTextColor(defaultStatusColors);
        if (TextUtils.isEmpty(model.belongDealerName))
            helper.setVisibility(R.id.storeName, View.GONE);
        else
            helper.setVisibility(R.id.storeName, View.VISIBLE);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Map<String, Object> intentMap = new HashMap<String, Object>();
                intentMap.put("Order", model);
                baseFragment.gotoActivity(FastOrderDetailFragment.class, intentMap);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        LinearLayout ll_item = (LinearLayout) helper.getView(R.id.ll_item1);
        // Even positions get opaque white and odd positions get light gray.
        if (position % 2 == 0) {
            ll_item.setBackgroundColor(0xFFFFFFFF);
        } else {
            ll_item.setBackgroundColor(0xFFF8F8F8);
        }
        if (position == 0) {
            helper.setVisibility(R.id.shortLine, View.GONE);
            helper.setVisibility(R.id.longLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.shortLine, View.GONE);
            helper.setVisibility(R.id.longLine, View.VISIBLE);
        }
        // The bottom line appears only on the final row, at position getCount() - 1.
        if (position == getCount() - 1) {
            helper.setVisibility(R.id.bottomLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.bottomLine, View.GONE);
        }
    }
}
