/*
 * Bitmap helpers for the captured photo: scaling it by a factor and writing it to a JPEG file.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BmpUtil {
    /**
     * 按比例缩放图片
     */
    public static Bitmap getScaleBitmap(Bitmap bmp, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // The filter flag smooths the resize; with 0.5 and 0.5, a 1000x800 bitmap becomes 500x400.
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * 保存为 JPEG 文件，缺少的目录会被创建
     * @return 保存成功返回true
     */
    public static boolean saveBmpFile(Bitmap bmp, String path) {
        File file = new File(path);
        // Missing parent folders are created first, so the stream below can be opened.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG keeps no transparency; the result is whatever compress reports, and the
                // stream is closed either way.
                return bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
