/*
 * Binds the approval steps of an order detail screen, with each row showing a status badge, step
 * name and time. Each row's container gets one line per result pair, plus optional loan and
 * commission receipt lines that open an image viewer. The badge background is rebuilt on every
 * bind from a cached state of the layout's drawable, so a color set for one row stays on that row.
 * The container is emptied on every bind and rebuilt from the model.
 */
package com.brivetec.carcrm.activity.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.renbera.ui.list.refreshlayout.adapter.BGAViewHolderHelper;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.ImgBigViewPagerFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.orderFlowsItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OrderDetail2Adapter extends BGAAdapterViewAdapter<orderFlowsItem> {

    private BaseFragment baseFragment;
    /**
     * Inflates the detail lines added to each row's container.
     */
    LayoutInflater inflater;
    public OrderDetail2Adapter(BaseFragment fragment) {
        super(fragment.getActivity(), R.layout.order_detail2_list_item);
        baseFragment = fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final orderFlowsItem model) {
        TextView t = helper.getView(R.id.status);
        // The layout's original badge background state is cached in the view's tag under
        // R.id.status on the first bind. Each bind then sets a new mutated drawable from that
        // state, so a row's color neither reaches other rows nor survives recycling into a row
        // without a color.
        Drawable.ConstantState statusBg = (Drawable.ConstantState) t.getTag(R.id.status);
        if (statusBg == null && t.getBackground() != null) {
            statusBg = t.getBackground().getConstantState();
            t.setTag(R.id.status, statusBg);
        }
        if (statusBg != null) {
            t.setBackground(statusBg.newDrawable().mutate());
        }
        if (!TextUtils.isEmpty(model.flowStatusColor)) {
            // The status background must be a GradientDrawable, or the cast throws. Its color is
            // changed on this row's own copy.
            GradientDrawable myGrad = (GradientDrawable) t.getBackground();
            myGrad.setColor(Color.parseColor(model.flowStatusColor));
        }
        t.setText(model.approvalResult);
        helper.setText(R.id.name, model.approvalStatusName);
        helper.setText(R.id.time, model.approvalTime);
        //取出详情内容列表，生成显示条目
        LinearLayout container = helper.getView(R.id.container);
        // Recycled rows still hold the lines added by their previous bind, so the container is
        // cleared before it is rebuilt.
        container.removeAllViews();
        if (model.resultList != null) {
            for (int i =0; i < model.resultList.size(); i++) {
                NameValueString nameValue = model.resultList.get(i);
                View linearLayout1 = inflater.inflate(R.layout.item,null);
                //设置标题
                ((TextView)linearLayout1.findViewById(R.id.title)).setText(nameValue.getName());
                TextView txt = ((TextView)linearLayout1.findViewById(R.id.txt));
                View bottomLine_lf = linearLayout1.findViewById(R.id.lineBottom_lf);
                View bottomLine = linearLayout1.findViewById(R.id.lineBottom);
                // The last result line gets the full-width bottom line only when no receipt line
                // follows it, and otherwise keeps the inset one. For example, with three results
                // and a loan receipt, all three use the inset line.
                if (i == model.resultList.size() -1
                        && TextUtils.isEmpty(model.commissionReceiptUrl)
                        && TextUtils.isEmpty(model.loanReceiptUrl)) {
                    bottomLine_lf.setVisibility(View.GONE);
                    bottomLine.setVisibility(View.VISIBLE);
                } else {
                    bottomLine_lf.setVisibility(View.VISIBLE);
                    bottomLine.setVisibility(View.GONE);
                }
                txt.setText(nameValue.getValue());
                container.addView(linearLayout1);
            }
        }

        // When both receipts are set, the loan receipt line comes before the commission line. Its
        // minimum height is 47dp converted to pixels.
        if (!TextUtils.isEmpty(model.loanReceiptUrl)) {
            View linearLayout1 = inflater.inflate(R.layout.item_choose,null);
            View bottomLine = linearLayout1.findViewById(R.id.lineBottom);
            View bottomLine_lf = linearLayout1.findViewById(R.id.lineBottom_lf);
            bottomLine.setVisibility(View.GONE);
            bottomLine_lf.setVisibility(View.VISIBLE);

            TextView txt = ((TextView)linearLayout1.findViewById(R.id.title));
            RelativeLayout relativeLayout = linearLayout1.findViewById(R.id.container);
            relativeLayout.setMinimumHeight(UIHelper.dip2px(baseFragment.getContext(),47));
            txt.setText("放款凭证");
            txt.setTextColor(0xFF0071FF);
            linearLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The viewer gets mode 2, starts at index 0 and shows a one-element array
                    // holding the loan receipt address.
                    Map<String, Serializable> bundle = new HashMap<>();
                    bundle.put("from", 2);//1，用于订单，2，用于放款凭证
                    bundle.put("defaultPos", 0);
                    bundle.put("imgStrs", new String[]{model.loanReceiptUrl});
                    baseFragment.gotoActivity(ImgBigViewPagerFragment.class, bundle);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            container.addView(linearLayout1);
        }

        if (!TextUtils.isEmpty(model.commissionReceiptUrl)) {
            // Built like the loan line but for the commission receipt, except that its divider
            // visibility stays as the inflated layout has it.
            View linearLayout1 = inflater.inflate(R.layout.item_choose,null);
            RelativeLayout relativeLayout = linearLayout1.findViewById(R.id.container);
            relativeLayout.setMinimumHeight(UIHelper.dip2px(baseFragment.getContext(),47));
            TextView txt = ((TextView)linearLayout1.findViewById(R.id.title));
            txt.setText("返点凭证");
            txt.setTextColor(0xFF0071FF);
            linearLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Uses the same viewer arguments as the loan line, but with the commission
                    // receipt address.
                    Map<String, Serializable> bundle = new HashMap<>();
                    bundle.put("from", 2);//1，用于订单，2，用于放款凭证
                    bundle.put("defaultPos", 0);
                    bundle.put("imgStrs", new String[]{model.commissionReceiptUrl});
                    baseFragment.gotoActivity(ImgBigViewPagerFragment.class, bundle);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            container.addView(linearLayout1);
        }
    }

}
