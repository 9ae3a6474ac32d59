/*
 * Writes a Bitmap as a JPEG into a folder on external storage, and deletes single files or a flat
 * folder of files. Failures are printed and swallowed rather than thrown. Callers learn of them
 * only through the returned value or by checking the disk afterwards.
 */
package com.brivetec.carcrm.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static String saveBitmapToSD(Bitmap bitmap, String fileName, String fileDirName) {

        if (bitmap == null) {
            // A null bitmap gives an empty string instead of a path, so callers can test for
            // emptiness.
            return "";
        }

        String sdcardPath = Environment.getExternalStorageDirectory() + "/" + fileDirName + "/";

        // 判断文件夹是否存在,如果不存在则创建文件夹
        File file = new File(sdcardPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // The .jpg suffix is always appended, so fileName should be given without an extension.
        File file2 = new File(sdcardPath, fileName + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file2);
            // Compresses at quality 90 on the 0 to 100 JPEG scale, writing into the stream opened
            // above.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (fos != null) {
                fos.flush();
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file2.getAbsolutePath();
    }

    public static void deleteFile(String filePath) {
        try {
            // A null or empty path returns at once and touches nothing.
            if (TextUtils.isEmpty(filePath)) {
                return;
            }

            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteDir(String dirPath) {
        try {
            if (TextUtils.isEmpty(dirPath)) {
                return;
            }

            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdir();
            }

            File[] files = dir.listFiles();
            // Only plain files are removed and subfolders stay. The final dir.delete() therefore
            // succeeds only when the folder held no subfolders, because File.delete fails on a
            // non-empty folder.
            for (File file : files) {
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }

            dir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
