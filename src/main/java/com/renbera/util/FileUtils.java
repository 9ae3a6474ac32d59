/*
 * Stores JPEG bitmaps in an "AndroidImage" folder under the app cache directory, and reads,
 * checks, measures and removes them by file name. The constructor puts the cache path in a static
 * field that every instance shares. An instance must therefore be built before any per-file method
 * is used, or the folder path starts with "null". Static helpers also copy a file, check that
 * external storage is mounted, and test an image path by its extension and existence.
 */
package com.renbera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件存储
 *
 */
@NBSInstrumented
public class FileUtils {
    /**
     * Root of external storage, read once when the class loads.
     */
    private static String mSdRootPath = Environment.getExternalStorageDirectory().getPath();
    private static final String FOLDER_NAME = "/AndroidImage";
    /**
     * Static, so each new FileUtils overwrites it for every instance.
     */
    private static String mDataRootPath = null;

    public FileUtils(Context context) {
        mDataRootPath = context.getCacheDir().getPath();

    }

    /**
     * @return 返回缓存目录下的图片存储目录
     */
    private String getStorageDirectory() {
        return mDataRootPath + FOLDER_NAME;
    }

    //保存文件
    public String savaBitmap(String fileName, Bitmap bm) throws IOException {
        if (bm == null) {
            return null;
        }
        String path = getStorageDirectory();
        File folderFile = new File(path);
        if (!folderFile.exists()) {
            folderFile.mkdir();
        }
        File myCaptureFile = new File(path + File.separator + fileName);
        myCaptureFile.createNewFile();

        FileOutputStream bos = new FileOutputStream(myCaptureFile);
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        return myCaptureFile.getPath();
    }

    //获取文件
    public Bitmap getBitmap(String fileName) {
        // Decodes through the instrumentation wrapper around the bitmap factory, not through
        // BitmapFactory directly.
        return NBSBitmapFactoryInstrumentation.decodeFile(getStorageDirectory() + File.separator + fileName);
    }

    //是否存在此文件
    public boolean isFileExists(String fileName) {
        return new File(getStorageDirectory() + File.separator + fileName).exists();
    }

    //获取文件大小
    public long getFileSize(String fileName) {
        // File.length gives 0 for a missing file, so 0 does not tell an empty file from an absent
        // one.
        return new File(getStorageDirectory() + File.separator + fileName).length();
    }

    //文件拷贝
    public static boolean copyFile(String oldPath, String newPath) {
        boolean code = false;
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        byte[] buffer = new byte[1024];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            fs.write(buffer, 0, byteread);
                        }
                        fs.flush();
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }

                return true;
            }
        } catch (Exception e) {
        }
        return code;
    }

    //删除整个文件夹
    public void deleteFile() {
        File dirFile = new File(getStorageDirectory());
        if (!dirFile.exists()) {
            return;
        }
        // Deletes only the direct entries of the folder, then the folder itself; File.delete
        // refuses a folder that still has contents.
        if (dirFile.isDirectory()) {
            String[] children = dirFile.list();
            for (int i = 0; i < children.length; i++) {
                new File(dirFile, children[i]).delete();

            }
        }
        dirFile.delete();
    }

    /**
     * 检查SD卡是否挂载
     *
     * @return true:已挂载 false:未挂载
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // True only for MEDIA_MOUNTED, so a read-only mount counts as not mounted.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是图片
     */
    public static boolean isImage(String path) {
        // The test runs on the whole path string and is case-sensitive. "a.JPG" fails, and
        // "/sdcard/.x.jpg" passes the leading-dot test because the path starts with "/".
        if (path.startsWith(".") || !(path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png"))) {
            return false;
        }

        File f = new File(path);
        if (!f.exists()) {
            return false;
        }

        return true;
    }

}
