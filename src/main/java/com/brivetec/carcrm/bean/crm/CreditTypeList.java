/*
 * Serializable set of credit type options plus the code and name currently chosen for the spouse,
 * the proposer and the voucher, each kept as its own pair.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

public class CreditTypeList implements Serializable {
    public List<NameValueString> creditTypeList;
    public String currentSpouseCreditTypeCode;
    public String currentSpouseCreditTypeName;
    public String currentProposerCreditTypeCode;
    public String currentProposerCreditTypeName;
    public String currentVoucherCreditTypeCode;
    public String currentVoucherCreditTypeName;

}
