package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.Date;

public class ProposerInfo implements Serializable {
    public String belongDealer;
    public String belongDealerName;
    public String belongOperation;
    public String belongOperationName;
    public String belongMarket;
    public String belongMarketName;
    public String appCode;
    /**
     * isApp is a String here but an int in Order.
     */
    public String isApp;
    public String driverType;
    public String driverTypeName;
    public String productTypeName;
    /**
     * By the comment's formula, a reference price of 100000 with a product ratio of 0.7 gives a
     * loan amount of 70000. Both values are Strings here, so any arithmetic must parse them first.
     */
    public String referenceCode;//贷款金额=参考价*产品比例
    public String productType;//0：正常，1：延展，2，特殊
    public String periodOfValidity;
    public String id;
    public String created;
    /**
     * created is a String but modified is a Date, so the two need different handling when compared
     * or formatted.
     */
    public Date modified;
    public String status;
    public String referenceOrgCode;//贷款金额来源类型（参考价的来源：大搜车,融资宝，自请）
    public String distributorName;
    public String productName;
    public String dealerCode;
    public String productCode;
    public String firstWorkTime;//首次工作日期
    public String proposerNowUnitKind;//现工作单位性质
    public String proposerNowUnitTel;//现工作单位电话
    public String nowUnitPostalcode;//现工作单位邮编
    public String nowPostalcode;//现居住地邮编
    public String relationEContact;//车证紧急联系人关系
    public String eContact;//车证紧急联系人
    public String eContactMobile;//车证紧急联系人电话
    public String relationEContacts;//紧急联系人的关系1
    public String eContacts;//紧急联系人1
    public String eContactsMobile;//紧急联系人电话1
    public String nowLivingTime;//现居住地住宅时间
    public String bankAccount;//结算银行开户支行
    public String bankCardNo;//银行卡号
    public String bankCardType;//银行卡类型
    public boolean bankAuthEditable;//银行授权是否可编辑
    public String bankAuthStatus;//银行授权状态
    public String bankAuthType;//银行授权类型
    public String bankAuthTypeName;//银行授权类型
    public String nyProposerAccountKind;//银弈用户账户类型0:对私 1对公
    public String nyProposerNowAddressPostCode;//现居住地邮编
    public String nyProposerUnitAddressPostCode;//现工作单位邮编
    public String nyProposerAccountKindName;//银弈用户账户类型0:对私 1对公
    public String nowLivingTimeName;//现居住地住宅时间
    /**
     * The marketer fields default to "", not null.
     */
    public String marketerCode = "";//客户经理CODE
    public String marketerName = "";//客户经理NAME
    public String proposerIsDriverLicenseName;//是否有驾照
    public String driverNo;
    public String driverName;//车证信息人
    public String proposerNowWorkYearName;//现工作单位工作时间
    public String nowUnitScaleName;//现工作单位规模
    public String isCompanyLicenseName;//是否有营业执照
    public String salePrice;
    public String relationDFl;
    public String relationDFlName;
    public String relationGFl;
    public String relationGFlId;
    public String proposerNowCompany;
    public String proposerNowIndustry;
    public String proposerNowPosition;
    public String isAssure;
    public String isAssureName;
    public String spdbCityName;//对接省市
    public String spdbCityCode;//对接省市编码
    public String remarks;// 批复资料提交注意事项
    public boolean authorized;// 大搜车:车证是否该订单授权
    public String flowSeq;//贷款流程
    public String flowSeqName;//贷款流程Name
    /**
     * jxlMust is a boxed Boolean and can be null, a third state. jxlAuthorized below is primitive
     * and reads false when absent.
     */
    public Boolean jxlMust;//是否必须进行捷信达魔筐采集

    public boolean jxlAuthorized; //捷信达魔框：是否该订单授权
    public String cardProductName;
    public String cardProductCode;//收款账户对接银行卡号--code

    public String repAccountNo;//认证银行帐号
    public String repAccountBank;//认证银行
    public String repAccountMobile;//手机银行

    public String aCarloanAmount;//放款金额
    public int notifyAuthChange = 0;//0为关闭，1为打开，默认为0

    public String proposerIdno;//身份证号码
    public String idCardValidStartDate;//身份证有效期起
    public String idCardValidEndDate;//身份证有效期止
    public String proposerName;//姓名
    public String proposerMobile;//手机号码
    public String proposerEducation;//最高学历
    public String proposerEducationName;//最高学历
    public String email;//邮箱
    public String marriage;//婚姻状况
    public String marriageName;//婚姻状况
    public String proposerNowProvince;//现居住地省份CODE
    /**
     * proposerNowProvinceName and proposerProvinceName are separate fields despite the shared
     * comment. Both default to "", while their code fields start null.
     */
    public String proposerNowProvinceName = "";//现居住地省份
    public String proposerProvinceName = "";//现居住地省份
    public String proposerNowCity;//现居住地城市code
    public String proposerNowCityName = "";//现居住地城市
    public String proposerCityName = "";//现居住地城市
    public String proposerNowAddress;//现居住地地址
    public String proposerProvince;//地址省code
    public String proposerCity;//地址市code
    public String proposerAddress;//地址

    /**
     * The house codes 0, 1 and 2 are Strings. The option list comes from houseOwnerList in
     * ProppserInfoForm.
     */
    public String proposerHouseOwner;//房产情况0有房无贷 1有房有贷houseOwnerList 2无房
    public String proposerIsDriverLicense;//是否有驾照0:无, 1有
    public String proposerIncomeMonth;//月收入
    /**
     * The work-time codes are Strings matching nowWorkYearList in ProppserInfoForm.
     */
    public String proposerNowWorkYear;//现工作单位工作时间 0：1个月以下,1:1-3个月,2:3-6个月,3:6-12个月,4个月以上


    public String relativesName;//关系人姓名
    public String relativesIdno;//关系人身证号
    public String nowTel;//联系方式
    public String relativesMobile;//联系方式
    public String guaranteeName;// 保证人姓名
    public String guaranteeIdno;//保证人身份证件号
    public String guaranteeMobile; //电话
    public String guaranteeNowCompany;//保证人现工作单位
    /**
     * isCompanyLicense is a String here ("0" or "1") but an int in PreLoanInfo.
     */
    public String isCompanyLicense;// 是否营业执照 0无,1有
    public String nowUnitScale;//现工作单位规模 0:0-100人,1:100-500人,2:500-1000人,3:1000人以上
    public String guaranteeProvince;//地址省code
    public String guaranteeCity;//地址市code
    /**
     * Every *Name field for guarantor and relative addresses defaults to "". The matching code
     * fields stay null until set.
     */
    public String guaranteeProvinceName = "";//地址省code
    public String guaranteeCityName = "";//地址市code
    public String guaranteeAddress;//地址
    public String guaranteeNowProvince;//地址省code
    public String guaranteeNowCity;//地址市code
    public String guaranteeNowProvinceName = "";//地址省code
    public String guaranteeNowCityName = "";//地址市code
    public String guaranteeNowAddress;//地址
    public String guaranteeNowUnitProvince;//地址省code
    public String guaranteeNowUnitCity;//地址市code
    public String guaranteeNowUnitProvinceName = "";//地址省code
    public String guaranteeNowUnitCityName = "";//地址市code
    public String guaranteeNowUnitAddress;//地址
    public String proposerNowUnitProvince;//地址省code
    public String proposerNowUnitCity;//地址市code
    public String proposerNowUnitProvinceName = "";//地址省code
    public String proposerNowUnitCityName = "";//地址市code
    public String proposerNowUnitAddress;//地址
    public String relativesProvince;//地址省code
    public String relativesCity;//地址市code
    public String relativesProvinceName = "";//地址省code
    public String relativesCityName = "";//地址市code
    public String relativesNowProvince;//地址省code
    public String relativesNowCity;//地址市code
    public String relativesNowProvinceName = "";//地址省code
    public String relativesNowCityName = "";//地址市code
    public String relativesNowUnitProvince;//地址省code
    public String relativesNowUnitCity;//地址市code
    public String relativesNowUnitProvinceName = "";//地址省code
    public String relativesNowUnitCityName = "";//地址市code

    /**
     * orderType uses the same codes as PreLoanInfo.orderType. It is primitive, so an absent value
     * reads 0, the first code.
     */
    public int orderType;
    /**
     * productInvestor defaults to -1, so an unset investor differs from an explicit 0.
     */
    public int productInvestor = -1;
}
