/*
 * Binds visit records into rows of a BGA list adapter, one record per row laid out from
 * detail4_list_item. fillData fills the text fields, shows or hides the valid, companion and image
 * markers, and stripes and edges the row. It also sets a click that opens
 * VisitRecordDetailFragment through the host fragment. The from and fromType values set on the
 * adapter are read only when a row is clicked, and they travel to the detail screen along with the
 * record.
 */
package com.brivetec.carcrm.activity.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.renbera.ui.list.refreshlayout.adapter.BGAAdapterViewAdapter;
import com.renbera.ui.list.refreshlayout.adapter.BGAViewHolderHelper;
import com.renbera.util.FormatUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.VisitRecordDetailFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.VisitRecordItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * 拜访记录列表
 */

public class Detail4Adapter extends BGAAdapterViewAdapter<VisitRecordItem> {
    /**
     * Host fragment: its activity gives the adapter its context, and its gotoActivity performs the
     * navigation when a row is clicked.
     */
    private BaseFragment baseFragment;
    private int from = 0;
    private int fromType = 0;

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * The fragment must already be attached, since getActivity() supplies the context passed to
     * the superclass.
     */
    public Detail4Adapter(BaseFragment baseFragment) {
        super(baseFragment.getActivity(), R.layout.detail4_list_item);
        this.baseFragment = baseFragment;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position,
                            final VisitRecordItem model) {
        helper.setText(R.id.name, model.getStaffName());
        helper.setText(R.id.storeName, model.getDealerName());
        // Only a valid value of exactly 1 shows the normal marker; any other value hides it.
        if (model.getValid() == 1){
            helper.getView(R.id.normal).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.normal).setVisibility(View.GONE);
        }
        // A null list and an empty list both count as having no companions, so the marker is
        // hidden in either case.
        if (model.getAccompanyList() == null || model.getAccompanyList().size() == 0){
            helper.getView(R.id.haveOtherPerson).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.haveOtherPerson).setVisibility(View.VISIBLE);
        }

        if (model.getImageUrlList() == null || model.getImageUrlList().length == 0){
            helper.getView(R.id.haveImg).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.haveImg).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.time, FormatUtil.formatDate(model.getVisitTime()));
        helper.setText(R.id.desc, model.getRemark());
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener reads the from and fromType fields at click time, so a setter call
                // made after binding still affects later clicks.
                Map<String, Object> intentMap = new HashMap<String, Object>();
                intentMap.put("VisitRecordItem", model);
                intentMap.put("from", from);
                intentMap.put("fromType", fromType);
                baseFragment.gotoActivity(VisitRecordDetailFragment.class, intentMap);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        LinearLayout ll_item = (LinearLayout) helper.getView(R.id.ll_item1);
        // Rows alternate opaque white on even positions with light gray on odd ones; position 3
        // gives 3 % 2 = 1 and so gets gray.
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
        // Only the last row shows the bottom line; with 5 records that is position 4.
        if (position == getCount() - 1) {
            helper.setVisibility(R.id.bottomLine, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.bottomLine, View.GONE);
        }
    }
}
