/*
 * Wraps the OCR SDK for the app's screens. init sets the sign endpoints and sign headers once, and
 * each scan method refreshes those headers before it starts. Each scan then turns the SDK's result
 * model into an app model through OCRSwitchUtils. Headers come from addHeader, which reads the
 * token, user id, device id, position id, title and IMEI at the moment it is called, so a scan
 * made after a login change carries the current values. Results reach the caller only through
 * OCRCallBack.onSuccess, and a null model from the SDK is dropped without a call.
 */
package com.brivetec.carcrm.activity.ocr;

import android.app.Application;
import android.content.Intent;

import com.renbera.util.DeviceUtil;
import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.service.UserService;
import com.brivetec.moon.ocr.MoonOCR;
import com.brivetec.moon.ocr.OCRBankModel;
import com.brivetec.moon.ocr.OCRIDModel;
import com.brivetec.moon.ocr.OCRTypeEnum;
import com.brivetec.moon.ocr.evrozo.MoonTROCR;
import com.brivetec.moon.ocr.wb.bank.MoonWBOCR;
import com.brivetec.moon.ocr.wbturui.MoonWBTROCR;
import com.brivetec.moon.sdk.common.Callback;

import java.util.HashMap;
import java.util.Map;

public class MLOcr {

    /**
     * This must run with the Application before any scan. Both sign URLs share
     * Config.Server.getBaseUrl(). The header values are read when this runs and read again
     * before each scan.
     */
    public static void init(Application application) {
        // The chained setters act on the config object returned for this application, while
        // refreshSignHeaders later updates the MoonWBOCR and MoonTROCR configs directly.
        MoonWBTROCR.config(application)
                .setScanSignUrl(Config.Server.getBaseUrl() + "/tencent/getSDKSign")
                .setLocalSignUrl(Config.Server.getBaseUrl() + "/tencent/getApiSign")
                .addSignHeaders(addHeader());
    }

    /**
     * Writes the current header values into both OCR configs without setting the SDK up again.
     */
    private static void refreshSignHeaders() {
        // One map is built and handed to both configs, so both get the same snapshot of values.
        Map<String, String> headers = addHeader();
        MoonWBOCR.addSignHeaders(headers);
        MoonTROCR.config().addSignHeaders(headers);
    }

    /**
     * Builds a new map on each call. The string concatenation turns whatever getUserId returns
     * into a String, so 42 becomes "42".
     */
    public static Map<String, String> addHeader(){
        Map<String,String> param = new HashMap<>();
        param.put("X-token", Global.getToken());
        param.put("X-ui", "" + Global.getUserId());
        param.put("X-di", DeviceUtil.getDeviceID());
        param.put("X-positionId", UserService.getPostionId());
        param.put("X-title", UserService.getTitle());
        param.put("X-imei", Global.getImei());
        return param;
    }



    /**
     * Has only a success method. The scan methods call it only with a non-null SDK model, so in
     * any other case the caller gets no call at all.
     */
    public interface OCRCallBack<T> {
        void onSuccess(T result);
    }

    public static void scanIDCardFront(MyActivity activity, final OCRCallBack<MLIDCard> callBack) {
        // Headers are refreshed first so that the sign request made by this scan uses the current
        // login values.
        refreshSignHeaders();
        MoonOCR.scanIDCardFront(activity.getActivity(),
                new Callback.SuccessCallback<OCRIDModel>() {
                    @Override
                    public void onSuccess(OCRIDModel model) {
                        // A null model ends the flow here, and the caller's callback is not
                        // invoked.
                        if(model == null){
                            return;
                        }
                        // The model is wrapped in an Intent under the key info because
                        // OCRSwitchUtils reads it from that extra, so the two keys must stay the
                        // same.
                        Intent data = new Intent();
                        data.putExtra("info", model);
                        MLIDCard idCardResult = OCRSwitchUtils.switchIdCard(data);
                        callBack.onSuccess(idCardResult);
                    }
                });

    }

    public static void scanIDCardBack(final MyActivity activity, final OCRCallBack<MLIDCard> callBack) {
        // This mirrors scanIDCardFront, using the SDK's back-side scan instead.
        refreshSignHeaders();
        MoonOCR.scanIDCardBack(activity.getActivity(),
                new Callback.SuccessCallback<OCRIDModel>() {
                    @Override
                    public void onSuccess(OCRIDModel model) {
                        if(model == null){
                            return;
                        }
                        Intent data = new Intent();
                        data.putExtra("info", model);
                        MLIDCard idCardResult = OCRSwitchUtils.switchIdCard(data);
                        callBack.onSuccess(idCardResult);
                    }
                });
    }


    /**
     * 扫描身份证正面
     */
    public static void scanIDCardFrontAndLocal(final MyActivity activity, final OCRCallBack<MLIDCard> callBack) {
        refreshSignHeaders();
        // This differs from scanIDCardFront only in passing OCRTypeEnum.ID_CARD to the SDK
        // overload.
        MoonOCR.scanIDCardFront(activity.getActivity(), OCRTypeEnum.ID_CARD,
                new Callback.SuccessCallback<OCRIDModel>() {
                    @Override
                    public void onSuccess(OCRIDModel model) {
                        if(model == null){
                            return;
                        }
                        Intent data = new Intent();
                        data.putExtra("info", model);
                        MLIDCard idCardResult = OCRSwitchUtils.switchIdCard(data);
                        callBack.onSuccess(idCardResult);
                    }
                });
    }

    /**
     * 扫描身份证反面
     */
    public static void scanIDCardBackAndLocal(final MyActivity activity, final OCRCallBack<MLIDCard> callBack) {
        refreshSignHeaders();
        // This differs from scanIDCardBack only in passing OCRTypeEnum.ID_CARD to the SDK
        // overload.
        MoonOCR.scanIDCardBack(activity.getActivity(), OCRTypeEnum.ID_CARD,
                new Callback.SuccessCallback<OCRIDModel>() {
                    @Override
                    public void onSuccess(OCRIDModel model) {
                        if(model == null){
                            return;
                        }
                        Intent data = new Intent();
                        data.putExtra("info", model);
                        MLIDCard idCardResult = OCRSwitchUtils.switchIdCard(data);
                        callBack.onSuccess(idCardResult);
                    }
                });
    }


    /**
     * 扫描银行卡
     */
    public static void scanBankCard(MyActivity activity, final OCRCallBack<MLBankCard> callBack) {
        refreshSignHeaders();
        MoonOCR.scanBankCard(activity.getActivity(),
                new Callback.SuccessCallback<OCRBankModel>() {
                    @Override
                    public void onSuccess(OCRBankModel model) {
                        if(model == null){
                            return;
                        }
                        Intent data = new Intent();
                        data.putExtra("info", model);
                        // The Intent is non-null here, so switchBankCard returns an object rather
                        // than null.
                        MLBankCard bankCardResult = OCRSwitchUtils.switchBankCard(data);
                        callBack.onSuccess(bankCardResult);
                    }
                });
    }


}
