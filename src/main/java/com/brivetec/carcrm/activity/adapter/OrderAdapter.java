/*
 * Binds orders to rows of the order list and opens the order detail screen for a result when a row
 * is tapped. Each bind chooses the staff and store text by the user's level, shows or hides the
 * amount by verify status, and colors the status from the order or the layout default. It then
 * caps the store name width using the screen width and the widths of its neighbours. Row
 * backgrounds alternate, and only the last row shows the bottom divider.
 */
package com.brivetec.carcrm.activity.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.renbera.ui.list.refreshlayout.adapter.BGAViewHolderHelper;
import com.renbera.ui.util.UIHelper;
import com.renbera.util.FormatUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.TotalOrderDetailFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.Order;
import com.brivetec.carcrm.service.UserService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.Map;

public class OrderAdapter extends BGAAdapterViewAdapter<Order> {


    private BaseFragment baseFragment;
    /**
     * Text colors of the status view as the layout set them, captured on the first bind before any
     * override and reused for every row.
     */
    private ColorStateList defaultStatusColors;

    public OrderAdapter(BaseFragment fragment) {
        super(fragment.getActivity(), R.layout.order_list_item);
        baseFragment = fragment;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final Order model) {
        // A null order returns before any view is touched.
        if (model == null) {
            return;
        }
        TextView tvStore = helper.getView(R.id.storeName);
        TextView tvStaff = helper.getView(R.id.staffName);
        TextView time = helper.getView(R.id.time);
        TextView tvStatus = helper.getView(R.id.status);

        // Saler-level users see no staff name, so the store name takes its place with a larger
        // text size and a fixed color.
        if (UserService.isSalerLevel()) {
            tvStaff.setVisibility(View.GONE);
            tvStore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvStore.setTextColor(0xFF222222);
            helper.setText(R.id.storeName, model.belongDealerName);
        } else {
            helper.setText(R.id.staffName, model.belongSaleName);
            helper.setText(R.id.storeName, model.belongDealerName);
        }

        // Only orderType 1 shows the extra label.
        if (model.orderType == 1) {
            helper.setVisibility(R.id.kuaishenLable, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.kuaishenLable, View.GONE);
        }

        helper.setText(R.id.proppserName, model.proppserName);
        helper.setText(R.id.time, FormatUtil.formatTimeExceptYear(model.updateTime));
        // verifyStatus 1 hides both the amount and its unit. Otherwise a null amount shows the
        // placeholder text at 16sp with an empty unit, and a set amount is formatted at 23sp with
        // the unit text.
        if (model.verifyStatus == 1) {
            helper.getView(R.id.amount).setVisibility(View.GONE);
            helper.getView(R.id.amountdp).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.amount).setVisibility(View.VISIBLE);
            helper.getView(R.id.amountdp).setVisibility(View.VISIBLE);
            if (model.displayAmount == null) {
                TextView tvAmount = helper.getView(R.id.amount);
                tvAmount.setText("暂无放款");
                tvAmount.setTextSize(16);
                helper.setText(R.id.amountdp, "");
            } else {
                TextView tvAmount = helper.getView(R.id.amount);
                tvAmount.setText(FormatUtil.formatMoney(model.displayAmount));
                tvAmount.setTextSize(23);
                helper.setText(R.id.amountdp, "元");
            }
        }

        helper.setText(R.id.status, model.statusStr);
        // The status color is applied only when present, otherwise the layout's color is
        // restored. When present it must be a string Color.parseColor accepts.
        if (defaultStatusColors == null) {
            defaultStatusColors = tvStatus.getTextColors();
        }
        if (!TextUtils.isEmpty(model.statusColor)) {
            tvStatus.setTextColor(Color.parseColor(model.statusColor));
        } else {
            tvStatus.setTextColor(defaultStatusColors);
        }

        int w;
        // The store name may use the screen width minus 44dp of fixed space, the time view's width
        // and, when visible, the staff view's width. For example, a 1080px screen at 3x density
        // with a 200px staff name and 150px time leaves 1080 - 132 - 200 - 150 = 598px.
        if (tvStaff.getVisibility() == View.VISIBLE) {
            w = (int) (UIHelper.getScreenWidth()
                    - UIHelper.dip2px(baseFragment.getActivity(), 44)
                            - UIHelper.getTextViewWidth(tvStaff)
                            - UIHelper.getTextViewWidth(time));
        } else {
            w = (int) (UIHelper.getScreenWidth()
                    - UIHelper.dip2px(baseFragment.getActivity(), 44)
                    - UIHelper.getTextViewWidth(time));
        }
        tvStore.setMaxWidth(w);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Map map = new HashMap<>();
                map.put("Order", model);
                // Started for a result through the fragment so the detail screen can return a
                // result, with the order passed under the key Order.
                BaseFragment.gotoActivityForResult(baseFragment, TotalOrderDetailFragment.class, map);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        LinearLayout llItem = helper.getView(R.id.ll_item1);
        // Even positions take the first background and odd ones the second.
        if (position % 2 == 0) {
            llItem.setBackgroundColor(0xFFFFFFFF);
        } else {
            llItem.setBackgroundColor(0xFFF8F8F8);
        }
        if (position == 0) {
            helper.setVisibility(R.id.shortLine, View.GONE);
            helper.setVisibility(R.id.longLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.shortLine, View.GONE);
            helper.setVisibility(R.id.longLine, View.VISIBLE);
        }
        // Only the last row, at getCount() - 1, shows the bottom divider.
        if (position == getCount() -1) {
            helper.setVisibility(R.id.bottomLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.bottomLine, View.GONE);
        }
    }

}
