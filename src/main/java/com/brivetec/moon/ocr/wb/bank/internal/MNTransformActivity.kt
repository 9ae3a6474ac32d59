package com.brivetec.moon.ocr.wb.bank.internal

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.brivetec.moon.ocr.MNOCRBankParam
import com.brivetec.moon.ocr.MNOCRScanParam
import com.brivetec.moon.ocr.util.OCRUtils
import com.brivetec.moon.ocr.wb.bank.MoonWBOCR
import com.brivetec.moon.sdk.CommonSdk

/**
 * 相册图片识别页：打开相册，选中的图片经本地签权后上传识别（[UploadImgSignCallback]），
 * 结果交给发起方的回调；不选图片或返回则放弃本次识别。
 */
class MNTransformActivity : Activity() {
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
        val progress = ProgressDialog.show(this, "", "正在识别")
        CommonSdk.http().post(MoonWBOCR.getLocalSignParam(),
                UploadImgSignCallback(this, OCRUtils.getFilePath(data), progress) { mParam }, UploadImgErrorCallback(progress))
    }

    override fun onBackPressed() {
        if (mParam is MNOCRBankParam) onChooseBankCardResult(null, null) else onChooseIDCardResult(null, null, false)
        finish()
    }
}
