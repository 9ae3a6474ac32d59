/*
 * Serializable signer record: name, ID number, role and mobile as strings.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class Signatory implements Serializable{
    public String name;//签约人姓名
    public String idno;//身份证号
    public String role;//借款人/代扣代理人
    public String mobile;//手机号
}
