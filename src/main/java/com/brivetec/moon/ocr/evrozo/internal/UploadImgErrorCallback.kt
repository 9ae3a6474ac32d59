/*
 * Upload failure handler that only dismisses the progress dialog and ignores the BaseException.
 */
package com.brivetec.moon.ocr.evrozo.internal

import android.app.ProgressDialog
import com.brivetec.moon.sdk.common.BaseException

internal class UploadImgErrorCallback(private val progress: ProgressDialog) : (BaseException) -> Unit {
    override fun invoke(it: BaseException) {
        progress.dismiss()
    }
}
