package com.renbera.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decoding of image files scaled down to a target size.
 */
public class BitmapUtil {

    /**
     * Reads only the size of the image at path (outWidth/outHeight).
     */
    public static BitmapFactory.Options getOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * Decodes the image at path with the largest power-of-two subsampling that still leaves it at
     * least width x height. options must hold the image size, as from getOptions.
     */
    public static Bitmap getBitmapByPath(String path, BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
