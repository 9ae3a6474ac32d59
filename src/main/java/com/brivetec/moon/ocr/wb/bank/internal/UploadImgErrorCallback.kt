/*
 * Error handler that only dismisses the progress dialog and ignores the exception it receives.
 */
package com.brivetec.moon.ocr.wb.bank.internal

import android.app.ProgressDialog
import com.brivetec.moon.sdk.common.BaseException

internal class UploadImgErrorCallback(private val progress: ProgressDialog) : (BaseException) -> Unit {
    override fun invoke(it: BaseException) {
        progress.dismiss()
    }
}
