/*
 * Serializable electronic contract data: signatory and contract sample lists, plus buyer, seller,
 * loan information and car style texts.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

public class EcontractInfo implements Serializable {
    public List<Signatory> signatoryList;
    public List<ContractSample> contractSampleList;
    public String buyer;//买方
    public String seller;//卖方
    public String loanInfo;//融资信息
    public String carStyle;//车型
}
