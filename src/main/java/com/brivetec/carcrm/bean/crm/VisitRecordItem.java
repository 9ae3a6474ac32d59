/*
 * Serializable record of one visit. It holds the dealer, staff member, place and time, a numeric
 * purpose with a separate text label, image URLs, and two people lists: one of accompanyItem
 * entries and one of interviewees. It also carries record metadata (created, modified, valid) and
 * an editable flag. Every accessor reads or writes one field, and nothing is derived or checked.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class VisitRecordItem implements Serializable {


	/**
	 * created and modified are boxed Long values, so they stay null until set; the int fields
	 * default to 0, and the boolean to false.
	 */
	private Long created;
	private int dealerId;
	private String dealerName;
	private Long id;
	private Long modified;
	private String remark;
	private String staffName;
	private int valid;
	private String visitPlace;
	/**
	 * The visit time is a Date, while created and modified hold plain numbers, so the record uses
	 * two time forms.
	 */
	private Date visitTime;
	/**
	 * The visitPurpose code and visitPurposeLabel are stored apart; setting one never updates the
	 * other.
	 */
	private int visitPurpose;
	private int staffId;
	/**
	 * The setter and getter pass the array reference straight through, so changes made to a
	 * returned array show up in this item.
	 */
	private String[] imageUrlList;
	private String visitPurposeLabel;
	/**
	 * Entries are accompanyItem objects, which carry a name and a Long positionId.
	 */
	private List<accompanyItem> accompanyList;
	private List<IntervieweeItem> intervieweeList;
	/**
	 * positionId here is an int, while accompanyItem stores its positionId as a boxed Long.
	 */
	private int positionId;
	private boolean editable;



	public void setStaffId(int staffId) {
		this.staffId = staffId;
	}

	public int getStaffId() {
		return staffId;
	}

	public void setImageUrlList(String[] imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

	public String[] getImageUrlList() {
		return imageUrlList;
	}

	public Long getCreated() {
		return this.created;
	}

	public int getDealerId() {
		return this.dealerId;
	}

	public Long getId() {
		return this.id;
	}

	public Long getModified() {
		return this.modified;
	}

	public String getRemark() {
		return this.remark;
	}

	public String getStaffName() {
		return this.staffName;
	}

	public int getValid() {
		return this.valid;
	}

	public String getVisitPlace() {
		return this.visitPlace;
	}

	public Date getVisitTime() {
		return visitTime;
	}

	public int getVisitPurpose() {
		return this.visitPurpose;
	}

	public void setCreated(Long created) {
		this.created = created;
	}

	public void setDealerId(int dealerId) {
		this.dealerId = dealerId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setModified(Long modified) {
		this.modified = modified;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}

	public void setVisitPlace(String visitPlace) {
		this.visitPlace = visitPlace;
	}

	public void setVisitTime(Date visitTime) {
		this.visitTime = visitTime;
	}

	public void setVisitPurpose(int visitPurpose) {
		this.visitPurpose = visitPurpose;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setVisitPurposeLabel(String visitPurposeLabel) {
		this.visitPurposeLabel = visitPurposeLabel;
	}

	public String getVisitPurposeLabel() {
		return visitPurposeLabel;
	}

	public void setAccompanyList(List<accompanyItem> accompanyList) {
		this.accompanyList = accompanyList;
	}

	public List<accompanyItem> getAccompanyList() {
		return accompanyList;
	}

	public void setIntervieweeList(List<IntervieweeItem> intervieweeList) {
		this.intervieweeList = intervieweeList;
	}

	public List<IntervieweeItem> getIntervieweeList() {
		return intervieweeList;
	}

	public void setPositionId(int positionId) {
		this.positionId = positionId;
	}

	public int getPositionId() {
		return positionId;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}


}
