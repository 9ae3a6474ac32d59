/*
 * Serializable staff entry with a Long id, a real name and a claimStaffId; both ids are boxed
 * Longs, so either may be null, and nothing here ties one to the other.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class SubordinateStaff implements Serializable {

    private Long id;
    private String realName;
    private Long claimStaffId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Long getClaimStaffId() {
        return claimStaffId;
    }

    public void setClaimStaffId(Long claimStaffId) {
        this.claimStaffId = claimStaffId;
    }
}
