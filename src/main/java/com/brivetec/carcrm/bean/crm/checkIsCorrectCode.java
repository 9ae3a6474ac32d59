/*
 * Public-field result holding an account id and an int status code.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class checkIsCorrectCode implements Serializable{

    public String accountId;
    public int status;

}
