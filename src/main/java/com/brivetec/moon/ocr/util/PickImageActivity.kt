/*
 * Base for gallery recognition screens. It opens the system picker once and reads mParam from the
 * "param" extra. A picked file's path then goes to recognize together with a progress dialog; any
 * other outcome is handled like a back press, which calls cancel and then finishes.
 */
package com.brivetec.moon.ocr.util

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.brivetec.moon.ocr.MNOCRScanParam

/**
 * 相册图片识别页的共同部分：打开相册，选中图片的路径交给 [recognize]；
 * 不选图片或返回则 [cancel]（放弃本次识别）并结束。
 */
abstract class PickImageActivity : Activity() {
    val mHandler = Handler(Looper.getMainLooper())
    var mParam: MNOCRScanParam? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mParam = intent.getSerializableExtra("param") as? MNOCRScanParam
        // Launches only on first creation: after a recreation the picker's result still comes back
        // through onActivityResult, so launching again would stack a second picker.
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker and a picker that returns no uri both take the back-press path.
        if (resultCode != RESULT_OK || data?.data == null) {
            onBackPressed()
            return
        }
        // The dialog is already showing when recognize starts, and recognize receives it so it can
        // close the dialog when the answer comes.
        recognize(OCRUtils.getFilePath(data), ProgressDialog.show(this, "", "正在识别"))
    }

    override fun onBackPressed() {
        cancel()
        finish()
    }

    /** Signs and uploads the picture at [path]; [progress] shows until the answer. */
    protected abstract fun recognize(path: String, progress: ProgressDialog)

    /** Tells the scan's caller that nothing was recognised. */
    protected abstract fun cancel()
}
