/*
 * Turns the sign data into a recognition upload for the image at path. The scan parameter is read
 * when the data arrives. An ID parameter builds an ID card request, a bank parameter builds a bank
 * card request, and any other value does nothing. Each request copies the sign fields, encodes the
 * image to Base64 through the activity's handler, and then posts it. doFinally dismisses the
 * progress dialog and finishes the activity.
 */
package com.brivetec.moon.ocr.wb.bank.internal

import android.app.ProgressDialog
import com.brivetec.moon.ocr.MNOCRBankParam
import com.brivetec.moon.ocr.MNOCRIDParam
import com.brivetec.moon.ocr.MNOCRScanParam
import com.brivetec.moon.sdk.CommonSdk
import com.brivetec.moon.ui.dialog.widget.MNToast

/**
 * Receives the sign data and uploads the chosen image as an ID card or bank card recognition request.
 * [scanParam] reads the activity's current scan parameter when the sign data arrives.
 */
internal class UploadImgSignCallback(private val activity: MNTransformActivity, private val path: String, private val progress: ProgressDialog, private val scanParam: () -> MNOCRScanParam?) : (SignModel) -> Unit {
    override fun invoke(it: SignModel) {
        val mParam = scanParam()
        if (mParam is MNOCRIDParam) {
            WBLocalIDCardRequestParam().let { param ->
                param.cardType = if (mParam.type == 1) "0" else "1"
                param.webankAppId = it.webankAppId
                param.version = it.version
                param.nonce = it.nonce
                param.sign = it.sign
                param.orderNo = it.orderNo
                // The post happens only inside the encoding callback, after the Base64 string has
                // been set on the request.
                path.getBitmapBase64(activity.mHandler) {
                    param.idcardStr = it
                    CommonSdk.http().post(param, { result: WBIDCardResultModel ->
                        onChooseIDCardResult(result, path, mParam.type == 1)
                        activity.finish()
                    }, {
                        // A failure shows its message as a toast, or an empty toast when it has no
                        // message; doFinally still finishes the activity.
                        MNToast.show(activity, it.message ?: "")
                    }, doFinally = {
                        progress.dismiss()
                        activity.finish()
                    })
                }
            }
        } else if (mParam is MNOCRBankParam) {
            WBLocalBankRequestParam().let { param ->
                param.webankAppId = it.webankAppId
                param.version = it.version
                param.nonce = it.nonce
                param.sign = it.sign
                param.orderNo = it.orderNo
                path.getBitmapBase64(activity.mHandler) {
                    param.bankcardStr = it
                    CommonSdk.http().post(param, { result: WBBankCardResultModel ->
                        onChooseBankCardResult(result, path)
                        activity.finish()
                    }, {
                        MNToast.show(activity, it.message ?: "")
                    }, doFinally = {
                        progress.dismiss()
                        activity.finish()
                    })
                }
            }
        }
    }
}
