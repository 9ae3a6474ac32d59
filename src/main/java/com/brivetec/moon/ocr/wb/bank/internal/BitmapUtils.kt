package com.brivetec.moon.ocr.wb.bank.internal

import android.os.Handler
import com.brivetec.component.imgcompress.MLSyncCompressImage
import com.brivetec.component.imgcompress.compressrule.HDCompress
import com.brivetec.component.imgcompress.compressrule.ICompressRule
import com.brivetec.moon.sdk.CommonSdk
import com.brivetec.moon.sdk.common.BaseException
import com.brivetec.moon.sdk.log.LogUtil
import com.brivetec.moon.sdk.util.encrypt.Base64
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/**
 * Compression and encoding run on the common executor, and the callback runs on the handler's
 * thread. If the file is missing or compression fails, the callback is invoked with an empty
 * string.
 */
internal fun String.getBitmapBase64(handler: Handler, callback: ((String) -> Unit)?) {
    CommonSdk.executor().common().execute {
        val base64str = try {
            getFileBase64(compress(this))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        handler.post {
            // 切回 handler 所在线程回调
            callback?.invoke(base64str)
        }
    }
}

/**
 * A null receiver gives null, and a path that does not exist is returned as is. Otherwise the file
 * is copied to a new uniquely named tmp_<currentTimeMillis>…jpg file in the app cache and the copy's absolute path is
 * returned.
 */
internal fun String?.copyFile():String?{
    val file = File(this?:return null)
    return if(!file.exists()) this
    else {
        File.createTempFile("tmp_${System.currentTimeMillis()}", ".jpg", CommonSdk.environment().appCacheDir())
            .also { file.copyTo(it, true) }
            .absolutePath
    }
}

/**
 * 压缩图片
 * @param [path] 图片路径
 * @return 压缩后图片路径
 */
@Throws(IOException::class)
private fun compress(path: String): String {
    val file = File(path)
    LogUtil.i("压缩：开始")
    // A missing file throws BaseException with code 0 instead of returning a path.
    if (file.exists()) {
        //1.创建图片的压缩规则
        val iCompressRule: ICompressRule = HDCompress()
        LogUtil.i("压缩前：" + file.length() + "  path：" + file.absolutePath)
        val compressedFile = MLSyncCompressImage.compress(file, iCompressRule)
        LogUtil.i("压缩后：" + compressedFile.length() + "  path：" + compressedFile.absolutePath)
        LogUtil.i("压缩：结束")
        return compressedFile.absolutePath
    }
    throw BaseException(0, "上传内容错误：上传内容不存在（${file.absolutePath}）")
}

private fun getFileBase64(imgFile: String): String {
    var inputStream: InputStream? = null
    var data: ByteArray? = null
    try {
        inputStream = FileInputStream(imgFile)
        data = ByteArray(inputStream.available())
        inputStream.read(data)
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        inputStream?.close()
    }
    return Base64.encodeToString(data, Base64.DEFAULT)
}
