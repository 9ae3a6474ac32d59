package com.brivetec.moon.ocr.evrozo.internal

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.brivetec.moon.ocr.MNOCRScanParam

/**
 * 相册图片识别页（completed by the OCR issue）
 */
class MNLocalScanActivity : Activity() {
    val mHandler = Handler(Looper.getMainLooper())
    var mParam: MNOCRScanParam? = null
}
