/*
 * Entity built on DbEntity that adds only a city name and the id of its area; both stay null until
 * set.
 */
package com.brivetec.carcrm.bean.crm;

import com.brivetec.carcrm.bean.base.DbEntity;

public class City extends DbEntity {

    private String name;

    private Long areaId;

    public String getName() {
        return name;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

}
