/*
 * Serves ID-card and bank-card OCR through one component that tries the wb scanner first and falls
 * back to the evrozo scanner. init registers this object with MoonOCR and initializes both
 * sub-components. openScan checks the param and then hands every supported type to scanIDCard,
 * which chains the two components through an error callback. Rejected params go to throwOnDebug
 * and are not reported to callbackError.
 */
package com.brivetec.moon.ocr.wbturui

import android.app.Application
import android.content.Context

import com.brivetec.moon.ocr.IOCRComponent
import com.brivetec.moon.ocr.MNOCRBankParam
import com.brivetec.moon.ocr.MNOCRIDParam
import com.brivetec.moon.ocr.MNOCRScanParam
import com.brivetec.moon.ocr.MoonOCR
import com.brivetec.moon.ocr.OCRConfig
import com.brivetec.moon.ocr.OCRTypeEnum
import com.brivetec.moon.ocr.OCRTypeEnum.BANK_CARD
import com.brivetec.moon.ocr.OCRTypeEnum.BANK_CARD_LOCAL
import com.brivetec.moon.ocr.OCRTypeEnum.BANK_CARD_SCAN
import com.brivetec.moon.ocr.OCRTypeEnum.ID_CARD
import com.brivetec.moon.ocr.OCRTypeEnum.ID_CARD_LOCAL
import com.brivetec.moon.ocr.OCRTypeEnum.ID_CARD_SCAN
import com.brivetec.moon.sdk.common.BaseException
import com.brivetec.moon.sdk.common.Callback
import com.brivetec.moon.sdk.util.throwOnDebug
import com.brivetec.moon.ui.dialog.widget.MNToast

import java.io.Serializable

/**
 * 优先网宝OCR，网宝不可用使用拓瑞OCR
 */
internal object InternalOCR : IOCRComponent {

    override fun getOcrTypes(): Array<OCRTypeEnum> =
            arrayOf(ID_CARD, ID_CARD_LOCAL, ID_CARD_SCAN, BANK_CARD, BANK_CARD_LOCAL, BANK_CARD_SCAN)

    override fun init(app: Application, config: OCRConfig?, isFromOtherCpt: Boolean) {
        // A call from another component returns at once, so MoonOCR setup, registration and
        // sub-component init run only on a direct call.
        if (isFromOtherCpt) {
            return
        }
        MoonOCR.init(app)
        MoonOCR.register(this)
        com.brivetec.moon.ocr.wb.bank.InternalOCR.init(app, config, true)
        com.brivetec.moon.ocr.evrozo.InternalOCR.init(app, config, true)
    }

    override fun <T : Serializable> openScan(
            context: Context,
            param: MNOCRScanParam?,
            callback: Callback.SuccessCallback<in T>,
            callbackError: Callback.ErrorCallback?
    ) {
        // Only MNOCRIDParam and MNOCRBankParam get past this check; a null or any other param type
        // stops here without calling either callback.
        if (param == null || (param !is MNOCRIDParam && param !is MNOCRBankParam)) {
            throwOnDebug(BaseException("不支持的参数类型，param = $param"))
            return
        }

        // The error message names ID type 0 as the two-sided consecutive scan, and this component
        // rejects it.
        if (param is MNOCRIDParam && param.type == 0) {
            throwOnDebug(BaseException("当前扫描组件，不支持身份证两面连扫"))
            return
        }

        // All six supported types take the same path, so BANK_CARD_LOCAL, for example, also ends
        // up in scanIDCard. Any other type only shows a toast, and neither callback fires.
        when (param.getOCRType()) {
            ID_CARD_SCAN -> {
                scanIDCard(context, param, callback, callbackError)
            }
            ID_CARD, ID_CARD_LOCAL -> scanIDCard(context, param, callback, callbackError)
            BANK_CARD -> scanIDCard(context, param, callback, callbackError)
            BANK_CARD_LOCAL -> scanIDCard(context, param, callback, callbackError)
            BANK_CARD_SCAN -> scanIDCard(context, param, callback, callbackError)
            else -> {
                MNToast.show(context, "不支持的OCR类型(${param.getOCRType()}")
            }
        }
    }

    /**
     * Despite its name, this serves both ID and bank params. The callback is handed to both
     * components, so a success from either one reaches the caller.
     */
    private fun <T : Serializable> scanIDCard(
            context: Context,
            param: MNOCRScanParam,
            callback: Callback.SuccessCallback<in T>,
            callbackError: Callback.ErrorCallback?
    ) {
        // The wb component is tried first. Its error is never passed to callbackError, which only
        // receives errors from the evrozo fallback.
        com.brivetec.moon.ocr.wb.bank.InternalOCR.openScan(context, param, callback, object : Callback.ErrorCallback {
            override fun onError(exception: BaseException) {
                // The caller's param is switched to the scan type before the fallback, so evrozo
                // always scans, and the param keeps that type afterwards.
                if (param is MNOCRIDParam) {
                    param.ocrType = OCRTypeEnum.ID_CARD_SCAN
                } else if (param is MNOCRBankParam) {
                    param.ocrType = OCRTypeEnum.BANK_CARD_SCAN
                }
                // The caller's callbackError goes to evrozo, so a failure there ends the chain.
                com.brivetec.moon.ocr.evrozo.InternalOCR.openScan(context, param, callback, callbackError)
            }
        })
    }
}
