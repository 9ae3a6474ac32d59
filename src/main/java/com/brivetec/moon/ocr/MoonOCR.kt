/*
 * Routes scan requests to OCR engines by type. register maps every type a component reports to
 * that component in one shared map, and a later component claiming the same type replaces the
 * earlier one after an error log. Each public scan method builds a request with a side code and an
 * OCR type, and openScan looks up the engine for that type. If no engine is registered for the
 * type, nothing happens and no callback fires. getAuthorizationID returns null until mConfig is
 * set.
 */
package com.brivetec.moon.ocr

import android.app.Application
import android.content.Context
import com.brivetec.moon.sdk.ComponentsInstaller
import com.brivetec.moon.sdk.common.Callback
import com.brivetec.moon.sdk.log.LogUtil
import java.io.Serializable

object MoonOCR {

    /**
     * One component can fill several keys, and the last registration for a key wins.
     */
    private val mOCRMap = mutableMapOf<OCRTypeEnum, IOCRComponent>()
    var mConfig: OCRConfig? = null

    /**
     * Only delegates to ComponentsInstaller and does not touch mOCRMap.
     */
    fun init(app: Application) {
        ComponentsInstaller.installEnvironment(app)
    }


    fun register(component: IOCRComponent) {
        for (ocrte in component.getOcrTypes()) {
            if (mOCRMap.containsKey(ocrte)) {
                LogUtil.e("初始化了重复的扫描组件，请检查是否多次调用init()方法或者引入了重复的扫描库")
            }

            // Runs even after the warning, so the most recent component takes over the type.
            mOCRMap[ocrte] = component
        }
    }

    fun getAuthorizationID(): String? {
        return mConfig?.getAuthorizationID()
    }

    // 扫描身份证正面
    fun scanIDCardFront(context: Context, ocrType: OCRTypeEnum = OCRTypeEnum.ID_CARD_SCAN, callback: ((OCRIDModel) -> Unit)?) {
        // Wraps the lambda in a SuccessCallback; a null lambda still starts the scan but drops the
        // result.
        scanIDCardFront(context, ocrType, object : Callback.SuccessCallback<OCRIDModel> {
            override fun onSuccess(result: OCRIDModel) {
                callback?.invoke(result)
            }

        })
    }

    @JvmOverloads
    @JvmStatic
    fun scanIDCardFront(context: Context, ocrType: OCRTypeEnum = OCRTypeEnum.ID_CARD_SCAN, callback: Callback.SuccessCallback<in OCRIDModel>) {
        // Side code 1 means front. With the default ID_CARD_SCAN, the scan goes to the engine
        // registered for ID_CARD_SCAN, not the one for ID_CARD.
        val param = MNOCRIDParam(1, ocrType)
        openScan(context, param, callback)
    }

    // 扫描身份证反面
    fun scanIDCardBack(context: Context, ocrType: OCRTypeEnum = OCRTypeEnum.ID_CARD_SCAN, callback: ((OCRIDModel?) -> Unit)?) {
        scanIDCardBack(context, ocrType, object : Callback.SuccessCallback<OCRIDModel> {
            override fun onSuccess(result: OCRIDModel) {
                callback?.invoke(result)
            }
        })
    }

    @JvmOverloads
    @JvmStatic
    fun scanIDCardBack(context: Context, ocrType: OCRTypeEnum = OCRTypeEnum.ID_CARD_SCAN, callback: Callback.SuccessCallback<in OCRIDModel>) {
        // Side code 2 means back.
        val param = MNOCRIDParam(2, ocrType)
        openScan(context, param, callback)
    }


    // 识别身份证（无论是正面还是反面）
    fun scanIDCard(context: Context, ocrType: OCRTypeEnum = OCRTypeEnum.ID_CARD_SCAN, callback: ((OCRIDModel?) -> Unit)?) {
        scanIDCard(context, ocrType, object : Callback.SuccessCallback<OCRIDModel> {
            override fun onSuccess(result: OCRIDModel) {
                callback?.invoke(result)
            }
        })
    }

    // 识别身份证（无论是正面还是反面）
    @JvmOverloads
    @JvmStatic
    fun scanIDCard(context: Context, ocrType: OCRTypeEnum = OCRTypeEnum.ID_CARD_SCAN, callback: Callback.SuccessCallback<in OCRIDModel>) {
        // Side code 0 accepts either side.
        val param = MNOCRIDParam(0, ocrType)
        openScan(context, param, callback)
    }


    // 识别银行卡(无论是正面还是反面）
    fun scanBankCard(context: Context, ocrType: OCRTypeEnum = OCRTypeEnum.BANK_CARD_SCAN, callback: ((OCRBankModel?) -> Unit)?) {
        scanBankCard(context, ocrType, object : Callback.SuccessCallback<OCRBankModel> {
            override fun onSuccess(result: OCRBankModel) {
                callback?.invoke(result)
            }
        })
    }

    // 识别银行卡(无论是正面还是反面）
    @JvmOverloads
    @JvmStatic
    fun scanBankCard(context: Context, ocrType: OCRTypeEnum = OCRTypeEnum.BANK_CARD_SCAN, callback: Callback.SuccessCallback<in OCRBankModel>) {
        // The default BANK_CARD_SCAN overrides the request's own BANK_CARD default.
        val param: MNOCRBankParam = MNOCRBankParam( ocrType)
        openScan(context, param, callback)
    }

    private fun <T : Serializable> openScan(
        context: Context,
        param: MNOCRScanParam,
        callback: Callback.SuccessCallback<in T>
    ) {
        // No error callback is passed, so callbackError keeps its default.
        mOCRMap[param.getOCRType()]?.openScan(context, param, callback)
    }
}
