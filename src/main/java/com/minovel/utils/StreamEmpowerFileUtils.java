/*
 * Copies the licence file named <UserID>.lic from the app's assets into its external cache
 * directory. Any existing file with that name is deleted first. The bytes are then streamed across
 * in 1 KB chunks.
 */
package com.minovel.utils;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 讯别工具类，从Assets目录下取出xxx.lic文件
 */
public class StreamEmpowerFileUtils {

    /**
     * Set once, when the class is loaded, so every later call uses the same ID.
     */
    private static String UserID = UserIdUtils.getUserId();

    public static void copyDataBase(Activity ctx) throws IOException {
        String outFileName = ctx.getExternalCacheDir().getPath() + "/" + UserID + ".lic";

        File file = new File(outFileName);
        if (file.exists()) {
            //已存在同名文件时先删除
            ctx.deleteFile(file.getName());
        }

        try {
            InputStream myInput = ctx.getAssets().open(UserID + ".lic");//取得放在asset里的授权文件
            OutputStream myOutput = new FileOutputStream(outFileName);  //向本地传输
            byte[] buffer = new byte[1024];
            int length;
            // Copies until read reports no more bytes; only the length read is written, so a short
            // last chunk is not padded.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (Exception e) {

        }
    }
}
