/*
 * Gallery recognition screen that signs with MoonWBOCR's ready-made local sign parameters and
 * gives UploadImgSignCallback a lambda that reads mParam when called.
 */
package com.brivetec.moon.ocr.wb.bank.internal

import android.app.ProgressDialog
import com.brivetec.moon.ocr.MNOCRBankParam
import com.brivetec.moon.ocr.util.PickImageActivity
import com.brivetec.moon.ocr.wb.bank.MoonWBOCR
import com.brivetec.moon.sdk.CommonSdk

/**
 * 相册图片识别页：打开相册，选中的图片经本地签权后上传识别（[UploadImgSignCallback]），
 * 结果交给发起方的回调；不选图片或返回则放弃本次识别。
 */
class MNTransformActivity : PickImageActivity() {

    override fun recognize(path: String, progress: ProgressDialog) {
        CommonSdk.http().post(MoonWBOCR.getLocalSignParam(),
                UploadImgSignCallback(this, path, progress) { mParam }, UploadImgErrorCallback(progress))
    }

    override fun cancel() {
        // Non-bank parameters, null included, fall through to the empty ID card result.
        if (mParam is MNOCRBankParam) onChooseBankCardResult(null, null) else onChooseIDCardResult(null, null, false)
    }
}
