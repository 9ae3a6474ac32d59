package com.brivetec.moon.ocr.evrozo.internal

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.brivetec.moon.ocr.MNOCRBankParam
import com.brivetec.moon.ocr.MNOCRScanParam
import com.brivetec.moon.ocr.evrozo.MoonTROCR
import com.brivetec.moon.ocr.util.OCRUtils
import com.brivetec.moon.sdk.CommonSdk

/**
 * 相册图片识别页：选中的图片以 [MoonTROCR] 的本地签权地址与参数签权，再上传识别；
 * 不选图片或返回则放弃本次识别。
 */
class MNLocalScanActivity : Activity() {
    val mHandler = Handler(Looper.getMainLooper())
    var mParam: MNOCRScanParam? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mParam = intent.getSerializableExtra("param") as? MNOCRScanParam
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data?.data == null) {
            onBackPressed()
            return
        }
        val sign = SignRequestParam(MoonTROCR.localSignUrl)
        sign.addParam("userId", MoonTROCR.userId)
        MoonTROCR.mSignParams.forEach { (key, value) -> sign.addParam(key, value) }
        val progress = ProgressDialog.show(this, "", "正在识别")
        CommonSdk.http().post(sign, UploadImgSignCallback(this, OCRUtils.getFilePath(data), progress), UploadImgErrorCallback(progress))
    }

    override fun onBackPressed() {
        if (mParam is MNOCRBankParam) onChooseBankCardResult(null, null) else onChooseIDCardResult(null, null, false)
        finish()
    }
}
