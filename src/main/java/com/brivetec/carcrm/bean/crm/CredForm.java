/*
 * Serializable credit application form: applicant identity, bank card and relative details, flags
 * that gate which parts may be edited, dealer channel choices, proposer images and authorization
 * page addresses.
 */
package com.brivetec.carcrm.bean.crm;

import com.brivetec.carcrm.bean.LoanOrderQueryImgItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CredForm implements Serializable {
    public String bankCardType;
    public String tempAppCode;
    public String address;
    public String bankAccount;
    public String realName;
    public String idno;
    public String mobile;
    public String bankCardNo;
    public String relativesMobile;
    public String relativesName;
    public String relativesIdno;
    public String authType;
    public String isLcv;
    public String isLcvName;
    public String bankCardTypeName;
    public boolean carEditable; //是否可编辑车辆类型
    public boolean imageEditable;  //是否可编辑资质图片
    public boolean editable;   //是否可编辑全部
    public boolean idInfoEditable; //是否可编辑基本信息
    public String distributorId;  //车商渠道id
    public String distributorName; //车商渠道名称
    public String creditAuthUrl; //h5征信授权确认地址
    public String bhAuthUrl; //h5授权地址
    public String verifyCode; //手机验证码

    /**
     * Boxed Integer, so an unset marriage status stays null instead of reading 0.
     */
    public Integer marriage; //婚姻状况

    public List<NameValueString> distributorList;  //车商渠道列表
    public List<LoanOrderQueryImgItem> creditProposerImageList;  //图片
    /**
     * The only list created up front, so callers can iterate or add to it without a null check;
     * the other lists stay null until assigned.
     */
    public List<NameValueString> carClassList = new ArrayList<>();
    public List<NameValueString> bankCardTypeList;

    //授权相关
    public String xwCreditAuthorizationUrl; //授权按钮跳转地址
    public String xwWarrantEleUrl;          //电子授权按钮跳转地址
}
