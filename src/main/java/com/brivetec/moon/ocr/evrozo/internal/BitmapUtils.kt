/*
 * Turns an image path into a Base64 string off the main thread, and copies an image file into the
 * app cache. getBitmapBase64 calls compress, which shrinks the file with the HD rule and returns
 * the compressed file's path. getFileBase64 then reads that file whole and encodes it, and the
 * result is posted back through the given Handler.
 */
package com.brivetec.moon.ocr.evrozo.internal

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

import kotlin.io.copyTo

/**
 * Compression and encoding run on the common executor, and the callback runs on the handler's
 * thread. If the file is missing or compression fails, the callback is invoked with an empty
 * string.
 */
fun String.getBitmapBase64(handler: Handler, callback: ((String) -> Unit)?) {
    CommonSdk.executor().common().execute {
        val base64 = try {
            // Compression runs before encoding, so the Base64 comes from the compressed file
            // rather than the original path; a missing file throws here and is caught below.
            val compressedPath = compress(this)
            getFileBase64(compressedPath)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // Posting runs the callback on the handler's thread rather than the executor thread,
        // including when the result is the empty string.
        handler.post {
            callback?.invoke(base64)
        }
    }
}

fun String?.copyFile(): String? {
    this?.run {
        val src = File(this)
        // A missing source returns the original path unchanged; only a null receiver yields null.
        if (!src.exists()) {
            return this
        }
        // The file name embeds the current time in milliseconds, and the copy always gets a .jpg
        // extension whatever the source type.
        val dest = File(CommonSdk.environment().appCacheDir(), "tmp_${System.currentTimeMillis()}.jpg")
        src.copyTo(dest)
        return dest.absolutePath
    }
    return null
}

/**
 * 压缩图片
 */
@Throws(IOException::class)
private fun compress(path: String): String {
    val file = File(path)
    LogUtil.i("压缩：开始")
    if (!file.exists()) {
        throw BaseException(0, "上传内容错误：上传内容不存在（${file.absolutePath}）")
    }
    val compressRule: ICompressRule = HDCompress()
    LogUtil.i("压缩前：${file.length()}  path：${file.absolutePath}")  //压缩前大小
    file.let { src ->
        val compressFile = MLSyncCompressImage.compress(src, compressRule)
        LogUtil.i("压缩后：${compressFile.length()}  path：${compressFile.absolutePath}") //压缩后大小
        LogUtil.i("压缩：结束")
        return compressFile.absolutePath
    }
}

/**
 * 根据路径拿图片的base64
 */
private fun getFileBase64(imgFile: String): String {
    var inputStream: InputStream? = null
    var data: ByteArray? = null
    try {
        inputStream = FileInputStream(imgFile)
        // 创建一个字符流大小的数组。
        data = ByteArray(inputStream.available())
        // 写入数组
        inputStream.read(data)
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        // The stream is closed in finally whether or not the read failed.
        inputStream?.close()
    }
    // 用默认的编码格式进行编码
    return Base64.encodeToString(data, Base64.DEFAULT)
}
