/*
 * Validates an OCR scan request, starts the recognition engine and hands the request to the
 * ID-card or bank-card flow. openScan first rejects a null parameter, a parameter that is neither
 * an ID nor a bank type, and an ID parameter whose type is 0. It then calls TR_StartUP on mEngine,
 * and a timeout, failure or build-error status ends the call with a toast. Only after that does it
 * dispatch on the OCR type to scanIDCard or scanBank. init registers this object with MoonOCR, and
 * getOcrTypes reports the six types the dispatch handles.
 */
package com.brivetec.moon.ocr.evrozo

import android.app.Application
import android.content.Context

import com.idcard.TRECAPI
import com.idcard.TRECAPIImpl
import com.idcard.TStatus
import com.brivetec.moon.ocr.IOCRComponent
import com.brivetec.moon.ocr.MNOCRBankParam
import com.brivetec.moon.ocr.MNOCRIDParam
import com.brivetec.moon.ocr.MNOCRScanParam
import com.brivetec.moon.ocr.MoonOCR
import com.brivetec.moon.ocr.OCRBankModel
import com.brivetec.moon.ocr.OCRConfig
import com.brivetec.moon.ocr.OCRIDModel
import com.brivetec.moon.ocr.OCRTypeEnum
import com.brivetec.moon.ocr.evrozo.internal.scanBank
import com.brivetec.moon.ocr.evrozo.internal.scanIDCard
import com.brivetec.moon.sdk.CommonSdk
import com.brivetec.moon.sdk.common.BaseException
import com.brivetec.moon.sdk.common.Callback
import com.brivetec.moon.sdk.util.throwOnDebug
import com.brivetec.moon.ui.dialog.widget.MNToast

import java.io.Serializable

internal object InternalOCR : IOCRComponent {

    /**
     * Created once with the object; openScan calls TR_StartUP on it each time, before any scan
     * starts.
     */
    internal var mEngine: TRECAPI = TRECAPIImpl()

    override fun <T : Serializable> openScan(context: Context, param: MNOCRScanParam?,
                                             callback: Callback.SuccessCallback<T>, callbackError: Callback.ErrorCallback?) {
        // After throwOnDebug reports the problem, the method returns, so an unsupported or null
        // param never reaches the engine.
        if (param == null || (param !is MNOCRIDParam && param !is MNOCRBankParam)) {
            throwOnDebug(BaseException("不支持的参数类型，param = $param"))
            return
        }
        // Type 0 is refused; the message says this component cannot scan both sides of an ID card
        // in one pass.
        if (param is MNOCRIDParam && param.type == 0) {
            throwOnDebug(BaseException("当前扫描组件，不支持身份证两面连扫"))
            return
        }

        // Startup uses the application from CommonSdk and the engine's own time string; any status
        // other than the three below lets the scan continue.
        when (mEngine.TR_StartUP(CommonSdk.app(), mEngine.TR_GetUseTimeString())) {
            TStatus.TR_TIME_OUT -> {
                MNToast.show(context, "扫描引擎过期")
                return
            }
            TStatus.TR_FAIL -> {
                MNToast.show(context, "扫描引擎初始化失败")
                return
            }
            TStatus.TR_BUILD_ERR -> {
                MNToast.show(context, "扫描引擎包名绑定错误")
                return
            }
            else -> {}
        }

        // The casts depend on the OCR type matching the param class: ID types expect MNOCRIDParam
        // and bank types expect MNOCRBankParam.
        when (param.getOCRType()) {
            OCRTypeEnum.ID_CARD_SCAN,
            OCRTypeEnum.ID_CARD_LOCAL,
            OCRTypeEnum.ID_CARD -> scanIDCard(context, param as MNOCRIDParam, callback as Callback.SuccessCallback<OCRIDModel>, callbackError)

            OCRTypeEnum.BANK_CARD,
            OCRTypeEnum.BANK_CARD_LOCAL,
            @Suppress("UNCHECKED_CAST")
            OCRTypeEnum.BANK_CARD_SCAN -> scanBank(context, param as MNOCRBankParam, callback as Callback.SuccessCallback<OCRBankModel>, callbackError)

            else -> MNToast.show(context, "不支持的OCR类型(" + param.getOCRType())
        }
    }

    /**
     * MoonOCR is initialised and this object registered only when the call does not come from
     * another component; config is not read.
     */
    override fun init(app: Application, config: OCRConfig?, isFromOtherCpt: Boolean) {
        if (!isFromOtherCpt) {
            MoonOCR.init(app)
            MoonOCR.register(this)
        }
    }

    override fun getOcrTypes(): Array<OCRTypeEnum> {
        return arrayOf(
                OCRTypeEnum.ID_CARD,
                OCRTypeEnum.ID_CARD_LOCAL,
                OCRTypeEnum.ID_CARD_SCAN,

                OCRTypeEnum.BANK_CARD,
                OCRTypeEnum.BANK_CARD_LOCAL,
                OCRTypeEnum.BANK_CARD_SCAN
        )
    }
}
