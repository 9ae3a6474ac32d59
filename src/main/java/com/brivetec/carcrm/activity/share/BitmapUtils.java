/*
 * Writes Bitmaps as JPEG files at quality 80 into a timestamped temp file, the image folder or the
 * QR folder. All paths go through saveBitmap2File, and the folder locations come from FileUtil.
 * The save helpers log any IOException and return null instead of throwing, and the two SD-card
 * variants also return null when external storage is not mounted.
 */
package com.brivetec.carcrm.activity.share;

import android.graphics.Bitmap;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类说明 图片操作类
 */
public class BitmapUtils {
    private final static int BIG = 240, SMALL = 185;

    /**
     * The name is temp_ plus the current time in milliseconds. If creating the file fails, the
     * error is logged and null is returned. deleteOnExit marks the file for removal when the VM
     * exits.
     */
    public static File getBitmapTempFile() {
        File qrImagePath =
                new File(FileUtil.getTempDir(), "temp_" + Long.valueOf(System.currentTimeMillis()));
        if (!qrImagePath.exists()) {
            try {
                qrImagePath.createNewFile();
            } catch (IOException e) {
                Logger.e(e.getMessage(), e);
                qrImagePath = null;
            }
        }
        if (qrImagePath != null)
            qrImagePath.deleteOnExit();
        return qrImagePath;
    }

    public static File saveBitmap2TempFile(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        // If writing fails the error is logged and null is returned; a null temp
        // file makes the save a no-op and null is returned.
        File dat = null;

        try {
            dat = getBitmapTempFile();
            saveBitmap2File(bitmap, dat);
        } catch (IOException e) {
            Logger.e(e.getMessage(), e);
            dat = null;
        }
        return dat;
    }

    /**
     * Does nothing if either argument is null. It creates missing parent folders and replaces any
     * existing file. The stream is closed in finally even when compress throws.
     */
    public static void saveBitmap2File(Bitmap bitmap, File file) throws IOException {
        if (bitmap != null && file != null) {
            final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            FileOutputStream fos = null;
            try {
                final File datFolder = file.getParentFile();
                if (!datFolder.exists()) {
                    datFolder.mkdirs();
                }
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                fos = new FileOutputStream(file);
                // JPEG quality 80 on the 0–100 scale.
                bitmap.compress(format, 80, fos);
            } finally {
                FileUtil.closeQuietly(fos);
            }
        }
    }

    public static File save2SDCard(Bitmap bitmap, String name) {
        File dat = null;
        if (FileUtil.isExistsSdcard()) {
            try {
                dat = new File(FileUtil.getImgDir(), name);
                saveBitmap2File(bitmap, dat);
            } catch (IOException e) {
                Logger.e(e.getMessage(), e);
                dat = null;
            }
        }
        return dat;
    }

    public static File saveQR2SDCard(Bitmap bitmap, String name) {
        File dat = null;
        if (FileUtil.isExistsSdcard()) {
            // getQRPath already ends in a separator, so the name is appended as a plain string.
            dat = new File(FileUtil.getQRPath() + name);
            try {
                saveBitmap2File(bitmap, dat);
            } catch (IOException e) {
                Logger.e(e.getMessage(), e);
                dat = null;
            }
        }
        return dat;
    }
}
