/*
 * Public fields holding an app id, a parameter string, its signature and an authorization flag.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

public class ZhimaAppParm implements Serializable {


    public String appId;
    public String param;
    public String sign;
    public boolean isAuthorized;

}
