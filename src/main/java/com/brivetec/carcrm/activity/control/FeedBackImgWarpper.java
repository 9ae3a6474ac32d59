/*
 * Turns a picked photo URI into a local file path, shrinking large files into new JPEG cache files
 * first. The path is then either loaded into an ImageView or passed to a callback. setPhoto
 * resolves the URI with ImgUploadWarpper.uri2Path and then lets scal decide whether to re-encode;
 * createImageFile supplies each cache destination. The ImageView overload also stores the result
 * in the static path, which isChoosePhoto reports on, so that state is shared by every caller.
 */
package com.brivetec.carcrm.activity.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.base.ImgConfig;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Description:  选择照片业务帮助类
 */
@NBSInstrumented
public class FeedBackImgWarpper {

    /**
     * Null until the ImageView overload of setPhoto assigns it. Nothing in this class resets it.
     */
    public static String path;

    public static boolean isChoosePhoto() {
        return path != null;
    }

    public static void setPhoto(Activity mContext, Uri source, ImageView imgPic) {

        path = scal(ImgUploadWarpper.uri2Path(mContext, source), mContext).getPath();
        ImgConfig.loadImg(mContext, path, imgPic);
    }

    public interface CaptrueCallBack {
        void call(String path);
    }

    /**
     * Hands the possibly shrunk path to callBack and leaves the static path untouched.
     */
    public static void setPhoto(final Context mContext, Uri source, CaptrueCallBack callBack) {
        callBack.call(scal(ImgUploadWarpper.uri2Path(mContext, source), mContext).getPath());

    }

    /**
     * Files under 600*1024/2 = 307200 bytes are returned unchanged. Larger ones are decoded,
     * re-encoded and written to a new cache file; the source is never modified. A file that does
     * not decode as an image is returned unchanged.
     */
    public static File scal(String path, Context context) {
        File f = new File(path);
        Bitmap bitmap;
        if (f.length() >= 600 * 1024 / 2) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outHeight and outWidth without allocating pixels, so the
            // sample size is known before the real decode.
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(path, options);
            int height = options.outHeight;
            int width = options.outWidth;

            int h = UIHelper.getScreenHeight();
            int w = UIHelper.getScreenWidth();
            int inSampleSize = 1;
            // Example: a 4000-tall, 3000-wide image on a 1920 by 1080 screen gives ratios
            // round(2.08)=2 and round(2.78)=3. The smaller one, 2, is used, so the decode errs
            // toward less downsampling.
            if (height > h || width > w) {
                int widthRatio = Math.round((float) height / h);
                int heightRatio = Math.round((float) width / w);
                inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
            }
            // Calculate inSampleSize
            options.inSampleSize = inSampleSize;

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
            if (bitmap == null) {
                return f;
            }
            // Every re-encode writes to a fresh temp file in the app cache directory, so earlier
            // outputs are never overwritten.
            final File file = new File(createImageFile(context).getPath());
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // Output is always JPEG at quality 50, whatever the source format. Write errors
                // are only printed, and the file is still returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            } else {
                final File file2 = new File(createImageFile(context).getPath());
                copyFileUsingFileChannels(file, file2);
                return file2;
            }
            return file;
        }
        return f;
    }

    /**
     * The name prefix includes the current milliseconds. createTempFile then adds its own unique
     * digits and the .jpg suffix inside getCacheDir().
     */
    public static Uri createImageFile(final Context mContext) {
        // Create an image file name
        String imageFileName = "JPEG_" + "uploadcrm_" + System.currentTimeMillis();

        File storageDir = new File(mContext.getCacheDir().getPath());
        File image = null;
        try {
            image = File.createTempFile(imageFileName, /* prefix */
                    ".jpg", /* suffix */
                    storageDir /* directory */
            );

        } catch (IOException e) {
            e.printStackTrace();
        }

        return Uri.fromFile(image);
    }

    /**
     * Transfers the whole source, from offset 0 up to its size, into dest. Any IOException is
     * printed rather than thrown.
     */
    public static void copyFileUsingFileChannels(File source, File dest) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                inputChannel.close();
                outputChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
