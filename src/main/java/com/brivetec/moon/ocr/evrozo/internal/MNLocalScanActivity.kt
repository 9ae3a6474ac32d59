/*
 * Gallery recognition screen that signs with MoonTROCR's local sign address, user id and extra
 * sign parameters before the picked picture goes on to upload.
 */
package com.brivetec.moon.ocr.evrozo.internal

import android.app.ProgressDialog
import com.brivetec.moon.ocr.MNOCRBankParam
import com.brivetec.moon.ocr.evrozo.MoonTROCR
import com.brivetec.moon.ocr.util.PickImageActivity
import com.brivetec.moon.sdk.CommonSdk

/**
 * 相册图片识别页：选中的图片以 [MoonTROCR] 的本地签权地址与参数签权，再上传识别；
 * 不选图片或返回则放弃本次识别。
 */
class MNLocalScanActivity : PickImageActivity() {

    override fun recognize(path: String, progress: ProgressDialog) {
        val sign = SignRequestParam(MoonTROCR.localSignUrl)
        sign.addParam("userId", MoonTROCR.userId)
        MoonTROCR.mSignParams.forEach { (key, value) -> sign.addParam(key, value) }
        // Sent through HttpSdk.post, so the request runs on the shared pool and the chosen
        // callback runs through the task executor.
        CommonSdk.http().post(sign, UploadImgSignCallback(this, path, progress), UploadImgErrorCallback(progress))
    }

    override fun cancel() {
        if (mParam is MNOCRBankParam) onChooseBankCardResult(null, null) else onChooseIDCardResult(null, null, false)
    }
}
