package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

/**
 * Carries two ProposerInfo objects: proposerInfo, filled from the order, and
 * quickAuditLoanOrderEditDetailInfoDTO, filled when editing. They are separate fields, so updating
 * one leaves the other unchanged.
 */
public class ProppserInfoForm implements Serializable {
    public String creditAuthType;
    public String authUrl;
    public List<NameValueString> distributorList;//经销商列表
    public List<NameValueString> marketList;//市场列表
    public List<NameValueString> operationUserList;//运营人员列表
    //订单中获取
    public ProposerInfo proposerInfo;
    //婚姻状况:已婚未婚
    public List<NameValueString> marriageList;
    //其他：现工作单位工作时间 0：1个月以下,1:1-3个月,2:3-6个月,3:6-12个月,4个月以上
    public List<NameValueString> nowWorkYearList;
    //     其他:现居住地住宅时间 0：1个月以下,1:1-3个月,2:3-6个月,3:6-12个月,4个月以上
    public List<NameValueString> nowLivingTimeList;
    //     其他//现工作单位规模 0:0-100人,1:100-500人,2:500-1000人,3:1000人以上
    public List<NameValueString> nowUnitScaleList;
    //     其他//现求职行业
    public List<NameValueString> nowIndustryList;
    // 最高学历
    public List<NameValueString> educationList;
    //     是否有驾照0:无, 1有
    public List<NameValueString> isDriverLicenseList;
    //现工作单位性质
    public List<NameValueString> nowUnitKindList;
    //公司营业执照是否有 0无,1有
    public List<NameValueString> isCompanyLicenseList;
    //车证信息-紧急联系人与车主关系0子女,1兄弟姐妹 2同事 3朋友 4其他
    public List<NameValueString> relationEContactList;
    //紧急联系人关系
    public List<NameValueString> relationDFlList;

    /**
     * relationGFlList has no code table. ProposerInfo keeps the choice in relationGFl and
     * relationGFlId.
     */
    public List<NameValueString> relationGFlList;
    //现工作单位职位
    public List<NameValueString> nowPositionList;
    //房产情况:0有房无贷 1有房有贷 2无房
    public List<NameValueString> houseOwnerList;
    //司机类型0:车主 1司机
    public List<NameValueString> driverTypeList;
    //住宅性质00:自置,01:按揭购房 02:租用 03:父母家 04:集体宿舍 99
    public List<NameValueString> residenceNatureList;

    public List<NameValueString> isAssureList;

    public List<NameValueString> bankAuthTypeList;

    /**
     * Shares the NameValueString option shape used by PreLoanInfo.provinceList.
     */
    public List<NameValueString> provinceList;
    //1 未配置流程2 配置流程 委托代扣通道 3 配置流程 卡卡代扣
    public List<NameValueString> flowSeqList;

    // 是否可以编辑 true 可编辑  false 不可编辑
    public boolean editable;

    //编辑时获取
    public ProposerInfo quickAuditLoanOrderEditDetailInfoDTO;

}
