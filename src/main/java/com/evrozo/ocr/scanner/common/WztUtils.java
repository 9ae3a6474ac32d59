package com.evrozo.ocr.scanner.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.evrozo.ocr.scanner.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the scanner.
 */
public class WztUtils {

    /**
     * Degrees a camera picture is turned before recognition. The scanner runs in landscape, as the
     * camera films, so nothing is turned.
     */
    public static int currentOri = 0;

    public enum Extension {
        png, jpg
    }

    /**
     * Saves the bitmap as files/&lt;name&gt;.&lt;extension&gt; of the app and returns the path, or null when
     * there is no bitmap or it cannot be written.
     */
    public static String saveBitmapToData(Context context, Bitmap bitmap, String name, Extension extension, int quality) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), name + "." + extension.name());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(extension == Extension.png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
            return file.getPath();
        } catch (IOException e) {
            DebugLog.debug("save bitmap failed: " + e);
            return null;
        }
    }

    /**
     * Returns the bitmap turned clockwise by the given degrees (the same bitmap for a whole turn).
     */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
