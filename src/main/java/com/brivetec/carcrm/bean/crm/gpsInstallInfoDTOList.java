/*
 * One GPS device entry: dealer, device number, position, type and install way, plus UI flags that
 * start unselected and editable.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 * 您的GPS目前状态
 */

public class gpsInstallInfoDTOList implements Serializable {

    public String gpsDealerName;
    public String gpsDealerNo;
    public String gpsNo;
    public String gpsPosition;
    public String gpsType;

    public String installWay;
    public String installWayDesc;

    public boolean selected = false;
    public boolean editable = true;

    /**
     * Returns 有线 only when gpsType equals "YX" exactly; any other value, including null, gives 无线.
     */
    public String getNameByType() {
        String name;
        if ("YX".equals(gpsType)) {
            name = "有线";

        } else {
            name = "无线";

        }
        return name;
    }
}
