/*
 * Abstract subclass of IdEntity that adds nothing; its id is the inherited Long.
 */
package com.brivetec.carcrm.bean.base;

public abstract class UEntity extends IdEntity {
}
