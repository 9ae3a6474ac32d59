/*
 * Bean carrying charge and registration standards, their remarks and resource-package variants as
 * strings, plus a currentTime value, each exposed by a getter and setter.
 */
package com.brivetec.carcrm.bean;

public class RegisterConfig {

	//交费标准
	private String charge;
	private String chargeRemarks;
	/**
	 * currentTime stays 0 until set, and this class fixes no unit for it.
	 */
	private long currentTime;
	
	//资源包交费标准
	private String chargePicPlus;
	
	//手机注册用户标准
	private String mobileSuccess;
	private String mobileSuccessRemarks;	
	//资源包手机注册用户标准
	private String mobileRegistePicPlus;
	//注册用户标准
	private String registeSuccess;
	private String registeSuccessRemarks;
	//资源包注册用户标准
	private String registeSuccessPicPlus;
	
	/**
	 * Plain accessors with no validation, so a null passed to a setter comes back as null.
	 */
	public String getMobileSuccess() {
		return mobileSuccess;
	}
	public void setMobileSuccess(String mobileSuccess) {
		this.mobileSuccess = mobileSuccess;
	}
	public String getMobileSuccessRemarks() {
		return mobileSuccessRemarks;
	}
	public void setMobileSuccessRemarks(String mobileSuccessRemarks) {
		this.mobileSuccessRemarks = mobileSuccessRemarks;
	}
	public String getRegisteSuccess() {
		return registeSuccess;
	}
	public void setRegisteSuccess(String registeSuccess) {
		this.registeSuccess = registeSuccess;
	}
	public String getRegisteSuccessRemarks() {
		return registeSuccessRemarks;
	}
	public void setRegisteSuccessRemarks(String registeSuccessRemarks) {
		this.registeSuccessRemarks = registeSuccessRemarks;
	}
	public String getCharge() {
		return charge;
	}
	public void setCharge(String charge) {
		this.charge = charge;
	}
	public String getChargeRemarks() {
		return chargeRemarks;
	}
	public void setChargeRemarks(String chargeRemarks) {
		this.chargeRemarks = chargeRemarks;
	}
	public long getCurrentTime() {
		return currentTime;
	}
	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}
	public String getMobileRegistePicPlus() {
		return mobileRegistePicPlus;
	}
	public void setMobileRegistePicPlus(String mobileRegistePicPlus) {
		this.mobileRegistePicPlus = mobileRegistePicPlus;
	}
	/**
	 * Only this getter maps null to an empty string, so callers may concatenate or compare its
	 * result without a null check; the other getters return null for unset fields.
	 */
	public String getRegisteSuccessPicPlus() {
		
		if(this.registeSuccessPicPlus == null){
			return "";
		}
		
		return registeSuccessPicPlus;
	}
	public void setRegisteSuccessPicPlus(String registeSuccessPicPlus) {
		this.registeSuccessPicPlus = registeSuccessPicPlus;
	}
	/**
	 * Unlike getRegisteSuccessPicPlus, this returns null when chargePicPlus was never set.
	 */
	public String getChargePicPlus() {
		return chargePicPlus;
	}
	public void setChargePicPlus(String chargePicPlus) {
		this.chargePicPlus = chargePicPlus;
	}
	
	
	
}
