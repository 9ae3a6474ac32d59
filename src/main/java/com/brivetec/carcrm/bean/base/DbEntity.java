/*
 * Abstract subclass of IdEntity adding no fields; inherits the Long id.
 */
package com.brivetec.carcrm.bean.base;

public abstract class DbEntity extends IdEntity {
}
