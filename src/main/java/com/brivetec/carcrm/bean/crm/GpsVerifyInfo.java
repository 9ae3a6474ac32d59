/*
 * Holds two GPS verify results, auto and manual; unlike its neighbours it is not Serializable.
 */
package com.brivetec.carcrm.bean.crm;

public class GpsVerifyInfo {
   public LoanOrderGpsVerifyResultDTO auto;
   public LoanOrderGpsVerifyResultDTO manual;
}
