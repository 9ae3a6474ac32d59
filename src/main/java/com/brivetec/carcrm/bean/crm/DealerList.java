/*
 * Serializable dealer record with plain getters and setters for the same kind of data as Dealer,
 * plus audit fields and a contact list. It differs from Dealer in several ways. It has a single id
 * field with no dealerId fallback, and getName returns name directly. Most area, city, market and
 * claim ids are ints, while creditRate, parkingSpaceNum and saleScale are strings. Only getOrgId
 * changes its value on the way out, through StringUtil.fixNull.
 */
package com.brivetec.carcrm.bean.crm;

import com.renbera.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class DealerList implements Serializable{
	
	private String address;
	
	/**
	 * Plain int, so an unset area reads 0 rather than null; cityId, marketId, claimPositionId and
	 * bizType behave the same way.
	 */
	private int areaId;

    private String areaName;

    private String artificialPerson;



    private int bizType;

    private String bizTypeLabel;
    
    private int cityId;

    private String cityName;

    /**
     * An int here, where Dealer keeps the claim position as a nullable Long.
     */
    private int claimPositionId;

    private String claimStaffName;

    /**
     * No status constants are declared in this class; any int is stored as given.
     */
    private int claimStatus;

    private String claimStatusLabel;

    private String code;

    private int convertStatus;

    private String convertStatusLabel;

    private String cooperateFinanceCom;

    private String createUserName;

    /**
     * Boxed Long, so it stays null when absent; modified behaves the same way.
     */
    private Long created;

    /**
     * Kept as text here, while Dealer stores creditRate as an int, so moving values between the
     * two needs a parse.
     */
    private String creditRate;

    /**
     * Plain int that reads 0 when unset; muid behaves the same way.
     */
    private int cuid;

    /**
     * Null until set; a caller has to check before iterating.
     */
    private List<DealerContactList> dealerContactList;


    /**
     * The only identifier in this class. getId returns it as stored, with no fallback to another
     * field.
     */
    private Long id;

    private String keyPoint;

    private String loanBank;

    private String loanBankAccountName;

    private String loanBankAccountNo;

    private int marketId;

    private String marketName;

    private Long modified;

    private int muid;

    private String name;

    private String orgId;

    /**
     * Text here, while Dealer keeps parkingSpaceNum and saleScale as Integer.
     */
    private String parkingSpaceNum;

    private String riskPoint;

    private String riskPointLabel;

    private String saleScale;

    private int unbindNum;
    

    public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getArtificialPerson() {
		return artificialPerson;
	}

	public void setArtificialPerson(String artificialPerson) {
		this.artificialPerson = artificialPerson;
	}

	public int getBizType() {
		return bizType;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public String getBizTypeLabel() {
		return bizTypeLabel;
	}

	public void setBizTypeLabel(String bizTypeLabel) {
		this.bizTypeLabel = bizTypeLabel;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setClaimPositionId(int claimPositionId){
        this.claimPositionId=claimPositionId;
    }
    public int getClaimPositionId(){
        return claimPositionId;
    }

    public String getClaimStaffName() {
		return claimStaffName;
	}

	public void setClaimStaffName(String claimStaffName) {
		this.claimStaffName = claimStaffName;
	}

	public int getClaimStatus() {
		return claimStatus;
	}

	public void setClaimStatus(int claimStatus) {
		this.claimStatus = claimStatus;
	}

	public String getClaimStatusLabel() {
		return claimStatusLabel;
	}

	public void setClaimStatusLabel(String claimStatusLabel) {
		this.claimStatusLabel = claimStatusLabel;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getConvertStatus() {
		return convertStatus;
	}

	public void setConvertStatus(int convertStatus) {
		this.convertStatus = convertStatus;
	}

	public String getConvertStatusLabel() {
		return convertStatusLabel;
	}

	public void setConvertStatusLabel(String convertStatusLabel) {
		this.convertStatusLabel = convertStatusLabel;
	}

	public String getCooperateFinanceCom() {
		return cooperateFinanceCom;
	}

	public void setCooperateFinanceCom(String cooperateFinanceCom) {
		this.cooperateFinanceCom = cooperateFinanceCom;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Long getCreated() {
		return created;
	}

	public void setCreated(Long created) {
		this.created = created;
	}

	public String getCreditRate() {
		return creditRate;
	}

	public void setCreditRate(String creditRate) {
		this.creditRate = creditRate;
	}

	public int getCuid() {
		return cuid;
	}

	public void setCuid(int cuid) {
		this.cuid = cuid;
	}
	
	 /**
	  * Returns the stored list itself, so changes made by the caller show up in this object.
	  */
	 public List<DealerContactList> getDealerContactList() {
		return dealerContactList;
	}

	public void setDealerContactList(List<DealerContactList> dealerContactList) {
		this.dealerContactList = dealerContactList;
	}

	public Long getId(){
        return id;
    }
    public void setId(Long id){
        this.id=id;
    }
    
	public String getKeyPoint() {
		return keyPoint;
	}

	public void setKeyPoint(String keyPoint) {
		this.keyPoint = keyPoint;
	}

	public String getLoanBank() {
		return loanBank;
	}

	public void setLoanBank(String loanBank) {
		this.loanBank = loanBank;
	}

	public String getLoanBankAccountName() {
		return loanBankAccountName;
	}

	public void setLoanBankAccountName(String loanBankAccountName) {
		this.loanBankAccountName = loanBankAccountName;
	}

	public String getLoanBankAccountNo() {
		return loanBankAccountNo;
	}

	public void setLoanBankAccountNo(String loanBankAccountNo) {
		this.loanBankAccountNo = loanBankAccountNo;
	}

	public int getMarketId() {
		return marketId;
	}

	public void setMarketId(int marketId) {
		this.marketId = marketId;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public Long getModified() {
		return modified;
	}

	public void setModified(Long modified) {
		this.modified = modified;
	}

	public int getMuid() {
		return muid;
	}

	public void setMuid(int muid) {
		this.muid = muid;
	}
	
    /**
     * Returns name as stored; this class has no dealerName to prefer over it.
     */
    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name=name;
    }

    /**
     * Passes the stored orgId through StringUtil.fixNull, the only getter in this class that
     * changes its value; setOrgId stores the raw value.
     */
    public String getOrgId(){
        return StringUtil.fixNull(orgId);
    }

    public void setOrgId(String orgId){
        this.orgId=orgId;
    }

    public String getParkingSpaceNum() {
		return parkingSpaceNum;
	}

	public void setParkingSpaceNum(String parkingSpaceNum) {
		this.parkingSpaceNum = parkingSpaceNum;
	}

	public String getRiskPoint() {
		return riskPoint;
	}

	public void setRiskPoint(String riskPoint) {
		this.riskPoint = riskPoint;
	}

	/**
	 * Returns the raw label, unlike Dealer, whose getRiskPointLabel runs it through
	 * StringUtil.fixNull.
	 */
	public String getRiskPointLabel() {
		return riskPointLabel;
	}

	public void setRiskPointLabel(String riskPointLabel) {
		this.riskPointLabel = riskPointLabel;
	}

	public String getSaleScale() {
		return saleScale;
	}

	public void setSaleScale(String saleScale) {
		this.saleScale = saleScale;
	}

	public int getUnbindNum() {
		return unbindNum;
	}

	public void setUnbindNum(int unbindNum) {
		this.unbindNum = unbindNum;
	}



}
