/*
 * Drives bank-card recognition by starting either a live-scan activity or a local-image activity.
 * The result comes back through a single file-level callback. scanBank picks the path from
 * ocrType, and for BANK_CARD it offers an action sheet with scan and album choices. chooseLocal
 * and scanOnline store the callback before starting their activity. onScanBankCardResult and
 * onChooseBankCardResult later build an OCRBankModel, invoke the stored callback once and clear
 * it. A second request made before a result arrives replaces the pending callback.
 */
package com.brivetec.moon.ocr.evrozo.internal

import android.content.Context
import android.content.Intent

import com.idcard.TFieldID
import com.brivetec.moon.ocr.MNOCRBankParam
import com.brivetec.moon.ocr.OCRBankModel
import com.brivetec.moon.ocr.OCRTypeEnum
import com.brivetec.moon.sdk.common.Callback
import com.brivetec.moon.ui.dialog.widget.MNToast
import com.evrozo.ocr.scanner.engine.InfoCollection

/**
 * Holds only the most recent request's callback; it is cleared after delivery or on a null result.
 */
private var mCallback: Callback.SuccessCallback<OCRBankModel>? = null

fun scanBank(context: Context, param: MNOCRBankParam,
             callback: Callback.SuccessCallback<OCRBankModel>,
             callbackError: Callback.ErrorCallback?) {
    when (param.ocrType) {
        OCRTypeEnum.BANK_CARD -> {
            val builder = context.showActionSheet()
            builder.addAction("扫描") {
                scanOnline(context, param, callback)
                false
            }.addAction("相册") {
                chooseLocal(context, param, callback)
                false
            }
        }

        OCRTypeEnum.BANK_CARD_LOCAL -> {
            chooseLocal(context, param, callback)
        }

        OCRTypeEnum.BANK_CARD_SCAN -> {
            scanOnline(context, param, callback)
        }

        else -> MNToast.show(context, "不支持的扫描类型(${param.ocrType})")
    }
}

/**
 * A null result drops the stored callback without invoking it, so the caller receives nothing.
 */
fun onScanBankCardResult(result: InfoCollection?, path: String?) {
    if (result == null) {
        mCallback = null
        return
    }

    val model = OCRBankModel().apply {
        cardNo = result.getFieldString(TFieldID.TBANK_NUM)
        bankName = result.getFieldString(TFieldID.TBANK_NAME)
        bankCode = result.getFieldString(TFieldID.TBANK_ORGCODE)
        cardType = result.getFieldString(TFieldID.TBANK_CLASS)
        cardName = result.getFieldString(TFieldID.TBANK_CARD_NAME)
        imagePath = path
    }
    // All fields are copied into the model before setNull is called on the engine result.
    result.setNull()

    mCallback?.onSuccess(model)
    mCallback = null
}

/**
 * The local-image path fills only the card number and image path; the other model fields keep
 * their defaults.
 */
fun onChooseBankCardResult(result: WBBankCardResultModel?, path: String?) {
    if (result == null) {
        mCallback = null
        return
    }

    val model = OCRBankModel().apply {
        cardNo = result.bankcardNo
        imagePath = path
    }

    mCallback?.onSuccess(model)
    mCallback = null
}

private fun chooseLocal(context: Context, param: MNOCRBankParam, callback: Callback.SuccessCallback<OCRBankModel>) {
    mCallback = callback
    val intent = Intent(context, MNLocalScanActivity::class.java)
    intent.putExtra("param", param)
    context.startActivity(intent)
}

private fun scanOnline(context: Context, param: MNOCRBankParam, callback: Callback.SuccessCallback<OCRBankModel>) {
    mCallback = callback
    val intent = Intent(context, MNDynamicScanActivity::class.java)
    intent.putExtra("param", param)
    context.startActivity(intent)
}
