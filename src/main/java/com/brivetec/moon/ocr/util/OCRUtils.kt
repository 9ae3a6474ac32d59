/*
 * Holds static OCR helpers. One copies the license asset to external storage, and another saves a
 * bitmap as a JPEG with a generated name built from the date and a random number. Others resolve a
 * picked file's path, estimate navigation bar height and turn an ID card validity string into
 * begin and end dates on an OCRIDModel. The two date formats are shared by every
 * parseIDCardValidDate call.
 */
package com.brivetec.moon.ocr.util

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.text.format.Time
import android.util.DisplayMetrics
import com.brivetec.moon.ocr.MoonOCR
import com.brivetec.moon.ocr.OCRIDModel
import com.brivetec.moon.sdk.CommonSdk
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random

/**
 * @描述： OCR工具类
 */
object OCRUtils {
    /**
     * format reads the compact date as the OCR returns it, and format2 writes the dotted date that
     * is stored on the model.
     */
    private val format = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
    private val format2 = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

    @JvmStatic
    fun initAuthFile() {
        // The license file is named after the authorization ID, both in the assets and in the
        // external cache directory.
        val path = CommonSdk.app().externalCacheDir.path + "/" + MoonOCR.getAuthorizationID() + ".lic"
        val file = File(path)
        if(file.exists()) {
            //删除文件
            CommonSdk.app().deleteFile(file.name)
        }
        // Any exception, such as a missing asset, is swallowed here, so callers get no error
        // signal.
        try {
            val ins = CommonSdk.app().assets.open(MoonOCR.getAuthorizationID() + ".lic")
            val os = FileOutputStream(path)
            val buffer = ByteArray(1024)
            var len: Int = ins.read(buffer)
            // read returns -1 at end of stream, and the loop stops on any count that is not
            // positive.
            while (len > 0) {
                os.write(buffer, 0, len)
                len = ins.read(buffer)
            }
            os.flush()
            os.close()
            ins.close()
        } catch (ignore: Exception) {
        }
    }

    /**
     * 保存图片
     *
     * @param saveImagePATH 保存图片的路径
     */
    @JvmStatic
    fun savePicture(saveImagePATH: String, bitmap: Bitmap, tag: String): String {
        // saveImagePATH is joined directly, so it must end with a separator; a directory "/x/ocr/"
        // with tag "id" gives "/x/ocr/ETOP_id_yyyyMMdd_NNNN.jpg".
        val pictureName = saveImagePATH + pictureName(tag) + ".jpg"
        val dirF = File(saveImagePATH)
        if (!dirF.exists()) {
            dirF.mkdirs()
        }
        //判断文件是否存在，存在则删除
        val file = File(pictureName)
        if (file.exists()) {
            file.delete()
        }
        try {
            file.createNewFile()
            val bos = BufferedOutputStream(FileOutputStream(file))
            // Bitmap.compress writes a JPEG at quality 100, the highest.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
            bos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The path is returned even when an IOException was caught and printed.
        return pictureName
    }

    @JvmStatic
    fun getFilePath(data: Intent): String {
        val uri = data.data
        val projection = arrayOf("_data")
        // The path is read from the "_data" column; uri!! throws if the Intent has no data.
        val cursor: Cursor? = CommonSdk.app().contentResolver.query(uri!!, projection, null, null, null)
        return if (cursor != null) {
            cursor.use {
                val columnIndex = it.getColumnIndex(projection[0])
                // An empty cursor or a missing column falls back to the raw uri path.
                if (it.moveToFirst() && columnIndex >= 0) it.getString(columnIndex) else uri.path
            }
        } else uri.path
    }

    @JvmStatic
    fun pictureName(tag: String): String {
        // The name is "ETOP_", the tag, "_", the year, the two-digit month, the two-digit day, "_"
        // and four random digits.
        var pictureName = "ETOP_$tag" + "_"
        val builder = StringBuilder()
        builder.append(pictureName)
        val time = Time()
        time.setToNow()
        val year = time.year
        builder.append(year)
        // Time.month counts from zero, so January becomes 1 and is then padded to "01".
        val month = time.month + 1
        val day = time.monthDay
        if (month < 10) {
            builder.append("0$month")
        } else builder.append(month)
        if (day < 10) {
            builder.append("0" + day + "_" + getFourRandom())
        } else builder.append(day.toString() + "_" + getFourRandom())
        pictureName = builder.toString()
        return pictureName
    }

    //4位数随机数
    @JvmStatic
    fun getFourRandom(): String {
        var fourRandom = ""
        var randomInt: Int
        val random = Random()
        // nextInt(10000) gives 0 to 9999; shorter values are left-padded, so 42 becomes "0042".
        randomInt = random.nextInt(10000)
        fourRandom += randomInt.toString()
        val randLength = fourRandom.length
        if (randLength < 4) {
            for (i in 1..4 - randLength) fourRandom = "0" + fourRandom
        }
        return fourRandom
    }

    @JvmStatic
    fun getNavigationBarHeight(activity: Activity): Int {
        // A bar height is read only when the usable display width differs from the real width from
        // getWidthDpi. If that reflection failed and returned 0, the widths differ and the system
        // dimen is read.
        return if (activity.windowManager.defaultDisplay.width != getWidthDpi(activity)) {
            val resources = activity.resources
            // This looks up the platform's own navigation_bar_height dimen by name.
            val id = resources.getIdentifier("navigation_bar_height",
                "dimen", "android")
            resources.getDimensionPixelSize(id)
        } else {
            //非虚拟按键类型状态下，导航栏高度为0
            0
        }
    }

    @JvmStatic
    fun getWidthDpi(activity: Activity): Int {
        var dpi = 0
        val display = activity.windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        val c: Class<*>
        try {
            c = Class.forName("android.view.Display")
            // getRealMetrics is called by reflection to fill displayMetrics. The result is
            // widthPixels, a pixel width, and stays 0 on any failure.
            val method = c.getMethod("getRealMetrics", DisplayMetrics::class.java)
            method.invoke(display, displayMetrics)
            dpi = displayMetrics.widthPixels
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dpi
    }

    @JvmStatic
    fun parseIDCardValidDate(model: OCRIDModel, validDate: String?) {
        if (validDate == null) {
            return
        }
        // The input is split on "-", so "yyyyMMdd-yyyyMMdd" yields a begin part and an end part,
        // and each part is reformatted to yyyy.MM.dd.
        val orcData = validDate.split("-")
        if (orcData.isNotEmpty()) {
            try {
                val date = format.parse(orcData[0])
                model.validityBeginDate = format2.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                // A part that does not parse as a date is stored unchanged.
                model.validityBeginDate = orcData[0]
            }

        } else {
            model.validityBeginDate = ""
            model.validityEndDate = ""
        }
        // Only the first two parts are used; a string without "-" sets the end date to "".
        if (orcData.size > 1) {
            try {
                val date = format.parse(orcData[1])
                model.validityEndDate = format2.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                model.validityEndDate = orcData[1]
            }

        } else {
            model.validityEndDate = ""
        }
    }
}
