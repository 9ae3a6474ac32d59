package com.brivetec.carcrm.bean.base;

/**
 * Entity with a Long id; null until set.
 */
public abstract class IdEntity extends Entity<Long> {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
