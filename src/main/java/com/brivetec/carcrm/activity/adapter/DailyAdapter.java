/*
 * Binds Daily entries into rows that show the daily name and its formatted creation date. Tapping
 * a row hands the entry's id to Html5Serivice.goDailyDetail using the owning fragment's activity.
 * A marker shows when the entry has comments, and top and bottom lines are chosen by position.
 */
package com.brivetec.carcrm.activity.adapter;

import android.view.View;

import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.renbera.ui.list.refreshlayout.adapter.BGAViewHolderHelper;
import com.renbera.util.FormatUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.Daily;
import com.brivetec.carcrm.service.crm.Html5Serivice;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Date;

public class DailyAdapter extends BGAAdapterViewAdapter<Daily> {

    /**
     * Used for its activity when the row inflater is built and when a tapped row opens the detail.
     */
    private BaseFragment baseFragment;

    public DailyAdapter(BaseFragment baseFragment) {
        super(baseFragment.getActivity(), R.layout.dialy_item_choose);
        this.baseFragment = baseFragment;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final Daily model) {
        helper.setText(R.id.title, model.getDailyName());
        // getCreated is passed to new Date and formatted with FormatUtil.formatDate.
        helper.setText(R.id.txt, FormatUtil.formatDate(new Date(model.getCreated())));
        // The click listener is rebound on every fill, so a recycled row opens the id of the entry
        // it currently shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Html5Serivice.goDailyDetail(baseFragment.getActivity(),
                        model.getId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A hasComment value of 0 hides the marker, and any other value shows it; both are set so
        // recycled rows don't keep an old state.
        if (model.getHasComment() == 0) {
            helper.getView(R.id.hasCommon).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.hasCommon).setVisibility(View.VISIBLE);
        }
        // Every row shows lineTop, and every row except position 0 also shows lineBottom.
        if (position == 0) {
            helper.setVisibility(R.id.lineTop, View.VISIBLE);
            helper.setVisibility(R.id.lineBottom, View.GONE);
        } else {
            helper.setVisibility(R.id.lineTop, View.VISIBLE);
            helper.setVisibility(R.id.lineBottom, View.VISIBLE);
        }

    }
}
