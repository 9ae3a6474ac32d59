/*
 * Binds dealer items to rows of the public store list, showing market, dealer, button text and
 * audit label, and opens the dealer detail screen on tap. Row backgrounds alternate, and only the
 * last row shows the bottom divider.
 */
package com.brivetec.carcrm.activity.adapter;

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

public class PublicStoreListAdapter extends BGAAdapterViewAdapter<DealerListItem> {

    private BaseFragment baseFragment;

    public PublicStoreListAdapter(BaseFragment fragment) {
        super(fragment.getActivity(), R.layout.mystore_list_item);
        baseFragment = fragment;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final DealerListItem model) {
        helper.setText(R.id.address, model.getMarketName());
        helper.setText(R.id.storeName, model.getDealerName());
        helper.setText(R.id.pubBtnTxt, model.getButtonTxt());
        TextView g = (TextView) helper.getView(R.id.state);

        // Status 1 clears the label, while 2 and any other value show the audit label in one of
        // two fixed colors.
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
                // Marks the same item object the list holds with fromType 1, then passes that
                // object under the key DealerListItem.
                model.setFromType(1);
                map.put("DealerListItem", model);
                baseFragment.gotoActivity(TotalDetailFragment.class, map);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        LinearLayout llItem = helper.getView(R.id.ll_item1);
        // Even positions take the first background and odd ones the second; for example, position
        // 4 takes the first.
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
        // Only the row at getCount() - 1 shows the bottom divider.
        if (position == getCount() -1) {
            helper.setVisibility(R.id.bottomLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.bottomLine, View.GONE);
        }
    }

}
