/*
 * Launches ID-card recognition either by live scan or by picking a local image, and routes the
 * recognized fields back to the caller. scanIDCard picks the path from param.ocrType. chooseLocal
 * and scanOnline store the caller's callbacks in module-level variables, then start
 * MNLocalScanActivity or MNDynamicScanActivity with the param as a Serializable extra. The result
 * handlers onScanIDCardResult and onChooseIDCardResult build an OCRIDModel from the fields, pass
 * it to the stored success callback and clear it. A launch must therefore come before its result,
 * and a new launch replaces any pending callback.
 */
package com.brivetec.moon.ocr.evrozo.internal

import android.content.Context
import android.content.Intent

import com.idcard.TFieldID
import com.brivetec.moon.ocr.MNOCRIDParam
import com.brivetec.moon.ocr.OCRIDModel
import com.brivetec.moon.ocr.OCRTypeEnum
import com.brivetec.moon.ocr.util.OCRUtils
import com.brivetec.moon.sdk.common.Callback
import com.brivetec.moon.ui.dialog.widget.MNToast
import com.evrozo.ocr.scanner.engine.InfoCollection

import java.io.Serializable

/**
 * Set by chooseLocal or scanOnline and consumed by the result handlers; since only one callback is
 * held, only the latest launch is answered.
 */
private var mIDCardCallback: Callback.SuccessCallback<in OCRIDModel>? = null
internal var mIDCardCallbackError: Callback.ErrorCallback? = null

fun scanIDCard(context: Context,
               param: MNOCRIDParam,
               callback: Callback.SuccessCallback<in OCRIDModel>,
               callbackError: Callback.ErrorCallback?) {
    // Unsupported types only show a toast; neither callback is called.
    when (param.ocrType) {
        // ID_CARD leaves the choice to an action sheet, whose two actions lead to the same
        // launchers as the direct types.
        OCRTypeEnum.ID_CARD -> {    //由用户选择扫描或相册
            context.showActionSheet()
                    .addAction("扫描") {
                        scanOnline(context, param, callback, callbackError)
                        false
                    }
                    .addAction("相册") {
                        chooseLocal(context, param, callback, callbackError)
                        false
                    }

        }
        OCRTypeEnum.ID_CARD_LOCAL -> {
            chooseLocal(context, param, callback, callbackError)
        }
        OCRTypeEnum.ID_CARD_SCAN -> {
            scanOnline(context, param, callback, callbackError)
        }
        else -> MNToast.show(context, "不支持的扫描类型(${param.ocrType})")
    }
}

/**
 * 扫描成功后对数据进一步处理
 * @param result 扫描结果
 * @param path 本地路径
 * @param param 扫描的参数
 */
internal fun onScanIDCardResult(context: Context?, result: InfoCollection?, path: String?, param: MNOCRIDParam?) {
    // With missing input only the success callback is dropped; the error callback stays stored.
    if (result == null || context == null || param == null) {
        mIDCardCallback = null
        result?.setNull()
        return
    }
    val model = OCRIDModel()
    model.idNo = result.getFieldString(TFieldID.NUM)
    model.name = result.getFieldString(TFieldID.NAME)
    model.sex = result.getFieldString(TFieldID.SEX)
    model.nation = result.getFieldString(TFieldID.FOLK)
    model.birthday = result.getFieldString(TFieldID.BIRTHDAY)
    model.address = result.getFieldString(TFieldID.ADDRESS)
    // Type 1 marks the front side, and every other value is treated as the back for the image
    // path, but only type 2 gets the back-side check below.
    if (param.type == 1) {
        model.imgFrontPath = path
    } else {
        model.imgBackPath = path
    }

    model.organ = result.getFieldString(TFieldID.ISSUE)
    OCRUtils.parseIDCardValidDate(model, result.getFieldString(TFieldID.PERIOD))
    // When a check fails, a toast is shown and the callback is kept, so a later result can still
    // complete it.
    if (param.type == 1) {    //正面
        if (model.name.isNullOrEmpty() || model.idNo.isNullOrEmpty()) {
            MNToast.show(context, "识别失败")
            result.setNull()
            return
        }
    }
    if (param.type == 2) {    //反面
        if (model.organ.isNullOrEmpty()) {
            MNToast.show(context, "识别失败")
            result.setNull()
            return
        }
    }
    // The engine result is released on every path where it is non-null, before the callback runs.
    result.setNull()
    mIDCardCallback?.onSuccess(model)
    mIDCardCallback = null
}

/**
 * Unlike the scan path, no field is validated here, and both callbacks are cleared on null input
 * and on success.
 */
internal fun onChooseIDCardResult(result: WBIDCardResultModel?, path: String?, isFront: Boolean) {
    if (result == null) {
        mIDCardCallback = null
        mIDCardCallbackError = null
        return
    }
    val model = OCRIDModel()
    model.idNo = result.idcard
    model.name = result.name
    model.sex = result.sex
    model.nation = result.nation
    model.birthday = result.birth
    model.address = result.address
    if (isFront) {
        model.imgFrontPath = path
    } else {
        model.imgBackPath = path
    }
    model.organ = result.authority
    OCRUtils.parseIDCardValidDate(model, result.validDate)
    mIDCardCallback?.onSuccess(model)
    mIDCardCallback = null
    mIDCardCallbackError = null
}

private fun chooseLocal(context: Context, param: MNOCRIDParam, callback: Callback.SuccessCallback<in OCRIDModel>, callbackError: Callback.ErrorCallback?) {
    mIDCardCallback = callback
    mIDCardCallbackError = callbackError
    val intent = Intent(context, MNLocalScanActivity::class.java)
    intent.putExtra("param", param as Serializable)
    context.startActivity(intent)
}

private fun scanOnline(context: Context, param: MNOCRIDParam, callback: Callback.SuccessCallback<in OCRIDModel>, callbackError: Callback.ErrorCallback?) {
    mIDCardCallback = callback
    mIDCardCallbackError = callbackError
    val intent = Intent(context, MNDynamicScanActivity::class.java)
    intent.putExtra("param", param as Serializable)
    context.startActivity(intent)
}
