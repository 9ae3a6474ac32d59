/*
 * Serializable record of a contract sample's title, icon address and sample address.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class ContractSample implements Serializable {
    public String title;
    public String iconUrl;
    public String sampleUrl;

}
