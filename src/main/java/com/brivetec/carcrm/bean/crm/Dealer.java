/*
 * Dealer list entry built on UEntity. Most members are plain getters and setters, but four derive
 * their value. getId prefers dealerId over the inherited id, and getName prefers dealerName over
 * name. getOrgId and getRiskPointLabel pass their fields through StringUtil.fixNull instead of
 * returning them as stored. Codes such as bizType, convertStatus, claimStatus and riskPoint each
 * sit next to a label field, and the class keeps no link between them. A caller has to set both
 * the code and its label for them to agree.
 */
package com.brivetec.carcrm.bean.crm;

import android.text.TextUtils;

import com.renbera.util.StringUtil;
import com.brivetec.carcrm.bean.base.UEntity;

/**
 * 经销商列表的Item
 *
 */
public class Dealer extends UEntity {

    /**
     * Claim status codes for claimStatus; nothing in this class checks them, so setClaimStatus
     * accepts any int.
     */
    public static final int CLAIM_STATUS_CLAIMING = 1;
    public static final int CLAIM_STATUS_PUBLIC = 0;

    public static final int CLAIM_STATUS_PRIVATE = 9;

    /**
     * When non-null this becomes the id reported by getId, hiding whatever id UEntity holds.
     */
    private Long dealerId;

    private String code;

    /**
     * Fallback for getName, used only while dealerName is null or empty.
     */
    private String name;

    /**
     * When non-empty this is the value getName returns, ahead of name.
     */
    private String dealerName;

    /**
     * Boxed, so an unset business type stays null; bizTypeLabel is set on its own.
     */
    private Long bizType;

    private String bizTypeLabel;

    private String artificialPerson;

    private String orgId;

    private String address;

    private Long cityId;

    private Long areaId;

    private String cityName;

    private String areaName;

    /**
     * Plain int, so an unset convert status reads 0; convertStatusLabel is set on its own.
     */
    private int convertStatus;

    private String convertStatusLabel;

    private int claimStatus;

    private String claimStatusLabel;

    private Long claimPositionId;

    private String loanBankAccountNo;

    private String loanBankAccountName;

    private String loanBank;

    private int unbindNum;

    private String keyPoint;

    private String createUserName;

    private String claimStaffName;

    private String riskPoint;

    private Long marketId;

    private String marketName;

    private String riskPointLabel;

    /**
     * Boxed Integer, unlike the int creditRate and unbindNum, so the absence of these counts stays
     * null.
     */
    private Integer parkingSpaceNum;

    private Integer saleScale;

    private int creditRate;

    private String cooperateFinanceCom;

    private String buttonTxt;

    /**
     * Defaults to false until setEditable is called.
     */
    private boolean editable;

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    /**
     * Returns dealerId when it is set, or else the id from UEntity. For example, dealerId 42 gives
     * 42 whatever the inherited id is, and a null dealerId returns super.getId().
     */
    @Override
    public Long getId() {
        if(dealerId == null){
            return super.getId();
        }
        return getDealerId();
    }

    /**
     * Passing null makes getId fall back to the inherited id again.
     */
    public void setDealerId(Long dealerId){
        this.dealerId=dealerId;
    }

    public Long getDealerId(){
        return dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    /**
     * A non-empty value here overrides name in getName.
     */
    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getCode(){
        return code;
    }

    public void setCode(String code){
        this.code=code;
    }

    /**
     * Uses TextUtils.isEmpty, so both null and "" dealerName fall back to name. For example,
     * dealerName null and name "A" gives "A".
     */
    public String getName(){
        if(TextUtils.isEmpty(dealerName)){
            return name;
        }
        return getDealerName();
    }

    /**
     * Changes what getName shows only while dealerName is null or empty.
     */
    public void setName(String name){
        this.name=name;
    }

    public Long getBizType() {
        return bizType;
    }

    public void setBizType(Long bizType) {
        this.bizType = bizType;
    }

    public String getArtificialPerson() {
        return artificialPerson;
    }

    public void setArtificialPerson(String artificialPerson) {
        this.artificialPerson = artificialPerson;
    }

    /**
     * Passes the stored orgId through StringUtil.fixNull; setOrgId stores the raw value.
     */
    public String getOrgId() {
        return StringUtil.fixNull(orgId);
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public int getConvertStatus() {
        return convertStatus;

    }

    public void setConvertStatus(int convertStatus) {
        this.convertStatus = convertStatus;
    }

    public int getClaimStatus() {
        return claimStatus;
    }

    /**
     * Any int is accepted, not only the CLAIM_STATUS constants above.
     */
    public void setClaimStatus(int claimStatus) {
        this.claimStatus = claimStatus;
    }

    public Long getClaimPositionId() {
        return claimPositionId;
    }

    public void setClaimPositionId(Long claimPositionId) {
        this.claimPositionId = claimPositionId;
    }

    public String getLoanBankAccountNo() {
        return loanBankAccountNo;
    }

    public void setLoanBankAccountNo(String loanBankAccountNo) {
        this.loanBankAccountNo = loanBankAccountNo;
    }

    public String getLoanBankAccountName() {
        return loanBankAccountName;
    }

    public void setLoanBankAccountName(String loanBankAccountName) {
        this.loanBankAccountName = loanBankAccountName;
    }

    public String getLoanBank() {
        return loanBank;
    }

    public void setLoanBank(String loanBank) {
        this.loanBank = loanBank;
    }

    public int getUnbindNum() {
        return unbindNum;
    }

    public void setUnbindNum(int unbindNum) {
        this.unbindNum = unbindNum;
    }

    public String getRiskPoint() {
        return riskPoint;
    }

    public void setRiskPoint(String riskPoint) {
        this.riskPoint = riskPoint;
    }

    public String getBizTypeLabel() {
        return bizTypeLabel;
    }

    public void setBizTypeLabel(String bizTypeLabel) {
        this.bizTypeLabel = bizTypeLabel;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getConvertStatusLabel() {
        return convertStatusLabel;
    }

    public void setConvertStatusLabel(String convertStatusLabel) {
        this.convertStatusLabel = convertStatusLabel;
    }

    public String getClaimStatusLabel() {
        return claimStatusLabel;
    }

    public void setClaimStatusLabel(String claimStatusLabel) {
        this.claimStatusLabel = claimStatusLabel;
    }

    public String getClaimStaffName() {
        return claimStaffName;
    }

    public void setClaimStaffName(String claimStaffName) {
        this.claimStaffName = claimStaffName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * Like getOrgId, passes the value through StringUtil.fixNull; the riskPoint getter returns its
     * field as stored.
     */
    public String getRiskPointLabel() {
        return StringUtil.fixNull(riskPointLabel);
    }

    public void setRiskPointLabel(String riskPointLabel) {
        this.riskPointLabel = riskPointLabel;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public Long getMarketId() {
        return marketId;
    }

    public void setParkingSpaceNum(Integer parkingSpaceNum) {
        this.parkingSpaceNum = parkingSpaceNum;
    }

    public Integer getParkingSpaceNum() {
        return parkingSpaceNum;
    }

    public void setSaleScale(Integer saleScale) {
        this.saleScale = saleScale;
    }

    public Integer getSaleScale() {
        return saleScale;
    }

    /**
     * Stored as an int, so a rate set here has no fractional part.
     */
    public void setCreditRate(int creditRate) {
        this.creditRate = creditRate;
    }

    public int getCreditRate() {
        return creditRate;
    }

    public void setCooperateFinanceCom(String cooperateFinanceCom) {
        this.cooperateFinanceCom = cooperateFinanceCom;
    }

    public String getCooperateFinanceCom() {
        return cooperateFinanceCom;
    }

    public void setKeyPoint(String keyPoint) {
        this.keyPoint = keyPoint;
    }

    public String getKeyPoint() {
        return keyPoint;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
