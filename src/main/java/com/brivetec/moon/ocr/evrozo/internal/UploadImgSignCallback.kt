/*
 * Once signing data arrives, builds a local card-recognition request from it, Base64-encodes the
 * image at path and posts it. The activity's mParam picks the ID-card branch or the bank-card
 * branch. Each branch copies the same five SignModel fields, attaches the image string and passes
 * the typed result to its onChoose handler. In both branches the activity is finished on success
 * and again in doFinally, which also dismisses the progress dialog.
 */
package com.brivetec.moon.ocr.evrozo.internal

import android.app.ProgressDialog
import com.brivetec.moon.ocr.MNOCRBankParam
import com.brivetec.moon.ocr.MNOCRIDParam
import com.brivetec.moon.sdk.CommonSdk
import com.brivetec.moon.ui.dialog.widget.MNToast

internal class UploadImgSignCallback(private val activity: MNLocalScanActivity,
                                    private val path: String,
                                    private val progress: ProgressDialog)
    : (SignModel) -> Unit {
    override fun invoke(model: SignModel) {
        val param = activity.mParam
        // If mParam is neither type, no branch matches and no request is made.
        when (param) {
            is MNOCRIDParam -> {
                val requestParam = WBLocalIDCardRequestParam()
                // A type of 1 maps to cardType "0"; any other value, for example 2, maps to "1".
                requestParam.cardType = if (param.type == 1) "0" else "1"
                requestParam.webankAppId = model.webankAppId
                requestParam.version = model.version
                requestParam.nonce = model.nonce
                requestParam.sign = model.sign
                requestParam.orderNo = model.orderNo
                // The request is posted only from this callback, once the encoded string has been
                // stored in idcardStr.
                path.getBitmapBase64(activity.mHandler, {
                    requestParam.idcardStr = it
                    CommonSdk.http().post(
                            requestParam,
                            { it: WBIDCardResultModel ->
                                onChooseIDCardResult(it, path, param.type == 1)
                                // The handler gets the same type == 1 test that set cardType.
                                activity.finish()
                            },
                            {
                                // A null message shows an empty toast. The caller's error
                                // callback gets the failure; onCompletion still dismisses the
                                // progress dialog and finishes the activity.
                                MNToast.show(activity, it.message ?: "")
                                // mIDCardCallbackError is optional; when it is null, the toast is
                                // the only feedback about the error.
                                mIDCardCallbackError?.onError(it)
                            },
                            doFinally = {
                                progress.dismiss()
                                activity.finish()
                            })
                })
            }
            is MNOCRBankParam -> {
                // The bank branch sets no card type, only the five signing fields and the image.
                val requestParam = WBLocalBankRequestParam()
                requestParam.webankAppId = model.webankAppId
                requestParam.version = model.version
                requestParam.nonce = model.nonce
                requestParam.sign = model.sign
                requestParam.orderNo = model.orderNo
                path.getBitmapBase64(activity.mHandler, {
                    requestParam.bankcardStr = it
                    CommonSdk.http().post(
                            requestParam,
                            { it: WBBankCardResultModel ->
                                onChooseBankCardResult(it, path)
                                activity.finish()
                            },
                            {
                                // Unlike the ID-card branch, this branch only shows a toast and
                                // notifies no error callback.
                                MNToast.show(activity, it.message ?: "")
                            },
                            doFinally = {
                                progress.dismiss()
                                activity.finish()
                            })
                })
            }
        }
    }
}
