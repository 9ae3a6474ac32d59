package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 * 车辆配置信息
 */

public class VehicleConfigure implements Serializable{

    /**
     * parentVehCode : 父项车系 Code
     * vehicleConfigure : 车辆配置描述
     * vehicleCode : 车辆code
     * parentVehName : 父项车系名称
     */

    public String parentVehCode;
    /**
     * All four fields are public and stay null unless filled.
     */
    public String vehicleConfigure;
    public String vehicleCode;
    public String parentVehName;

}
