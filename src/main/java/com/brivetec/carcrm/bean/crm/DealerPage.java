/*
 * Serializable holder of two option lists, business types as NameValue and areas as Area; both are
 * null until set, so callers must check before iterating.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

public class DealerPage implements Serializable {

    private List<NameValue> dealerBizTypeList;
    private List<Area> areaList;

    public List<NameValue> getDealerBizTypeList() {
        return dealerBizTypeList;
    }

    public void setDealerBizTypeList(List<NameValue> dealerBizTypeList) {
        this.dealerBizTypeList = dealerBizTypeList;
    }

    public List<Area> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<Area> areaList) {
        this.areaList = areaList;
    }
}
