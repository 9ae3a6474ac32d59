/*
 * Reads the screen's launch parameters from the activity's intent once, at construction, and
 * answers questions about them. Integer extras default to -1 when absent, and dealerName is null
 * when absent.
 */
package com.brivetec.carcrm.activity.control;

import android.support.v4.app.FragmentActivity;

import com.brivetec.carcrm.bean.crm.VisitRecordItem;

public class VisitParamWarrper {
    private int from;       //1列表进入
    private int dealerId;
    private String dealerName;
    private VisitRecordItem visitRecordItem; //返回的当前正在编辑项，null为创建, 非null带值为编辑

    public VisitParamWarrper(FragmentActivity activity) {
        from = activity.getIntent().getIntExtra("from", -1);
        dealerId = activity.getIntent().getIntExtra("dealerId", -1);
        dealerName = activity.getIntent().getStringExtra("dealerName");
        visitRecordItem = (VisitRecordItem) activity.getIntent().getSerializableExtra("VisitRecordItem");
    }

    public boolean isFromDealerList() {
        return from == 1;
    }

    public boolean isAddVisitRecord() {
        return visitRecordItem == null;
    }

    public VisitRecordItem getVisitRecord() {
        return visitRecordItem;
    }

    public String getDealerName() {
        return dealerName;
    }

    /**
     * Boxes the stored int, so an absent extra yields -1.
     */
    public Long getDealerId() {
        return new Long(dealerId);
    }
}
