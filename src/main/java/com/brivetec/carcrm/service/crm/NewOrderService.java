/*
 * Wraps each server call of the order-entry flow in a static method that runs it through
 * HttpManager and reports back through an ActionCallBack. Every method builds an anonymous
 * IHttpResult whose doRequest calls the matching HttpServices method and keeps the return value in
 * a field. Its success passes that field to onSuccess, and its failed passes the first
 * BusinessException to onFiled and returns the boolean that onFiled gives. Because the reply
 * travels through that field, success only sees what the preceding doRequest stored. The class
 * keeps no state of its own. The one shared value it reads is the static NewOrderFragment.appCode,
 * in the shorter getProductTypeList overload.
 */
package com.brivetec.carcrm.service.crm;

import com.renbera.http.IHttpResult;
import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.ResultStstus;
import com.brivetec.carcrm.bean.crm.AdditionalInfo;
import com.brivetec.carcrm.bean.crm.AfterLoanInfo;
import com.brivetec.carcrm.bean.crm.BankCardInfo;
import com.brivetec.carcrm.bean.crm.CarDealerAccount;
import com.brivetec.carcrm.bean.crm.CarDealerBean;
import com.brivetec.carcrm.bean.crm.CarInfoForm;
import com.brivetec.carcrm.bean.crm.CheckCreditInfo;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanCridetImgDtosByAppCode;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.bean.crm.CparentByGroupId;
import com.brivetec.carcrm.bean.crm.CredForm;
import com.brivetec.carcrm.bean.crm.CredResult;
import com.brivetec.carcrm.bean.crm.EcontractInfo;
import com.brivetec.carcrm.bean.crm.FundBindCardInfo;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.OcrIdCardInfo;
import com.brivetec.carcrm.bean.crm.OpenAccountAuthInfo;
import com.brivetec.carcrm.bean.crm.OrderCommit;
import com.brivetec.carcrm.bean.crm.OrderJinRongItem;
import com.brivetec.carcrm.bean.crm.PostLoanInfo;
import com.brivetec.carcrm.bean.crm.PreLoanInfo;
import com.brivetec.carcrm.bean.crm.ProppserInfoForm;
import com.brivetec.carcrm.bean.crm.QuickCheckInfo;
import com.brivetec.carcrm.bean.crm.VinCheck;
import com.brivetec.carcrm.bean.crm.ZhimaAppParm;
import com.brivetec.carcrm.http.HttpManager;
import com.brivetec.carcrm.http.HttpServices;
import com.brivetec.carcrm.service.ActionCallBack;

import java.util.List;

/**
 * 报单类型服务类
 */
public class NewOrderService {

    /**
     * 标准
     */
    public static void orderCommit(MyActivity activity, final String step, final String appCode, final ActionCallBack<OrderCommit> actionCallBack) {
        // Submits the given step for the order identified by appCode. It passes false as
        // HttpManager's first argument, as a minority of methods here do, and the effect of that
        // flag is decided inside HttpManager. A new anonymous result object is created for every
        // call and used for just this one request.
        new HttpManager<OrderCommit>(false, activity, new IHttpResult<OrderCommit>() {
            // Holds the server reply between doRequest and success. Each call creates its own
            // anonymous object, so two requests in flight never write to the same slot; before
            // doRequest assigns it, the field keeps its default of null.
            OrderCommit data;

            @Override
            public void doRequest() throws BusinessException {
                // step and appCode are final parameters captured by the anonymous class and
                // forwarded unchanged in this order. If HttpServices throws a BusinessException
                // here, the assignment does not happen and data keeps its previous value.
                data = HttpServices.orderCommit(step, appCode);
            }

            @Override
            public void success() {
                // Hands over exactly what doRequest stored, with no check or conversion, so a null
                // returned by HttpServices would reach the callback as null.
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                // Only busExps[0] reaches the caller, and any further exceptions in the varargs
                // array are dropped. The boolean from onFiled is returned to HttpManager
                // unchanged, so the callback decides that result.
                return actionCallBack.onFiled(busExps[0]);
            }
        }).execute("");
    }

    /**
     * 提交审核
     */
    public static void quickOrderCommit(MyActivity activity, final String appCode, final ActionCallBack<OrderCommit> actionCallBack) {
        // Quick-order counterpart of orderCommit. It sends only appCode, with no step, to
        // HttpServices.quickOrderCommit, and it also passes false to HttpManager.
        new HttpManager<OrderCommit>(false, activity, new IHttpResult<OrderCommit>() {
            OrderCommit data;

            @Override
            public void doRequest() throws BusinessException {
                // appCode is read when doRequest runs; since it is a final parameter, it cannot
                // change between this method's call and the request.
                data = HttpServices.quickOrderCommit(appCode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }
        }).execute("");
    }

    /**
     * Deletes by appCode through HttpServices.delete and passes the server's String reply to
     * onSuccess. Unlike the two commit methods above, it passes true to HttpManager.
     */
    public static void delete(MyActivity activity, final String appCode, final ActionCallBack<String> actionCallBack) {
        new HttpManager<String>(true, activity, new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.delete(appCode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Sends the whole ProppserInfoForm captured by reference. The form is read inside doRequest,
     * not when this method is called, so the request carries the object's fields as they stand at
     * that moment.
     */
    public static void saveProppserInfo(MyActivity activity, final ProppserInfoForm result, final ActionCallBack<String> actionCallBack) {
        new HttpManager<String>(true, activity, new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {

                // result is the caller's own object, passed as is to
                // HttpServices.saveProppserInfo; this wrapper neither copies nor validates it.
                data = HttpServices.saveProppserInfo(result);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * 快速保存申请人信息
     */
    public static void quickSaveProppserInfo(MyActivity activity, final ProppserInfoForm result, final ActionCallBack<String> actionCallBack) {
        // Same shape as saveProppserInfo but routed to HttpServices.quickSaveProppserInfo, so
        // quick and standard orders store applicant data through separate HttpServices calls that
        // take the same form type.
        new HttpManager<String>(true, activity, new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.quickSaveProppserInfo(result);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Loads the ProppserInfoForm for appCode. saveProppserInfo writes the same type back, so a
     * form loaded here can be edited and passed to it.
     */
    public static void proppserInfoForm(MyActivity activity, final String appCode, final ActionCallBack<ProppserInfoForm> actionCallBack) {
        new HttpManager<ProppserInfoForm>(true, activity, new IHttpResult<ProppserInfoForm>() {
            ProppserInfoForm data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.proppserInfoForm(appCode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * 快速报单读取申请人
     */
    public static void quickQroppserInfoForm(MyActivity activity, final String appCode, final ActionCallBack<ProppserInfoForm> actionCallBack) {
        // This wrapper's name differs from the HttpServices call it makes, which is
        // quickProppserInfoForm. Search for that name when tracing the request to the server side.
        new HttpManager<ProppserInfoForm>(true, activity, new IHttpResult<ProppserInfoForm>() {
            ProppserInfoForm data;

            @Override
            public void doRequest() throws BusinessException {
                // Returns the same ProppserInfoForm type as the standard load, so one form handler
                // can serve both the quick and the standard path.
                data = HttpServices.quickProppserInfoForm(appCode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Loads the CarInfoForm for appCode. saveCarInfo sends the same type back, and several list
     * lookups further down take a CarInfoForm as their whole query.
     */
    public static void carInfoForm(MyActivity activity, final String appCode, final ActionCallBack<CarInfoForm> actionCallBack) {
        new HttpManager<CarInfoForm>(true, activity, new IHttpResult<CarInfoForm>() {
            CarInfoForm data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.carInfoForm(appCode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * orderType is an int, while dealerID and productType are Strings. All three are forwarded in
     * this order, and the result is a list of NameValueString entries for the callback.
     */
    public static void getProductListByDealerCode(MyActivity activity, final int orderType, final String dealerID, final String productType, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {

                // dealerID and productType are both Strings, so swapping them at a call site
                // compiles but sends each value in the other's slot.
                data = HttpServices.getProductListByDealerCode(orderType, dealerID,productType);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Method: getCardProduct
     * 描述 : 信用卡分期获取产品方式
     */
    public static void getCardProduct(MyActivity activity, final ActionCallBack<List<NameValueString>> actionCallBack) {
        // Takes no order key; HttpServices.getCardProduct is called with no arguments, so the list
        // it returns does not depend on any application being open.
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {

                // The result list is handed on as returned; sorting or filtering is left to the
                // callback.
                data = HttpServices.getCardProduct();
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Method: getSpdbCity
     * 描述 : 信用卡分期获取城市级联方式
     */
    public static void getSpdbCity(MyActivity activity, final ActionCallBack<List<NameValueString>> actionCallBack) {
        // Like getCardProduct, this sends no parameters, and the returned NameValueString list is
        // passed on unchanged.
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.getSpdbCity();
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * This overload has no appCode parameter. It reads the static NewOrderFragment.appCode
     * instead, so it depends on shared state that the fragment sets.
     */
    public static void getProductTypeList(MyActivity activity, final int orderType, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {

                // NewOrderFragment.appCode is read here, inside doRequest, so the value used is
                // whatever the static field holds when the request runs, not when
                // getProductTypeList was called. Callers must set that field first, or the lookup
                // uses a stale or unset code.
                data = HttpServices.getProductTypeList(orderType, NewOrderFragment.appCode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Overload that replaces the shared appCode with creditAuthType and idNo. The two overloads
     * pass different argument lists to HttpServices.getProductTypeList, so they reach different
     * HttpServices overloads.
     */
    public static void getProductTypeList(MyActivity activity, final int orderType,final String creditAuthType, final String idNo, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {

                // orderType, creditAuthType and idNo are forwarded in parameter order. No static
                // field is read on this path, so it works without NewOrderFragment having been set
                // up.
                data = HttpServices.getProductTypeList(orderType, creditAuthType,idNo);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Takes twenty-one request values plus the activity and callback, and forwards them
     * positionally. The HttpServices.creditValidationVerify argument list below matches this
     * parameter list exactly, so adding or reordering a parameter needs the same change in both
     * places.
     */
    public static void creditValidationVerify(MyActivity activity, final String qianfaAddress, final String time, final int orderType, final String address, final String name,
                                              final String no, final String phone, final String cardType, final String bankName, final String bankNo, final String distributorId,
                                              final String isLcv, final String authType, final String marriage, final String relativesName,
                                              final String relativesIdno, final String relativesMobile, String verifyCode, final String appCode,final String tempAppCode,final String idCardValidTime, final ActionCallBack<String> actionCallBack) {
        // The result object is first stored in a raw IHttpResult local and then given to
        // HttpManager at the end; it runs the same way as building it inline. verifyCode lacks the
        // final modifier but is captured here, so it must stay effectively final, and assigning to
        // it in this method would stop compilation.
        IHttpResult hr = new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {

                // Almost every value is a String, with orderType the one int, so a shifted
                // argument in this long list compiles silently; compare the order with the method
                // signature when editing.
                data = HttpServices.creditValidationVerify(qianfaAddress, time, orderType, address, name, no, phone, cardType,
                        bankName, bankNo, distributorId, isLcv, authType, marriage, relativesName, relativesIdno, relativesMobile, verifyCode, appCode,tempAppCode,idCardValidTime);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        };
        // The request is started only after the whole anonymous object has been built, so every
        // captured parameter is already fixed when HttpManager receives it.
        new HttpManager<String>(true, activity, hr).execute("");
    }

    /**
     * Sends two image identifiers, cardImgUuid and faceImgUuid, together with name, idNo, phone
     * and authType. The request is keyed by tempAppCode, with no appCode parameter.
     */
    public static void creditValidationRecognition(MyActivity activity, final String cardImgUuid,
                                                   final String faceImgUuid, final String name, final String idNo
            , final String phone, final String authType, final String tempAppCode, final ActionCallBack<String> actionCallBack) {
        new HttpManager<String>(true, activity, new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {

                // The seven Strings go to HttpServices in parameter order, card image first and
                // face image second.
                data = HttpServices.creditValidationRecognition(cardImgUuid, faceImgUuid, name, idNo, phone, authType,tempAppCode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * moblie is passed as it stands, together with appCode and the int sourceType. This call
     * passes false to HttpManager, while the similar sendMessage passes true.
     */
    public static void sendForCreditValidation(MyActivity activity, final String appCode,
                                               final String moblie, final int sourceType, final ActionCallBack<String> actionCallBack) {
        new HttpManager<String>(false, activity, new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {

                // sourceType is forwarded as an int, untouched; its allowed values are decided by
                // HttpServices and the server, not here.
                data = HttpServices.sendForCreditValidation(appCode, moblie, sourceType);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Returns a CredForm for the given appcode; the lower-case parameter name is only a local
     * spelling and is passed through as is.
     */
    public static void creditValidationFrom(MyActivity activity, final String appcode, final ActionCallBack<CredForm> actionCallBack) {
        new HttpManager<CredForm>(true, activity, new IHttpResult<CredForm>() {
            CredForm data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.creditValidationFrom(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * 标准
     */
    public static void checkCreditInfo(MyActivity activity, final String appcode, final ActionCallBack<CheckCreditInfo> actionCallBack) {
        // Standard-order credit check returning CheckCreditInfo, with the false flag.
        // QuickCheckCreditInfo below is the quick-order variant and returns a different type.
        new HttpManager<CheckCreditInfo>(false, activity, new IHttpResult<CheckCreditInfo>() {
            CheckCreditInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.checkCreditInfo(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * 快速报单
     */
    public static void QuickCheckCreditInfo(MyActivity activity, final String appcode, final ActionCallBack<QuickCheckInfo> actionCallBack) {
        // The capitalised method name matches HttpServices.QuickCheckCreditInfo. Its result type,
        // QuickCheckInfo, differs from checkCreditInfo's, so the two cannot share one
        // ActionCallBack instance.
        new HttpManager<QuickCheckInfo>(false, activity, new IHttpResult<QuickCheckInfo>() {
            QuickCheckInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.QuickCheckCreditInfo(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Returns the same CheckCreditInfo type as checkCreditInfo, but from
     * HttpServices.postBeforeLoanInfo. From here through getVerifyResult, execute is called with
     * no arguments instead of an empty string, and what that changes is decided inside
     * HttpManager.
     */
    public static void postBeforeLoanInfo(MyActivity activity, final String appcode, final ActionCallBack<CheckCreditInfo> actionCallBack) {
        new HttpManager<CheckCreditInfo>(false, activity, new IHttpResult<CheckCreditInfo>() {
            CheckCreditInfo data;

            @Override
            public void doRequest() throws BusinessException {

                // Only appcode is sent; the callback gets whatever CheckCreditInfo the server
                // builds for it.
                data = HttpServices.postBeforeLoanInfo(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * Reads AdditionalInfo for appcode with the false flag and the no-argument execute, the same
     * combination as postBeforeLoanInfo.
     */
    public static void xinwangAdditionalInfo(MyActivity activity, final String appcode, final ActionCallBack<AdditionalInfo> actionCallBack) {
        new HttpManager<AdditionalInfo>(false, activity, new IHttpResult<AdditionalInfo>() {
            AdditionalInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.xinwangAdditionalInfo(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * Reads OpenAccountAuthInfo for appcode. It uses the true flag but keeps the no-argument
     * execute of the neighbouring methods.
     */
    public static void getOpenAccountAuthInfo(MyActivity activity, final String appcode, final ActionCallBack<OpenAccountAuthInfo> actionCallBack) {
        new HttpManager<OpenAccountAuthInfo>(true, activity, new IHttpResult<OpenAccountAuthInfo>() {
            OpenAccountAuthInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.getOpenAccountAuthInfo(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * getXhcOcrIdCardInfo and getOcrIdCardInfo both turn one appcode into an OcrIdCardInfo. Only
     * the HttpServices method differs, so choosing between them selects the server route, not the
     * shape of the result.
     */
    public static void getXhcOcrIdCardInfo(MyActivity activity, final String appcode, final ActionCallBack<OcrIdCardInfo> actionCallBack) {
        new HttpManager<OcrIdCardInfo>(true, activity, new IHttpResult<OcrIdCardInfo>() {
            OcrIdCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                // The Xhc variant of the OCR read; a callback written for getOcrIdCardInfo accepts
                // this result unchanged.
                data = HttpServices.getXhcOcrIdCardInfo(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * General OCR read for appcode, with the same flag and execute form as the Xhc variant above.
     */
    public static void getOcrIdCardInfo(MyActivity activity, final String appcode, final ActionCallBack<OcrIdCardInfo> actionCallBack) {
        new HttpManager<OcrIdCardInfo>(true, activity, new IHttpResult<OcrIdCardInfo>() {
            OcrIdCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.getOcrIdCardInfo(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * 跳过新网auth信息验证
     */
    public static void skipIdCardVerify(MyActivity activity, final String appcode, final ActionCallBack<OcrIdCardInfo> actionCallBack) {
        // Sends nothing but appcode and gets back an OcrIdCardInfo, the same type as the OCR
        // reads, so the callback written for those can handle this reply too.
        new HttpManager<OcrIdCardInfo>(true, activity, new IHttpResult<OcrIdCardInfo>() {
            OcrIdCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.skipIdCardVerify(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * 跳过浦发身份证验证
     */
    public static void skipPuFaIdCardVerify(MyActivity activity, final String appcode, final ActionCallBack<OcrIdCardInfo> actionCallBack) {
        // Same pattern as skipIdCardVerify but calls HttpServices.skipPuFaIdCardVerify. The two
        // are distinct endpoints even though their inputs and outputs match.
        new HttpManager<OcrIdCardInfo>(true, activity, new IHttpResult<OcrIdCardInfo>() {
            OcrIdCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.skipPuFaIdCardVerify(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * 跳过开户认证
     */
    public static void jumpOverOpenAccountVerify(MyActivity activity, final String appcode, final ActionCallBack<OcrIdCardInfo> actionCallBack) {
        // Third skip call with an identical signature; only the HttpServices method,
        // jumpOverOpenAccountVerify, tells it apart from the two above.
        new HttpManager<OcrIdCardInfo>(true, activity, new IHttpResult<OcrIdCardInfo>() {
            OcrIdCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.jumpOverOpenAccountVerify(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * Reads BankCardInfo for appcode. bindBankCard, sendAuthCode and getVerificationCode below
     * return the same type, so one handler can process all four replies.
     */
    public static void getBankCardInfo(MyActivity activity, final String appcode, final ActionCallBack<BankCardInfo> actionCallBack) {
        new HttpManager<BankCardInfo>(true, activity, new IHttpResult<BankCardInfo>() {
            BankCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.getBankCardInfo(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * Sends appcode, smsCode and repAccountNo in that order. Nothing is checked here, so an empty
     * or wrong smsCode shows up only in what HttpServices returns or throws.
     */
    public static void bindBankCard(MyActivity activity, final String appcode, final String smsCode, final String repAccountNo, final ActionCallBack<BankCardInfo> actionCallBack) {
        new HttpManager<BankCardInfo>(true, activity, new IHttpResult<BankCardInfo>() {
            BankCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                // smsCode and repAccountNo are both Strings; swapping them at a call site would
                // send the code as the account number.
                data = HttpServices.bindBankCard(appcode, smsCode, repAccountNo);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * Takes only appcode and asks HttpServices.sendAuthCode for a BankCardInfo. No phone number is
     * passed, so any number used is the one the server already holds for the order.
     */
    public static void sendAuthCode(MyActivity activity, final String appcode, final ActionCallBack<BankCardInfo> actionCallBack) {
        new HttpManager<BankCardInfo>(true, activity, new IHttpResult<BankCardInfo>() {
            BankCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.sendAuthCode(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * Same inputs and result type as sendAuthCode, but a separate HttpServices call,
     * getVerificationCode.
     */
    public static void getVerificationCode(MyActivity activity, final String appcode, final ActionCallBack<BankCardInfo> actionCallBack) {
        new HttpManager<BankCardInfo>(true, activity, new IHttpResult<BankCardInfo>() {
            BankCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.getVerificationCode(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * Reads the admittance result with the false flag, while admittance below uses true; both
     * return OcrIdCardInfo for one appcode.
     */
    public static void getAdmittanceResult(MyActivity activity, final String appcode, final ActionCallBack<OcrIdCardInfo> actionCallBack) {
        new HttpManager<OcrIdCardInfo>(false, activity, new IHttpResult<OcrIdCardInfo>() {
            OcrIdCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.getAdmittanceResult(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * Sends appcode to HttpServices.admittance; its reply has the same OcrIdCardInfo type that
     * getAdmittanceResult reads back.
     */
    public static void admittance(MyActivity activity, final String appcode, final ActionCallBack<OcrIdCardInfo> actionCallBack) {
        new HttpManager<OcrIdCardInfo>(true, activity, new IHttpResult<OcrIdCardInfo>() {
            OcrIdCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.admittance(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * Passes signOrganization and two image URLs, front then obverse, in that fixed order. Both
     * URLs are plain Strings, so swapping them at a call site sends each image in the other's slot
     * without a compile error.
     */
    public static void identityCardOcr(MyActivity activity, final String appcode, final String signOrganization, final String identityCardFrontUrl, final String identityCardObverseUrl, final ActionCallBack<OcrIdCardInfo> actionCallBack) {
        new HttpManager<OcrIdCardInfo>(false, activity, new IHttpResult<OcrIdCardInfo>() {
            OcrIdCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                // All four Strings go to HttpServices.identityCardOcr in parameter order, with the
                // false flag and no-argument execute.
                data = HttpServices.identityCardOcr(appcode, signOrganization, identityCardFrontUrl, identityCardObverseUrl);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * Same four inputs and result type as identityCardOcr, but sent to HttpServices.puFaCardOcr.
     */
    public static void puFaCardOcr(MyActivity activity, final String appcode, final String signOrganization, final String identityCardFrontUrl, final String identityCardObverseUrl, final ActionCallBack<OcrIdCardInfo> actionCallBack) {
        new HttpManager<OcrIdCardInfo>(false, activity, new IHttpResult<OcrIdCardInfo>() {
            OcrIdCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.puFaCardOcr(appcode, signOrganization, identityCardFrontUrl, identityCardObverseUrl);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * Sends the entered code with appcode. sendAuthCode takes no code argument, while this method
     * checks one and returns an OcrIdCardInfo.
     */
    public static void verifyAuthCode(MyActivity activity, final String appcode, final String code, final ActionCallBack<OcrIdCardInfo> actionCallBack) {
        new HttpManager<OcrIdCardInfo>(true, activity, new IHttpResult<OcrIdCardInfo>() {
            OcrIdCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                // appcode comes before code in the HttpServices call, the same order as in this
                // method's parameters.
                data = HttpServices.verifyAuthCode(appcode, code);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * Reads a verification result with the false flag; this is the last method in the run that
     * calls execute with no arguments.
     */
    public static void getVerifyResult(MyActivity activity, final String appcode, final ActionCallBack<OcrIdCardInfo> actionCallBack) {
        new HttpManager<OcrIdCardInfo>(false, activity, new IHttpResult<OcrIdCardInfo>() {
            OcrIdCardInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.getVerifyResult(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute();
    }

    /**
     * Reads EcontractInfo for appcode. From here on, execute is again called with an empty string
     * argument.
     */
    public static void getEcontractInfo(MyActivity activity, final String appcode, final ActionCallBack<EcontractInfo> actionCallBack) {
        new HttpManager<EcontractInfo>(true, activity, new IHttpResult<EcontractInfo>() {
            EcontractInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.getEcontractInfo(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Sends code with appCode, idno, phoneNum and userName, all five Strings in parameter order,
     * and passes the String reply on.
     */
    public static void checkIsCorrectCode(MyActivity activity, final String appCode, final String code, final String idno, final String phoneNum, final String userName, final ActionCallBack<String> actionCallBack) {
        IHttpResult iHttpResult = new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {

                // The blank line after this call has no effect; data is still the only thing
                // doRequest sets.
                data = HttpServices.checkIsCorrectCode(appCode, code, idno, phoneNum, userName);

            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        };
        new HttpManager<String>(true, activity, iHttpResult).execute("");
    }

    /**
     * last is an int placed after the two image paths. img1Path and img2Path are both Strings, so
     * their order at the call site decides which image goes in which slot.
     */
    public static void previewImg(MyActivity activity, final String appCode, final String idno, final String img1Path, final String img2Path,
                                  final int last, final String mobile, final String role, final String userName, final ActionCallBack<String> actionCallBack) {
        IHttpResult iHttpResult = new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {

                // Eight values go to HttpServices.previewImg in exactly this method's parameter
                // order: mobile, role and userName follow last.
                data = HttpServices.previewImg(appCode, idno, img1Path, img2Path, last, mobile, role, userName);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        };
        new HttpManager<String>(true, activity, iHttpResult).execute("");
    }

    /**
     * Sends only appCode and the int last; previewImg takes a last parameter of the same type.
     */
    public static void addUserSign(MyActivity activity, final String appCode, final int last, final ActionCallBack<String> actionCallBack) {
        IHttpResult iHttpResult = new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.addUserSign(appCode, last);

            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        };
        new HttpManager<String>(true, activity, iHttpResult).execute("");
    }

    /**
     * sourceType is an int, as in sendForCreditValidation. This method passes true to HttpManager
     * where that one passes false, and it calls HttpServices.sendMessage.
     */
    public static void sendMessage(MyActivity activity, final String appCode, final String phoneNum, final int sourceType, final ActionCallBack<String> actionCallBack) {
        IHttpResult iHttpResult = new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.sendMessage(appCode, phoneNum, sourceType);

            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        };
        new HttpManager<String>(true, activity, iHttpResult).execute("");

    }

    /**
     * Loads PreLoanInfo for appcode. savePreLoanInfo further down sends the same type back.
     */
    public static void getPreLoanInfo(MyActivity activity, final String appcode, final ActionCallBack<PreLoanInfo> actionCallBack) {
        IHttpResult iHttpResult = new IHttpResult<PreLoanInfo>() {
            PreLoanInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.getPreLoanInfo(appcode);

            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        };
        new HttpManager<PreLoanInfo>(true, activity, iHttpResult).execute("");
    }

    /**
     * Loads AfterLoanInfo with the false flag. It is a separate type from PostLoanInfo, which
     * getPostLoanInfo returns using an extra from argument.
     */
    public static void getAfterLoanInfo(MyActivity activity, final String appcode, final ActionCallBack<AfterLoanInfo> actionCallBack) {
        IHttpResult iHttpResult = new IHttpResult<AfterLoanInfo>() {
            AfterLoanInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.getAfterLoanInfo(appcode);

            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        };
        // Of the loan-info loaders, only this one passes false to HttpManager.
        new HttpManager<AfterLoanInfo>(false, activity, iHttpResult).execute("");
    }

    /**
     * from is forwarded unchanged together with appcode. savePostLoanInfo also takes a from
     * argument, so the load and the save pass it the same way.
     */
    public static void getPostLoanInfo(MyActivity activity, final String appcode, final String from, final ActionCallBack<PostLoanInfo> actionCallBack) {
        IHttpResult iHttpResult = new IHttpResult<PostLoanInfo>() {
            PostLoanInfo data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.getPostLoanInfo(appcode, from);

            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        };
        new HttpManager<PostLoanInfo>(true, activity, iHttpResult).execute("");

    }

    /**
     * Sends the caller's PostLoanInfo and from. The object is read inside doRequest, so edits made
     * to result before the request runs are included.
     */
    public static void savePostLoanInfo(MyActivity activity, final PostLoanInfo result, final String from, final ActionCallBack<String> actionCallBack) {
        new HttpManager<String>(true, activity, new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.savePostLoanInfo(result, from);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Looks up a NameValueString list by a String id; getCarStyleBySeriesId below takes its String
     * id the same way.
     */
    public static void getCarSeriesList(MyActivity activity, final String id, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.getCarSeriesList(id);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Forwards id to HttpServices.getCarStyleBySeriesId and returns a list of NameValueString.
     */
    public static void getCarStyleBySeriesId(MyActivity activity, final String id, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.getCarStyleBySeriesId(id);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * One-argument overload that sends only the id. The four-argument overload below adds disTon
     * and gearBox and reaches a different HttpServices overload.
     */
    public static void getCparentByGroupId(MyActivity activity, final String id, final ActionCallBack<CparentByGroupId> actionCallBack) {
        new HttpManager<CparentByGroupId>(true, activity, new IHttpResult<CparentByGroupId>() {
            CparentByGroupId data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getCparentByGroupId(id);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * groupId, disTon and gearBox are forwarded in that order, and the reply has the same
     * CparentByGroupId type as the one-argument form.
     */
    public static void getCparentByGroupId(MyActivity activity, final String groupId, final String disTon, final String gearBox, final ActionCallBack<CparentByGroupId> actionCallBack) {
        new HttpManager<CparentByGroupId>(true, activity, new IHttpResult<CparentByGroupId>() {
            CparentByGroupId data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getCparentByGroupId(groupId, disTon, gearBox);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Saves the CarInfoForm that carInfoForm loads; the form is read when doRequest runs and
     * passed through without copying.
     */
    public static void saveCarInfo(MyActivity activity, final CarInfoForm result, final ActionCallBack<String> actionCallBack) {
        new HttpManager<String>(true, activity, new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.saveCarInfo(result);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Sends PreLoanInfo back through HttpServices.savePreLoanInfo and passes the String reply on.
     */
    public static void savePreLoanInfo(MyActivity activity, final PreLoanInfo result, final ActionCallBack<String> actionCallBack) {
        new HttpManager<String>(true, activity, new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.savePreLoanInfo(result);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Sends appCode and mobile to HttpServices.nyVerificationCode. nyOpenAccount below takes the
     * verification code as its last argument.
     */
    public static void nyVerificationCode(MyActivity activity, final String appCode, final String mobile
            , final ActionCallBack<String> actionCallBack) {
        new HttpManager<String>(true, activity, new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.nyVerificationCode(appCode, mobile);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * The five Strings after appCode are forwarded in the order repAccountNo, repAccountIdNo,
     * repAccountName, repAccountMobile, verificationCode. Since all are Strings, the compiler does
     * not catch a swapped pair.
     */
    public static void nyOpenAccount(MyActivity activity, final String appCode, final String repAccountNo
            , final String repAccountIdNo, final String repAccountName, final String repAccountMobile, final String verificationCode
            , final ActionCallBack<String> actionCallBack) {
        new HttpManager<String>(true, activity, new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                // The argument list here must keep the same order as the parameters; it is split
                // across two lines only for layout.
                data = HttpServices.nyOpenAccount(appCode, repAccountNo, repAccountIdNo
                        , repAccountName, repAccountMobile, verificationCode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Unlike the other list lookups, the reply is a plain List of String, not NameValueString
     * entries, so the callback type differs.
     */
    public static void getInsuranceCompany(MyActivity activity, final String appCode
            , final ActionCallBack<List<String>> actionCallBack) {
        new HttpManager<List<String>>(true, activity, new IHttpResult<List<String>>() {
            List<String> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getInsuranceCompany(appCode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * 还款信息流程的图片
     */
    public static void checkReturnLoanCridetImgDtosByAppCode(MyActivity activity, final String appcode, final ActionCallBack<List<CheckReturnLoanCridetImgDtosByAppCode>> actionCallBack) {
        // Returns a list of CheckReturnLoanCridetImgDtosByAppCode for appcode, with the true flag.
        new HttpManager<List<CheckReturnLoanCridetImgDtosByAppCode>>(true, activity, new IHttpResult<List<CheckReturnLoanCridetImgDtosByAppCode>>() {
            List<CheckReturnLoanCridetImgDtosByAppCode> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.checkReturnLoanCridetImgDtosByAppCode(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * 金融方案基本信息
     */
    public static void getFinanceProductInfoList(MyActivity activity, final String appcode, final ActionCallBack<List<OrderJinRongItem>> actionCallBack) {
        // Returns a list of OrderJinRongItem for appcode; an empty list from HttpServices is
        // passed on as is.
        new HttpManager<List<OrderJinRongItem>>(true, activity, new IHttpResult<List<OrderJinRongItem>>() {
            List<OrderJinRongItem> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getFinanceProductInfoList(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * 修改金融方案信息
     */
    public static void modifyFinanceProductInfo(MyActivity activity, final String appcode, final String isHighRiskProduct, final ActionCallBack<String> actionCallBack) {
        // isHighRiskProduct is a String, not a boolean, so its accepted text values are fixed by
        // HttpServices and the server. It is sent with appcode.
        new HttpManager<String>(true, activity, new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.modifyFinanceProductInfo(appcode, isHighRiskProduct);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * 还款信息流程数据
     */
    public static void checkReturnLoanInfoTab(MyActivity activity, final String appcode, final ActionCallBack<CheckReturnLoanInfoTab> actionCallBack) {
        // Returns a single CheckReturnLoanInfoTab for appcode, where
        // checkReturnLoanCridetImgDtosByAppCode returns a list.
        new HttpManager<CheckReturnLoanInfoTab>(true, activity, new IHttpResult<CheckReturnLoanInfoTab>() {
            CheckReturnLoanInfoTab data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.checkReturnLoanInfoTab(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * 银行卡三要素验证
     */
    public static void validateBankCardThreeElement(MyActivity activity, final String appCode, final String accountName,
                                                    final String accountNo, final String idNo, final String bankName, final ActionCallBack<ResultStstus> actionCallBack) {
        // Sends appCode, accountName, accountNo, idNo and bankName in that order and returns a
        // ResultStstus rather than a String.
        new HttpManager<ResultStstus>(true, activity, new IHttpResult<ResultStstus>() {
            ResultStstus data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.validateBankCardThreeElement(appCode, accountName, accountNo, idNo, bankName);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    public static void sendAuthorityMessage(MyActivity activity, final String appCode, final String accountName,
                                            final String accountNo, final String idNo, final String mobile, final String bankName, final ActionCallBack<ResultStstus> actionCallBack) {
        // Same inputs as validateBankCardThreeElement with mobile added before bankName, and the
        // same ResultStstus result type.
        new HttpManager<ResultStstus>(true, activity, new IHttpResult<ResultStstus>() {
            ResultStstus data;

            @Override
            public void doRequest() throws BusinessException {
                // mobile sits between idNo and bankName here; keep that position when changing the
                // call.
                data = HttpServices.sendAuthorityMessage(appCode, accountName, accountNo, idNo, mobile, bankName);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    public static void refreshAuthority(MyActivity activity, final String appcode, final ActionCallBack<ResultStstus> actionCallBack) {
        // Takes only appcode and returns ResultStstus, the same type as the two bank-card calls
        // above.
        new HttpManager<ResultStstus>(true, activity, new IHttpResult<ResultStstus>() {
            ResultStstus data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.refreshAuthority(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    public static void getYunYingshangUrl(MyActivity activity, final String appcode, final ActionCallBack<String> actionCallBack) {
        // Returns a String from HttpServices.getYunYingshangUrl and passes it to onSuccess without
        // checking it.
        new HttpManager<String>(true, activity, new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getYunYingshangUrl(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    public static void getzhimaAppParm(MyActivity activity, final String appcode, final String idCard, final String name, final ActionCallBack<ZhimaAppParm> actionCallBack) {
        // The wrapper is getzhimaAppParm but it calls HttpServices.ZhimagetAppParm, sending
        // appcode, idCard and name in that order.
        new HttpManager<ZhimaAppParm>(true, activity, new IHttpResult<ZhimaAppParm>() {
            ZhimaAppParm data;

            @Override
            public void doRequest() throws BusinessException {
                // idCard and name are both Strings; keeping them in this order matters, since a
                // swap would still compile.
                data = HttpServices.ZhimagetAppParm(appcode, idCard, name);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    public static void saveZhimaScore(MyActivity activity, final String appcode, final String openId, final ActionCallBack<Integer> actionCallBack) {
        // The reply is a boxed Integer, so onSuccess can receive null if HttpServices returns
        // null, which an int could not carry.
        new HttpManager<Integer>(true, activity, new IHttpResult<Integer>() {
            Integer data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.saveZhimaScore(appcode, openId);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * The whole CarInfoForm is the query. getExtendedWarranty, getXuBaoList, getLifeInsurance,
     * getGpslevelList and getRatelevelList follow the same form-in, list-out pattern, so a change
     * to what the form carries affects all six lookups.
     */
    public static void getComFeeRate(MyActivity activity, final CarInfoForm carInfoForm, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getComFeeRate(carInfoForm);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Same form-in, list-out pattern as getComFeeRate, but it calls
     * HttpServices.getExtendedWarranty.
     */
    public static void getExtendedWarranty(MyActivity activity, final CarInfoForm carInfoForm, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getExtendedWarranty(carInfoForm);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Sends the CarInfoForm to HttpServices.getXuBaoList and returns its NameValueString list.
     */
    public static void getXuBaoList(MyActivity activity, final CarInfoForm carInfoForm, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getXuBaoList(carInfoForm);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Sends the CarInfoForm to HttpServices.getLifeInsurance; the form is read when doRequest
     * runs, as with the other lookups.
     */
    public static void getLifeInsurance(MyActivity activity, final CarInfoForm carInfoForm, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getLifeInsurance(carInfoForm);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Looks up cities by a String id and returns NameValueString entries.
     */
    public static void getCityList(MyActivity activity, final String id, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {

                data = HttpServices.getCityList(id);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * 校验账号
     */
    public static void checkAccountNo(MyActivity activity, final String appCode, final String accountNo, final ActionCallBack<String> actionCallBack) {
        // Checks accountNo against the order identified by appCode and passes the String reply to
        // onSuccess.
        IHttpResult httpResult = new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                // appCode comes first and accountNo second, the same order as in the method's
                // parameters.
                data = HttpServices.checkAccountNo(appCode, accountNo);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        };

        new HttpManager<String>(true, activity, httpResult).execute("");

    }

    /**
     * Forwards appCode, mobile, idcardNo, accountName and accountNo in that order to
     * HttpServices.sendMessageForPaymentCard.
     */
    public static void sendMessageForPaymentCard(MyActivity activity, final String appCode, final String mobile,
                                                 final String idcardNo, final String accountName, final String accountNo, final ActionCallBack<String> actionCallBack) {
        IHttpResult httpResult = new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.sendMessageForPaymentCard(appCode, mobile, idcardNo, accountName, accountNo);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        };
        new HttpManager<String>(true, activity, httpResult).execute("");

    }

    /**
     * Takes verifyCode right after appCode, then the same person and account fields as
     * sendMessageForPaymentCard, and ends with acccountBank, spelled as it stands.
     */
    public static void paymentCardVerify(MyActivity activity, final String appCode, final String verifyCode, final String mobile,
                                         final String idcardNo, final String accountName, final String accountNo
            , final String acccountBank, final ActionCallBack<String> actionCallBack) {
        IHttpResult httpResult = new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                // Seven Strings in parameter order; this list matches fundCardVerify's, but the
                // HttpServices method is different.
                data = HttpServices.paymentCardVerify(appCode, verifyCode, mobile, idcardNo, accountName, accountNo, acccountBank);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        };
        new HttpManager<String>(true, activity, httpResult).execute("");
    }

    /**
     * Has the same parameter list as paymentCardVerify but calls HttpServices.fundCardVerify, so
     * the two are told apart only by the method name.
     */
    public static void fundCardVerify(MyActivity activity, final String appCode, final String verifyCode, final String mobile,
                                      final String idcardNo, final String accountName, final String accountNo, final String acccountBank, final ActionCallBack<String> actionCallBack) {
        IHttpResult httpResult = new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.fundCardVerify(appCode, verifyCode, mobile, idcardNo, accountName, accountNo, acccountBank);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        };
        new HttpManager<String>(true, activity, httpResult).execute("");
    }

    /**
     * appCode comes fifth here, after the account and person fields, and the call to
     * HttpServices.waCaiApplyBindCard keeps that order. accountBank is not declared final, but the
     * anonymous class captures it, so it must stay effectively final.
     */
    public static void fundSendMsgCode(MyActivity activity, final String accountNo, final String accountName, final String idcardNo,
                                       final String mobile, final String appCode, String accountBank, final ActionCallBack<String> actionCallBack) {

        IHttpResult httpResult = new IHttpResult<String>() {

            String data;

            @Override
            public void doRequest() throws BusinessException {
                // The wrapper name and the HttpServices method name differ; trace this request by
                // waCaiApplyBindCard.
                data = HttpServices.waCaiApplyBindCard(accountNo, accountName, idcardNo, mobile, appCode, accountBank);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        };
        new HttpManager<String>(true, activity, httpResult).execute("");


    }

    /**
     * Takes no arguments beyond the activity and callback, and returns the NameValueString list
     * from HttpServices.getPinpai.
     */
    public static void getPinpai(MyActivity activity, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getPinpai();
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Looks up car models by a VIN string and returns a list of VinCheck. getCarModelByBulletinCar
     * returns the same type from a vehicle name.
     */
    public static void getCarModelByVin(MyActivity activity, final String vin, final ActionCallBack<List<VinCheck>> actionCallBack) {
        new HttpManager<List<VinCheck>>(true, activity, new IHttpResult<List<VinCheck>>() {
            List<VinCheck> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getCarModelByVin(vin);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Returns CredResult for appCode with the false flag, one of the few methods here that does
     * not pass true.
     */
    public static void blackValidate(MyActivity activity, final String appCode, final ActionCallBack<CredResult> actionCallBack) {
        new HttpManager<CredResult>(false, activity, new IHttpResult<CredResult>() {
            CredResult data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.blackValidate(appCode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Returns FundBindCardInfo for appcode.
     */
    public static void getFundBindCardInfo(MyActivity activity, final String appcode, final ActionCallBack<FundBindCardInfo> actionCallBack) {
        new HttpManager<FundBindCardInfo>(true, activity, new IHttpResult<FundBindCardInfo>() {
            FundBindCardInfo data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getFundBindCardInfo(appcode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Method: getCarModelByBulletinCar
     * 描 述 : 车型查询
     */
    public static void getCarModelByBulletinCar(MyActivity activity, final String vehicleName, final ActionCallBack<List<VinCheck>> actionCallBack) {
        // The wrapper name ends in BulletinCar, but the call goes to
        // HttpServices.getCarModelByBulletin with vehicleName.
        new HttpManager<List<VinCheck>>(true, activity, new IHttpResult<List<VinCheck>>() {
            List<VinCheck> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getCarModelByBulletin(vehicleName);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Returns the CarDealerBean for appCode. saveCarDealerInfo below writes dealer account data
     * for the same key.
     */
    public static void getCarDealerData(MyActivity activity, final String appCode, final ActionCallBack<CarDealerBean> actionCallBack) {
        new HttpManager<CarDealerBean>(true, activity, new IHttpResult<CarDealerBean>() {
            CarDealerBean data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getCarDealerData(appCode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * purposes is passed with appCode to HttpServices.getCarDealerList, and the result is a
     * NameValueString list.
     */
    public static void getCarDealerList(MyActivity activity, final String appCode, final String purposes, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getCarDealerList(appCode, purposes);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * loanAccount is one CarDealerAccount and rebeatAccount a list of them. Together with
     * rebeatType and distributeType, they go to HttpServices.saveCarDealerInfo in that order.
     */
    public static void saveCarDealerInfo(MyActivity activity, final String appCode, final CarDealerAccount loanAccount
            , final String rebeatType, final String distributeType, final List<CarDealerAccount> rebeatAccount, final ActionCallBack<String> actionCallBack) {
        new HttpManager<String>(true, activity, new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                // The list is passed by reference and read when doRequest runs, so changes the
                // caller makes to rebeatAccount before then are included.
                data = HttpServices.saveCarDealerInfo(appCode, loanAccount, rebeatType, distributeType, rebeatAccount);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * Another CarInfoForm lookup, sent to HttpServices.getGpslevelList, with the same form-in,
     * list-out shape as getComFeeRate.
     */
    public static void getGpslevelList(MyActivity activity, final CarInfoForm carInfoForm, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getGpslevelList(carInfoForm);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }

    /**
     * 小花橙信用审核状态退回
     */
    public static void preXhcBack(MyActivity activity, final String appCode, final ActionCallBack<String> actionCallBack) {
        // Sends only appCode to HttpServices.preXhcBack and passes the String reply on.
        new HttpManager<String>(true, activity, new IHttpResult<String>() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.preXhcBack(appCode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }
    /**
     * 获取费率等级列表
     */
    public static void getRatelevelList(MyActivity activity, final CarInfoForm carInfoForm, final ActionCallBack<List<NameValueString>> actionCallBack) {
        // Last of the CarInfoForm lookups; it calls HttpServices.getRatelevelList and returns
        // NameValueString entries.
        new HttpManager<List<NameValueString>>(true, activity, new IHttpResult<List<NameValueString>>() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getRatelevelList(carInfoForm);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... busExps) {
                return actionCallBack.onFiled(busExps[0]);
            }

        }).execute("");
    }



}
