/*
 * Serializable pairing of the chosen GPS install way code and name with the list of options.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

public class GpsInstall implements Serializable {
    public String gpsInstallWay;//GPS安装方式
    public String gpsInstallWayName;

    public List<NameValueString> gpsInstallWayList;
}
