/*
 * Bundles one loan car's CarInfo with the option lists for the car and loan form (brands, series,
 * colours, fuel types, periods, GPS levels, rate levels and others), an editable flag and an
 * accountFeeSupport flag, all as public fields. productInvestor starts at -1, outside its listed
 * 0–2 codes, so an investor that was never set can be told apart from code 0.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.util.List;

/**
 * 车 + 钱 的信息
 *
 *
 */
public class CarInfoForm implements Serializable {

    public List<NameValueString> gpslevelList;
    public List<NameValueString> yanbaofeiList;
    public boolean accountFeeSupport;
    public List<NameValueString> fuelTypeList;
    public boolean editable;
    public List<NameValueString> dangweiList;
    public List<NameValueString> periodsList;
    /**
     * loanCarDTO holds the chosen values, while the List fields around it hold the choices
     * offered, each as name/value strings.
     */
    public CarInfo loanCarDTO;
    public List<NameValueString> renewalCommissionRuleReList;
    public List<NameValueString> carColorList;
    public List<NameValueString> rsbaoxianList;
    public List<NameValueString> chexiList;
    public List<NameValueString> carClassList;
    public List<NameValueString> pailiangList;
    public List<NameValueString> ratelevelList;
    public List<NameValueString> isHouseList;
    public List<NameValueString> kuanshiList;
    public List<NameValueString> carBrandList;
    public List<NameValueString> pingList;
    public List<NameValueString> niandaiList;

    /**
     * 产品资金方,0马上，1惠商，2e租宝
     */
    public int productInvestor = -1;

}
