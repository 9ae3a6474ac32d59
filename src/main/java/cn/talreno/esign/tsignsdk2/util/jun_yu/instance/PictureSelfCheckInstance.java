package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

/**
 * Keeps the latest self-photo preview frame as an upright bitmap, for the check that runs after
 * the shot.
 */
public class PictureSelfCheckInstance {
    private static PictureSelfCheckInstance mInstance = null; /* 全局单例句柄 */
    private Bitmap mBmpCache = null;

    public static PictureSelfCheckInstance getInstance() {
        return mInstance;
    }

    /* 获得句柄 */
    public static synchronized PictureSelfCheckInstance createInstance() {
        if (mInstance == null) {
            mInstance = new PictureSelfCheckInstance();
        }
        return mInstance;
    }

    /**
     * Converts an NV21 preview frame to a bitmap. rotation 90 turns it upright, by 270 instead when
     * front is 1, as PictureBaseImpl does with a taken picture.
     */
    public synchronized void PutImgFrame(Camera.Size size, byte[] data, int rotation, int front) {
        YuvImage yuv = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bmp = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (rotation == 90) {
            Matrix matrix = new Matrix();
            matrix.postRotate(front == 1 ? 270 : 90);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }
        mBmpCache = bmp;
    }

    public synchronized Bitmap getBmpCache() {
        return mBmpCache;
    }
}
