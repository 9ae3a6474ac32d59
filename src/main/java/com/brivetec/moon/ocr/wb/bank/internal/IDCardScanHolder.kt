/*
 * Reads an ID card either from a picked image or from a live camera scan through WbCloudOcrSDK,
 * and hands the fields to the caller's success callback as an OCRIDModel. scanIDCard picks the
 * path from param.ocrType, and the ID_CARD case shows an action sheet that offers both. The
 * picked-image path stores the callbacks in file-level variables and starts MNTransformActivity.
 * The result then arrives later through onChooseIDCardResult. The scan path posts for sign data,
 * logs into the SDK with it, then opens the scan screen, while one shared progress dialog covers
 * the request and the login.
 */
package com.brivetec.moon.ocr.wb.bank.internal

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.brivetec.moon.ocr.MNOCRIDParam
import com.brivetec.moon.ocr.OCRIDModel
import com.brivetec.moon.ocr.OCRTypeEnum
import com.brivetec.moon.ocr.util.OCRUtils
import com.brivetec.moon.ocr.wb.bank.MoonWBOCR
import com.brivetec.moon.sdk.CommonSdk
import com.brivetec.moon.sdk.common.BaseException
import com.brivetec.moon.sdk.common.Callback
import com.brivetec.moon.ui.dialog.widget.MNToast
import com.webank.mbank.ocr.WbCloudOcrSDK

/**
 * Carries the success callback from chooseLocal to onChooseIDCardResult, and it is cleared after
 * each result, null or not. scanOnline never sets it and uses the callback it captured instead.
 */
private var mIDCardCallback: Callback.SuccessCallback<in OCRIDModel>? = null
private var mIDCardCallbackError: Callback.ErrorCallback? = null
/**
 * Shared by every scan. The null check in scanOnline keeps a second call from opening a second
 * dialog, and each exit path dismisses it and sets it to null so the next scan creates a new one.
 */
private var progressDlg: ProgressDialog? = null


fun scanIDCard(context: Context, param: MNOCRIDParam, callback: Callback.SuccessCallback<in OCRIDModel>,
               callbackError: Callback.ErrorCallback?) {
    when (param.ocrType) {
        // Both actions pass on the same param and callbacks, so the user's choice only decides
        // which path runs.
        OCRTypeEnum.ID_CARD -> context.showActionSheet()
                .addAction("扫描") { scanOnline(context, param, callback, callbackError); false }
                .addAction("相册") { chooseLocal(context, param, callback, callbackError); false }
        OCRTypeEnum.ID_CARD_LOCAL -> chooseLocal(context, param, callback, callbackError)
        OCRTypeEnum.ID_CARD_SCAN -> scanOnline(context, param, callback, callbackError)
        else -> MNToast.show(context, "不支持的扫描类型(${param.ocrType})")
    }
}

/**
 * 回调选择图片后的结果
 */
internal fun onChooseIDCardResult(result: WBIDCardResultModel?, path: String?, isFront: Boolean) {
    // A null result drops the pending callback without calling success or error, so the caller
    // gets no reply for that request.
    if (result == null) {
        mIDCardCallback = null
        return
    }

    val ocr = OCRIDModel()
    ocr.idNo = result.idcard
    ocr.name = result.name
    ocr.sex = result.sex
    ocr.nation = result.nation
    ocr.birthday = result.birth
    ocr.address = result.address

    // One image covers only one side of the card, so only the matching path is set and the other
    // keeps the OCRIDModel default.
    if (isFront) {
        ocr.imgFrontPath = path
    } else {
        ocr.imgBackPath = path
    }

    ocr.organ = result.authority
    OCRUtils.parseIDCardValidDate(ocr, result.validDate)
    mIDCardCallback?.onSuccess(ocr)
    // Clearing it here means each chooseLocal call can produce at most one success call.
    mIDCardCallback = null
}

private fun chooseLocal(context: Context, param: MNOCRIDParam, cb: Callback.SuccessCallback<in OCRIDModel>,
                        cbError: Callback.ErrorCallback?) {
    mIDCardCallback = cb
    mIDCardCallbackError = cbError
    // The param goes to the activity as the "param" extra, and the result comes back through
    // onChooseIDCardResult.
    context.startActivity(Intent(context, MNTransformActivity::class.java).apply { putExtra("param", param) })
}


private fun scanOnline(context: Context, param: MNOCRIDParam, cb: Callback.SuccessCallback<in OCRIDModel>, cbError: Callback.ErrorCallback?) {
    if (progressDlg == null) {
        progressDlg = ProgressDialog.show(context, "", "请稍后")
    }
    // The SDK needs signed login data from the server first, and the SignModel fields fill the
    // InputData built below.
    CommonSdk.http().post(MoonWBOCR.getScanSignParam(), { out: SignModel ->

        // ocrType 为 2 时不进行在线扫描，以该值作为错误码回调
        if (out.ocrType != 2) {
            val ocrInput = WbCloudOcrSDK.InputData(out.orderNo, out.webankAppId, out.version, out.nonce, out.userId, out.sign, "ip=xxx.xxx.xxx.xxx", "lgt=xxx,xxx;lat=xxx.xxx")

            val params = Bundle()
            params.putSerializable("inputData", ocrInput)
            //可选字段，设置OCR标题栏颜色属性，参数色值为16进制颜色，例如"#ffffff"。
            params.putString("title_bar_color", "#ffffff")
            //可选字段，设置OCR标题栏标题属性。
            params.putString("title_bar_content", "身份证识别")
            //可选字段，设置标识符水印属性。
            params.putString("water_mask_text", "仅供本次业务使用")
            //可选字段，设置扫描时长属性，时长单位为毫秒。
            params.putLong("scan_time", 20000)

            // param.type 1 selects the front side, and any other value, such as 0 or 2, selects
            // the back side.
            val wbocrtypemode = if (param.type == 1) WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide else WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide
            WbCloudOcrSDK.getInstance().init(context, params, object : WbCloudOcrSDK.OcrLoginListener {
                override fun onLoginSuccess() {
                    progressDlg?.dismiss()
                    progressDlg = null
                    WbCloudOcrSDK.getInstance().startActivityForOcr(context, object : WbCloudOcrSDK.IDCardScanResultListener {
                        override fun onFinish(requestcode: String?, resulterror: String?) {
                            // Only "0" counts as success. Any other code shows resulterror as a
                            // toast and calls neither callback.
                            when (requestcode) {
                            // OCR身份证识别成功  "0"
                                "0" -> {
                                    val result = WbCloudOcrSDK.getInstance().getResultReturn()
                                    val ocr = OCRIDModel()
                                    ocr.idNo = result.cardNum
                                    ocr.name = result.name
                                    ocr.sex = result.sex
                                    ocr.nation = result.nation
                                    ocr.birthday = result.birth
                                    ocr.address = result.address
                                    // Both image sources go through copyFile, and its return value
                                    // is stored as the path.
                                    ocr.imgFrontPath = result.frontFullImageSrc.copyFile()
                                    ocr.organ = result.office
                                    ocr.imgBackPath = result.backFullImageSrc.copyFile()
                                    OCRUtils.parseIDCardValidDate(ocr, result.validDate)
                                    cb.onSuccess(ocr)
                                }
                                else -> MNToast.show(context, resulterror!!)
                            }
                        }
                    }, wbocrtypemode)
                }

                override fun onLoginFailed(errorCode: String, errorMsg: String) {
                    progressDlg?.dismiss()
                    progressDlg = null
                    // The code "-20000" gets a message about bad parameters, and any other code
                    // shows both the code and the message. A failed login only shows a toast and
                    // never calls cbError.
                    if ("-20000".equals(errorCode)) {
                        MNToast.show(context, "传入参数有误！$errorMsg");
                    } else {
                        MNToast.show(context, "登录OCR sdk失败！errorCode= $errorCode ;errorMsg=$errorMsg");
                    }
                }
            })
        } else {
            // The error callback gets a BaseException built from ocrType, so its code is 2.
            progressDlg?.dismiss()
            progressDlg = null
            cbError?.onError(BaseException(out.ocrType))
        }
    }, {
        // A failed request gets the same code 2 as the ocrType branch above. If there is no error
        // callback, the exception message is shown as a toast instead.
        progressDlg?.dismiss()
        progressDlg = null
        if (cbError != null) {
            cbError.onError(BaseException(2))
        } else {
            MNToast.show(context, "传入参数有误！${it.message}")
        }
    })
}
