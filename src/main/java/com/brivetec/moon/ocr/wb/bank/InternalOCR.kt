/*
 * Declares an OCR component for the ID card and bank card types (local, scan and plain) and sends
 * scans to scanIDCard or scanBank. init sets up MoonOCR and registers this object only when it is
 * not being called by another component. openScan accepts only ID or bank params and refuses
 * two-sided ID scans. It then dispatches on the param's OCR type and casts the generic callback to
 * the matching model type.
 */
package com.brivetec.moon.ocr.wb.bank

import android.app.Application
import android.content.Context
import com.brivetec.moon.ocr.IOCRComponent
import com.brivetec.moon.ocr.MNOCRBankParam
import com.brivetec.moon.ocr.MNOCRIDParam
import com.brivetec.moon.ocr.MNOCRScanParam
import com.brivetec.moon.ocr.MoonOCR
import com.brivetec.moon.ocr.OCRBankModel
import com.brivetec.moon.ocr.OCRConfig
import com.brivetec.moon.ocr.OCRIDModel
import com.brivetec.moon.ocr.OCRTypeEnum
import com.brivetec.moon.ocr.wb.bank.internal.scanBank
import com.brivetec.moon.ocr.wb.bank.internal.scanIDCard
import com.brivetec.moon.sdk.common.BaseException
import com.brivetec.moon.sdk.common.Callback
import com.brivetec.moon.sdk.util.throwOnDebug
import com.brivetec.moon.ui.dialog.widget.MNToast
import java.io.Serializable

internal object InternalOCR : IOCRComponent {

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

    override fun init(app: Application, config: OCRConfig?, isFromOtherCpt: Boolean) {
        // When another component drives init, the MoonOCR setup and registration are skipped.
        if (!isFromOtherCpt) {
            MoonOCR.init(app)
            MoonOCR.register(this)
        }
    }

    override fun <T : Serializable> openScan(context: Context, param: MNOCRScanParam?,
                                             callback: Callback.SuccessCallback<in T>,
                                             callbackError: Callback.ErrorCallback?) {
        // A null or other param class stops here. If throwOnDebug does not throw, the method
        // returns without invoking either callback, and the same holds for the two-sided ID check
        // below.
        if (param == null || !(param is MNOCRIDParam || param is MNOCRBankParam)) {
            throwOnDebug(BaseException("不支持的参数类型，param = $param"))
            return
        }
        // type 0: both sides of the ID card in one scan
        if  (param is MNOCRIDParam && param.type == 0) {
            throwOnDebug(BaseException("当前扫描组件，不支持身份证两面连扫"))
            return
        }

        // The branch is chosen by OCR type, not by param class, so the param's class must match
        // its type group or the as cast throws ClassCastException.
        when (param.getOCRType()) {
            // This callback cast is unchecked, so the caller's T must accept OCRIDModel, or
            // OCRBankModel in the bank branch.
            OCRTypeEnum.ID_CARD, OCRTypeEnum.ID_CARD_LOCAL, OCRTypeEnum.ID_CARD_SCAN -> scanIDCard(context, param as MNOCRIDParam, callback as Callback.SuccessCallback<OCRIDModel>, callbackError)
            OCRTypeEnum.BANK_CARD, OCRTypeEnum.BANK_CARD_LOCAL, OCRTypeEnum.BANK_CARD_SCAN -> scanBank(context, param as MNOCRBankParam, callback as Callback.SuccessCallback<OCRBankModel>, callbackError)
            else -> MNToast.show(context, "不支持的OCR类型(${param.getOCRType()}")
        }
    }

}
