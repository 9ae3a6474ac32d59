/*
 * Serializable row for a dealer list. It holds display texts: the cooperation text and its color,
 * the dealer, market and saler names, and the button text. It also holds an audit status with its
 * label, an operate code and fromType. All members are plain getters and setters with no checks.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 * 经销商列表通用Item
 *
 */
public class DealerListItem implements Serializable {
    /**
     * Plain int that reads 0 until setFromType is called.
     */
    private int fromType;

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }

    private String coopTxt;

    /**
     * Kept as text; no format check is made here.
     */
    private String coopTxtColor;

    /**
     * Boxed Long, so it stays null when absent.
     */
    private Long dealerId;

    private String dealerName;

    private String marketName;

    private String salerName;

    private String buttonTxt;

    /**
     * Plain int that reads 0 when unset; auditLabel is set on its own and is not derived from it.
     */
    private int auditStatus;

    private String auditLabel;

    /**
     * Plain int that reads 0 when unset; any value is accepted.
     */
    private int operate;

    public void setCoopTxt(String coopTxt) {
        this.coopTxt = coopTxt;
    }

    public void setCoopTxtColor(String coopTxtColor) {
        this.coopTxtColor = coopTxtColor;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public Long getDealerId() {
        return dealerId;
    }

    public String getCoopTxt() {
        return coopTxt;
    }

    public String getCoopTxtColor() {
        return coopTxtColor;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getSalerName() {
        return salerName;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditLabel(String auditLabel) {
        this.auditLabel = auditLabel;
    }

    public String getAuditLabel() {
        return auditLabel;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public int getOperate() {
        return operate;
    }
}
