/*
 * Starts bank-card recognition and hands an OCRBankModel to the caller's success callback. There
 * are two routes: a live scan through the WbCloudOcrSDK, or a pick handled by MNTransformActivity.
 * The pick route keeps the callbacks in file-level variables, and onChooseBankCardResult reads
 * them and then clears them, so only one pick can be pending at a time. The scan route runs in
 * three steps: it posts a request for a signature, initialises the SDK with that signature, and
 * opens the scan screen once login succeeds. A single shared progress dialog is shown before the
 * request and is dismissed and nulled in each handled outcome.
 */
package com.brivetec.moon.ocr.wb.bank.internal

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.brivetec.moon.ocr.MNOCRBankParam
import com.brivetec.moon.ocr.OCRBankModel
import com.brivetec.moon.ocr.OCRTypeEnum
import com.brivetec.moon.ocr.wb.bank.MoonWBOCR
import com.brivetec.moon.sdk.CommonSdk
import com.brivetec.moon.sdk.common.BaseException
import com.brivetec.moon.sdk.common.Callback
import com.brivetec.moon.ui.dialog.widget.MNToast
import com.webank.mbank.ocr.WbCloudOcrSDK
import java.io.Serializable

/**
 * Set by chooseLocal and consumed once by onChooseBankCardResult. A second chooseLocal made before
 * the result arrives replaces the first caller's callbacks.
 */
private var mCallback: Callback.SuccessCallback<in OCRBankModel>? = null
private var mCallbackError: Callback.ErrorCallback? = null

internal fun scanBank(
    context: Context,
    param: MNOCRBankParam,
    callback: Callback.SuccessCallback<in OCRBankModel>,
    callbackError: Callback.ErrorCallback?
) {
    // BANK_CARD offers both routes through an action sheet, while the two narrower types go
    // straight to one route.
    when (param.ocrType) {
        OCRTypeEnum.BANK_CARD ->
            context.showActionSheet()
                .addAction("扫描") {
                    scanOnline(context, param, callback, callbackError)
                    false
                }.addAction("相册") {
                    chooseLocal(context, param, callback, callbackError)
                    false
                }
        OCRTypeEnum.BANK_CARD_LOCAL ->
            chooseLocal(context, param, callback, callbackError)
        OCRTypeEnum.BANK_CARD_SCAN ->
            scanOnline(context, param, callback, callbackError)
        else -> MNToast.show(context, "不支持的扫描类型(${param.ocrType})")
    }
}

internal fun onChooseBankCardResult(result: WBBankCardResultModel?, path: String?){
    // A null result clears the stored callbacks without calling either one, so that caller gets
    // neither success nor error.
    if( result == null) {
        mCallback = null
        mCallbackError = null
        return
    }
    val model = OCRBankModel().apply {
        cardNo = result.bankcardNo
        imagePath = path
    }
    mCallback?.onSuccess(model)
    mCallback = null
    mCallbackError = null
}

private fun chooseLocal(
    context: Context,
    param: MNOCRBankParam,
    callback: Callback.SuccessCallback<in OCRBankModel>,
    callbackError: Callback.ErrorCallback?
) {
    mCallback = callback
    mCallbackError = callbackError

    val intent = Intent(context, MNTransformActivity::class.java)
    intent.putExtra("param", param as Serializable)
    context.startActivity(intent)
}

private var progressDlg: ProgressDialog? = null
private fun scanOnline(
    context: Context,
    param: MNOCRBankParam,
    callback: Callback.SuccessCallback<in OCRBankModel>,
    callbackError: Callback.ErrorCallback?
) {
    // Reusing an existing dialog avoids stacking a second one if scanOnline runs again before the
    // first one is cleared.
    if (progressDlg == null) {
        progressDlg = ProgressDialog.show(context, "", "请稍后")
    }

    CommonSdk.http().post(MoonWBOCR.getScanSignParam(), { it: SignModel ->
        if (it.ocrType == 2) {
            progressDlg?.dismiss()
            progressDlg = null

            callbackError?.onError(BaseException(it.ocrType))
            return@post
        }

        val bundle = Bundle()
// 初始化并启动OCR
        val wbCloudOcrSDK = WbCloudOcrSDK.getInstance()
        val params = WbCloudOcrSDK.InputData(
            it.orderNo,
            it.webankAppId,
            it.version,
            it.nonce,
            it.userId,
            it.sign,
            "ip=xxx.xxx.xxx.xxx",
            "lgt=xxx,xxx;lat=xxx.xxx"
        )
        bundle.putSerializable("inputData", params)

        // title内容 风格颜色设置
        bundle.putString(
            "title_bar_color",
            "#ffffff"
        )
        bundle.putString(
            "title_bar_content",
            "银行卡识别"
        )

        // 水印文字设置
        bundle.putString(
            "water_mask_text",
            "仅供本次业务使用"
        )

        // 设置识别超时时间（毫秒）
        bundle.putLong("scan_time", 20 * 1000)

        // This mode is passed to startActivityForOcr below and selects the bank-card scan.
        val wbocrtypemode = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide

        wbCloudOcrSDK.init(context, bundle, object : WbCloudOcrSDK.OcrLoginListener{

            override fun onLoginSuccess() {
                progressDlg?.dismiss()
                progressDlg = null

                //唤起OCR识别界面
                WbCloudOcrSDK.getInstance().startActivityForOcr(context, WbCloudOcrSDK.IDCardScanResultListener { resultCode, resultMsg ->
                    if ("0" == resultCode) {
                        val bankCardResult = WbCloudOcrSDK.getInstance().bankCardResult
                        val model = OCRBankModel()
                        model.cardNo = bankCardResult.bankcardNo
                        // copyFile copies the SDK's photo into a new tmp file in the app cache. A
                        // path that does not exist is passed through unchanged, and null stays
                        // null.
                        model.imagePath = bankCardResult.bankcardFullPhoto.copyFile()
                        callback.onSuccess(model)
                    } else {
                        // For any result code other than "0", only the SDK's message is shown, and
                        // neither callback is invoked.
                        MNToast.show(context, resultMsg)
                    }
                }, wbocrtypemode)
            }

            override fun onLoginFailed(errorCode: String, errorMsg: String) {
                progressDlg?.dismiss()
                progressDlg = null

                // "-20000" gets the parameter-error wording, while other codes show both the code
                // and the message. callbackError is not invoked on this path.
                if (errorCode == "-20000") {
                    MNToast.show(context, "传入参数有误！$errorMsg")
                }else {
                    MNToast.show(context, "登录OCR sdk失败！errorCode= $errorCode ;errorMsg=$errorMsg")
                }
            }
        })



    }, {
        // When the signature request fails, the dialog is cleared and the error message is
        // toasted. callbackError is not called here.
        progressDlg?.dismiss()
        progressDlg = null

        MNToast.show(context, "传入参数有误！${it.message}")
    })

}
