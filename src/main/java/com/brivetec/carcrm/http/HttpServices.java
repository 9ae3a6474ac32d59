/*
 * Gives the app one static method per server endpoint. Most methods join a path onto the address
 * from Config.Server, fill a fresh TreeMap of string form fields from their arguments or from a
 * bean, and pass the URL, the map and the expected result type to a request helper inherited from
 * BaseHttpServices. Each returns whatever that helper maps the reply onto. The helpers come as
 * single-object, list, multipart, JSON-body and GET variants, and a method picks one by the shape
 * of its result and by whether a field holds a file path. No method keeps state of its own: the
 * shared inputs are Config.Server for addresses and the push flag, and Global and DeviceUtil for
 * the push token, device identifiers and location.
 */
package com.brivetec.carcrm.http;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.renbera.http.exception.BusinessException;
import com.renbera.util.DeviceUtil;
import com.renbera.util.FormatUtil;
import com.renbera.util.JsonUtils;
import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.bean.AppVersion;
import com.brivetec.carcrm.bean.LoanOrderQueryImgItem;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.ResultStstus;
import com.brivetec.carcrm.bean.cms.ListEdit;
import com.brivetec.carcrm.bean.cms.PageEdit;
import com.brivetec.carcrm.bean.cms.User;
import com.brivetec.carcrm.bean.crm.AdditionalInfo;
import com.brivetec.carcrm.bean.crm.AfterLoanInfo;
import com.brivetec.carcrm.bean.crm.Area;
import com.brivetec.carcrm.bean.crm.BankCardInfo;
import com.brivetec.carcrm.bean.crm.Banner;
import com.brivetec.carcrm.bean.crm.CarDealerAccount;
import com.brivetec.carcrm.bean.crm.CarDealerBean;
import com.brivetec.carcrm.bean.crm.CarInfoForm;
import com.brivetec.carcrm.bean.crm.CheckCreditInfo;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanCridetImgDtosByAppCode;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.bean.crm.City;
import com.brivetec.carcrm.bean.crm.ContactItem;
import com.brivetec.carcrm.bean.crm.CparentByGroupId;
import com.brivetec.carcrm.bean.crm.CredForm;
import com.brivetec.carcrm.bean.crm.CredResult;
import com.brivetec.carcrm.bean.crm.CreditTypeList;
import com.brivetec.carcrm.bean.crm.Daily;
import com.brivetec.carcrm.bean.crm.DailyPrepare;
import com.brivetec.carcrm.bean.crm.Dealer;
import com.brivetec.carcrm.bean.crm.DealerBank;
import com.brivetec.carcrm.bean.crm.DealerListItem;
import com.brivetec.carcrm.bean.crm.DealerListPage;
import com.brivetec.carcrm.bean.crm.DealerPage;
import com.brivetec.carcrm.bean.crm.EcontractInfo;
import com.brivetec.carcrm.bean.crm.FastOrderDetail;
import com.brivetec.carcrm.bean.crm.FundBindCardInfo;
import com.brivetec.carcrm.bean.crm.GpsInstall;
import com.brivetec.carcrm.bean.crm.GpsVerifyInfo;
import com.brivetec.carcrm.bean.crm.HXAccount;
import com.brivetec.carcrm.bean.crm.Home;
import com.brivetec.carcrm.bean.crm.HomeGrid;
import com.brivetec.carcrm.bean.crm.HomePage;
import com.brivetec.carcrm.bean.crm.ImgResult;
import com.brivetec.carcrm.bean.crm.Market;
import com.brivetec.carcrm.bean.crm.Message;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.bean.crm.NameValueDealer;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.OcrIdCardInfo;
import com.brivetec.carcrm.bean.crm.OpRecorder;
import com.brivetec.carcrm.bean.crm.OpenAccountAuthInfo;
import com.brivetec.carcrm.bean.crm.OrderCommit;
import com.brivetec.carcrm.bean.crm.OrderDetail;
import com.brivetec.carcrm.bean.crm.OrderImg;
import com.brivetec.carcrm.bean.crm.OrderInfoMessage;
import com.brivetec.carcrm.bean.crm.OrderJinRongItem;
import com.brivetec.carcrm.bean.crm.OrderList;
import com.brivetec.carcrm.bean.crm.PostLoanInfo;
import com.brivetec.carcrm.bean.crm.PreLoanInfo;
import com.brivetec.carcrm.bean.crm.ProppserInfoForm;
import com.brivetec.carcrm.bean.crm.QuickCheckInfo;
import com.brivetec.carcrm.bean.crm.Staff;
import com.brivetec.carcrm.bean.crm.SubordinateStaff;
import com.brivetec.carcrm.bean.crm.VinCheck;
import com.brivetec.carcrm.bean.crm.VisitRecordItem;
import com.brivetec.carcrm.bean.crm.VisitRecordPrepare;
import com.brivetec.carcrm.bean.crm.ZhimaAppParm;
import com.brivetec.carcrm.bean.crm.getGpsInstallInfo;
import com.brivetec.carcrm.bean.crm.orderFlowsItem;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 业务接口请求，使用自己设置的默认域名
 *
 */
public class HttpServices extends BaseHttpServices {

    /**
     * 获取APP的升级信息
     */
    public static AppVersion upgrade(String flag) throws BusinessException {
        // Builds the upgrade address from the base URL, sends flag as the only form field, and
        // returns the reply mapped onto AppVersion. Any failure inside the inherited helper
        // reaches the caller as the declared BusinessException, since nothing here catches it.
        String url = Config.Server.getBaseUrl() + "/app/android_upgrade";
        // Each method builds its own new TreeMap, so no form state is shared between calls. A
        // TreeMap keeps its keys in sorted order, so the order of the put calls does not change
        // the order of the fields in the map.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("flag", flag);
        return getResultDataByPost(url, params, AppVersion.class, false);
    }

    /**
     * 获取CMS配置
     */
    public static <T> T getCmsResource(String directory, String identifier, Class<T> c) throws BusinessException {
        // Uses the CMS address rather than the base address and appends directory, a slash,
        // identifier and .json directly, with no separator added before directory. The v query
        // value is the current clock in milliseconds, so two calls made in different milliseconds
        // never request the same URL string.
        String url = Config.Server.getCMSUrl() + directory + "/" + identifier + ".json?v=" + new Date().getTime();
        Map<String, String> params = new TreeMap<String, String>();
        // The form map stays empty because the only query value is already in the URL. The reply
        // is converted to the caller-supplied class c, which lets this one method load CMS
        // resources of any type.
        return getDataByGet(url, params, c, false);
    }

    /**
     * CRM登录
     */
    public static Staff login(String userName, String password) throws BusinessException {
        // Sends both credentials as given, with no emptiness check, and maps a successful reply
        // onto a Staff object.
        String url = Config.Server.getBaseUrl() + "/login";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("userName", userName);
        params.put("password", password);
        // The push token joins the form only while Config.Server.isAddPush is true. When the flag
        // is false, the server receives just userName and password.
        if (Config.Server.isAddPush) {
            params.put("pushToken", Global.getPushToken()); // 推送标志
        }
        // Uses the POST helper for a single object. The reply is not stored anywhere by this
        // class, so keeping the logged-in Staff is up to the caller.
        return getResultDataByPost(url, params, Staff.class, false);
    }

    /**
     * 登录获取环信信息
     */
    public static HXAccount getHuanXinAcount(String staffId) throws BusinessException {
        // Sends staffId as a single form field to the IM user path and maps the reply onto
        // HXAccount.
        String url = Config.Server.getBaseUrl() + "/im/getImUser";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("staffId", staffId);
        return getResultDataByPost(url, params, HXAccount.class, false);
    }

    //** 获取验证码服务切换设置 */
    public static String getNetIPSetting() throws BusinessException {
        Map<String, String> params = new TreeMap<String, String>();
        // Unlike its neighbours, this call uses the GET overload that takes no form map and a
        // fixed address instead of Config.Server's base. The reply is read as a plain String.
        return getResultDataByGet("https://service.example/crmapp/service/status", String.class, false);
    }

    /**
     * CRM退出登录
     */
    public static Integer logout() throws BusinessException {
        // Posts an empty form to the logout path. The Integer result is whatever the helper
        // extracts from the reply; this method does not inspect it.
        String url = Config.Server.getBaseUrl() + "/logout";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, Integer.class, false);
    }

    /**
     * 修改密码
     *
     * @param oldPassword 旧的密码
     * @param newPassword 新的密码
     */
    public static Integer changePassword(String oldPassword, String newPassword) throws BusinessException {
        // Passes both passwords through unchanged. Any comparison or strength rule is left to the
        // server, and a null argument goes into the map as a null value.
        String url = Config.Server.getBaseUrl() + "/changePassword";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        return getResultDataByPost(url, params, Integer.class, false);
    }

    /**
     * 修改手机号
     *
     * @param mobile 想要修改到的手机号
     */
    public static Integer updateMobile(String mobile) throws BusinessException {
        // Sends the new mobile number as given, with no format check, and returns the Integer the
        // helper extracts.
        String url = Config.Server.getBaseUrl() + "/staff/updateMobile";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("mobile", mobile);
        return getResultDataByPost(url, params, Integer.class, false);
    }


    /**
     * 首页联网请求
     */
    public static HomePage getHomePage() throws BusinessException {
        // Posts an empty form to /home and maps the reply onto HomePage.
        String url = Config.Server.getBaseUrl() + "/home";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, HomePage.class, false);
    }

    /**
     * 首页联网请求
     */
    public static HomePage getHome_page() throws BusinessException {
        // Reaches a different path, /home_page, but maps onto the same HomePage type as
        // getHomePage. The caller decides which endpoint a screen uses.
        String url = Config.Server.getBaseUrl() + "/home_page";
        return getResultDataByPost(url, new TreeMap<String, String>(), HomePage.class, false);
    }

    /**
     * 获取首页九宫格请求
     */
    public static List<HomeGrid> get_app_grid() throws BusinessException {
        // Uses the list helper, so the reply becomes a List of HomeGrid rather than one object.
        String url = Config.Server.getBaseUrl() + "/get_app_grid";
        return getResultListDataByPost(url, new TreeMap<String, String>(), HomeGrid.class, false);
    }

    /**
     * 获取首页九宫格网络请求
     */
    public static List<Home> get_app_grid_new() throws BusinessException {
        // Posts to getAppGrid and maps the reply onto a List of Home, a different element type
        // from get_app_grid.
        String url = Config.Server.getBaseUrl() + "/getAppGrid";
        return getResultListDataByPost(url, new TreeMap<String, String>(), Home.class, false);
    }

    /**
     * 获取宣传滚动栏内容
     */
    public static Banner getBannerInfo() throws BusinessException {
        // Returns a single Banner object for the scrolling banner, built from an empty form.
        String url = Config.Server.getBaseUrl() + "/getBannerInfo";
        return getResultDataByPost(url, new TreeMap<String, String>(), Banner.class, false);
    }


    /**
     * 获取公海列表界面
     */
    public static DealerListPage<DealerListItem> getUnclaimDealerList(String marketId,
                                                                      String dealerName,
                                                                      int pageNo, int pageSize) throws BusinessException {

        // marketId and dealerName are put in as given, null included. pageNo and pageSize become
        // decimal text, so page 2 with 20 rows is sent as the strings 2 and 20. No range check is
        // made, so zero or negative pages reach the server unchanged.
        String url = Config.Server.getBaseUrl() + "/dealer/public/list";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("marketId", marketId);
        params.put("dealerName", dealerName);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // An anonymous TypeReference subclass captures the full generic type
        // DealerListPage<DealerListItem>, which a plain Class literal cannot express. This lets
        // the helper build the nested item type as well as the page.
        Type type = new TypeReference<DealerListPage<DealerListItem>>() {
        }.getType();
        // The helper's Type overload returns an untyped result, so the cast to the generic page is
        // unchecked. A reply whose shape differs would only fail later, when an item is used.
        DealerListPage<DealerListItem> result = (DealerListPage<DealerListItem>) getResultDataByPost(url, params, type, false);
        return result;
    }

    /**
     * 获取私海列表界面
     */
    public static DealerListPage<DealerListItem> getClaimDealerList(String marketId,
                                                                    String dealerName,
                                                                    String staffId,
                                                                    int pageNo, int pageSize) throws BusinessException {

        // Same paging and filter rules as the unclaimed list, posted to the private list path.
        String url = Config.Server.getBaseUrl() + "/dealer/private/list";
        Map<String, String> params = new TreeMap<String, String>();
        // The staffId argument is sent under the key salerStaffId. It is put raw, so a null
        // staffId becomes a null map value.
        params.put("salerStaffId", staffId);
        params.put("marketId", marketId);
        params.put("dealerName", dealerName);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        Type type = new TypeReference<DealerListPage<DealerListItem>>() {
        }.getType();
        DealerListPage<DealerListItem> result = (DealerListPage<DealerListItem>) getResultDataByPost(url, params, type, false);
        return result;
    }

    /**
     * 经销商认领
     */
    public static Integer claim(Long dealerId) throws BusinessException {
        // dealerId is joined into the path, so a null Long turns into the text null inside the
        // URL. The form itself stays empty.
        String url = Config.Server.getBaseUrl() + "/dealer/claim/" + dealerId;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, Integer.class, false);
    }

    /**
     * 经销商取消认领
     */
    public static Integer unclaim(Long dealerId) throws BusinessException {
        // Mirrors claim with the unclaim path; both return the helper's Integer without inspecting
        // it.
        String url = Config.Server.getBaseUrl() + "/dealer/unclaim/" + dealerId;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, Integer.class, false);
    }

    /**
     * 获取大区列表
     */
    public static List<Area> getAreaList() throws BusinessException {
        // Fetches the area dictionary as a list, with no filter fields.
        String url = Config.Server.getBaseUrl() + "/dictionary/getAreaList";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, Area.class, false);
    }

    /**
     * 获取所有市场列表
     */
    public static List<NameValue> getAllMarkets() throws BusinessException {
        // Returns every market through an empty form, whereas getOwnMarkets asks a loan-order path
        // instead. Both map onto NameValue.
        String url = Config.Server.getBaseUrl() + "/dealer/list/condition/markets";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValue.class, false);
    }

    /**
     * 获取拥有订单的市场列表
     */
    public static List<NameValue> getOwnMarkets() throws BusinessException {
        // Lists the markets that come from the loan-order side, under the same NameValue element
        // type as getAllMarkets.
        String url = Config.Server.getBaseUrl() + "/loanOrderInfo/getOwnMarkets";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValue.class, false);
    }


    //保存留言的网络请求
    public static String addLeaveMessage(String appCode, String message) throws BusinessException {
        // Sends the order code and message text raw, with no emptiness check, and returns the
        // reply as a String.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/addLeaveMessage";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", appCode);
        params.put("message", message);
        return getResultDataByPost(url, params, String.class, false);
    }

    //基础信息必填项判断网络请求
    public static Boolean jxlMust(String appCode, String dealerCode, String productCode) throws BusinessException {
        // Sends all three codes as given and expects a Boolean in reply. A null here reaches the
        // caller as null, not false, so callers testing it directly must handle that.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/jxlMust";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", appCode);
        params.put("dealerCode", dealerCode);
        params.put("productCode", productCode);
        return getResultDataByPost(url, params, Boolean.class, false);
    }

    /**
     * 根据大区获取城市列表
     */
    public static List<City> getCityList(Long areaId) throws BusinessException {
        // This overload takes a Long and puts it in the path. The String overload further down
        // reaches a different path, and a bare null argument would not compile because both
        // overloads accept it.
        String url = Config.Server.getBaseUrl() + "/dictionary/getCityListByAreaId/" + areaId;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, City.class, false);
    }

    /**
     * 根据员工获取经销商列表
     */
    public static List<NameValueDealer> getDealerListByStaffId(Long staffId) throws BusinessException {
        // staffId goes into the path; a null Long becomes the text null there.
        String url = Config.Server.getBaseUrl() + "/dealer/getDealerListByStaffId/" + staffId;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValueDealer.class, false);
    }

    /**
     * 根据市场来返回经销商列表
     */
    public static List<NameValueString> selectDealerByMarketId(String marketId) throws BusinessException {
        // Maps the reply onto NameValueString, whose values are strings, unlike the NameValue
        // lists above.
        String url = Config.Server.getBaseUrl() + "/dealer/selectDealerByMarketId";
        Map<String, String> params = new TreeMap<String, String>();
        // The "" + turns a null marketId into the four-letter text null rather than leaving the
        // map value null.
        params.put("marketId", marketId + "");
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    // 获取浦发联系人列表信息
    public static List<NameValueString> getSpdbStaffList() throws BusinessException {
        // Takes no input and returns the staff contact list as NameValueString entries.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getSpdbStaffList";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 根据大区获取市场列表
     */
    public static List<Market> getMarketList(Long areaId) throws BusinessException {
        // areaId goes into the path, so this depends on an area chosen earlier, for example from
        // getAreaList.
        String url = Config.Server.getBaseUrl() + "/dictionary/getMarketList/" + areaId;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, Market.class, false);
    }

    /**
     * 获取风险点
     */
    public static List<NameValue> getRiskPointList() throws BusinessException {
        // Reads the risk point dictionary as NameValue pairs from an empty form.
        String url = Config.Server.getBaseUrl() + "/dictionary/getRiskPointList";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValue.class, false);
    }

    /**
     * 获取流程状态
     */
    public static List<NameValue> getProcessStatusTypeList() throws BusinessException {
        // Reads the process status dictionary, which the order list filters later send back as
        // processStatus.
        String url = Config.Server.getBaseUrl() + "/dictionary/getProcessStatusTypeList";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValue.class, false);
    }

    /**
     * 获取快速审核列表筛选状态
     */
    public static List<NameValue> getQuickAuditStatusList() throws BusinessException {
        // Reads the filter statuses for the quick-audit list, the counterpart of
        // getProcessStatusTypeList.
        String url = Config.Server.getBaseUrl() + "/dictionary/getQuickAuditStatusList";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValue.class, false);
    }


    /**
     * 获取验证结果列表
     */
    public static List<NameValue> validateResultList() throws BusinessException {
        // Reads the validation result dictionary, again as NameValue pairs from an empty form.
        String url = Config.Server.getBaseUrl() + "/creditValidation/validateResultList";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValue.class, false);
    }

    /**
     * 获取添加界面所需的字段信息
     */
    public static DealerPage addDealerPage() throws BusinessException {
        // Posts an empty form and returns a DealerPage holding the fields the add screen needs
        // before addDealer is called.
        String url = Config.Server.getBaseUrl() + "/dealer/new";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, DealerPage.class, false);
    }

    /**
     * 经销商编辑之前获取相关的数据
     */
    public static DealerPage editDealerPage(Long dealerId) throws BusinessException {
        // Same return type as addDealerPage, but dealerId in the path selects an existing dealer
        // for editing before updateEdit.
        String url = Config.Server.getBaseUrl() + "/dealer/goToUpdate/" + dealerId;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, DealerPage.class, false);
    }

    /**
     * 添加经销商请求
     */
    public static Integer addDealer(Dealer dealer) throws BusinessException {
        // Each field is written as "" + getter. A null getter result therefore arrives as the text
        // null and a number as its decimal text; the form keys match the Dealer getter names one
        // for one.
        String url = Config.Server.getBaseUrl() + "/dealer/add";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("name", "" + dealer.getName());
        params.put("bizType", "" + dealer.getBizType());
        params.put("artificialPerson", "" + dealer.getArtificialPerson());
        params.put("orgId", "" + dealer.getOrgId());
        params.put("areaId", "" + dealer.getAreaId());
        params.put("cityId", "" + dealer.getCityId());
        params.put("marketId", "" + dealer.getMarketId());
        params.put("address", "" + dealer.getAddress());
        params.put("parkingSpaceNum", "" + dealer.getParkingSpaceNum());
        params.put("convertStatus", "" + dealer.getConvertStatus());
        params.put("loanBank", "" + dealer.getLoanBank());
        params.put("loanBankAccountName", "" + dealer.getLoanBankAccountName());
        params.put("loanBankAccountNo", "" + dealer.getLoanBankAccountNo());
        params.put("riskPoint", "" + dealer.getRiskPoint());
        params.put("saleScale", "" + dealer.getSaleScale());
        params.put("creditRate", "" + dealer.getCreditRate());
        params.put("cooperateFinanceCom", "" + dealer.getCooperateFinanceCom());
        params.put("keyPoint", "" + dealer.getKeyPoint());
        // The Integer result is returned unexamined; deciding what it means is left to the caller.
        return getResultDataByPost(url, params, Integer.class, false);
    }

    /**
     * 编辑经销商
     */
    public static Integer updateEdit(Dealer dealer) throws BusinessException {
        // Sends the same field set as addDealer, plus the dealer id so the server knows which
        // record to change.
        String url = Config.Server.getBaseUrl() + "/dealer/updateEdit";
        Map<String, String> params = new TreeMap<String, String>();
        // Like every other field, the id goes through "" +, so a null id becomes the text null.
        params.put("id", "" + dealer.getId());
        params.put("name", "" + dealer.getName());
        params.put("bizType", "" + dealer.getBizType());
        params.put("artificialPerson", "" + dealer.getArtificialPerson());
        params.put("orgId", "" + dealer.getOrgId());
        params.put("areaId", "" + dealer.getAreaId());
        params.put("cityId", "" + dealer.getCityId());
        params.put("marketId", "" + dealer.getMarketId());
        params.put("address", "" + dealer.getAddress());
        params.put("parkingSpaceNum", "" + dealer.getParkingSpaceNum());
        params.put("convertStatus", "" + dealer.getConvertStatus());
        params.put("loanBank", "" + dealer.getLoanBank());
        params.put("loanBankAccountName", "" + dealer.getLoanBankAccountName());
        params.put("loanBankAccountNo", "" + dealer.getLoanBankAccountNo());
        params.put("riskPoint", "" + dealer.getRiskPoint());
        params.put("saleScale", "" + dealer.getSaleScale());
        params.put("creditRate", "" + dealer.getCreditRate());
        params.put("cooperateFinanceCom", "" + dealer.getCooperateFinanceCom());
        params.put("keyPoint", "" + dealer.getKeyPoint());
        return getResultDataByPost(url, params, Integer.class, false);
    }

    /**
     * 获取联系人列表
     */
    public static ListEdit<ContactItem> getContactList(Long dealerId) throws BusinessException {
        // dealerId goes in the path and the form stays empty.
        String url = Config.Server.getBaseUrl() + "/dealerContract/getDealerContactByDealerId/" + dealerId;
        Map<String, String> params = new TreeMap<String, String>();
        // The TypeReference captures ListEdit<ContactItem> so the helper can build the list items
        // with their real type.
        Type type = new TypeReference<ListEdit<ContactItem>>() {
        }.getType();
        return (ListEdit<ContactItem>) getResultDataByPost(url, params, type, false);
    }

    /**
     * 添加联系人
     */
    public static Integer addContact(Long dealerId, int gender,
                                     String mobile, String name,
                                     int priority, String remark, String title) throws BusinessException {
        // gender and priority are ints and always present as decimal text. mobile, name, remark
        // and title are put raw, so null stays a null map value.
        String url = Config.Server.getBaseUrl() + "/dealerContract/add";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("dealerId", dealerId + "");
        params.put("gender", gender + "");
        params.put("mobile", mobile);
        params.put("name", name);
        params.put("priority", priority + "");
        params.put("remark", remark);
        params.put("title", title);
        return getResultDataByPost(url, params, Integer.class, false);
    }

    /**
     * 编辑联系人
     */
    public static Integer editContact(Long id, Long dealerId, int gender,
                                      String mobile, String name,
                                      int priority, String remark, String title) throws BusinessException {
        // Same fields as addContact plus the contact id that selects the record to update.
        String url = Config.Server.getBaseUrl() + "/dealerContract/update";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("id", id + "");
        params.put("dealerId", dealerId + "");
        params.put("gender", gender + "");
        params.put("mobile", mobile);
        params.put("name", name);
        params.put("priority", priority + "");
        params.put("remark", remark);
        params.put("title", title);
        return getResultDataByPost(url, params, Integer.class, false);
    }

    /**
     * 删除联系人
     */
    public static Integer delContact(Long id) throws BusinessException {
        // Only the contact id is sent; null becomes the text null through the "" +.
        String url = Config.Server.getBaseUrl() + "/dealerContract/del";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("id", id + "");
        return getResultDataByPost(url, params, Integer.class, false);
    }

    /**
     * 进入编辑界面
     */
    public static ContactItem updateContact(Long id) throws BusinessException {
        // The id goes in the path, the form is empty, and the reply maps onto one ContactItem that
        // fills the edit screen.
        String url = Config.Server.getBaseUrl() + "/dealerContract/getDealerContactById/" + id;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, ContactItem.class, false);
    }

    /**
     * 经销商详情--拜访记录
     */
    public static PageEdit<VisitRecordItem> getVisitRecordList(Long dealerId, int pageNo, int pageSize) throws BusinessException {
        // Pages one dealer's visit records; pageNo and pageSize go through as decimal text with no
        // range check.
        String url = Config.Server.getBaseUrl() + "/visitRecord/getVisitRecordByDealer";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("dealerId", dealerId + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        Type type = new TypeReference<PageEdit<VisitRecordItem>>() {
        }.getType();
        return (PageEdit<VisitRecordItem>) getResultDataByPost(url, params, type, false);
    }

    /**
     * 拜访记录--拜访列表获取
     */
    public static PageEdit<VisitRecordItem> getAllVisitRecordList(Long visitPersonId, Long dealerId, Long startTime, int pageNo, int pageSize) throws BusinessException {
        // A value of -1 in visitPersonId, dealerId or startTime means that filter is left out.
        // These Long arguments are unboxed for the comparison, so passing null throws
        // NullPointerException instead of skipping the filter.
        String url = Config.Server.getBaseUrl() + "/visitRecord/getVisitRecordByStaff";
        Map<String, String> params = new TreeMap<String, String>();
        // With visitPersonId -1 and dealerId 8, for example, only dealerId 8 reaches the server.
        if (visitPersonId != -1) {
            params.put("visitPersonId", visitPersonId + "");
        }
        if (dealerId != -1) {
            params.put("dealerId", dealerId + "");
        }
        // startTime is taken as epoch milliseconds, wrapped in a Date and rendered by
        // FormatUtil.formatDate; the trailing "" + adds nothing to that string.
        if (startTime != -1) {
            params.put("startTime", FormatUtil.formatDate(new Date(startTime)) + "");
        }
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // The TypeReference keeps the VisitRecordItem element type inside PageEdit.
        Type type = new TypeReference<PageEdit<VisitRecordItem>>() {
        }.getType();
        return (PageEdit<VisitRecordItem>) getResultDataByPost(url, params, type, false);
    }

    /**
     * 获取分页的消息列表
     */
    public static Page<Message> getMessageList(int pageNo, int pageSize) throws BusinessException {
        // Pages the current staff member's messages; only the paging fields go in the form.
        String url = Config.Server.getBaseUrl() + "/message/listByStaffIdByPage";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // Captures Page<Message> so the items are built as Message objects.
        Type type = new TypeReference<Page<Message>>() {
        }.getType();
        return (Page<Message>) getResultDataByPost(url, params, type, false);
    }

    /**
     * 获取订单列表
     */
    public static OrderList listLoanOrderByPositionListByPage(long dealerId, long marketId, long staffId,
                                                              String lenderName, long processStatus, long startTime,
                                                              long verifyStatus, int pageNo, int pageSize) throws BusinessException {

        // Every numeric filter uses -1 for not set, and that key is then left out. For example
        // marketId 3, staffId -1 and dealerId -1 send only marketId 3 plus the paging fields.
        String url = Config.Server.getBaseUrl() + "/loanOrderInfo/listLoanOrderByPositionListByPage";
        Map<String, String> params = new TreeMap<String, String>();
        if (marketId != -1) {
            params.put("marketId", marketId + "");
        }
        if (staffId != -1) {
            params.put("staffId", staffId + "");
        }
        if (dealerId != -1) {
            params.put("dealerId", dealerId + "");
        }
        // TextUtils.isEmpty is true for null and for a zero-length string, so both leave
        // lenderName out.
        if (!TextUtils.isEmpty(lenderName)) {
            params.put("lenderName", lenderName + "");
        }
        if (processStatus != -1) {
            params.put("processStatus", processStatus + "");
        }
        // startTime is read as epoch milliseconds and formatted through FormatUtil before it is
        // sent.
        if (startTime != -1) {
            params.put("startTime", FormatUtil.formatDate(new Date(startTime)) + "");
        }
        // verifyStatus applies only to this list; the quick-audit list below has no such filter.
        if (verifyStatus != -1) {
            params.put("verifyStatus", verifyStatus + "");
        }
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // OrderList is not generic, so this TypeReference gives the same Type as OrderList.class
        // would.
        Type type = new TypeReference<OrderList>() {
        }.getType();
        return (OrderList) getResultDataByPost(url, params, type, false);
    }

    /**
     * 获取快速审核列表
     */
    public static OrderList quickAuditLoanOrderList(long dealerId, long marketId, long staffId,
                                                    String lenderName, long processStatus,
                                                    long startTime, int pageNo, int pageSize) throws BusinessException {

        // Uses the same -1 and empty-name rules as listLoanOrderByPositionListByPage, without
        // verifyStatus, against the quick-audit path.
        String url = Config.Server.getBaseUrl() + "/quickAuditLoanOrder/quickAuditLoanOrderList";
        Map<String, String> params = new TreeMap<String, String>();
        if (marketId != -1) {
            params.put("marketId", marketId + "");
        }
        if (staffId != -1) {
            params.put("staffId", staffId + "");
        }
        if (dealerId != -1) {
            params.put("dealerId", dealerId + "");
        }
        if (!TextUtils.isEmpty(lenderName)) {
            params.put("lenderName", lenderName + "");
        }
        if (processStatus != -1) {
            params.put("processStatus", processStatus + "");
        }
        if (startTime != -1) {
            params.put("startTime", FormatUtil.formatDate(new Date(startTime)) + "");
        }
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        Type type = new TypeReference<OrderList>() {
        }.getType();
        return (OrderList) getResultDataByPost(url, params, type, false);
    }

    /**
     * 订单详情
     */
    public static List<OrderDetail> orderDetail(String appCode) throws BusinessException {
        // appCode goes in the path and the reply is a List of OrderDetail.
        String url = Config.Server.getBaseUrl() + "/loanOrderInfo/detailLoanOrderInfo/" + appCode;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, OrderDetail.class, false);
    }

    /**
     * 快速订单详情
     */
    public static FastOrderDetail quickOrderDetail(String appCode) throws BusinessException {
        // The order code goes in the path, and this detail is fetched with the GET helper, passing
        // an empty map.
        String url = Config.Server.getBaseUrl() + "/quickAuditLoanOrder/loanOrderDetailInfo/" + appCode;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByGet(url, params, FastOrderDetail.class, false);
    }

    //快速审核数据转入通道
    public static FastOrderDetail quickAuditLoanOrderTransferGeneral(String appCode) throws BusinessException {
        // appCode travels twice, as the last path segment and as a form field, and the reply maps
        // onto FastOrderDetail.
        String url = Config.Server.getBaseUrl() + "/quickAuditLoanOrder/quickAuditLoanOrderTransferGeneral/" + appCode;
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", appCode);
        return getResultDataByPost(url, params, FastOrderDetail.class, false);
    }


    //订单详情 资信审核的图片网络请求
    public static List<OrderDetail> queryLoanOrderImgByAppCode(String appCode) throws BusinessException {
        // Unlike orderDetail, appCode is sent as a form field here, and the path is under
        // loanOrderGather.
        String url = Config.Server.getBaseUrl() + "/loanOrderGather/imgs/queryLoanOrderImgByAppCode";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", appCode);
        return getResultListDataByPost(url, params, OrderDetail.class, false);
    }


    /**
     * 订单详情--图片数据
     */
    public static List<OrderImg> orderDetailImg(String appCode) throws BusinessException {
        // Posts to the same detail path as orderDetail but asks the list helper for OrderImg
        // elements, so the same reply is read into a different type.
        String url = Config.Server.getBaseUrl() + "/loanOrderInfo/detailLoanOrderInfo/" + appCode;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, OrderImg.class, false);
    }

    /**
     * 订单操作记录
     */
    public static Page<OrderInfoMessage> detailLoanOrderInfoMessage(String appCode, int pageNo, int pageSize) throws BusinessException {
        // appCode goes in the path while paging goes in the form.
        String url = Config.Server.getBaseUrl() + "/loanOrderInfo/detailLoanOrderInfoMessage/" + appCode;
        Map<String, String> params = new TreeMap<String, String>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        Type type = new TypeReference<Page<OrderInfoMessage>>() {
        }.getType();
        return (Page<OrderInfoMessage>) getResultDataByPost(url, params, type, false);
    }

    /**
     * 订单流程记录
     */
    public static Page<orderFlowsItem> orderFlows(String appCode, int pageNo, int pageSize) throws BusinessException {
        // Same paging shape as the message history, read from the process path into orderFlowsItem
        // pages.
        String url = Config.Server.getBaseUrl() + "/loanOrderInfo/detailLoanOrderInfoProcess/" + appCode;
        Map<String, String> params = new TreeMap<String, String>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        Type type = new TypeReference<Page<orderFlowsItem>>() {
        }.getType();
        return (Page<orderFlowsItem>) getResultDataByPost(url, params, type, false);
    }

    /**
     * 获取维护记录
     */
    public static Page<OpRecorder> opRecorder(String dealerId, int pageNo, int pageSize) throws BusinessException {
        // dealerId arrives as a String here and is sent as a form field; null becomes the text
        // null.
        String url = Config.Server.getBaseUrl() + "/dealer/log";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("dealerId", "" + dealerId);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        Type type = new TypeReference<Page<OpRecorder>>() {
        }.getType();
        return (Page<OpRecorder>) getResultDataByPost(url, params, type, false);
    }

    //获取日报列表
    public static Page<Daily> listDailyByPositionId(long commentStaffId,
                                                    long hasComment, long commentTime,
                                                    int pageNo, int pageSize) throws BusinessException {
        // commentStaffId, hasComment and commentTime use -1 for not set, and that key is then left
        // out; the paging fields are always sent.
        String url = Config.Server.getBaseUrl() + "/daily/listDailyByPositionId";
        Map<String, String> params = new TreeMap<String, String>();
        if (commentStaffId != -1) {
            params.put("commentStaffId", commentStaffId + "");
        }
        if (hasComment != -1) {
            params.put("hasComment", hasComment + "");
        }
        // commentTime is treated as epoch milliseconds and formatted by FormatUtil, like startTime
        // in the list methods.
        if (commentTime != -1) {
            params.put("commentTime", FormatUtil.formatDate(new Date(commentTime)) + "");
        }
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        Type type = new TypeReference<Page<Daily>>() {
        }.getType();
        return (Page<Daily>) getResultDataByPost(url, params, type, false);
    }

    /**
     * 添加日报信息获取动态数值
     */
    public static DailyPrepare listDailyPrepare() throws BusinessException {
        // Returns the DailyPrepare values shown before a report is added; they are passed back
        // into addDaily.
        String url = Config.Server.getBaseUrl() + "/daily/new";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, DailyPrepare.class, false);
    }

    /**
     * 添加日报
     */
    public static Integer addDaily(String content, DailyPrepare dailyPrepare) throws BusinessException {
        // dailyPrepare must be non-null because four of its fields are read directly. content goes
        // through "" +, so null content is sent as the text null.
        String url = Config.Server.getBaseUrl() + "/daily/add";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("content", content + "");
        params.put("commitCount", dailyPrepare.commitCount + "");
        params.put("commitAmount", dailyPrepare.commitAmount + "");
        params.put("validVisit", dailyPrepare.validVisit + "");
        params.put("signDealer", dailyPrepare.signDealer + "");
        return getResultDataByPost(url, params, Integer.class, false);
    }

    /**
     * 获取拜访记录详情
     */
    public static VisitRecordItem getVisitRecordById(Long id) throws BusinessException {
        // id goes in the path and the reply maps onto a single VisitRecordItem.
        String url = Config.Server.getBaseUrl() + "/visitRecord/getVisitRecordById/" + id;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, VisitRecordItem.class, false);
    }

    /**
     * 获取经销商的详情
     */
    public static Dealer getDealDetail(Long dealerId) throws BusinessException {
        // dealerId goes in the path; the basic info reply maps onto Dealer.
        String url = Config.Server.getBaseUrl() + "/dealer/basicInfo/" + dealerId;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, Dealer.class, false);
    }

    /**
     * 添加拜访记录 获取动态内容
     */
    public static VisitRecordPrepare addVisitRecordPerpare(int dealerId) throws BusinessException {
        // dealerId is an int here; -1 leaves it out, so the server prepares a visit without a
        // preset dealer.
        String url = Config.Server.getBaseUrl() + "/visitRecord/new";
        Map<String, String> params = new TreeMap<String, String>();
        if (dealerId != -1) {
            params.put("dealerId", dealerId + "");
        }
        return getResultDataByPost(url, params, VisitRecordPrepare.class, false);
    }

    /**
     * 添加拜访记录
     */
    public static Integer addVisitRecord(
            List<String> imgPaths,
            Long positionId,
            String accompany,
            Long dealerId,
            String interviewee,
            String remark,
            int visitPurpos) throws BusinessException {
        // accompany and interviewee must be non-null, because .equals is called on them. The exact
        // text [] means empty and leaves that key out.
        String url = Config.Server.getBaseUrl() + "/visitRecord/add";
        Map<String, String> params = new TreeMap<String, String>();
        if (!accompany.equals("[]")) {
            params.put("accompany", "" + accompany);
        }
        // dealerId and positionId go through "" +, so a null Long is sent as the text null.
        params.put("dealerId", "" + dealerId);
        if (!interviewee.equals("[]")) {
            params.put("interviewee", "" + interviewee);
        }
        params.put("positionId", "" + positionId);
        params.put("remark", "" + remark);
        // The argument visitPurpos is sent under the key visitPurpose.
        params.put("visitPurpose", "" + visitPurpos);

        // imgPaths must be non-null. With any paths present, each one becomes its own numbered
        // file field and the multipart helper is used; with none, the plain POST helper is used.
        if (imgPaths.size() > 0) {
            for (int i = 0; i < imgPaths.size(); i++) {
                // Keys are imgFile0.File, imgFile1.File and so on. In the TreeMap, imgFile10.File
                // sorts before imgFile2.File, because the key order is by text.
                params.put("imgFile" + i + ".File", imgPaths.get(i));
            }
            return getMultipartResultDataByPost(url, params, Integer.class, false);
        } else {
            return getResultDataByPost(url, params, Integer.class, false);
        }
    }

    /**
     * 消息的已读状态的标识
     */
    public static Integer updateStatusToReadById(String id) throws BusinessException {
        // The message id goes in the path and the form stays empty.
        String url = Config.Server.getBaseUrl() + "/message/updateStatusToReadById/" + id;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, Integer.class, false);
    }


    /**
     * 拜访记录筛选---人员筛
     */
    public static List<SubordinateStaff> listSubordinateStaff() throws BusinessException {
        // Returns subordinate staff for the visit record filter.
        String url = Config.Server.getBaseUrl() + "/visitRecord/listSubordinateStaff";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, SubordinateStaff.class, false);
    }

    /**
     * 拜访记录筛选---人员筛
     */
    public static List<SubordinateStaff> listSubordinateStaff2() throws BusinessException {
        // Same SubordinateStaff type as listSubordinateStaff, but taken from the private dealer
        // sales path used by the dealer list filter.
        String url = Config.Server.getBaseUrl() + "/dealer/list/condition/private/salers";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, SubordinateStaff.class, false);
    }

    /**
     * 获取认领转移列表
     */
    public static List<SubordinateStaff> getClaimStaffList() throws BusinessException {
        // Returns the staff a claimed dealer can be moved to; assign sends the chosen positionId.
        String url = Config.Server.getBaseUrl() + "/staff/getClaimStaffList";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, SubordinateStaff.class, false);
    }

    /**
     * 经销商转移
     */
    public static Integer assign(String dealerId, String positionId) throws BusinessException {
        // Both ids are String and put raw, so null stays a null map value.
        String url = Config.Server.getBaseUrl() + "/dealer/assign";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("dealerId", dealerId);
        params.put("positionId", positionId);
        return getResultDataByPost(url, params, Integer.class, false);
    }

    /**
     * 个人信息页面数据请求
     */
    public static User getUserInfo() throws BusinessException {
        // Maps the staff info reply onto User, a different type from the Staff returned by login.
        String url = Config.Server.getBaseUrl() + "/staff/getStaffInfo";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, User.class, false);
    }


    /**
     * 人员切换
     */
    public static String switchPosition(String positionId) throws BusinessException {
        // positionId goes through "" +, so null becomes the text null; the reply is read as a
        // String.
        String url = Config.Server.getBaseUrl() + "/staff/switchPosition";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("positionId", "" + positionId);
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 意见反馈添加
     */
    public static Integer addFeedback(String content, String imgPath) throws BusinessException {
        // content is put raw, so null content is a null map value.
        String url = Config.Server.getBaseUrl() + "/feedback/add";

        Map<String, String> params = new TreeMap<String, String>();
        params.put("content", content);

        // An empty or null imgPath sends a plain form. Otherwise the path goes under imgFile.File
        // and the multipart helper is used.
        if (!TextUtils.isEmpty(imgPath)) {
            params.put("imgFile.File", imgPath);
            return getMultipartResultDataByPost(url, params, Integer.class, false);
        } else {
            return getResultDataByPost(url, params, Integer.class, false);
        }
    }

    /**
     * 编辑拜访记录
     */
    public static Integer editVisitRecord(List<String> imgPaths,
                                          Long id,
                                          Long positionId,
                                          String accompany,
                                          Long dealerId,
                                          String interviewee,
                                          String remark,
                                          int visitPuepose) throws BusinessException {
        // Unlike addVisitRecord, every field is sent, including accompany and interviewee even
        // when they are the text []; each goes through "" +, so null becomes the text null.
        String url = Config.Server.getBaseUrl() + "/visitRecord/update";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("id", "" + id);
        params.put("positionId", "" + positionId);
        params.put("accompany", "" + accompany);
        params.put("dealerId", "" + dealerId);
        params.put("interviewee", "" + interviewee);
        params.put("remark", "" + remark);
        params.put("visitPurpose", "" + visitPuepose);
        // imgPaths must be non-null. The numbered file keys and the helper choice follow the same
        // rule as addVisitRecord.
        if (imgPaths.size() > 0) {
            for (int i = 0; i < imgPaths.size(); i++) {
                params.put("imgFile" + i + ".File", imgPaths.get(i));
            }
            return getMultipartResultDataByPost(url, params, Integer.class, false);
        } else {
            return getResultDataByPost(url, params, Integer.class, false);
        }

    }

    // 添加订单影像文件信息
    public static List<ImgResult> addImg(List<Map<String, String>> imgs) throws BusinessException {
        // The whole list of maps is serialized to one JSON string under the key body and handed to
        // the body-posting list helper, which returns ImgResult entries.
        String url = Config.Server.getBaseUrl() + "/loanOrderInfo/addLoanOrderImgs";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("body", JsonUtils.toJson(imgs));
        return getResultListDataByPostBody(url, params, ImgResult.class, false);
    }

    // 更新头像  返回String
    public static String uploadHeaderImg(String imgPath) throws BusinessException {
        String url = Config.Server.getBaseUrl() + "/staff/addPhoto";
        Map<String, String> params = new TreeMap<String, String>();
        // The key ends in .File and the multipart helper is used. "" + makes a null path the text
        // null.
        params.put("img.File", "" + imgPath);
        return getMultipartResultDataByPost(url, params, String.class, false);
    }

    // 删除订单影像文件信息
    public static String delImg(String appCode, int category, int subcategory, int position) throws BusinessException {
        // appCode and category are always sent. subcategory and position are sent only when
        // greater than zero, so 0 or a negative value means not given.
        String url = Config.Server.getBaseUrl() + "/loanOrderGather/imgs/delete";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("category", "" + category);
        // For example category 2, subcategory 0 and position 3 send appCode, category 2 and
        // position 3 only.
        if (subcategory > 0) {
            params.put("subcategory", "" + subcategory);
        }
        if (position > 0) {
            params.put("position", "" + position);
        }
        return getResultDataByPost(url, params, String.class, false);
    }

    // 查询订单所有影像文件信息或根据不同种类来进行筛选
    public static List<LoanOrderQueryImgItem> orderImgQuery(String appCode, int category, int subcategory) throws BusinessException {
        // The same zero rule as delImg holds: a subcategory of 0 or less queries the whole
        // category.
        String url = Config.Server.getBaseUrl() + "/loanOrderGather/imgs/query";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("category", "" + category);
        if (subcategory > 0) {
            params.put("subcategory", "" + subcategory);
        }
        return getResultListDataByPost(url, params, LoanOrderQueryImgItem.class, false);
    }

    /***************************************************** 影像界面以上 ******************************************************************/

    /**
     * 提交订单信息
     */
    public static OrderCommit orderCommit(String step, String appCode) throws BusinessException {
        // Sends step and appCode as text and maps the reply onto OrderCommit. A null step becomes
        // the text null.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/submitCheckLoanInfo";

        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("step", "" + step);
        return getResultDataByPost(url, params, OrderCommit.class, false);
    }

    /**
     * 快速审核订单详情提交
     */
    public static OrderCommit quickOrderCommit(String appCode) throws BusinessException {
        // The order code goes in the path and the commit is made through the GET helper with an
        // empty map.
        String url = Config.Server.getBaseUrl() + "/quickAuditLoanOrder/submitQuickAuditLoanOrderInfo/" + appCode;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByGet(url, params, OrderCommit.class, false);
    }

    // 删除订单
    public static String delete(String appCode) throws BusinessException {
        // appCode is appended to the query string exactly as given, with no encoding, and the form
        // stays empty.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/delete?appCode=" + appCode;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, String.class, false);
    }


    /**
     * 保存申请人信息页面     返回String
     */
    public static String saveProppserInfo(ProppserInfoForm proppserInfoForm) throws BusinessException {
        // Each proposer field is sent only when it is non-empty. Fields left blank never reach the
        // server, so clearing a value in the form cannot blank it there through this call.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/saveProppserInfo";
        Map<String, String> params = new TreeMap<String, String>();
        // A null proposerInfo skips every field, and an empty form is still posted.
        if (proppserInfoForm.proposerInfo != null) {
            // Every check below uses TextUtils.isEmpty, which treats null and zero-length text
            // alike. Because only non-empty values get past it, the "" + never meets a null.
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.idCardValidStartDate)) {
                params.put("idCardValidStartDate", "" + proppserInfoForm.proposerInfo.idCardValidStartDate);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.idCardValidEndDate)) {
                params.put("idCardValidEndDate", "" + proppserInfoForm.proposerInfo.idCardValidEndDate);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.bankAuthType)) {
                params.put("bankAuthType", "" + proppserInfoForm.proposerInfo.bankAuthType);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.bankAuthTypeName)) {
                params.put("bankAuthTypeName", "" + proppserInfoForm.proposerInfo.bankAuthTypeName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.repAccountMobile)) {
                params.put("repAccountMobile", "" + proppserInfoForm.proposerInfo.repAccountMobile);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.repAccountNo)) {
                params.put("repAccountNo", "" + proppserInfoForm.proposerInfo.repAccountNo);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.repAccountBank)) {
                params.put("repAccountBank", "" + proppserInfoForm.proposerInfo.repAccountBank);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.isCompanyLicense)) {
                params.put("isCompanyLicense", "" + proppserInfoForm.proposerInfo.isCompanyLicense);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.nyProposerNowAddressPostCode)) {
                params.put("nyProposerNowAddressPostCode", "" + proppserInfoForm.proposerInfo.nyProposerNowAddressPostCode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.nyProposerAccountKind)) {
                params.put("nyProposerAccountKind", "" + proppserInfoForm.proposerInfo.nyProposerAccountKind);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.nyProposerUnitAddressPostCode)) {
                params.put("nyProposerUnitAddressPostCode", "" + proppserInfoForm.proposerInfo.nyProposerUnitAddressPostCode);
            }
            // The order code is one of these optional fields. A form without it is posted without
            // appCode.
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.appCode)) {
                params.put("appCode", "" + proppserInfoForm.proposerInfo.appCode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.status)) {
                params.put("status", "" + proppserInfoForm.proposerInfo.status);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.isApp)) {
                params.put("isApp", "" + proppserInfoForm.proposerInfo.isApp);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.dealerCode)) {
                params.put("dealerCode", "" + proppserInfoForm.proposerInfo.dealerCode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.flowSeq)) {
                params.put("flowSeq", "" + proppserInfoForm.proposerInfo.flowSeq);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.productCode)) {
                params.put("productCode", "" + proppserInfoForm.proposerInfo.productCode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.belongMarket)) {
                params.put("belongMarket", "" + proppserInfoForm.proposerInfo.belongMarket);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.belongDealer)) {
                params.put("belongDealer", "" + proppserInfoForm.proposerInfo.belongDealer);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.belongOperation)) {
                params.put("belongOperation", "" + proppserInfoForm.proposerInfo.belongOperation);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerAddress)) {
                params.put("proposerAddress", "" + proppserInfoForm.proposerInfo.proposerAddress);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowAddress)) {
                params.put("proposerNowAddress", "" + proppserInfoForm.proposerInfo.proposerNowAddress);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerHouseOwner)) {
                params.put("proposerHouseOwner", "" + proppserInfoForm.proposerInfo.proposerHouseOwner);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowIndustry)) {
                params.put("proposerNowIndustry", "" + proppserInfoForm.proposerInfo.proposerNowIndustry);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowUnitKind)) {
                params.put("proposerNowUnitKind", "" + proppserInfoForm.proposerInfo.proposerNowUnitKind);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowCompany)) {
                params.put("proposerNowCompany", "" + proppserInfoForm.proposerInfo.proposerNowCompany);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowUnitAddress)) {
                params.put("proposerNowUnitAddress", "" + proppserInfoForm.proposerInfo.proposerNowUnitAddress);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowUnitTel)) {
                params.put("proposerNowUnitTel", "" + proppserInfoForm.proposerInfo.proposerNowUnitTel);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowPosition)) {
                params.put("proposerNowPosition", "" + proppserInfoForm.proposerInfo.proposerNowPosition);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowWorkYear)) {
                params.put("proposerNowWorkYear", "" + proppserInfoForm.proposerInfo.proposerNowWorkYear);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerIncomeMonth)) {
                params.put("proposerIncomeMonth", "" + proppserInfoForm.proposerInfo.proposerIncomeMonth);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerEducation)) {
                params.put("proposerEducation", "" + proppserInfoForm.proposerInfo.proposerEducation);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerIsDriverLicense)) {
                params.put("proposerIsDriverLicense", "" + proppserInfoForm.proposerInfo.proposerIsDriverLicense);
            }
            // The driver fields follow the same skip-if-empty rule as the rest.
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relationDFl)) {
                params.put("relationDFl", "" + proppserInfoForm.proposerInfo.relationDFl);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.driverName)) {
                params.put("driverName", "" + proppserInfoForm.proposerInfo.driverName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.driverNo)) {
                params.put("driverNo", "" + proppserInfoForm.proposerInfo.driverNo);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.driverType)) {
                params.put("driverType", "" + proppserInfoForm.proposerInfo.driverType);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.marriage)) {
                params.put("marriage", "" + proppserInfoForm.proposerInfo.marriage);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesName)) {
                params.put("relativesName", "" + proppserInfoForm.proposerInfo.relativesName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesIdno)) {
                params.put("relativesIdno", "" + proppserInfoForm.proposerInfo.relativesIdno);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesMobile)) {
                params.put("relativesMobile", "" + proppserInfoForm.proposerInfo.relativesMobile);
            }
            // Guarantor fields begin here; each is sent on its own, so a partially filled
            // guarantor is sent partially.
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.isAssure)) {
                params.put("isAssure", "" + proppserInfoForm.proposerInfo.isAssure);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relationGFl)) {
                params.put("relationGFl", "" + proppserInfoForm.proposerInfo.relationGFl);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relationGFlId)) {
                params.put("relationGFlId", "" + proppserInfoForm.proposerInfo.relationGFlId);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeName)) {
                params.put("guaranteeName", "" + proppserInfoForm.proposerInfo.guaranteeName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeIdno)) {
                params.put("guaranteeIdno", "" + proppserInfoForm.proposerInfo.guaranteeIdno);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeMobile)) {
                params.put("guaranteeMobile", "" + proppserInfoForm.proposerInfo.guaranteeMobile);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeAddress)) {
                params.put("guaranteeAddress", "" + proppserInfoForm.proposerInfo.guaranteeAddress);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowAddress)) {
                params.put("guaranteeNowAddress", "" + proppserInfoForm.proposerInfo.guaranteeNowAddress);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowCompany)) {
                params.put("guaranteeNowCompany", "" + proppserInfoForm.proposerInfo.guaranteeNowCompany);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowUnitAddress)) {
                params.put("guaranteeNowUnitAddress", "" + proppserInfoForm.proposerInfo.guaranteeNowUnitAddress);
            }
            // Contact fields: the singular and plural names are separate keys with separate
            // checks.
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.eContact)) {
                params.put("eContact", "" + proppserInfoForm.proposerInfo.eContact);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relationEContact)) {
                params.put("relationEContact", "" + proppserInfoForm.proposerInfo.relationEContact);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.eContactMobile)) {
                params.put("eContactMobile", "" + proppserInfoForm.proposerInfo.eContactMobile);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.eContacts)) {
                params.put("eContacts", "" + proppserInfoForm.proposerInfo.eContacts);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relationEContacts)) {
                params.put("relationEContacts", "" + proppserInfoForm.proposerInfo.relationEContacts);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.eContactsMobile)) {
                params.put("eContactsMobile", "" + proppserInfoForm.proposerInfo.eContactsMobile);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.remarks)) {
                params.put("remarks", "" + proppserInfoForm.proposerInfo.remarks);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerName)) {
                params.put("proposerName", "" + proppserInfoForm.proposerInfo.proposerName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerIdno)) {
                params.put("proposerIdno", "" + proppserInfoForm.proposerInfo.proposerIdno);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerMobile)) {
                params.put("proposerMobile", "" + proppserInfoForm.proposerInfo.proposerMobile);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.bankCardType)) {
                params.put("bankCardType", "" + proppserInfoForm.proposerInfo.bankCardType);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.bankAccount)) {
                params.put("bankAccount", "" + proppserInfoForm.proposerInfo.bankAccount);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.bankCardNo)) {
                params.put("bankCardNo", "" + proppserInfoForm.proposerInfo.bankCardNo);
            }
            // Places are sent as pairs, one key ending in Name and one without; each half is
            // checked alone, so one can be sent without the other.
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeProvinceName)) {
                params.put("guaranteeProvinceName", "" + proppserInfoForm.proposerInfo.guaranteeProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeProvince)) {
                params.put("guaranteeProvince", "" + proppserInfoForm.proposerInfo.guaranteeProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeCityName)) {
                params.put("guaranteeCityName", "" + proppserInfoForm.proposerInfo.guaranteeCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeCity)) {
                params.put("guaranteeCity", "" + proppserInfoForm.proposerInfo.guaranteeCity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowProvinceName)) {
                params.put("guaranteeNowProvinceName", "" + proppserInfoForm.proposerInfo.guaranteeNowProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowProvince)) {
                params.put("guaranteeNowProvince", "" + proppserInfoForm.proposerInfo.guaranteeNowProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowCityName)) {
                params.put("guaranteeNowCityName", "" + proppserInfoForm.proposerInfo.guaranteeNowCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowCity)) {
                params.put("guaranteeNowCity", "" + proppserInfoForm.proposerInfo.guaranteeNowCity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowUnitProvinceName)) {
                params.put("guaranteeNowUnitProvinceName", "" + proppserInfoForm.proposerInfo.guaranteeNowUnitProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowUnitProvince)) {
                params.put("guaranteeNowUnitProvince", "" + proppserInfoForm.proposerInfo.guaranteeNowUnitProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowUnitCityName)) {
                params.put("guaranteeNowUnitCityName", "" + proppserInfoForm.proposerInfo.guaranteeNowUnitCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowUnitCity)) {
                params.put("guaranteeNowUnitCity", "" + proppserInfoForm.proposerInfo.guaranteeNowUnitCity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerProvinceName)) {
                params.put("proposerProvinceName", "" + proppserInfoForm.proposerInfo.proposerProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerProvince)) {
                params.put("proposerProvince", "" + proppserInfoForm.proposerInfo.proposerProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerCityName)) {
                params.put("proposerCityName", "" + proppserInfoForm.proposerInfo.proposerCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerCity)) {
                params.put("proposerCity", "" + proppserInfoForm.proposerInfo.proposerCity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowProvinceName)) {
                params.put("proposerNowProvinceName", "" + proppserInfoForm.proposerInfo.proposerNowProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowProvince)) {
                params.put("proposerNowProvince", "" + proppserInfoForm.proposerInfo.proposerNowProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowCityName)) {
                params.put("proposerNowCityName", "" + proppserInfoForm.proposerInfo.proposerNowCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowCity)) {
                params.put("proposerNowCity", "" + proppserInfoForm.proposerInfo.proposerNowCity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowUnitProvinceName)) {
                params.put("proposerNowUnitProvinceName", "" + proppserInfoForm.proposerInfo.proposerNowUnitProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowUnitProvince)) {
                params.put("proposerNowUnitProvince", "" + proppserInfoForm.proposerInfo.proposerNowUnitProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowUnitCityName)) {
                params.put("proposerNowUnitCityName", "" + proppserInfoForm.proposerInfo.proposerNowUnitCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowUnitCity)) {
                params.put("proposerNowUnitCity", "" + proppserInfoForm.proposerInfo.proposerNowUnitCity);
            }
            // Phone, time, scale and postcode fields follow the same rule.
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.nowTel)) {
                params.put("nowTel", "" + proppserInfoForm.proposerInfo.nowTel);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.firstWorkTime)) {
                params.put("firstWorkTime", "" + proppserInfoForm.proposerInfo.firstWorkTime);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.nowLivingTime)) {
                params.put("nowLivingTime", "" + proppserInfoForm.proposerInfo.nowLivingTime);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.nowUnitScale)) {
                params.put("nowUnitScale", "" + proppserInfoForm.proposerInfo.nowUnitScale);
            }
            // productInvestor is numeric, so the not-set value is -1 rather than an empty string;
            // 0 is sent.
            if (proppserInfoForm.proposerInfo.productInvestor != -1) {
                params.put("productInvestor", "" + proppserInfoForm.proposerInfo.productInvestor);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.productType)) {
                params.put("productType", "" + proppserInfoForm.proposerInfo.productType);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.cardProductCode)) {
                params.put("cardProductCode", "" + proppserInfoForm.proposerInfo.cardProductCode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.cardProductName)) {
                params.put("cardProductName", "" + proppserInfoForm.proposerInfo.cardProductName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.periodOfValidity)) {
                params.put("periodOfValidity", "" + proppserInfoForm.proposerInfo.periodOfValidity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.nowUnitPostalcode)) {
                params.put("nowUnitPostalcode", "" + proppserInfoForm.proposerInfo.nowUnitPostalcode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.email)) {
                params.put("email", "" + proppserInfoForm.proposerInfo.email);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.marketerCode)) {
                params.put("marketerCode", "" + proppserInfoForm.proposerInfo.marketerCode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.spdbCityCode)) {
                params.put("spdbCityCode", "" + proppserInfoForm.proposerInfo.spdbCityCode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.nowPostalcode)) {
                params.put("nowPostalcode", "" + proppserInfoForm.proposerInfo.nowPostalcode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.referenceCode)) {
                params.put("referenceCode", "" + proppserInfoForm.proposerInfo.referenceCode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.referenceOrgCode)) {
                params.put("referenceOrgCode", "" + proppserInfoForm.proposerInfo.referenceOrgCode);
            }
        }
        // All fields gathered above go out in one POST, and the reply is read as a String.
        return getResultDataByPost(url, params, String.class, false);
    }

    //快速审核订单详情保存申请人信息页面
    public static String quickSaveProppserInfo(ProppserInfoForm proppserInfoForm) throws BusinessException {
        // Posts to the quick-audit save path. Compared with saveProppserInfo, it adds
        // aCarloanAmount, salePrice and the relatives place fields, and drops the id card dates,
        // bank auth and repayment account fields, isCompanyLicense, the ny fields and the two
        // reference codes.
        String url = Config.Server.getBaseUrl() + "/quickAuditLoanOrder/saveQuickAuditLoanOrderInfo";
        Map<String, String> params = new TreeMap<String, String>();
        // A null proposerInfo again posts an empty form.
        if (proppserInfoForm.proposerInfo != null) {
            // The amount and price lead this list; they are absent from saveProppserInfo.
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.aCarloanAmount)) {
                params.put("aCarloanAmount", "" + proppserInfoForm.proposerInfo.aCarloanAmount);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.salePrice)) {
                params.put("salePrice", "" + proppserInfoForm.proposerInfo.salePrice);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.appCode)) {
                params.put("appCode", "" + proppserInfoForm.proposerInfo.appCode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.status)) {
                params.put("status", "" + proppserInfoForm.proposerInfo.status);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.isApp)) {
                params.put("isApp", "" + proppserInfoForm.proposerInfo.isApp);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.dealerCode)) {
                params.put("dealerCode", "" + proppserInfoForm.proposerInfo.dealerCode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.flowSeq)) {
                params.put("flowSeq", "" + proppserInfoForm.proposerInfo.flowSeq);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.productCode)) {
                params.put("productCode", "" + proppserInfoForm.proposerInfo.productCode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.belongMarket)) {
                params.put("belongMarket", "" + proppserInfoForm.proposerInfo.belongMarket);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.belongDealer)) {
                params.put("belongDealer", "" + proppserInfoForm.proposerInfo.belongDealer);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.belongOperation)) {
                params.put("belongOperation", "" + proppserInfoForm.proposerInfo.belongOperation);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerAddress)) {
                params.put("proposerAddress", "" + proppserInfoForm.proposerInfo.proposerAddress);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowAddress)) {
                params.put("proposerNowAddress", "" + proppserInfoForm.proposerInfo.proposerNowAddress);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerHouseOwner)) {
                params.put("proposerHouseOwner", "" + proppserInfoForm.proposerInfo.proposerHouseOwner);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowIndustry)) {
                params.put("proposerNowIndustry", "" + proppserInfoForm.proposerInfo.proposerNowIndustry);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowUnitKind)) {
                params.put("proposerNowUnitKind", "" + proppserInfoForm.proposerInfo.proposerNowUnitKind);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowCompany)) {
                params.put("proposerNowCompany", "" + proppserInfoForm.proposerInfo.proposerNowCompany);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowUnitAddress)) {
                params.put("proposerNowUnitAddress", "" + proppserInfoForm.proposerInfo.proposerNowUnitAddress);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowUnitTel)) {
                params.put("proposerNowUnitTel", "" + proppserInfoForm.proposerInfo.proposerNowUnitTel);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowPosition)) {
                params.put("proposerNowPosition", "" + proppserInfoForm.proposerInfo.proposerNowPosition);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowWorkYear)) {
                params.put("proposerNowWorkYear", "" + proppserInfoForm.proposerInfo.proposerNowWorkYear);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerIncomeMonth)) {
                params.put("proposerIncomeMonth", "" + proppserInfoForm.proposerInfo.proposerIncomeMonth);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerEducation)) {
                params.put("proposerEducation", "" + proppserInfoForm.proposerInfo.proposerEducation);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerIsDriverLicense)) {
                params.put("proposerIsDriverLicense", "" + proppserInfoForm.proposerInfo.proposerIsDriverLicense);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relationDFl)) {
                params.put("relationDFl", "" + proppserInfoForm.proposerInfo.relationDFl);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.driverName)) {
                params.put("driverName", "" + proppserInfoForm.proposerInfo.driverName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.driverNo)) {
                params.put("driverNo", "" + proppserInfoForm.proposerInfo.driverNo);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.driverType)) {
                params.put("driverType", "" + proppserInfoForm.proposerInfo.driverType);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.marriage)) {
                params.put("marriage", "" + proppserInfoForm.proposerInfo.marriage);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesName)) {
                params.put("relativesName", "" + proppserInfoForm.proposerInfo.relativesName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesIdno)) {
                params.put("relativesIdno", "" + proppserInfoForm.proposerInfo.relativesIdno);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesMobile)) {
                params.put("relativesMobile", "" + proppserInfoForm.proposerInfo.relativesMobile);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.isAssure)) {
                params.put("isAssure", "" + proppserInfoForm.proposerInfo.isAssure);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relationGFl)) {
                params.put("relationGFl", "" + proppserInfoForm.proposerInfo.relationGFl);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relationGFlId)) {
                params.put("relationGFlId", "" + proppserInfoForm.proposerInfo.relationGFlId);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeName)) {
                params.put("guaranteeName", "" + proppserInfoForm.proposerInfo.guaranteeName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeIdno)) {
                params.put("guaranteeIdno", "" + proppserInfoForm.proposerInfo.guaranteeIdno);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeMobile)) {
                params.put("guaranteeMobile", "" + proppserInfoForm.proposerInfo.guaranteeMobile);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeAddress)) {
                params.put("guaranteeAddress", "" + proppserInfoForm.proposerInfo.guaranteeAddress);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowAddress)) {
                params.put("guaranteeNowAddress", "" + proppserInfoForm.proposerInfo.guaranteeNowAddress);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowCompany)) {
                params.put("guaranteeNowCompany", "" + proppserInfoForm.proposerInfo.guaranteeNowCompany);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowUnitAddress)) {
                params.put("guaranteeNowUnitAddress", "" + proppserInfoForm.proposerInfo.guaranteeNowUnitAddress);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.eContact)) {
                params.put("eContact", "" + proppserInfoForm.proposerInfo.eContact);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relationEContact)) {
                params.put("relationEContact", "" + proppserInfoForm.proposerInfo.relationEContact);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.eContactMobile)) {
                params.put("eContactMobile", "" + proppserInfoForm.proposerInfo.eContactMobile);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.eContacts)) {
                params.put("eContacts", "" + proppserInfoForm.proposerInfo.eContacts);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relationEContacts)) {
                params.put("relationEContacts", "" + proppserInfoForm.proposerInfo.relationEContacts);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.eContactsMobile)) {
                params.put("eContactsMobile", "" + proppserInfoForm.proposerInfo.eContactsMobile);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.remarks)) {
                params.put("remarks", "" + proppserInfoForm.proposerInfo.remarks);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerName)) {
                params.put("proposerName", "" + proppserInfoForm.proposerInfo.proposerName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerIdno)) {
                params.put("proposerIdno", "" + proppserInfoForm.proposerInfo.proposerIdno);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerMobile)) {
                params.put("proposerMobile", "" + proppserInfoForm.proposerInfo.proposerMobile);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.bankCardType)) {
                params.put("bankCardType", "" + proppserInfoForm.proposerInfo.bankCardType);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.bankAccount)) {
                params.put("bankAccount", "" + proppserInfoForm.proposerInfo.bankAccount);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.bankCardNo)) {
                params.put("bankCardNo", "" + proppserInfoForm.proposerInfo.bankCardNo);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeProvinceName)) {
                params.put("guaranteeProvinceName", "" + proppserInfoForm.proposerInfo.guaranteeProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeProvince)) {
                params.put("guaranteeProvince", "" + proppserInfoForm.proposerInfo.guaranteeProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeCityName)) {
                params.put("guaranteeCityName", "" + proppserInfoForm.proposerInfo.guaranteeCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeCity)) {
                params.put("guaranteeCity", "" + proppserInfoForm.proposerInfo.guaranteeCity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowProvinceName)) {
                params.put("guaranteeNowProvinceName", "" + proppserInfoForm.proposerInfo.guaranteeNowProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowProvince)) {
                params.put("guaranteeNowProvince", "" + proppserInfoForm.proposerInfo.guaranteeNowProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowCityName)) {
                params.put("guaranteeNowCityName", "" + proppserInfoForm.proposerInfo.guaranteeNowCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowCity)) {
                params.put("guaranteeNowCity", "" + proppserInfoForm.proposerInfo.guaranteeNowCity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowUnitProvinceName)) {
                params.put("guaranteeNowUnitProvinceName", "" + proppserInfoForm.proposerInfo.guaranteeNowUnitProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowUnitProvince)) {
                params.put("guaranteeNowUnitProvince", "" + proppserInfoForm.proposerInfo.guaranteeNowUnitProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowUnitCityName)) {
                params.put("guaranteeNowUnitCityName", "" + proppserInfoForm.proposerInfo.guaranteeNowUnitCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.guaranteeNowUnitCity)) {
                params.put("guaranteeNowUnitCity", "" + proppserInfoForm.proposerInfo.guaranteeNowUnitCity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerProvinceName)) {
                params.put("proposerProvinceName", "" + proppserInfoForm.proposerInfo.proposerProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerProvince)) {
                params.put("proposerProvince", "" + proppserInfoForm.proposerInfo.proposerProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerCityName)) {
                params.put("proposerCityName", "" + proppserInfoForm.proposerInfo.proposerCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerCity)) {
                params.put("proposerCity", "" + proppserInfoForm.proposerInfo.proposerCity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowProvinceName)) {
                params.put("proposerNowProvinceName", "" + proppserInfoForm.proposerInfo.proposerNowProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowProvince)) {
                params.put("proposerNowProvince", "" + proppserInfoForm.proposerInfo.proposerNowProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowCityName)) {
                params.put("proposerNowCityName", "" + proppserInfoForm.proposerInfo.proposerNowCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowCity)) {
                params.put("proposerNowCity", "" + proppserInfoForm.proposerInfo.proposerNowCity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowUnitProvinceName)) {
                params.put("proposerNowUnitProvinceName", "" + proppserInfoForm.proposerInfo.proposerNowUnitProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowUnitProvince)) {
                params.put("proposerNowUnitProvince", "" + proppserInfoForm.proposerInfo.proposerNowUnitProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowUnitCityName)) {
                params.put("proposerNowUnitCityName", "" + proppserInfoForm.proposerInfo.proposerNowUnitCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.proposerNowUnitCity)) {
                params.put("proposerNowUnitCity", "" + proppserInfoForm.proposerInfo.proposerNowUnitCity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.nowTel)) {
                params.put("nowTel", "" + proppserInfoForm.proposerInfo.nowTel);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.firstWorkTime)) {
                params.put("firstWorkTime", "" + proppserInfoForm.proposerInfo.firstWorkTime);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.nowLivingTime)) {
                params.put("nowLivingTime", "" + proppserInfoForm.proposerInfo.nowLivingTime);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.nowUnitScale)) {
                params.put("nowUnitScale", "" + proppserInfoForm.proposerInfo.nowUnitScale);
            }
            // Uses the same -1 convention for productInvestor as saveProppserInfo.
            if (proppserInfoForm.proposerInfo.productInvestor != -1) {
                params.put("productInvestor", "" + proppserInfoForm.proposerInfo.productInvestor);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.productType)) {
                params.put("productType", "" + proppserInfoForm.proposerInfo.productType);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.cardProductCode)) {
                params.put("cardProductCode", "" + proppserInfoForm.proposerInfo.cardProductCode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.cardProductName)) {
                params.put("cardProductName", "" + proppserInfoForm.proposerInfo.cardProductName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.periodOfValidity)) {
                params.put("periodOfValidity", "" + proppserInfoForm.proposerInfo.periodOfValidity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.nowUnitPostalcode)) {
                params.put("nowUnitPostalcode", "" + proppserInfoForm.proposerInfo.nowUnitPostalcode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.email)) {
                params.put("email", "" + proppserInfoForm.proposerInfo.email);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.marketerCode)) {
                params.put("marketerCode", "" + proppserInfoForm.proposerInfo.marketerCode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.spdbCityCode)) {
                params.put("spdbCityCode", "" + proppserInfoForm.proposerInfo.spdbCityCode);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.nowPostalcode)) {
                params.put("nowPostalcode", "" + proppserInfoForm.proposerInfo.nowPostalcode);
            }
            // Relatives place pairs exist only in this quick-audit variant, following the Name and
            // code pairing of the other places.
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesProvinceName)) {
                params.put("relativesProvinceName", "" + proppserInfoForm.proposerInfo.relativesProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesProvince)) {
                params.put("relativesProvince", "" + proppserInfoForm.proposerInfo.relativesProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesCityName)) {
                params.put("relativesCityName", "" + proppserInfoForm.proposerInfo.relativesCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesCity)) {
                params.put("relativesCity", "" + proppserInfoForm.proposerInfo.relativesCity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesNowProvinceName)) {
                params.put("relativesNowProvinceName", "" + proppserInfoForm.proposerInfo.relativesNowProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesNowProvince)) {
                params.put("relativesNowProvince", "" + proppserInfoForm.proposerInfo.relativesNowProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesNowCityName)) {
                params.put("relativesNowCityName", "" + proppserInfoForm.proposerInfo.relativesNowCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesNowCity)) {
                params.put("relativesNowCity", "" + proppserInfoForm.proposerInfo.relativesNowCity);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesNowUnitProvinceName)) {
                params.put("relativesNowUnitProvinceName", "" + proppserInfoForm.proposerInfo.relativesNowUnitProvinceName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesNowUnitProvince)) {
                params.put("relativesNowUnitProvince", "" + proppserInfoForm.proposerInfo.relativesNowUnitProvince);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesNowUnitCityName)) {
                params.put("relativesNowUnitCityName", "" + proppserInfoForm.proposerInfo.relativesNowUnitCityName);
            }
            if (!TextUtils.isEmpty(proppserInfoForm.proposerInfo.relativesNowUnitCity)) {
                params.put("relativesNowUnitCity", "" + proppserInfoForm.proposerInfo.relativesNowUnitCity);
            }
        }
        // The reply to the quick-audit save is read as a String, just like the regular save.
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 申请人页面拉去订单默认信息接口
     */
    public static ProppserInfoForm proppserInfoForm(String appCode) throws BusinessException {
        // Loads the saved proposer data for appCode, which the screen edits and then sends back
        // through saveProppserInfo.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/proppserInfoForm";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, ProppserInfoForm.class, false);
    }

    //快速审核订单详情申请人信息拉取订单默认信息
    public static ProppserInfoForm quickProppserInfoForm(String appCode) throws BusinessException {
        // The quick-audit counterpart puts appCode in the path instead of the form, but maps onto
        // the same ProppserInfoForm.
        String url = Config.Server.getBaseUrl() + "/quickAuditLoanOrder/quickAuditLoanOrderDetail/" + appCode;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, ProppserInfoForm.class, false);
    }


    /**
     * 查询订单车辆信息暂存
     */
    public static CarInfoForm carInfoForm(String appCode) throws BusinessException {
        // Returns the stored CarInfoForm. Its loanCarDTO is the bean the rate and fee lookups
        // below read from.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/carInfoForm";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, CarInfoForm.class, false);
    }

    /**
     * 获取方案选择列表  按照经销商来选择
     */
    public static List<NameValueString> getProductListByDealerCode(int orderType, String dealerCode, String productType) throws BusinessException {
        // Returns the plan options offered for the given order type and dealer as NameValueString
        // entries.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getProductList";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("orderType", "" + orderType);
        params.put("dealerCode", "" + dealerCode);
        // productType is sent under the key type. dealerCode and orderType go through "" +.
        params.put("type", "" + productType);
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 获取卡产品列表
     */
    public static List<NameValueString> getCardProduct() throws BusinessException {
        // Returns the card products from an empty form; these fill cardProductCode and
        // cardProductName on the proposer form.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getCardProduct";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 获取GPS费率
     */
    public static List<NameValueString> getGpslevelList(CarInfoForm carInfoForm) throws BusinessException {
        // carInfoForm and its loanCarDTO must be non-null. The eight values are put raw with no
        // emptiness check, so a null field becomes a null map value. aLoanPeriods is sent as
        // loanPeriods.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getGpslevelList";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("isOld", carInfoForm.loanCarDTO.isOld);//是否是老车
        params.put("loanPeriods", carInfoForm.loanCarDTO.aLoanPeriods);//借款期限
        params.put("dealerCode", carInfoForm.loanCarDTO.dealerCode);//经销商代码
        params.put("isLcv", carInfoForm.loanCarDTO.isLcv);
        params.put("appCode", carInfoForm.loanCarDTO.appCode);//订单号
        params.put("productCode", carInfoForm.loanCarDTO.productCode);//方案代码
        // Here the amount uses the key carLoanAmount, while getComFeeRate and the other lookups
        // below send the same field as loanAmount.
        params.put("carLoanAmount", carInfoForm.loanCarDTO.aCarloanAmount);
        params.put("salePrice", carInfoForm.loanCarDTO.salePrice);
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 获取rate费率
     */
    public static List<NameValueString> getRatelevelList(CarInfoForm carInfoForm) throws BusinessException {
        // Reads the same eight fields under the same keys as getGpslevelList and posts them to the
        // rate level path.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getRatelevelList";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("isOld", carInfoForm.loanCarDTO.isOld);//是否是老车
        params.put("loanPeriods", carInfoForm.loanCarDTO.aLoanPeriods);//借款期限
        params.put("dealerCode", carInfoForm.loanCarDTO.dealerCode);//经销商代码
        params.put("isLcv", carInfoForm.loanCarDTO.isLcv);
        params.put("appCode", carInfoForm.loanCarDTO.appCode);//订单号
        params.put("productCode", carInfoForm.loanCarDTO.productCode);//方案代码
        params.put("carLoanAmount", carInfoForm.loanCarDTO.aCarloanAmount);
        params.put("salePrice", carInfoForm.loanCarDTO.salePrice);
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 获取浦发市 / 区域列表
     */
    public static List<NameValueString> getSpdbCity() throws BusinessException {
        // Returns the bank's city or area list from an empty form; a chosen value is sent back as
        // spdbCityCode.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getSpdbCity";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }


    /**
     * 根据订单状态判断是否产品方案是否为新车还是旧车方案
     */
    public static List<NameValueString> getProductTypeList(int orderType, String appCode) throws BusinessException {
        // This overload identifies the order by appCode; orderType is always sent as decimal text.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getProductTypeList";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("orderType", "" + orderType);
        params.put("appCode", appCode);
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 根据订单状态判断是否产品方案是否为新车还是旧车方案
     */
    public static List<NameValueString> getProductTypeList(int orderType, String creditAuthType, String idno) throws BusinessException {
        // Shares the path with the overload above but identifies the person by creditAuthType and
        // idno instead of appCode. Both are put raw.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getProductTypeList";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("orderType", "" + orderType);
        params.put("creditAuthType", creditAuthType);
        params.put("idno", idno);
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 基础信息校验
     */
    public static String creditValidationVerify(String signOrganization, String time,
                                                int orderType, String address,
                                                String realName, String idno,
                                                String mobile, String bankCardType,
                                                String bankAccount, String bankCardNo,
                                                String distributorId, String isLcv,
                                                String authType, String email,
                                                String relativesName,
                                                String relativesIdno,
                                                String relativesMobile,
                                                String verifyCode, String appCode,
                                                String tempAppCode, String idCardValidTime) throws BusinessException {
        // Assembles the validation form from many optional arguments; most are added only when
        // non-empty, and the device and location data are appended to every request.
        String url = Config.Server.getBaseUrl() + "/creditValidation/validate";
        Map<String, String> params = new TreeMap<String, String>();
        // orderType is sent only when it equals 1. Any other value, 0 included, leaves the key
        // out.
        if (orderType == 1) {
            params.put("orderType", "" + orderType);
        }
        // Each optional argument below is skipped when null or empty, so callers can pass null for
        // anything they lack.
        if (!TextUtils.isEmpty(distributorId)) {
            params.put("distributorId", "" + distributorId);
        }
        if (!TextUtils.isEmpty(isLcv)) {
            params.put("isLcv", "" + isLcv);
        }
        if(!TextUtils.isEmpty(relativesName)){
            params.put("relativesName", relativesName);
        }
        if(!TextUtils.isEmpty(relativesIdno)){
            params.put("relativesIdno", relativesIdno);
        }
        if(!TextUtils.isEmpty(relativesMobile)){
            params.put("relativesMobile", relativesMobile);
        }
        if (!TextUtils.isEmpty(authType)) {
            params.put("authType", "" + authType);
        }

        // verifyCode and appCode are both optional here; a request may carry either, both or
        // neither.
        if (!TextUtils.isEmpty(verifyCode)) {
            params.put("verifyCode", "" + verifyCode);
        }
        if (!TextUtils.isEmpty(appCode)) {
            params.put("appCode", "" + appCode);
        }
        params.put("tempAppCode", tempAppCode);// 这个值可以是空的
        // address is the one argument always present: when empty it is sent as an empty string
        // rather than left out.
        if (!TextUtils.isEmpty(address)) {
            params.put("address", "" + address);
        } else {
            params.put("address", "");
        }
        if (!TextUtils.isEmpty(realName)) {
            params.put("realName", "" + realName);
        }
        if (!TextUtils.isEmpty(idno)) {
            params.put("idno", "" + idno);
        }
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", "" + mobile);
        }
        if (!TextUtils.isEmpty(bankCardType)) {
            params.put("bankCardType", "" + bankCardType);
        }
        if (!TextUtils.isEmpty(bankAccount)) {
            params.put("bankAccount", "" + bankAccount);
        }
        if (!TextUtils.isEmpty(bankCardNo)) {
            params.put("bankCardNo", "" + bankCardNo);
        }
        // time, idCardValidTime and signOrganization are also optional and share the empty-skip
        // rule.
        if (!TextUtils.isEmpty(time)) {
            params.put("time", "" + time);
        }
        if (!TextUtils.isEmpty(idCardValidTime)) {
            params.put("idCardValidTime", "" + idCardValidTime);
        }
        if (!TextUtils.isEmpty(signOrganization)) {
            params.put("signOrganization", "" + signOrganization);
        }
        // The device identifiers and coordinates from Global are always added. "" + turns a null
        // from Global into the text null, and numbers into their decimal text.
        params.put("imei", "" + Global.getImei());
        params.put("macid", "" + Global.getMacAddress());
        params.put("lat", "" + Global.getLatitude());
        params.put("lng", "" + Global.getLongitude());
        return getResultDataByPost(url, params, String.class, false);

    }

    // 智能识别认证图片
    public static String creditValidationRecognition(String cardImgUuid, String faceImgUuid,
                                                     String userName, String idNo, String mobile,
                                                     String authType, String appCode
    ) throws BusinessException {

        // Sends the two image UUIDs and identity data for recognition. Each argument is left out
        // when empty, while the fixed and device fields are always added.
        String url = Config.Server.getBaseUrl() + "/loanOrderGather/imgs/recognition";
        Map<String, String> params = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(faceImgUuid)) {
            params.put("faceImgUuid", "" + faceImgUuid);
        }
        if (!TextUtils.isEmpty(cardImgUuid)) {
            params.put("cardImgUuid", "" + cardImgUuid);
        }
        if (!TextUtils.isEmpty(appCode)) {
            params.put("appCode", "" + appCode);
        }
        if (!TextUtils.isEmpty(userName)) {
            params.put("userName", "" + userName);
        }
        if (!TextUtils.isEmpty(idNo)) {
            params.put("idNo", "" + idNo);
        }
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", "" + mobile);
        }
        if (!TextUtils.isEmpty(authType)) {
            params.put("authType", "" + authType);
        }
        // step and systemType are fixed literals in every request from this method; callers cannot
        // change them.
        params.put("step", "3");
        params.put("systemType", "1");
        // deviceId and model are put without "" +, so a null from DeviceUtil or Build.MODEL stays
        // a null map value, while brand goes through "" +.
        params.put("deviceId", DeviceUtil.getDeviceID());
        params.put("model", Build.MODEL);
        params.put("brand", "" + Build.MANUFACTURER);
        // The same Global device and location fields as creditValidationVerify are appended.
        params.put("imei", "" + Global.getImei());
        params.put("macid", "" + Global.getMacAddress());
        params.put("lat", "" + Global.getLatitude());
        params.put("lng", "" + Global.getLongitude());
        return getResultDataByPost(url, params, String.class, false);

    }

    /**
     * 发送短信验证码   返回：String
     */
    public static String sendForCreditValidation(String appCode, String phoneNum, int sourceType) throws BusinessException {
        // appCode and phoneNum are left out when empty; sourceType is an int and always sent.
        String url = Config.Server.getBaseUrl() + "/message/sendForCreditValidation";
        Map<String, String> params = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(appCode)) {
            params.put("appCode", appCode);
        }
        if (!TextUtils.isEmpty(phoneNum)) {
            params.put("phoneNum", phoneNum);
        }
        params.put("sourceType", sourceType + "");
        return getResultDataByPost(url, params, String.class, false);
    }

    // 纯粹为了标记验证项
    public static CredForm creditValidationFrom(String appCode) throws BusinessException {
        // Returns the CredForm for appCode; appCode goes through "" +, so null becomes the text
        // null.
        String url = Config.Server.getBaseUrl() + "/creditValidation/form";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, CredForm.class, false);
    }

    //检查资金方列表数据
    public static CheckCreditInfo checkCreditInfo(String appCode) throws BusinessException {
        // Returns a CheckCreditInfo for the order. postBeforeLoanInfo below maps a different path
        // onto the same type.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/checkCreditInfo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, CheckCreditInfo.class, false);
    }

    //快贷审核检查资金方列表数据
    public static QuickCheckInfo QuickCheckCreditInfo(String appCode) throws BusinessException {
        // Reads the quick-audit order info for appCode into QuickCheckInfo.
        String url = Config.Server.getBaseUrl() + "/quickAuditLoanOrder/loanOrderInfo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, QuickCheckInfo.class, false);
    }

    //检查资金方中的订单生命周期
    public static CheckCreditInfo postBeforeLoanInfo(String appCode) throws BusinessException {

        // Maps its reply onto CheckCreditInfo, the same type checkCreditInfo returns, so screens
        // can read either reply with one model.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/postBeforeLoanInfo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, CheckCreditInfo.class, false);
    }

    // 新网信息查看
    public static AdditionalInfo xinwangAdditionalInfo(String appCode) throws BusinessException {

        // Reads the extra applicant info under the xhc pre-loan path into AdditionalInfo.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/xhc/additionalInfo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, AdditionalInfo.class, false);
    }

    //获取账户经理设置的虚拟账户信息，用于展示
    public static OpenAccountAuthInfo getOpenAccountAuthInfo(String appCode) throws BusinessException {

        // appCode is put raw here, without the "" + used by its neighbours, so null stays a null
        // map value.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/pf/getOpenAccountAuthInfo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", appCode);
        return getResultDataByPost(url, params, OpenAccountAuthInfo.class, false);
    }


    /**
     * Returns the bank card details stored for the order.
     */
    public static BankCardInfo getBankCardInfo(String appCode) throws BusinessException {
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/getBankCardInfo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, BankCardInfo.class, false);
    }

    /**
     * 新网发送银行卡验证码
     */
    public static BankCardInfo getVerificationCode(String appCode) throws BusinessException {
        // Posts only appCode to the xhc pre-bind step. The card data is not sent, so the server
        // works from what it already holds for the order.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/xhc/preBindBankCard";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, BankCardInfo.class, false);
    }

    /**
     * 新网认证银行卡信息
     */
    public static BankCardInfo bindBankCard(String appCode, String smsCode, String repAccountNo) throws BusinessException {
        // smsCode and repAccountNo are put raw; appCode goes through "" +. The reply maps onto
        // BankCardInfo like the pre-bind call.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/xhc/bindBankCard";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("smsCode", smsCode);
        params.put("repAccountNo", repAccountNo);
        return getResultDataByPost(url, params, BankCardInfo.class, false);
    }

    //浦发银行卡验证码发送
    public static BankCardInfo sendAuthCode(String appCode) throws BusinessException {
        // The pf counterpart of the code request; only appCode is sent.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/pf/sendAuthCode";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, BankCardInfo.class, false);
    }

    //跳过新网的身份证校验
    public static OcrIdCardInfo skipIdCardVerify(String appCode) throws BusinessException {
        // Posts appCode to the xhc id card skip path and maps the reply onto OcrIdCardInfo.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/xhc/jumpOverIdCardVerify";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, OcrIdCardInfo.class, false);
    }

    //跳过浦发的身份证校验
    public static OcrIdCardInfo skipPuFaIdCardVerify(String appCode) throws BusinessException {
        // The pf counterpart of skipIdCardVerify, with the same single field and return type.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/pf/jumpOverIdCardVerify";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, OcrIdCardInfo.class, false);
    }

    //跳过浦发开户校验
    public static OcrIdCardInfo jumpOverOpenAccountVerify(String appCode) throws BusinessException {
        // Skips the pf account check for appCode; most of the pf and xhc pre-loan calls here share
        // the OcrIdCardInfo reply type.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/pf/jumpOverOpenAccountVerify";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, OcrIdCardInfo.class, false);
    }

    /**
     * 准入并获取银行卡验证信息
     */
    public static OcrIdCardInfo getAdmittanceResult(String appCode) throws BusinessException {
        // Posts appCode to the xhc admittance result path.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/xhc/getAdmittanceResult";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, OcrIdCardInfo.class, false);
    }

    // 新网准入后，调用接口根据appCode查询对应信息进行界面展示
    public static OcrIdCardInfo getXhcOcrIdCardInfo(String appCode) throws BusinessException {
        // Reads the xhc id card info for appCode, for display after admittance.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/xhc/getXhcOcrIdCardInfo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, OcrIdCardInfo.class, false);
    }

    // 浦发准入后，调用接口根据appCode查询对应信息进行界面展示
    public static OcrIdCardInfo getOcrIdCardInfo(String appCode) throws BusinessException {
        // Reads the pf id card info for appCode, the pf counterpart of getXhcOcrIdCardInfo.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/pf/getOcrIdCardInfo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, OcrIdCardInfo.class, false);
    }

    // 新网准入并开卡
    public static OcrIdCardInfo admittance(String appCode) throws BusinessException {
        // Requests xhc admittance for appCode; only the order code is sent.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/xhc/admittance";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, OcrIdCardInfo.class, false);
    }

    // 新网身份证ocr
    public static OcrIdCardInfo identityCardOcr(String appCode, String signOrganization, String identityCardFrontUrl,
                                                String identityCardObverseUrl) throws BusinessException {
        // The two image addresses and signOrganization are put raw. Only appCode goes through ""
        // +.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/xhc/identityCardOcr";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("signOrganization", signOrganization);
        params.put("identityCardFrontUrl", identityCardFrontUrl);
        params.put("identityCardObverseUrl", identityCardObverseUrl);
        return getResultDataByPost(url, params, OcrIdCardInfo.class, false);
    }

    //浦发身份证ocr
    public static OcrIdCardInfo puFaCardOcr(String appCode, String signOrganization, String identityCardFrontUrl,
                                            String identityCardObverseUrl) throws BusinessException {
        // Same field set as identityCardOcr, sent to the pf path.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/pf/identityCardOcr";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("signOrganization", signOrganization);
        params.put("identityCardFrontUrl", identityCardFrontUrl);
        params.put("identityCardObverseUrl", identityCardObverseUrl);
        return getResultDataByPost(url, params, OcrIdCardInfo.class, false);
    }

    //浦发验证银行卡发送的验证码
    public static OcrIdCardInfo verifyAuthCode(String appCode, String code) throws BusinessException {
        // code is put raw, so a null code is a null map value; appCode goes through "" +.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/pf/verifyAuthCode";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("code", code);
        return getResultDataByPost(url, params, OcrIdCardInfo.class, false);
    }

    //浦发获取验证结果
    public static OcrIdCardInfo getVerifyResult(String appCode) throws BusinessException {
        // Reads the pf verification result for appCode.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/pf/getVerifyResult";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, OcrIdCardInfo.class, false);
    }

    //  获取页面展示
    public static PreLoanInfo getPreLoanInfo(String appCode) throws BusinessException {
        // Returns the PreLoanInfo that savePreLoanInfo later sends back field by field.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getPreLoanInfo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, PreLoanInfo.class, false);
    }

    // 获取绑卡页面展示信息
    public static FundBindCardInfo getFundBindCardInfo(String appCode) throws BusinessException {
        // Reads the bind card page data from the capital path, separate from the pre-loan paths.
        String url = Config.Server.getBaseUrl() + "/capital/cm/preloan/getBindCardInfo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, FundBindCardInfo.class, false);
    }

    /**
     * 获取电子合同信息
     */
    public static EcontractInfo getEcontractInfo(String appCode) throws BusinessException {
        // Returns the electronic contract info for appCode.
        String url = Config.Server.getBaseUrl() + "/econtract/getEcontractInfo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, EcontractInfo.class, false);
    }

    /**
     * 检测验证码是否正确
     */
    public static String checkIsCorrectCode(String appCode, String code, String idno, String mobile, String userName) throws BusinessException {

        // Every argument goes through "" +, so a null becomes the text null rather than being left
        // out.
        String url = Config.Server.getBaseUrl() + "/message/checkIsCorrectCode";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("code", "" + code);
        params.put("idno", "" + idno);
        // The mobile argument is sent under the key phoneNum.
        params.put("phoneNum", "" + mobile);
        params.put("userName", "" + userName);
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 电子合同预览
     *
     * @param appCode 订单编号
     * @param idno    身份证号
     * @param img1    申请人的图片
     * @param img2    见证人的图片
     * @param last    是否最后一条
     * @param mobile  手机号
     * @param role    角色
     * @param name    姓名
     */
    public static String previewImg(String appCode, String idno, String img1, String img2,
                                    int last, String mobile,
                                    String role, String name) throws BusinessException {
        // Both images travel as file fields, so the multipart helper is used. Every value goes
        // through "" +, so a null path becomes the text null.
        String url = Config.Server.getBaseUrl() + "/econtract/previewImg";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("idno", "" + idno);
        params.put("img1.File", "" + img1);
        params.put("img2.File", "" + img2);
        params.put("last", "" + last);
        params.put("mobile", "" + mobile);
        params.put("role", "" + role);
        // The name argument is sent under the key userName.
        params.put("userName", "" + name);
        return getMultipartResultDataByPost(url, params, String.class, false);
    }

    /**
     * 电子合同最后点击提交时上传客户和客户身份证的地址
     *
     * @param last    1最后一条文件
     */
    public static String addUserSign(String appCode, int last) throws BusinessException {
        // Only appCode and the last flag are sent; last is an int sent as decimal text.
        String url = Config.Server.getBaseUrl() + "/econtract/addUserSign";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("last", "" + last);
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 上传最优人脸
     *
     * @param appCode        订单号
     * @param imgUuidstr     最优人脸的图片
     * @param uuidAndPathStr 人脸uuid和地址拼出来的字符串
     */
    public static String uploadFaceDetectImg(String appCode, String imgUuidstr, String uuidAndPathStr, String step) throws BusinessException {
        // faceImg.File is always sent, raw; protoFile.File is added only when uuidAndPathStr is
        // non-empty. step is put raw.
        String url = Config.Server.getBaseUrl() + "/loanOrderGather/imgs/uploadFaceDetectImg";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("faceImg.File", imgUuidstr);
        if (!TextUtils.isEmpty(uuidAndPathStr)) {
            params.put("protoFile.File", uuidAndPathStr);
        }
        params.put("step", step);
        return getMultipartResultDataByPost(url, params, String.class, false);
    }

    /**
     * 上传人脸
     *
     * @param appCode        订单号
     * @param faceImgPath    最优人脸的图片地址
     * @param uuidAndPathStr 人脸uuid和地址拼出来的字符串
     * @param step           认证步骤
     */
    public static String uploadFaceDetectImgToAli(String appCode, String faceImgPath, String uuidAndPathStr, String step) throws BusinessException {

        // Builds exactly the same form against the same path as uploadFaceDetectImg, taking the
        // face image path as its second argument.
        String url = Config.Server.getBaseUrl() + "/loanOrderGather/imgs/uploadFaceDetectImg";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("faceImg.File", faceImgPath);
        if (!TextUtils.isEmpty(uuidAndPathStr)) {
            params.put("protoFile.File", uuidAndPathStr);
        }
        params.put("step", step);
        return getMultipartResultDataByPost(url, params, String.class, false);
    }

    /**
     * 发送短信验证码
     *
     * @param appCode    订单编号
     * @param phoneNum   手机号码
     * @param sourceType 请求方式
     */
    public static String sendMessage(String appCode, String phoneNum, int sourceType) throws BusinessException {
        // Unlike sendForCreditValidation, all three fields are always sent, and null appCode or
        // phoneNum become the text null.
        String url = Config.Server.getBaseUrl() + "/message/sendMessage";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("phoneNum", "" + phoneNum);
        params.put("sourceType", "" + sourceType);
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 获取放款信息
     */
    public static AfterLoanInfo getAfterLoanInfo(String appCode) throws BusinessException {
        // Reads the post-loan info path into AfterLoanInfo.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/postAfterLoanInfo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, AfterLoanInfo.class, false);
    }

    /**
     * 获取放款后信息
     *
     * @param type    daiqian-代签
     */
    public static PostLoanInfo getPostLoanInfo(String appCode, String type) throws BusinessException {
        String url;
        Map<String, String> params = new TreeMap<String, String>();
        // The text daiqian selects the insurance path, with appCode in the path and an empty form.
        // Any other type, null included, posts appCode as a form field to the order path.
        if ("daiqian".equals(type)) {
            url = Config.Server.getBaseUrl() + "/preLoan/insurance/" + appCode;
        } else {
            url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getPostLoanInfo";
            params.put("appCode", "" + appCode);
        }
        // Both branches map onto PostLoanInfo. For type daiqian and appCode A1 the URL ends in
        // /preLoan/insurance/A1.
        return getResultDataByPost(url, params, PostLoanInfo.class, false);
    }

    /**
     * 获取车系
     */
    public static List<NameValueString> getCarSeriesList(String groupId) throws BusinessException {
        // groupId goes in the path and the reply is the series list.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getCarSeriesList/" + groupId;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 获取车款
     */
    public static List<NameValueString> getCarStyleBySeriesId(String groupId) throws BusinessException {
        // The groupId here selects a series and yields its car styles.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/CarStyleBySeriesId/" + groupId;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 根据id获取key id是车款id
     */
    public static CparentByGroupId getCparentByGroupId(String groupId) throws BusinessException {
        // This overload puts groupId in the path and sends nothing else.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getCparentByGroupId/" + groupId;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, CparentByGroupId.class, false);
    }

    /**
     * 根据id获取key id是车款id
     */
    public static CparentByGroupId getCparentByGroupId(String groupId, String carDiston,
                                                       String carGearbox) throws BusinessException {
        // This overload sends groupId as a field, along with the gearbox and displacement; the
        // path has no id.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getCparentByGroupId";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("groupId", groupId + "");
        // carGearbox is sent as gearBox and carDiston as disTon. The parameter order is groupId,
        // carDiston, carGearbox, so swapping the last two arguments sends each value under the
        // other key.
        params.put("gearBox", carGearbox + "");
        params.put("disTon", carDiston + "");
        return getResultDataByPost(url, params, CparentByGroupId.class, false);
    }


    /**
     * 车辆信息暂存
     */
    public static String saveCarInfo(CarInfoForm carInfoForm) throws BusinessException {
        // Each car field is sent only when non-empty, apart from the two seller fields below,
        // which are always sent.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/saveCarInfo";
        Map<String, String> params = new TreeMap<String, String>();
        // A null loanCarDTO posts an empty form.
        if (carInfoForm.loanCarDTO != null) {
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.accountFee)) {
                params.put("accountFee", "" + carInfoForm.loanCarDTO.accountFee);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.vehicleName)) {
                params.put("vehicleName", "" + carInfoForm.loanCarDTO.vehicleName);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.vehicleCode)) {
                params.put("vehicleCode", "" + carInfoForm.loanCarDTO.vehicleCode);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.comFeeIncomeType)) {
                params.put("comFeeIncomeType", "" + carInfoForm.loanCarDTO.comFeeIncomeType);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.lifeInsuranceRate)) {
                params.put("lifeInsuranceRate", "" + carInfoForm.loanCarDTO.lifeInsuranceRate);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.lifeInsuranceRule)) {
                params.put("lifeInsuranceRule", "" + carInfoForm.loanCarDTO.lifeInsuranceRule);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.fuelType)) {
                params.put("fuelType", "" + carInfoForm.loanCarDTO.fuelType);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.fuelTypeName)) {
                params.put("fuelTypeName", "" + carInfoForm.loanCarDTO.fuelTypeName);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.engineNo)) {
                params.put("engineNo", "" + carInfoForm.loanCarDTO.engineNo);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.appCode)) {
                params.put("appCode", "" + carInfoForm.loanCarDTO.appCode);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.aCarloanAmount)) {
                params.put("aCarloanAmount", "" + carInfoForm.loanCarDTO.aCarloanAmount);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.acomRateAndRebateRate)) {
                params.put("acomRateAndRebateRate", "" + carInfoForm.loanCarDTO.acomRateAndRebateRate);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.carBrand)) {
                params.put("carBrand", "" + carInfoForm.loanCarDTO.carBrand);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.carBrandId)) {
                params.put("carBrandId", "" + carInfoForm.loanCarDTO.carBrandId);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.carColor)) {
                params.put("carColor", "" + carInfoForm.loanCarDTO.carColor);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.carDiston)) {
                params.put("carDiston", "" + carInfoForm.loanCarDTO.carDiston);
            }
            // carFirstBook is checked for null instead of emptiness because it is not a String.
            if (carInfoForm.loanCarDTO.carFirstBook != null) {
                // Formats the first registration as a four-digit year, a two-digit month and a
                // two-digit day joined by dots, using the device's default time zone.
                params.put("carFirstBook", new SimpleDateFormat("yyyy.MM.dd").format(carInfoForm.loanCarDTO.carFirstBook.getTime()));
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.carGearbox)) {
                params.put("carGearbox", "" + carInfoForm.loanCarDTO.carGearbox);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.carIdentify)) {
                params.put("carIdentify", "" + carInfoForm.loanCarDTO.carIdentify);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.carMiles)) {
                params.put("carMiles", "" + carInfoForm.loanCarDTO.carMiles);
            }
            // The seller id number and seller name are always sent; an empty string stands in when
            // they are blank, so the server can clear them.
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.carSaleIdno)) {
                params.put("carSaleIdno", "" + carInfoForm.loanCarDTO.carSaleIdno);
            } else {
                params.put("carSaleIdno", "");
            }

            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.carSaleName)) {
                params.put("carSaleName", "" + carInfoForm.loanCarDTO.carSaleName);
            } else {
                params.put("carSaleName", "");
            }

            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.carSeries)) {
                params.put("carSeries", "" + carInfoForm.loanCarDTO.carSeries);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.carSeriesId)) {
                params.put("carSeriesId", "" + carInfoForm.loanCarDTO.carSeriesId);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.carStyles)) {
                params.put("carStyles", "" + carInfoForm.loanCarDTO.carStyles);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.carYear)) {
                params.put("carYear", "" + carInfoForm.loanCarDTO.carYear);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.carYearId)) {
                params.put("carYearId", "" + carInfoForm.loanCarDTO.carYearId);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.gpsLevel)) {
                params.put("gpsLevel", "" + carInfoForm.loanCarDTO.gpsLevel);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.isHouse)) {
                params.put("isHouse", "" + carInfoForm.loanCarDTO.isHouse);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.isLcv)) {
                params.put("isLcv", "" + carInfoForm.loanCarDTO.isLcv);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.licensePlateNum)) {
                params.put("licensePlateNum", "" + carInfoForm.loanCarDTO.licensePlateNum);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.rateLevel)) {
                params.put("rateLevel", "" + carInfoForm.loanCarDTO.rateLevel);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.rateLevelId)) {
                params.put("rateLevelId", "" + carInfoForm.loanCarDTO.rateLevelId);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.salePrice)) {
                params.put("salePrice", "" + carInfoForm.loanCarDTO.salePrice);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.icbcAssessmentPrices)) {
                params.put("icbcAssessmentPrices", "" + carInfoForm.loanCarDTO.icbcAssessmentPrices);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.aLoanPeriods)) {
                params.put("aLoanPeriods", "" + carInfoForm.loanCarDTO.aLoanPeriods);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.extendId)) {
                params.put("extendId", "" + carInfoForm.loanCarDTO.extendId);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.modelId)) {
                params.put("modelId", "" + carInfoForm.loanCarDTO.modelId);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.renewalCommissionId)) {
                params.put("renewalCommissionId", "" + carInfoForm.loanCarDTO.renewalCommissionId);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.renewalCommissionName)) {
                params.put("renewalCommissionName", "" + carInfoForm.loanCarDTO.renewalCommissionName);
            }
            if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.renewalCommission)) {
                params.put("renewalCommission", "" + carInfoForm.loanCarDTO.renewalCommission);
            }

        }
        // The form built above is posted once, and the reply is read as a String.
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 保存预放款信息
     */
    public static String savePreLoanInfo(PreLoanInfo preLoanInfo) throws BusinessException {
        // Most fields are sent only when non-empty and raw, without "" +. Only loanFirstFlow,
        // loanFirstSubFlow and isArrival are always sent.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/savePreLoanInfo";
        Map<String, String> params = new TreeMap<String, String>();
        // A null preLoanInfo posts an empty form.
        if (preLoanInfo != null) {
            if (!TextUtils.isEmpty(preLoanInfo.insuranceCompany)) {
                params.put("insuranceCompany", preLoanInfo.insuranceCompany);
            }
            if (!TextUtils.isEmpty(preLoanInfo.insuranceAmount)) {
                params.put("insuranceAmount", preLoanInfo.insuranceAmount);
            }
            if (!TextUtils.isEmpty(preLoanInfo.registeredCompanyName)) {
                params.put("registeredCompanyName", preLoanInfo.registeredCompanyName);
            }
            if (!TextUtils.isEmpty(preLoanInfo.registeredCompanyCode)) {
                params.put("registeredCompanyCode", preLoanInfo.registeredCompanyCode);
            }
            if (!TextUtils.isEmpty(preLoanInfo.registeredCompanyAddress)) {
                params.put("registeredCompanyAddress", preLoanInfo.registeredCompanyAddress);
            }
            if (!TextUtils.isEmpty(preLoanInfo.registeredCompanyTel)) {
                params.put("registeredCompanyTel", preLoanInfo.registeredCompanyTel);
            }

            if (!TextUtils.isEmpty(preLoanInfo.repAccountMobile)) {
                params.put("repAccountMobile", preLoanInfo.repAccountMobile);
            }
            if (!TextUtils.isEmpty(preLoanInfo.appCode)) {
                params.put("appCode", preLoanInfo.appCode);
            }

            if (!TextUtils.isEmpty(preLoanInfo.address)) {
                params.put("address", preLoanInfo.address);
            }
            if (!TextUtils.isEmpty(preLoanInfo.nowAddress)) {
                params.put("nowAddress", preLoanInfo.nowAddress);
            }
            if (!TextUtils.isEmpty(preLoanInfo.nowCompany)) {
                params.put("nowCompany", preLoanInfo.nowCompany);
            }
            if (!TextUtils.isEmpty(preLoanInfo.repAccountIdNo)) {
                params.put("repAccountIdNo", preLoanInfo.repAccountIdNo);
            }
            if (!TextUtils.isEmpty(preLoanInfo.repAccountName)) {
                params.put("repAccountName", preLoanInfo.repAccountName);
            }
            if (!TextUtils.isEmpty(preLoanInfo.repAccountBank)) {
                params.put("repAccountBank", preLoanInfo.repAccountBank);
            }
            if (!TextUtils.isEmpty(preLoanInfo.repAccountNo)) {
                params.put("repAccountNo", preLoanInfo.repAccountNo);
            }
            if (!TextUtils.isEmpty(preLoanInfo.relativesProvinceName)) {
                params.put("relativesProvinceName", preLoanInfo.relativesProvinceName);
            }
            if (!TextUtils.isEmpty(preLoanInfo.relativesProvince)) {
                params.put("relativesProvince", preLoanInfo.relativesProvince);
            }
            if (!TextUtils.isEmpty(preLoanInfo.relativesCityName)) {
                params.put("relativesCityName", preLoanInfo.relativesCityName);
            }
            if (!TextUtils.isEmpty(preLoanInfo.relativesCity)) {
                params.put("relativesCity", preLoanInfo.relativesCity);
            }
            if (!TextUtils.isEmpty(preLoanInfo.relativesNowProvinceName)) {
                params.put("relativesNowProvinceName", preLoanInfo.relativesNowProvinceName);
            }
            if (!TextUtils.isEmpty(preLoanInfo.relativesNowProvince)) {
                params.put("relativesNowProvince", preLoanInfo.relativesNowProvince);
            }
            if (!TextUtils.isEmpty(preLoanInfo.relativesNowCityName)) {
                params.put("relativesNowCityName", preLoanInfo.relativesNowCityName);
            }
            if (!TextUtils.isEmpty(preLoanInfo.relativesNowCity)) {
                params.put("relativesNowCity", preLoanInfo.relativesNowCity);
            }
            if (!TextUtils.isEmpty(preLoanInfo.relativesNowUnitProvinceName)) {
                params.put("relativesNowUnitProvinceName", preLoanInfo.relativesNowUnitProvinceName);
            }
            if (!TextUtils.isEmpty(preLoanInfo.relativesNowUnitProvince)) {
                params.put("relativesNowUnitProvince", preLoanInfo.relativesNowUnitProvince);
            }
            if (!TextUtils.isEmpty(preLoanInfo.relativesNowUnitCityName)) {
                params.put("relativesNowUnitCityName", preLoanInfo.relativesNowUnitCityName);
            }
            if (!TextUtils.isEmpty(preLoanInfo.relativesNowUnitCity)) {
                params.put("relativesNowUnitCity", preLoanInfo.relativesNowUnitCity);
            }
            if (!TextUtils.isEmpty(preLoanInfo.relativesNowUnitAddress)) {
                params.put("relativesNowUnitAddress", preLoanInfo.relativesNowUnitAddress);
            }
            if (!TextUtils.isEmpty(preLoanInfo.receiveContractCode)) {
                params.put("receiveContractCode", preLoanInfo.receiveContractCode);
            }
            // These three keys fall back to an empty string when blank, so a cleared value still
            // reaches the server.
            if (!TextUtils.isEmpty(preLoanInfo.loanFirstFlow)) {
                params.put("loanFirstFlow", preLoanInfo.loanFirstFlow);
            } else {
                params.put("loanFirstFlow", "");
            }
            if (!TextUtils.isEmpty(preLoanInfo.loanFirstSubFlow)) {
                params.put("loanFirstSubFlow", preLoanInfo.loanFirstSubFlow);
            } else {
                params.put("loanFirstSubFlow", "");
            }
            if (!TextUtils.isEmpty(preLoanInfo.isArrival)) {
                params.put("isArrival", preLoanInfo.isArrival);
            } else {
                params.put("isArrival", "");
            }
        }
        // Posts the pre-loan form and returns the reply as a String.
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 第四通道信息暂存
     */
    public static String saveOrderTab2Four() throws BusinessException {
        String url = "" + Config.Server.getBaseUrl();
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 保存放款信息
     */
    public static String savePostLoanInfo(PostLoanInfo postLoanInfo, String type) throws BusinessException {
        String url;
        // The text daiqian selects the insurance update path; any other type, null included, uses
        // the order save path.
        if ("daiqian".equals(type)) {
            url = Config.Server.getBaseUrl() + "/preLoan/insurance/update";
        } else {
            url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/savePostLoanInfo";
        }
        Map<String, String> params = new TreeMap<String, String>();
        // Only the insurance company, the amount and appCode are sent, each when non-empty and put
        // raw; a null postLoanInfo posts an empty form.
        if (postLoanInfo != null) {
            if (!TextUtils.isEmpty(postLoanInfo.insuranceCompany)) {
                params.put("insuranceCompany", postLoanInfo.insuranceCompany);
            }
            if (!TextUtils.isEmpty(postLoanInfo.insuranceAmount)) {
                params.put("insuranceAmount", postLoanInfo.insuranceAmount);
            }
            if (!TextUtils.isEmpty(postLoanInfo.appCode)) {
                params.put("appCode", postLoanInfo.appCode);
            }
        }
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 获取预付费卡验证码
     *
     * @param appCode         订单号
     * @param repAccountMobile 手机
     */
    public static String nyVerificationCode(String appCode, String repAccountMobile) throws BusinessException {
        // Both values are put raw; the code sent here is later passed as verificationCode to
        // nyOpenAccount.
        String url = Config.Server.getBaseUrl() + "/preLoan/nyVerificationCode";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", appCode);
        params.put("repAccountMobile", repAccountMobile);
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 预付费卡提交
     */
    public static String nyOpenAccount(String appCode, String repAccountNo, String repAccountIdNo,
                                       String repAccountName, String repAccountMobile, String verificationCode) throws BusinessException {
        // Sends all six fields raw, verificationCode included, with no emptiness check.
        String url = Config.Server.getBaseUrl() + "/preLoan/nyOpenAccount";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", appCode);
        params.put("repAccountNo", repAccountNo);
        params.put("repAccountIdNo", repAccountIdNo);
        params.put("repAccountName", repAccountName);
        params.put("repAccountMobile", repAccountMobile);
        params.put("verificationCode", verificationCode);
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 获取保险公司接口
     */
    public static List<String> getInsuranceCompany(String appCode) throws BusinessException {
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getInsuranceCompany";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        // Uses the list helper with String elements, so the reply is a plain list of company
        // names.
        return getResultListDataByPost(url, params, String.class, false);
    }

    /**
     * 通过appCode检查相关配置、信数据拉取
     */
    public static List<CheckReturnLoanCridetImgDtosByAppCode> checkReturnLoanCridetImgDtosByAppCode(String appCode) throws BusinessException {
        // Returns a list of CheckReturnLoanCridetImgDtosByAppCode for appCode.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/checkReturnLoanCridetImgDtosByAppCode";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultListDataByPost(url, params, CheckReturnLoanCridetImgDtosByAppCode.class, false);
    }

    /**
     * 金融产品信息查询列表
     */
    public static List<OrderJinRongItem> getFinanceProductInfoList(String appCode) throws BusinessException {
        // Returns the finance product rows for appCode as OrderJinRongItem entries.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getFinanceProductInfoList";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultListDataByPost(url, params, OrderJinRongItem.class, false);
    }

    /**
     * 高风险金融产品选择
     */
    public static String modifyFinanceProductInfo(String appCode, String isHighRiskProduct) throws BusinessException {
        // isHighRiskProduct is passed as a string, put raw along with appCode.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/modifyFinanceProductInfo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", appCode);
        params.put("isHighRiskProduct", isHighRiskProduct);
        return getResultDataByPost(url, params, String.class, false);
    }

    //用户三要素验证
    public static ResultStstus validateBankCardThreeElement(String appCode, String accountName, String accountNo, String idNo, String bankName) throws BusinessException {
        // The four identity and card values are put raw; appCode goes through "" +. The reply maps
        // onto ResultStstus.
        String url = Config.Server.getBaseUrl() + "/userAuthority/validateBankCardThreeElement";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("accountName", accountName);
        params.put("accountNo", accountNo);
        params.put("idNo", idNo);
        params.put("bankName", bankName);
        return getResultDataByPost(url, params, ResultStstus.class, false);
    }

    //发送强制用户征信授权短信
    public static ResultStstus sendAuthorityMessage(String appCode, String accountName, String accountNo, String idNo,
                                                    String mobile, String bankName) throws BusinessException {
        // Same fields as the three-element check plus mobile, posted to the message path; it
        // returns ResultStstus too.
        String url = Config.Server.getBaseUrl() + "/userAuthority/sendAuthorityMessage";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("accountName", accountName);
        params.put("accountNo", accountNo);
        params.put("idNo", idNo);
        params.put("mobile", mobile);
        params.put("bankName", bankName);
        return getResultDataByPost(url, params, ResultStstus.class, false);
    }

    //刷新用户授权状态
    public static ResultStstus refreshAuthority(String appCode) throws BusinessException {
        // Only appCode is sent; the refreshed state comes back as ResultStstus.
        String url = Config.Server.getBaseUrl() + "/userAuthority/refreshAuthority";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, ResultStstus.class, false);
    }

    //获取运营商跳转url
    public static String getYunYingshangUrl(String appcode) throws BusinessException {
        // appcode goes in the path and the helper returns the carrier jump address as a String.
        String url = Config.Server.getBaseUrl() + "/mobileCarrier/toCarrierChannel/" + appcode;
        Map<String, String> params = new TreeMap<String, String>();
        // Uses GET with an empty map, like the other path-only reads here that use GET.
        return getResultDataByGet(url, params, String.class, false);
    }

    //退回订单检测相关配置、信息拉取
    public static CheckReturnLoanInfoTab checkReturnLoanInfoTab(String appCode) throws BusinessException {
        // Reads the returned order tab setup for appCode into CheckReturnLoanInfoTab.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/checkReturnLoanInfoTab";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, CheckReturnLoanInfoTab.class, false);
    }

    /**
     * 获取芝麻信用三个参数
     *
     * @param appCode 订单code
     * @param idCard  身份证号
     * @param name    姓名
     */
    public static ZhimaAppParm ZhimagetAppParm(String appCode, String idCard, String name) throws BusinessException {
        // All three values go through "" +, so a null becomes the text null; the reply maps onto
        // ZhimaAppParm.
        String url = Config.Server.getBaseUrl() + "/zhima/getAppParm";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("idCard", "" + idCard);
        params.put("name", "" + name);
        return getResultDataByPost(url, params, ZhimaAppParm.class, false);
    }

    /**
     * 成功认证计算并保存芝麻信用分
     *
     * @param appCode              订单code
     * @param zhimaResponseParam   芝麻认证成功信息回调参数
     */
    public static Integer saveZhimaScore(String appCode, String zhimaResponseParam) throws BusinessException {
        // Sends the callback parameter string as one field, with "" + turning null into the text
        // null; the reply is an Integer.
        String url = Config.Server.getBaseUrl() + "/zhima/saveZhimaScore";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("zhimaResponseParam", "" + zhimaResponseParam);
        return getResultDataByPost(url, params, Integer.class, false);
    }

    /**
     * 综合费费率选择列表
     */
    public static List<NameValueString> getComFeeRate(CarInfoForm carInfoForm) throws BusinessException {
        // appCode is always sent; the other fields are sent only when non-empty. loanCarDTO must
        // be non-null because its fields are read directly.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getComFeeRate";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + carInfoForm.loanCarDTO.appCode);
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.dealerCode)) {
            params.put("dealerCode", carInfoForm.loanCarDTO.dealerCode);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.salePrice)) {
            params.put("salePrice", carInfoForm.loanCarDTO.salePrice);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.isHouse)) {
            params.put("isHouse", carInfoForm.loanCarDTO.isHouse);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.isLcv)) {
            params.put("isLcv", carInfoForm.loanCarDTO.isLcv);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.isOld)) {
            params.put("isOld", carInfoForm.loanCarDTO.isOld);
        }
        // aCarloanAmount is sent as loanAmount and aLoanPeriods as loanPeriods.
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.aCarloanAmount)) {
            params.put("loanAmount", carInfoForm.loanCarDTO.aCarloanAmount);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.aLoanPeriods)) {
            params.put("loanPeriods", carInfoForm.loanCarDTO.aLoanPeriods);
        }
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 增贷服务费列表
     */
    public static List<NameValueString> getExtendedWarranty(CarInfoForm carInfoForm) throws BusinessException {
        // Same fields and key names as getComFeeRate apart from isOld, which is not sent here.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getExtendedWarranty";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + carInfoForm.loanCarDTO.appCode);
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.dealerCode)) {
            params.put("dealerCode", carInfoForm.loanCarDTO.dealerCode);
        }

        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.isHouse)) {
            params.put("isHouse", carInfoForm.loanCarDTO.isHouse);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.isLcv)) {
            params.put("isLcv", carInfoForm.loanCarDTO.isLcv);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.aCarloanAmount)) {
            params.put("loanAmount", carInfoForm.loanCarDTO.aCarloanAmount);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.aLoanPeriods)) {
            params.put("loanPeriods", carInfoForm.loanCarDTO.aLoanPeriods);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.salePrice)) {
            params.put("salePrice", carInfoForm.loanCarDTO.salePrice);
        }
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 寿险列表
     */
    public static List<NameValueString> getLifeInsurance(CarInfoForm carInfoForm) throws BusinessException {
        // Same field set as getExtendedWarranty, posted to the life insurance path.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getLifeInsurance";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + carInfoForm.loanCarDTO.appCode);

        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.dealerCode)) {
            params.put("dealerCode", carInfoForm.loanCarDTO.dealerCode);
        }

        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.isHouse)) {
            params.put("isHouse", carInfoForm.loanCarDTO.isHouse);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.isLcv)) {
            params.put("isLcv", carInfoForm.loanCarDTO.isLcv);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.aCarloanAmount)) {
            params.put("loanAmount", carInfoForm.loanCarDTO.aCarloanAmount);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.aLoanPeriods)) {
            params.put("loanPeriods", carInfoForm.loanCarDTO.aLoanPeriods);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.salePrice)) {
            params.put("salePrice", carInfoForm.loanCarDTO.salePrice);
        }
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 返回城市的列表
     *
     * @param provinceCode 省级代码
     */
    public static List<NameValueString> getCityList(String provinceCode) throws BusinessException {
        // This String overload puts provinceCode in the path of the order city list, a different
        // endpoint from the Long overload.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/cityList/" + provinceCode;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 获取银行账号信息列表
     */
    public static Page<DealerBank> getBankList(String dealerId) throws BusinessException {
        // dealerId goes through "" +; the reply is a Page of DealerBank captured by the
        // TypeReference.
        String url = Config.Server.getBaseUrl() + "/dealer/getLoanAccountInfoListByDealerId";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("dealerId", dealerId + "");
        Type type = new TypeReference<Page<DealerBank>>() {
        }.getType();
        return (Page<DealerBank>) getResultDataByPost(url, params, type, false);
    }

    /**
     * 更新银行卡信息
     */
    public static String saveBank(List<DealerBank> loanAccountInfos) throws BusinessException {
        // The whole account list is serialized to one JSON string under the key loanAccountInfos.
        String url = Config.Server.getBaseUrl() + "/dealer/saveAndUpdateForBankAccountList";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("loanAccountInfos", JsonUtils.toJson(loanAccountInfos));
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 银行卡删除
     */
    public static String delBank(String id) throws BusinessException {
        String url = Config.Server.getBaseUrl() + "/dealer/deleteBankAccountById";
        Map<String, String> params = new TreeMap<String, String>();
        // The id argument is sent under the key bankAccountId.
        params.put("bankAccountId", id + "");
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 银行卡新增获取城市列表
     */
    public static List<NameValueString> getBankCityList(String id) throws BusinessException {
        String url = Config.Server.getBaseUrl() + "/dealer/getCityList";
        Map<String, String> params = new TreeMap<String, String>();
        // The id argument is sent under the key regCode; a province from getBankShengList is what
        // selects the city list.
        params.put("regCode", id + "");
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 银行卡库获取省市列表
     */
    public static List<NameValueString> getBankShengList() throws BusinessException {
        // Returns the province list for the bank account form from an empty form.
        String url = Config.Server.getBaseUrl() + "/dealer/getProvinceList";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 银行卡库获取类型列表
     */
    public static List<NameValueString> getBankTypeList() throws BusinessException {
        // Returns the bank account type options.
        String url = Config.Server.getBaseUrl() + "/dealer/getBankAccountType";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 银行卡库获取用途列表
     */
    public static List<NameValueString> getBankAccountPurpose() throws BusinessException {
        // Returns the account purpose options.
        String url = Config.Server.getBaseUrl() + "/dealer/getBankAccountPurpose";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 获取联系人的信息
     */
    public static List<NameValue> getDealerContactInfoByDealerId(String dealerId) throws BusinessException {
        // dealerId goes in the path; the reply is a list of NameValue pairs.
        String url = Config.Server.getBaseUrl() + "/dealerContract/getDealerContactInfoByDealerId/" + dealerId;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValue.class, false);
    }

    /**
     * 获取GPS安装方式
     */
    public static GpsInstall getGpsInstallWay(String appCode) throws BusinessException {
        // Reads the GPS install way for appCode.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getGpsInstallWay";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, GpsInstall.class, false);
    }

    /**
     * GPS信息显示  车辆已安装GPS，请核实GPS信息
     */
    public static GpsVerifyInfo getGpsVerifyInfo(String appCode) throws BusinessException {
        // appCode is placed both in the path and as a form field.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getGpsVerifyInfo/" + appCode;
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, GpsVerifyInfo.class, false);
    }

    /**
     * 订单录入之GPS安装信息页面
     *
     * @param appCode        订单号
     * @param gpsInstallWay  设备安装方式
     * @param gpsDealer      GPS厂商
     * @param gpsNo          GPS设备号(OBD编号)
     * @param address        安装地址
     * @param contract       安装负责人联系方式
     * @param gpsPosition    安装位置
     * @param installer      安装人
     * @param phone          安装负责人电话
     * @param remark         安装备注
     */
    public static String addGpsInstallInfo(String appCode, String gpsInstallWay, String gpsDealer, String gpsNo, String address,
                                           String contract, String gpsPosition, String installer, String phone,
                                           String remark) throws BusinessException {
        // All ten fields go through "" +, so a null argument is sent as the text null rather than
        // left out.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/addGpsInstallInfo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("gpsInstallWay", "" + gpsInstallWay);
        params.put("gpsDealer", "" + gpsDealer);
        params.put("gpsNo", "" + gpsNo);
        params.put("address", "" + address);
        params.put("contract", "" + contract);
        params.put("gpsPosition", "" + gpsPosition);
        params.put("installer", "" + installer);
        params.put("phone", "" + phone);
        params.put("remark", "" + remark);
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 保存征信认证方式，type为true时保存担保人的，否则保存配偶的
     */
    public static String saveCreditType(String appCode, boolean type, String creditType) throws BusinessException {
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/saveSpouseAndVoucherCreditType";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        // true stores the value under voucherCreditType and false under spouseCreditType, so each
        // call sets exactly one of the two.
        if (type) {
            params.put("voucherCreditType", "" + creditType);
        } else {
            params.put("spouseCreditType", "" + creditType);
        }
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 获取征信认证方式
     */
    public static CreditTypeList getCreditTypeList(String appCode) throws BusinessException {
        // Returns both credit type choices for appCode as a CreditTypeList.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getCreditType";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, CreditTypeList.class, false);
    }

    /**
     * 获取GPS安装信息
     */
    public static getGpsInstallInfo getGpsInstallInfo(String appCode) throws BusinessException {
        // appCode goes in the path and the reply maps onto the getGpsInstallInfo class, whose name
        // matches this method.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getGpsInstallInfo/" + appCode;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByPost(url, params, getGpsInstallInfo.class, false);
    }

    /**
     * 验证支付卡账户是否正确  返回 String (true成功 false失败)
     */
    public static String checkAccountNo(String appCode, String accountNo) throws BusinessException {
        // Sends the account number for checking; per the method's javadoc the reply is the text
        // true or false.
        String url = Config.Server.getBaseUrl() + "/message/checkAccountNo";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("accountNo", "" + accountNo);
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 发送支付卡预付费验证码
     */
    public static String sendMessageForPaymentCard(String appCode, String mobile, String idcardNo, String accountName, String accountNo) throws BusinessException {
        // All five fields go through "" +. paymentCardVerify must later be called with the same
        // values, plus the code and bank.
        String url = Config.Server.getBaseUrl() + "/message/sendMessageForPaymentCard";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("mobile", "" + mobile);
        params.put("idcardNo", "" + idcardNo);
        params.put("accountName", "" + accountName);
        params.put("accountNo", "" + accountNo);
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 验证支付卡与发卡银行的信息是否有效
     * 与上面的接口配合使用，保持参数一致
     */
    public static String paymentCardVerify(String appCode, String verifyCode, String mobile, String idcardNo, String accountName, String accountNo, String accountBank) throws BusinessException {
        // Repeats the identity and account fields from sendMessageForPaymentCard and adds
        // verifyCode and accountBank.
        String url = Config.Server.getBaseUrl() + "/message/paymentCardVerify";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("verifyCode", "" + verifyCode);
        params.put("mobile", "" + mobile);
        params.put("idcardNo", "" + idcardNo);
        params.put("accountName", "" + accountName);
        params.put("accountNo", "" + accountNo);
        params.put("accountBank", "" + accountBank);
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 确认绑卡
     */
    public static String fundCardVerify(String appCode, String verifyCode, String mobile, String idcardNo, String accountName, String accountNo, String accountBank) throws BusinessException {
        // Sends the same seven fields as paymentCardVerify, but to the capital bind confirmation
        // path.
        String url = Config.Server.getBaseUrl() + "/capital/cm/preloan/confirmBindCard";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("verifyCode", "" + verifyCode);
        params.put("mobile", "" + mobile);
        params.put("idcardNo", "" + idcardNo);
        params.put("accountName", "" + accountName);
        params.put("accountNo", "" + accountNo);
        params.put("accountBank", "" + accountBank);
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 品牌列表初始化
     */
    public static List<NameValueString> getPinpai() throws BusinessException {
        // Returns the brand list from an empty form; series and style lookups follow from a chosen
        // brand.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getBrandList";
        Map<String, String> params = new TreeMap<String, String>();
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * vin编码获取车型数据
     */
    public static List<VinCheck> getCarModelByVin(String vin) throws BusinessException {
        // vin goes through "" +, and plateNo is always an empty string.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getCarModelListByVin";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("vin", "" + vin);
        params.put("plateNo", "");
        return getResultListDataByPost(url, params, VinCheck.class, false);
    }

    /**
     * 获取黑白灰名单信息
     */
    public static CredResult blackValidate(String validateResultId) throws BusinessException {
        // The id goes in the path, and the result is read with the GET helper and an empty map.
        String url = Config.Server.getBaseUrl() + "/creditValidation/validateResult/" + validateResultId;
        Map<String, String> params = new TreeMap<String, String>();
        return getResultDataByGet(url, params, CredResult.class, false);
    }

    /**
     * vehicleName获取车型数据
     */
    public static List<VinCheck> getCarModelByBulletin(String vehicleName) throws BusinessException {
        // vehicleName is put raw and plateNo is empty; the reply has the same VinCheck list shape
        // as the VIN lookup.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getCarModelListByVehicleName";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("vehicleName", vehicleName);
        params.put("plateNo", "");
        return getResultListDataByPost(url, params, VinCheck.class, false);
    }


    /**
     * 预约绑卡
     */
    public static String waCaiApplyBindCard(String accountNo, String accountName, String idcardNo , String mobile ,
                                            String appCode, String accountBank) throws BusinessException {
        // Sends the same account fields as fundCardVerify, minus verifyCode, to apply for binding
        // before confirmation.
        String url = Config.Server.getBaseUrl() + "/capital/cm/preloan/applyBindCard";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        params.put("mobile", "" + mobile);
        params.put("idcardNo", "" + idcardNo);
        params.put("accountName", "" + accountName);
        params.put("accountNo", "" + accountNo);
        params.put("accountBank", "" + accountBank);
        return getResultDataByPost(url, params, String.class, false);
    }

    /**
     * 预服务-获取经销商信息
     */
    public static CarDealerBean getCarDealerData(String appCode) throws BusinessException {
        // Reads the dealer account for appCode into CarDealerBean.
        String url = Config.Server.getBaseUrl() + "/preLoan/getDealerAccount";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", appCode);
        return getResultDataByPost(url, params, CarDealerBean.class, false);
    }

    /**
     * 预服务-按用途获取账户列表
     */
    public static List<NameValueString> getCarDealerList(String appCode,String type) throws BusinessException {
        String url = Config.Server.getBaseUrl() + "/preLoan/getAccountList";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", appCode);
        // The type argument is sent under the key purposes.
        params.put("purposes", type);
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }

    /**
     * 预服务-更新经销商信息
     */
    public static String saveCarDealerInfo(String appCode, CarDealerAccount carDealerAccount, String rebeatType,
                                           String distributeType, List<CarDealerAccount> list) throws BusinessException {
        String url = Config.Server.getBaseUrl() + "/preLoan/dealerAccount/update";
        Map<String, String> params = new TreeMap<String, String>();
        // The single account and the list are each serialized to JSON, as loanAccountStr and
        // rebeatAccountStr.
        params.put("loanAccountStr", JsonUtils.toJson(carDealerAccount));
        params.put("appCode", appCode);
        params.put("rebeatType", rebeatType);
        params.put("distributeType", distributeType);
        params.put("rebeatAccountStr", JsonUtils.toJson(list));
        params.put("distributeType", distributeType);
        return getResultDataByPost(url, params, String.class, false);
    }
    /**
     * 续保佣金列表
     */
    public static List<NameValueString> getXuBaoList(CarInfoForm carInfoForm) throws BusinessException {
        // Sends the same fields and key names as getLifeInsurance, posted to the renewal
        // commission path.
        String url = Config.Server.getBaseUrl() + "/gather/loanOrderInfo/getRenewalCommissionRuleList";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + carInfoForm.loanCarDTO.appCode);

        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.dealerCode)) {
            params.put("dealerCode", carInfoForm.loanCarDTO.dealerCode);
        }

        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.isHouse)) {
            params.put("isHouse", carInfoForm.loanCarDTO.isHouse);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.isLcv)) {
            params.put("isLcv", carInfoForm.loanCarDTO.isLcv);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.aCarloanAmount)) {
            params.put("loanAmount", carInfoForm.loanCarDTO.aCarloanAmount);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.aLoanPeriods)) {
            params.put("loanPeriods", carInfoForm.loanCarDTO.aLoanPeriods);
        }
        if (!TextUtils.isEmpty(carInfoForm.loanCarDTO.salePrice)) {
            params.put("salePrice", carInfoForm.loanCarDTO.salePrice);
        }
        return getResultListDataByPost(url, params, NameValueString.class, false);
    }
    /**
     * 新网预放款后退回
     */
    public static String preXhcBack(String appCode) throws BusinessException {
        // Only appCode is sent; the reply is read as a String.
        String url = Config.Server.getBaseUrl() + "/gather/preLoan/xhc/preXhcBack";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appCode", "" + appCode);
        return getResultDataByPost(url, params, String.class, false);
    }

}
