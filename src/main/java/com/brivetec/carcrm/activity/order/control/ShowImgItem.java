/*
 * Describes one image item with an id, title, category, sub-category, position, status, a star
 * flag and a deletable flag. It also holds a file path, a uuid and a default drawable resource id.
 * Id, category, sub-category and the star flag can only be set through the constructors. Path and
 * uuid use setters that return the item for chaining. The class also declares the int constants
 * used for ids and categories, with several *_ADD values counted down from MAX_REQUSET.
 */
package com.brivetec.carcrm.activity.order.control;

import com.brivetec.carcrm.R;

import java.io.Serializable;

public class ShowImgItem implements Serializable {

    /**
     * Leaves id, category, subCategory and postion at 0, title, path and uuid null, status -1 and
     * defaultImgId at R.drawable.add2.
     */
    public ShowImgItem()
    {

    }
    /**
     * Leaves postion at 0 and defaultImgId at R.drawable.add2.
     */
    public ShowImgItem(int id, String title, boolean hasStar,
            boolean isItemCanDel,int category,int subCategory)
    {
        this.id = id;
        this.title = title;
        this.hasStar = hasStar;
        this.isItemCanDel = isItemCanDel;
        this.category = category;
        this.subCategory = subCategory;
    }

    /**
     * Same as the six-argument form plus postion; defaultImgId stays R.drawable.add2.
     */
    public ShowImgItem(int id, String title, boolean hasStar,
            boolean isItemCanDel,int category,int subCategory,int postion)
    {
        this.id = id;
        this.title = title;
        this.hasStar = hasStar;
        this.isItemCanDel = isItemCanDel;
        this.category = category;
        this.subCategory = subCategory;
        this.postion = postion;
    }

    /**
     * Only constructor that replaces the default drawable id; the others keep R.drawable.add2.
     */
    public ShowImgItem(int id, String title, boolean hasStar,
            boolean isItemCanDel,int category,int subCategory,int postion,int defaultId)
    {
        this.id = id;
        this.title = title;
        this.hasStar = hasStar;
        this.isItemCanDel = isItemCanDel;
        this.category = category;
        this.subCategory = subCategory;
        this.postion = postion;
        this.defaultImgId = defaultId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * -1 until setStatus is called; no other value has a meaning inside this class.
     */
    private int status = -1;

    private int defaultImgId = R.drawable.add2;

    /**
     * postion, title, status, isItemCanDel and defaultImgId are the fields that can still change
     * after construction through void setters.
     */
    private int postion;
    private int category;
    private String path;
    private String uuid;
    /**
     * id, category and subCategory have getters but no setters, so they keep their constructor
     * values, 0 with the no-argument constructor.
     */
    private int id;
    public String getPath() {
        return path;
    }

    public String getUUid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    private String title;

    public boolean isHasStar() {
        return hasStar;
    }

    /**
     * No setter exists, so an item built with the no-argument constructor never shows the star.
     */
    private boolean hasStar = false;

    public boolean isItemCanDel() {
        return isItemCanDel;
    }

    public void setItemCanDel(boolean itemCanDel) {
        isItemCanDel = itemCanDel;
    }

    private boolean isItemCanDel = false;

    /**
     * Returns this so calls chain, as in item.setPath(p).setUUid(u); the other setters return
     * void.
     */
    public ShowImgItem setPath(String path) {
        this.path = path;
        return this;
    }

    public ShowImgItem setUUid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public int getId() {
        return id;
    }

    public int getSubCategory() {
        return subCategory;
    }

    private int subCategory;

    public int getCategory() {
        return category;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    // 车前，车后，车左，车右，车驾号，车里程，沙车，胎箱，仁车前，车后背
    public static final int CAR_QIAN = 100;
    /**
     * Together with CAR_QIAN the values run from 100 to 110, one more than the list in the comment
     * above, since CAR_ZHONG_KONG has no entry there.
     */
    public static final int CAR_HOU = 101;
    public static final int CAR_ZOU = 102;
    public static final int CAR_YOU = 103;
    public static final int CAR_JIAHAO = 104;
    public static final int CAR_LICHENG = 105;
    public static final int CAR_SHACHE = 106;
    public static final int CAR_TAIXIANG = 107;
    public static final int CAR_REN_CHE = 108;
    public static final int CAR_HOU_BEI = 109;
    public static final int CAR_ZHONG_KONG = 110;

    /**
     * 部件分类及常量定义
     */
    public static final int MAX_REQUSET = 10000;

    /**
     * Five consecutive values, 201 to 205.
     */
    public static final int DEGN_1 = 201;
    public static final int DEGN_2 = 202;
    public static final int DEGN_3 = 203;
    public static final int DEGN_4 = 204;
    public static final int DEGN_5= 205;

    public static final int ERSHOUCHE_BUCHONG_ID = 301;
    public static final int ERSHOUCHE_ADD = MAX_REQUSET - 1;

    public static final int FANGCHAN_ID = 501;

    public static final int FANGCHAN_ADD = MAX_REQUSET-2;

    public static final int LIUSHUI_ID = 601;
    public static final int LIUSHUI_ADD = MAX_REQUSET - 3;

    /**
     * 3000 sits directly below Nanyue_daihou_pinggujia 3001 without overlapping it.
     */
    public static final int PEIOU_ID = 3000;  //配偶
    public static final int PEIOU_ADD = MAX_REQUSET - 5;


    public static final int ZHUDAIREN_ID = 2000;  // 主贷人
    public static final int ZHUDAIREN_IDCARD_ZHENG = 401;  // 身份证 正
    public static final int ZHUDAIREN_IDCARD_FAN = 402;  // 身份证 反
    public static final int ZHUDAIREN_JIASHIZHENG = 403;  // 驾驶证
    public static final int ZHUDAIREN_P_IDCARD_ZHENG = 404;  // 配偶身份证 正
    public static final int ZHUDAIREN_P_IDCARD_FAN = 405;  // 配偶身份证 反
    public static final int ZHUDAIREN_ADD = MAX_REQUSET - 4;


    /**
     * One value at 701, then twelve consecutive values from 1801 to 1812.
     */
    public static final int ZHENGIXIN_ZI_ZHU1 = 701;
    public static final int ZHENGIXIN_DAI_ZHU1 = 1801;
    public static final int ZHENGIXIN_DAI_ZHU2 = 1802;
    public static final int ZHENGIXIN_DAI_ZHU3 = 1803;
    public static final int ZHENGIXIN_DAI_PEI1 = 1804;
    public static final int ZHENGIXIN_DAI_PEI2 = 1805;
    public static final int ZHENGIXIN_DAI_PEI3 = 1806;
    public static final int ZHENGIXIN_DAI_DAN1 = 1807;
    public static final int ZHENGIXIN_DAI_DAN2 = 1808;
    public static final int ZHENGIXIN_DAI_DAN3 = 1809;
    public static final int ZHENGIXIN_SHENFEN_FRONT = 1810;
    public static final int ZHENGIXIN_SHENFEN_BACK = 1811;
    public static final int ZHENGIXIN_HUOTI_NULL = 1812;

    public static final int DANBAOREN_ID = 4000;  //担保人

    public static final int BO_HAI_ID = 4001;

    public static final int DAIHOU_JIDONG_1 = 1501;
    public static final int DAIHOU_JIDONG_2 = 1502;
    public static final int DAIHOU_JIDONG_3 = 1503;
    public static final int DAIHOU_JIDONG_4 = 1504;
    public static final int DAIHOU_JIDONG_5 = 1505;

    /**
     * Not in declaration order: TEBIE is 1602 and YUAN is 1603.
     */
    public static final int DAIHOU_BAOXIAN_XIN = 1601;
    public static final int DAIHOU_BAOXIAN_YUAN = 1603;
    public static final int DAIHOU_BAOXIAN_TEBIE = 1602;
    public static final int DANBAOREN_ADD = MAX_REQUSET - 6;

    public static final int GPS_BIANHAO = 1701;
    public static final int GPS_YUANJING = 1702;
    public static final int GPS_JINJING = 1703;
    public static final int GPS_WU_BIANHAO = 1704;
    public static final int GPS_WU_YUANJING = 1705;
    public static final int GPS_WU_JINJING = 1706;
    public static final int GPS_ANZHUANGDAN = 1707;
    public static final int GPS_CHELIANGMINGPAI = 1708;
    public static final int GPS_ZHENGCHE = 1709;
    /**
     * 1901 is also the value of Nanyue_hetong1, so an id of 1901 matches both constants.
     */
    public static final int GPS_BUCHONG_ID = 1901;
    /**
     * Written as a literal, equal to MAX_REQUSET - 8.
     */
    public static final int GPS_ADD = 9992;

    public static final int XIAN_FANG_HOU_DI_BU_CHONG1 = 5001;
    public static final int XIAN_FANG_HOU_DI_BU_CHONG2 = 5002;
    public static final int XIAN_FANG_HOU_DI_BAO_XIAN1 = 6001;
    public static final int XIAN_FANG_HOU_DI_BAO_XIAN2 = 6002;
    public static final int XIAN_FANG_HOU_DI_BAO_XIAN3 = 6003;
    public static final int XIAN_FANG_HOU_DI_BAO_XIAN4 = 6004;


    public static final int xinhuachang_zulin = 1950;
    public static final int xinhuachang_diya = 1951;
    public static final int xinhuachang_shoufu = 1952;


    public static final int daigou_liyunche = 1980;
    public static final int daigou_liyunche2 = 1985;
    public static final int daigou_jiekuan = 1981;
    public static final int daigou_liyunfapiao = 1982;
    public static final int daigou_xubaoyajin = 1983;
    public static final int daigou_jidongchebaoxian = 1984;


    public static final int gongpai_yingye = 1970;
    public static final int gongpai_yingye_gongzhang = 1973;
    public static final int gongpai_gongzhang = 1972;
    public static final int gongpai_weituo = 1974;
    public static final int gongpai_beian = 1975;
    public static final int gongpai_querenshu = 1976;

    public static final int zhongbang_shenqing1 = 1991;
    public static final int zhongbang_shenqing2 = 1992;
    public static final int zhongbang_shenqing3 = 1993;
    public static final int zhongbang_shenqing4 = 1994;
    public static final int zhongbang_shenqing5 = 1995;
    public static final int zhongbang_shenqing6 = 1996;
    public static final int zhongbang_shenqing7 = 1997;
    public static final int zhongbang_shenqing8 = 1998;

    /**
     * Nanyue_hetong1 through Nanyue_shenfenzheng run from 1901 to 1913, and Nanyue_xieyi, shoufu
     * and shouchi continue with 1914 to 1916.
     */
    public static final int Nanyue_hetong1 = 1901;
    public static final int Nanyue_hetong2 = 1902;
    public static final int Nanyue_hetong3 = 1903;
    public static final int Nanyue_hetong4 = 1904;
    public static final int Nanyue_hetong5 = 1905;
    public static final int Nanyue_hetong6 = 1906;
    public static final int Nanyue_shouquan = 1907;
    public static final int Nanyue_zhengxin = 1908;
    public static final int Nanyue_gaozhi = 1909;
    public static final int Nanyue_shenqingbiao = 1910;
    public static final int Nanyue_jiashizheng = 1911;
    public static final int Nanyue_bank_fan = 1912;
    public static final int Nanyue_shenfenzheng = 1913;

    /**
     * @自定义
     */
    public static final int Nanyue_daihou_pinggujia = 3001;
    /**
     * Together with Nanyue_daihou_pinggujia these give 3001 to 3006 in order.
     */
    public static final int Nanyue_daihou_jiashizheng1 = 3002;
    public static final int Nanyue_daihou_jiashizheng2 = 3003;
    public static final int Nanyue_daihou_jiashizheng3 = 3004;
    public static final int Nanyue_daihou_jiashizheng4 = 3005;
    public static final int Nanyue_daihou_jiashizheng5 = 3006;
    public static final int Nanyue_shoufu = 1915;
    public static final int Nanyue_shouchi = 1916;
    public static final int Nanyue_xieyi = 1914;
    public static final int daihou_bu1 = 3020;
    public static final int daihou_bu2 = 3021;

    public static final int DAI_HOU_TAKE_CAR = 3030;
    public static final int DAI_HOU_CAR_JIAO_JIE = 3031;

    /**
     * 1917 follows directly after Nanyue_shouchi 1916.
     */
    public static final int pufa_TY = 1917;

    /**
     * @代签
     */
    public static final int DAI_QIAN_MATE_DRIVING_LICENSE = 1318;//配偶行驶证
    public static final int DAI_QIAN_DI_YA = 1319;//抵押权人状况证明、抵押物来源证明；

    /**
     * 代签图片类型添加
     */
    public static final int DAIQIAN_ADD = 9993;

    public static final int DAIQIAN_BUCHONG_ID = 1401;

    public static final int DAIQIAN_JIE_HE = 1301;  //捷和
    public static final int DAIQIAN_JIE_FUWU = 1302;//捷服务
    public static final int DAIQIAN_DIYA = 1303;//抵押前状况；
    public static final int DAIQIAN_POS = 1304; //抵押前POS；
    public static final int DAIQIAN_KOUKUAN_SHU = 1305; // 扣款书
    public static final int DAIQIAN_BANK_CARD = 1306;  //bank_card
    public static final int DAIQIAN_ZHU_SHEN_ZHENG = 1307;   //1、主债务人身份证正本；
    public static final int DAIQIAN_ZHU_SHEN_FAN = 1308;    //12、主债务人身份证副本；
    /**
     * This pair runs backwards, ZHENG 1310 and FAN 1309, while the ZHU pair above is ZHENG 1307
     * and FAN 1308.
     */
    public static final int DAIQIAN_PEIOU_SHEN_ZHENG = 1310;  //13、配偶身份证正本；
    public static final int DAIQIAN_PEIOU_SHEN_FAN = 1309;//14、配偶身份证副本；
    public static final int DAIQIAN_DANBAOREN_SHEN_ZHENG = 1311;  //15、担保人身份证正本；
    public static final int DAIQIAN_DANBAOREN_SHEN_FAN = 1312; //16、担保人身份证副本；
    public static final int DAIQIAN_KEHU_HEYING = 1313; //17、客户合影
    public static final int DAIQIAN_XIAOSHOU_HETONG = 1314;//18、销售合同
    public static final int DAIQIAN_XIAOSHOU_shoukuan = 1315; //19、销售收款单
    public static final int DAIQIAN_XIAOSHOU_renche = 1316;//20、购车人与车合影
    public static final int DAIQIAN_MARRY = 1317; //结婚证


    /**
     * R.drawable.add2 unless the eight-argument constructor or setDefaultImgId changed it.
     */
    public int getDefaultImgId() {
        return defaultImgId;
    }

    public void setDefaultImgId(int defaultImgId) {
        this.defaultImgId = defaultImgId;
    }
}
