/*
 * Serializable account record whose fields, created, modified and id included, are all strings.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class HXAccount  implements Serializable {
    public String created;
    public String id;
    public String imName;
    public String imPassword;
    public String modified;
    public String nickName;
    public String staffId;
}
