package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 * Vin扫描
 */

public class VinCheck implements Serializable {


    /**
     * carBrand : 车品牌
     * carBrandId : 车品牌Id
     * carDiston : 排量
     * carGearbox : 档位
     * carSeries : 车系
     * carSeriesId : 车系Id
     * carStyles : 车型
     * carYear : 年款
     * carYearId : 年款Id
     * vehicleCode : 车系Code
     */

    public String carBrand;
    /**
     * Same fields as VehicleCheck, but public and Serializable. The Id values are Strings like the
     * names.
     */
    public String carBrandId;
    public String carDiston;
    public String carGearbox;
    public String carSeries;
    public String carSeriesId;
    public String carStyles;
    public String carYear;
    public String carYearId;
    public String vehicleCode;
}
