/*
 * Binds dealer items to rows of the store list, showing market and dealer names, a cooperation
 * label in the item's own color, the saler name and an audit label. Tapping a row opens the dealer
 * detail screen with that item. Row backgrounds alternate by position, and only the last row shows
 * the bottom divider.
 */
package com.brivetec.carcrm.activity.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.renbera.ui.list.refreshlayout.adapter.BGAViewHolderHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.TotalDetailFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.DealerListItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.Map;

public class MyStoreListAdapter extends BGAAdapterViewAdapter<DealerListItem> {

    /**
     * Fragment whose activity supplies the context for inflating rows and which starts the detail
     * screen on click.
     */
    private BaseFragment baseFragment;

    public MyStoreListAdapter(BaseFragment fragment) {
        super(fragment.getActivity(), R.layout.mystore_list_item);
        baseFragment = fragment;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final DealerListItem model) {
        helper.setText(R.id.address, model.getMarketName());
        helper.setText(R.id.storeName, model.getDealerName());

        // The color string goes through Color.parseColor, which throws on a value it cannot read,
        // so each item needs a parseable color here.
        helper.setText(R.id.yewu, model.getCoopTxt());
        ((TextView) helper.getView(R.id.yewu)).setTextColor(Color.parseColor(model.getCoopTxtColor()));


        helper.setText(R.id.claimStatusLabel, model.getSalerName());
        TextView g = (TextView) helper.getView(R.id.state);

        // Status 1 clears the label, while status 2 and every other value show the audit label,
        // each in its own fixed color.
        if (model.getAuditStatus() == 1) {
            g.setText("");
        } else if (model.getAuditStatus() == 2) {
            g.setTextColor(0xFFF55E5E);
            g.setText(model.getAuditLabel());
        } else {
            g.setTextColor(0xFF004A98);
            g.setText(model.getAuditLabel());
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Map map = new HashMap<>();
                // Sets fromType 0 on the same item object the list holds, then passes that object
                // under the key DealerListItem.
                model.setFromType(0);
                map.put("DealerListItem", model);
                baseFragment.gotoActivity(TotalDetailFragment.class, map);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        LinearLayout llItem = helper.getView(R.id.ll_item1);
        // Even positions get the first background and odd ones the second; for example, position 3
        // takes the second color.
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
        // getCount is the number of items, so only the final row draws the bottom divider.
        if (position == getCount() -1) {
            helper.setVisibility(R.id.bottomLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.bottomLine, View.GONE);
        }
    }

}
