/*
 * Contract every OCR engine implements: it reports the OCR types it serves, which MoonOCR uses as
 * routing keys, is initialised with the application and an optional config, then opens a scan
 * whose typed result goes to the success callback.
 */
package com.brivetec.moon.ocr

import android.app.Application
import android.content.Context
import com.brivetec.moon.sdk.common.Callback
import java.io.Serializable

const val OCR_DATA_RESULT_KEY = "ocr_data_result_key"

interface IOCRComponent {

    // 获取支持的ocrType数组
    fun getOcrTypes(): Array<OCRTypeEnum>

    // 初始化第三方sdk
    fun init(
        app: Application,
        config: OCRConfig? = null,
        isFromOtherCpt: Boolean = false
    )

    /**
     * 第三方OCR识别，已入参为某几个，返回为某几个为范型，需要调用方传进来并cast
     *
     * @param param: 各自的识别sdk的请求入参参数，外部构造传进来
     */
    fun <T : Serializable> openScan(context: Context,
                                    param: MNOCRScanParam? = null,
                                    callback: Callback.SuccessCallback<in T>,
                                    callbackError: Callback.ErrorCallback? = null)
}
