/*
 * Resolves the app's storage folders (cache, temp, image, QR and app root), choosing external
 * storage when it is mounted and internal storage otherwise, and creates folders on demand. It
 * also offers recursive delete and size, stream copy, partial reads and free-space checks. The
 * static initializer wipes the temp folder when the class loads, so temp files from an earlier
 * process are removed before any new ones are written.
 */
package com.brivetec.carcrm.activity.share;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.brivetec.carcrm.base.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    static {
        // getTempDir creates the folder and the delete then removes it along with its contents.
        // Later getTempDir calls create it again.
        deleteFileOrDir(getTempDir());
    }

    /**
     * Children are deleted depth-first before their directory, because File.delete fails on a
     * non-empty directory. Only the top-level result is returned, and null or missing input
     * returns true.
     */
    public static boolean deleteFileOrDir(File file) {
        boolean result = true;
        if (file != null && file.exists()) {
            if (file.isFile()) {
                result = file.delete();
            } else {
                File[] files = file.listFiles();
                if (files != null)
                    for (File f : files)
                        deleteFileOrDir(f);
                result = file.delete();
            }
        }
        return result;
    }

    public static File getTempDir() {
        File base = new File(getCacheDir(), "temp");
        if (!base.exists())
            base.mkdirs();
        return base;
    }

    public static File getImgDir() {
        File base = new File(getAppDir(), "img");
        if (!base.exists())
            base.mkdirs();
        return base;
    }

    public static File getImgTempDir() {
        File base = new File(getTempDir(), "img");
        if (!base.exists())
            base.mkdirs();
        return base;
    }

    /**
     * Uses the external cache when storage is mounted, falling back to
     * Android/data/<package>/cache/ if getExternalCacheDir gives null. Otherwise it uses internal
     * cache. An app subfolder is appended and created.
     */
    public static File getCacheDir() {
        File cacheDir = null;
        if (isExistsSdcard()) {
            cacheDir = AppUtils.getContext().getExternalCacheDir();
            if (cacheDir == null) {
                cacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/"
                        + AppUtils.getContext().getPackageName() + "/cache/");
            }
        } else {
            cacheDir = AppUtils.getContext().getCacheDir();
        }
        if (null != cacheDir)
            cacheDir = new File(cacheDir, "app");
        if (cacheDir != null) {
            if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                cacheDir.mkdirs();
            }
        }
        return cacheDir;
    }

    public static String getQRPath() {
        return getAppDir() + File.separator + "qrcode/";
    }

    /**
     * External "BriveTec" folder when mounted, otherwise the app files dir, plus a per-package
     * subfolder. A non-directory already at that path is deleted first.
     */
    public static File getAppDir() {
        File rootDir = null;
        if (FileUtil.isExistsSdcard()) {
            rootDir = new File(Environment.getExternalStorageDirectory(), "BriveTec");
        } else {
            rootDir = AppUtils.getContext().getFilesDir();
        }
        if (rootDir != null) {
            rootDir =
                    new File(rootDir, AppUtils.getContext().getApplicationInfo().packageName);
            if (!rootDir.exists() || !rootDir.isDirectory()) {
                rootDir.delete();
                rootDir.mkdirs();
            }
        }
        return rootDir;
    }

    public static boolean isDiskAvailable() {
        long freeSpace = getDiskAvailableSize();
        // The threshold is 10 MB, that is 10*1024*1024 = 10,485,760 bytes.
        return freeSpace > 10 * 1024 * 1024L;
    }

    public static boolean isDataDirAvailable() {
        long freeSpace = getDataDirAvailableSize();
        return freeSpace > 10 * 1024 * 1024L;
    }

    public static long getDiskAvailableSize() {
        // Returns 0 when external storage is not mounted, so isDiskAvailable is false in that
        // case.
        if (!isExistsSdcard())
            return 0;
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes are available blocks times block size; for example, 1000 blocks of 4096 gives
        // 4,096,000. The long operand keeps the product from overflowing int.
        return availableBlocks * blockSize;
    }

    public static long getDataDirAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;

    }

    public static Boolean isExistsSdcard() {
        // Only a read-write mount counts; a read-only mount gives false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sums file lengths recursively, with directories themselves adding 0. A listing that returns
     * null counts as 0.
     */
    public static long getFileOrDirSize(File file) {
        if (!file.exists())
            return 0;
        if (!file.isDirectory())
            return file.length();
        long length = 0;
        File[] list = file.listFiles();
        if (list != null) {
            for (File item : list) {
                length += getFileOrDirSize(item);
            }
        }

        return length;
    }

    /**
     * Removes any existing target first, whether a file or a whole directory, and creates the
     * parent folders. It returns false if the source is missing or anything is thrown. Both
     * streams are closed in finally.
     */
    public static boolean copyFile2File(String srcFile, String dstFile) {
        boolean result = false;
        File src = new File(srcFile);
        if (!src.exists())
            return result;
        File dst = new File(dstFile);
        deleteFileOrDir(dst);
        dst.getParentFile().mkdirs();
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(dst);
            FileUtil.copy(fis, fos);
            result = true;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeQuietly(fis);
            FileUtil.closeQuietly(fos);
        }
        return result;
    }

    /**
     * Wraps unbuffered streams and copies in 1 KB chunks until EOF. The final flush pushes out the
     * buffered bytes. Neither stream is closed here, so callers close their own.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {

        if (!(in instanceof BufferedInputStream))
            in = new BufferedInputStream(in);

        if (!(out instanceof BufferedOutputStream))
            out = new BufferedOutputStream(out);

        int i;
        byte[] buff = new byte[1024];
        while ((i = in.read(buff)) != -1) {
            out.write(buff, 0, i);
        }
        out.flush();
    }

    /**
     * Null is ignored and any error on close is only printed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A directory at the path is removed first. The file is created only if its parent exists or
     * can be made, yet the File is returned either way.
     */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        if (file.isDirectory()) {
            deleteFileOrDir(file);
        }
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (parentFile.exists() || parentFile.mkdirs()) {
                file.createNewFile();
            }
        }
        return file;
    }

    /**
     * Skips start bytes in a loop because skip may move fewer bytes, and stops if skip returns 0.
     * It then reads up to len bytes, stopping at EOF; for example, start 10 and len 4 on a 12-byte
     * stream returns bytes 10 and 11. The input stream is not closed.
     */
    public static byte[] readBytes(InputStream in, long start, long len) throws IOException {
        ByteArrayOutputStream bao = null;
        try {
            if (start > 0)
                while (start > 0) {
                    long _start = in.skip(start);
                    if (_start > 0) {
                        start -= _start;
                    } else {
                        break;
                    }
                }
            bao = new ByteArrayOutputStream();
            for (int i = 0; i < len; i++) {
                int b = in.read();
                if (b == -1)
                    break;
                bao.write(b);
            }
        } finally {
            FileUtil.closeQuietly(bao);
        }
        return bao.toByteArray();
    }

    /**
     * 判断File是否存在
     */
    public static boolean isExit(File file) {
        if (file == null)
            return false;
        else
            return file.exists();
    }

    /**
     * 判断File是否存在
     */
    public static boolean isExit(String filePath) {
        // An empty or null path counts as not existing without creating a File.
        if (TextUtils.isEmpty(filePath))
            return false;
        File file = new File(filePath);
        return isExit(file);
    }
}
