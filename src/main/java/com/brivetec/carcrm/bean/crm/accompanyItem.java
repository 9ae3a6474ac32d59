/*
 * Serializable name and position pair, used as one entry in VisitRecordItem's accompanyList;
 * positionId is a boxed Long and may be null.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class accompanyItem implements Serializable {


	private String name;
	private Long positionId;

	public void setName(String name) {
		this.name = name;
	}

	public void setPositionId(Long positionId) {
		this.positionId = positionId;
	}

	public Long getPositionId() {
		return this.positionId;
	}

	public String getName() {
		return this.name;
	}
}
