/*
 * Serializable record of an image URL with its code, category, subcategory, position, status and
 * timestamps.
 */
package com.brivetec.carcrm.bean;

import java.io.Serializable;
import java.util.Date;

public class LoanOrderQueryImgItem implements Serializable{

    public String appCode;
    public int position;
    public int subcategory;
    public int category;
    public String url;
    public int status;
    public Date modified;
    public Date created;
}
