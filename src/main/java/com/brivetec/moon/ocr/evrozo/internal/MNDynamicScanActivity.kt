package com.brivetec.moon.ocr.evrozo.internal

import android.app.Activity

/**
 * 相机扫描识别页（completed by the OCR issue）
 */
class MNDynamicScanActivity : Activity()
