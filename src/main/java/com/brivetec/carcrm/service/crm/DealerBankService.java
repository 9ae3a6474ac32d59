/*
 * Wraps the dealer bank-card requests of HttpServices: listing, saving and deleting cards, plus
 * four lookups that each return List<NameValueString>. Every method passes true to HttpManager,
 * builds an anonymous IHttpResult, and starts it with execute(""). doRequest runs the HttpServices
 * call and keeps the result in a field, and success hands that field to onSuccess. failed forwards
 * the first BusinessException to onFiled and returns its boolean. getBankCityList takes a regCode,
 * while the other three lookups take no input.
 */
package com.brivetec.carcrm.service.crm;

import com.renbera.http.IHttpResult;
import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.DealerBank;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.http.HttpManager;
import com.brivetec.carcrm.http.HttpServices;
import com.brivetec.carcrm.service.ActionCallBack;

import java.util.List;

public class DealerBankService {

    /**
     * 商家银行卡列表
     */
    public static void getBankList(MyActivity activity, final String dealerId, final ActionCallBack<Page<DealerBank>> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            // Declared as Page<DealerBank>, although the request takes only dealerId and no page
            // number or size.
            Page<DealerBank> data;

            @Override
            public void doRequest() throws BusinessException {
                // dealerId is a String here, while ContactService and DealerService.claim take the
                // dealer id as a Long, so callers may have to convert it.
                data = HttpServices.getBankList(dealerId);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                // Reads index 0 only, so HttpManager must pass at least one exception. The boolean
                // from onFiled is returned to it unchanged.
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }

    /**
     * 保存银行卡
     */
    public static void saveBank(MyActivity activity, final List<DealerBank> listData, final ActionCallBack<String> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                // The whole list goes out in a single call, and the result is a String rather than
                // an Integer.
                data = HttpServices.saveBank(listData);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }

    /**
     * 删除银行卡
     */
    public static void delBank(MyActivity activity, final String id, final ActionCallBack<String> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            String data;

            @Override
            public void doRequest() throws BusinessException {
                // Takes the card id as a String; like saveBank, it hands a String result to
                // onSuccess.
                data = HttpServices.delBank(id);
            }

            @Override
            public void success() {
                // data is passed as it stands, so if doRequest stored null, onSuccess receives
                // null.
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }
    /**
     * 银行开户城市
     */
    public static void getBankCityList(MyActivity activity, final String regCode, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {
                // regCode is forwarded unchanged and is the only input among the four lookup
                // methods.
                data = HttpServices.getBankCityList(regCode);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }

    /**
     * 开户银行省份
     */
    public static void getBankShengList(MyActivity activity, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {
                // Takes no input, so every call sends the same request; callers that need the list
                // again must call again or keep the earlier result.
                data = HttpServices.getBankShengList();
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }

    /**
     * 银行卡账号属性
     */
    public static void getBankTypeList(MyActivity activity, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getBankTypeList();
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }

    /**
     * 商家账户用途
     */
    public static void getBankAccountPurpose(MyActivity activity, final ActionCallBack<List<NameValueString>> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            List<NameValueString> data;

            @Override
            public void doRequest() throws BusinessException {
                // Returns the same List<NameValueString> type as the other three lookups, so one
                // handling path on the caller's side fits all four.
                data = HttpServices.getBankAccountPurpose();
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }
}
