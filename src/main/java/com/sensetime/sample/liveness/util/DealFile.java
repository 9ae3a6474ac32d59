/*
 * Static helpers that turn images and raw bytes into files or strings. Three writers build a
 * download folder on external storage, or under the download cache directory when no card is
 * mounted, and name each file with the current millisecond. Those writers either return a path or
 * report failure with an empty string or false. createBitmap stamps a time onto a bitmap.
 * getPhotoData goes the other way, loading an image file and returning it as a size-limited base64
 * data URI.
 */
package com.sensetime.sample.liveness.util;

import BASE64.BASE64Decoder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.renbera.ui.util.BitmapUtil;
import com.renbera.ui.util.UIHelper;
import com.renbera.util.FormatUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class DealFile {

    /**
     * Returns a copy of the bitmap with the formatted time drawn centered near its bottom edge.
     */
    public static Bitmap createBitmap(Bitmap bitmap, long startTime) {
        String timeStr = FormatUtil.formatTime(new Date(startTime));
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Drawing onto a new ARGB_8888 bitmap of the same size leaves the input bitmap unchanged.
        Bitmap newbitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbitmap);
        Paint paint = new Paint();
        Typeface font = Typeface.create("serif", Typeface.NORMAL);
        paint.setColor(Color.RED);
        paint.setTypeface(font);
        paint.setTextSize(30);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment x is the middle of the text and y is its baseline, 20 pixels above
        // the bottom; on a 640x480 image the text centers at (320, 460).
        canvas.drawText(timeStr, w / 2, h - 20, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return newbitmap;
    }

    /**
     * Writes the bitmap as a JPEG at quality 99 to live_<millis>.jpg in the download folder. It
     * returns the absolute path, or an empty string if the file can't be opened, flushed or
     * closed.
     */
    public static String compressAndSaveBitmap(Bitmap bitmap) {
        String dirPath;
        String path;
        //判断是否安装SD卡
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        //获取跟目录
        if (sdCardExist) {
            // The download folder is only named here, not created, so opening a file in it fails
            // when the folder is absent.
            dirPath = Environment.getExternalStorageDirectory() + "/";
            File tempFolder = new File(dirPath + "download");
            dirPath = tempFolder.getPath();
        } else {
            dirPath = Environment.getDownloadCacheDirectory() + "/";
            File tempFolder = new File(dirPath + "download");
            dirPath = tempFolder.getPath();
        }
        //获取系统当前时间
        Long timestamp = System.currentTimeMillis();
        // Names are unique only to the millisecond; a second save in the same millisecond
        // overwrites the first.
        path = "live_" + timestamp + ".jpg";
        File file = new File(dirPath, path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 99, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        // This step runs only after the stream opened; an IOException here still returns an empty
        // string even though bytes may already be on disk.
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * Writes raw bytes to live_file_<millis>, with no extension, in the same download folder. It
     * returns the absolute path even when the write failed, because errors are only printed.
     */
    public static String operaFileData(byte[] datas) {
        String dirPath;
        String path;
        //判断是否安装SD卡
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        //获取跟目录
        if (sdCardExist) {
            dirPath = Environment.getExternalStorageDirectory() + "/";
            File tempFolder = new File(dirPath + "download");
            dirPath = tempFolder.getPath();
        } else {
            dirPath = Environment.getDownloadCacheDirectory() + "/";
            File tempFolder = new File(dirPath + "download");
            dirPath = tempFolder.getPath();
        }
        //获取系统当前时间
        Long timestamp = System.currentTimeMillis();
        path = "live_file_" + timestamp;
        File file = new File(dirPath, path);
        // Any existing file with that name is deleted before the new bytes are written.
        if(file.exists()){
            file.delete();
        }
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(file);
            fos.write(datas, 0, datas.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }finally{
            // The finally block closes the stream whenever it was opened, including when write
            // throws.
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Same write as above but to a path the caller gives. The File is returned even when opening
     * or writing failed, so callers must check the file themselves.
     */
    public static File operaFileData(String filePath, byte[] datas) {
        File file = new File(filePath);
        if(file.exists()){
            file.delete();
        }
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(file);
            fos.write(datas, 0, datas.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Returns false for null input or for any failure in decoding, creating or writing the file,
     * or sending the broadcast. Returns true once the file is written and a media scan has been
     * requested.
     */
    public static boolean GenerateImage(Context context, String imgStr) {   //对字节数组字符串进行Base64解码并生成图片

        String dirPath;
        String path;
        if (imgStr == null) //图像数据为空
            return false;
        // Turns spaces back into plus signs, which become spaces when base64 text goes through URL
        // form decoding.
        imgStr = imgStr.replaceAll(" ", "+");
        //判断是否安装SD卡
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        //获取跟目录
        if (sdCardExist) {
            dirPath = Environment.getExternalStorageDirectory() + "/";
            File tempFolder = new File(dirPath + "download");
            dirPath = tempFolder.getPath();
        } else {
            dirPath = Environment.getDownloadCacheDirectory() + "/";
            File tempFolder = new File(dirPath + "download");
            dirPath = tempFolder.getPath();
        }
        //获取系统当前时间
        Long timestamp = System.currentTimeMillis();
        // Saved as h5save_<millis>.jpg in the download folder chosen the same way as the other
        // writers.
        path = "h5save_" + timestamp + ".jpg";
        File file = new File(dirPath, path);

        BASE64Decoder decoder = new BASE64Decoder();
        try {
            //Base64解码
            byte[] b = decoder.decodeBuffer(imgStr);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {//调整异常数据
                    b[i] += 256;
                }
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            //生成jpeg图片
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(b);
                out.flush();
            } finally {
                // The inner finally closes the stream even if write or flush throws; that
                // exception then reaches the outer catch, which returns false.
                out.close();
            }
            // The media-scanner broadcast asks the system to index the new file so gallery apps
            // can show it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uriFile = Uri.fromFile(file);
            intent.setData(uriFile);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Loads the image at tempName scaled to the screen size and re-encodes it as a JPEG of at most
     * 1,048,576 bytes. Returns it as a data URI string, or null on any exception such as an
     * unreadable file.
     */
    public static String getPhotoData(String tempName) {
        try {
            int height = UIHelper.getScreenHeight();
            int width = UIHelper.getScreenWidth();
            Bitmap bottompBitmap = BitmapUtil.getBitmapByPath(tempName, BitmapUtil.getOptions(tempName), width, height);
            // lower the JPEG quality until the data fits in 1 MB
            int quality = 90;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bottompBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Each pass clears the buffer and lowers quality by 6: 90, 84, 78 and so on down to 0.
            // The next step, -6, makes compress throw, so the method returns null.
            while (baos.toByteArray().length > 1048576) {
                baos.reset();
                quality = quality - 6;
                bottompBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            baos.flush();
            baos.close();
            // Base64.DEFAULT inserts line breaks into the encoded text about every 76 characters.
            return "data:image/png;base64,"
                    + Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
