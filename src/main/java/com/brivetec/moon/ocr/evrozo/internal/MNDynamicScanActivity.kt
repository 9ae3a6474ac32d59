/*
 * Camera scan screen built on CaptureActivity that hands results to the scan's callbacks and then
 * closes, instead of returning an activity result. The scan parameter picks the engine type, and
 * the engine itself comes from InternalOCR.
 */
package com.brivetec.moon.ocr.evrozo.internal

import android.graphics.Bitmap
import android.os.Bundle
import com.brivetec.moon.ocr.MNOCRBankParam
import com.brivetec.moon.ocr.MNOCRIDParam
import com.brivetec.moon.ocr.MNOCRScanParam
import com.brivetec.moon.ocr.evrozo.InternalOCR
import com.evrozo.ocr.scanner.CaptureActivity
import com.evrozo.ocr.scanner.common.WztUtils
import com.evrozo.ocr.scanner.engine.InfoCollection
import com.idcard.TRECAPI
import com.idcard.TengineID

/**
 * 相机扫描识别页：以拓瑞引擎（[InternalOCR.mEngine]）识别身份证或银行卡，结果交给发起方的回调后关闭；
 * 返回则放弃本次识别。
 */
class MNDynamicScanActivity : CaptureActivity() {
    private var mParam: MNOCRScanParam? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        mParam = intent.getSerializableExtra("param") as? MNOCRScanParam
        // This has to run before super.onCreate, which reads engineID from the intent. A bank
        // parameter selects TIDBANK; anything else, including a missing parameter, selects
        // TIDCARD2.
        intent.putExtra("engineID", if (mParam is MNOCRBankParam) TengineID.TIDBANK else TengineID.TIDCARD2)
        super.onCreate(savedInstanceState)
    }

    override fun getEngine(): TRECAPI = InternalOCR.mEngine

    override fun handleDecode(result: InfoCollection?, barcode: Bitmap?, scaleFactor: Float) {
        if (result == null) {
            // With no result, the base screen shows a retry toast and restarts the preview.
            super.handleDecode(null, barcode, scaleFactor)
            return
        }
        val path = WztUtils.saveBitmapToData(this, CaptureActivity.takeBitmap, "scan_" + System.currentTimeMillis(),
                WztUtils.Extension.jpg, 90)
        val param = mParam
        // Any non-bank parameter goes to the ID card callback, which gets null when the parameter
        // is not an MNOCRIDParam.
        if (param is MNOCRBankParam) onScanBankCardResult(result, path) else onScanIDCardResult(this, result, path, param as? MNOCRIDParam)
        // Closing here stands in for the base handler's return, so no activity result is set.
        finish()
    }

    override fun onBackPressed() {
        if (mParam is MNOCRBankParam) onScanBankCardResult(null, null) else onScanIDCardResult(this, null, null, null)
        super.onBackPressed()
    }
}
