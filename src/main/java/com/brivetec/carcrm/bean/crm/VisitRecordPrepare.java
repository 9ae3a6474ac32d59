/*
 * Carries the choices for creating a new visit record: a dealer list, a visit type list, the
 * visitor's name and an accompany list. Its entries are AccompanyList objects, not the
 * accompanyItem type used by VisitRecordItem. Each setter stores the list reference it is given.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

/**
 * 新建拜访记录，获取请求参数
 *
 */
public class VisitRecordPrepare implements Serializable{


    private List<NameValueDealer> dealerList;

    private List<VisitTypeList> visitTypeList;
    private String visitor;
    private List<AccompanyList> accompanyList;


    public List<NameValueDealer> getDealerList() {
        return dealerList;
    }

    public void setDealerList(List<NameValueDealer> dealerList) {
        this.dealerList = dealerList;
    }

    public List<VisitTypeList> getVisitTypeList() {
        return visitTypeList;
    }

    public void setVisitTypeList(List<VisitTypeList> visitTypeList) {
        this.visitTypeList = visitTypeList;
    }

    public String getVisitor() {
        return visitor;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }

    public List<AccompanyList> getAccompanyList() {
        return accompanyList;
    }

    public void setAccompanyList(List<AccompanyList> accompanyList) {
        this.accompanyList = accompanyList;
    }



}
