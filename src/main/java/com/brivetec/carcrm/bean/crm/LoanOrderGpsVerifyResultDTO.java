package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

/**
 * gps核查
 */
public class LoanOrderGpsVerifyResultDTO implements Serializable {

    /**
     * 是否可以编辑
     */
    public boolean tabEditable;
    /**
     *安装GPS类型值 0:线下安装 1:线上安装
     */
    public Integer gpsInstallType;

    /**
     *核查结果值 0:核查中 1:核查成功 2:核查失败
     */
    public Integer verifyStatusValue;

    /**
     * 核查结果描述 核查中\核查成功\核查失败
     */
    public String verifyStatusDesc;
    /**
     *详情说明内容
     */
    public List<String> details;

}
