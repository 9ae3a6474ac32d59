package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.Date;

/**
 * 车的信息
 *
 */
public class CarInfo implements Serializable {
    /**
     * Public fields with no accessors; numeric values such as salePrice and carMiles are Strings,
     * so any arithmetic needs parsing first.
     */
    public String gpsLevelName;//GPS级别名称
    public String accountFee;//手续费至经销商账户
    public String carColorId;//车颜色id
    /**
     * vehicleName and modelId share one comment, yet id and name live in separate fields and can
     * drift apart.
     */
    public String vehicleName;//车型（id和名称对应）
    /**
     * The only non-String field; java.util.Date is mutable and is shared by reference when
     * assigned.
     */
    public Date carFirstBook;//贷款车领证日期
    public String carSaleIdno;//车销售公司身份证
    public String carBrand;//车品牌名称
    public String carMiles;//公里数
    public String insuranceFinancingAmount;//差额分期比例
    public String aCarloanAmount;//主贷人获赠费（第一位贷款人获赠费）
    public String carColor;//车颜色名称
    public String isOld;//是否二手车
    public String rateLevel;//利率等级
    public String aLoanPeriods;//分期期数
    public String extendName;//车延保名称
    public String extendId;//车延保id
    public String icbcAssessmentPrices;//工行车评估价
    public String carIdentify;//车架号码
    public String isHouseName;//是否有房贷名称
    public String carBrandId;//车品牌id
    public String lifeInsuranceRule;//终身寿险规则
    public String dealerCode;//经销商编号
    public String carStyles;//车排量名称
    public String carGearbox;//变速箱
    public String fuelType;//车燃油类型id
    public String fuelTypeName;//车燃油类型名称
    public String isHouse;//车是否有房产抵押
    public String salePrice;//指导销售价
    public String gpsLevel;//GPS级别id
    public String carSeriesId;//车系id
    public String carYearId;//车年代id
    public String productCode;//产品编号
    public String isLcvName;//是否营运车名称
    public String rateLevelId;//利率等级id
    public String appCode;//申请编号
    public String isLcv;//是否营运车（夏行）
    public String engineNo;//车发动机号
    public String comFeeIncomeType;//手续费分配方式
    public String modelId;//车型（id和名称对应）
    public String licensePlateNum;//车牌号码
    public String acomRateAndRebateRate;//车返利比例
    public String renewalCommissionId;//续保匣手续费返还规则id
    public String lifeInsuranceRate;//终身寿险比例
    public String carSeries;
    public String renewalCommissionName;
    public String carYear;
    public String renewalCommission;
    public String carDiston;//车总里程数
    public String vehicleCode;//车型编号
    public String carSaleName;//汽车销售公司名称
    public String id;
}
