// Stand-in for the phone camera (no camera device here): it films a picture a tester supplied.
// The picture is the first .jpg/.jpeg/.png (by name) in the folder given by the system property "<scene>.input.dir",
// else <external files dir>/<scene> of the context. Preview frames are that picture as NV21 (cut to even width and
// height), one every FRAME_MS on the main looper while the preview runs; a taken picture is the file's own bytes.
package com.standin.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class PictureCamera {
    private static final long FRAME_MS = 100;

    private final File picture;
    private final Bitmap bitmap;
    private final byte[] frame;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView display;
    private boolean previewing;
    private boolean torch;
    private Camera.PreviewCallback oneShot;
    private Camera.PreviewCallback repeating;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Camera.PreviewCallback callback = oneShot;
            oneShot = null;
            if (callback != null) {
                callback.onPreviewFrame(frame.clone(), null);
            }
            if (repeating != null) {
                repeating.onPreviewFrame(frame.clone(), null);
            }
            if (previewing) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    /** Returns null when the folder holds no readable picture, as a camera that cannot be opened. */
    public static PictureCamera open(Context context, String scene) {
        String dir = System.getProperty(scene + ".input.dir");
        File folder = dir != null ? new File(dir) : new File(context.getExternalFilesDir(null), scene);
        File[] files = folder.listFiles((d, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png)"));
        if (files == null || files.length == 0) {
            return null;
        }
        Arrays.sort(files);
        Bitmap bitmap = BitmapFactory.decodeFile(files[0].getPath());
        return bitmap == null ? null : new PictureCamera(files[0], bitmap);
    }

    private PictureCamera(File picture, Bitmap bitmap) {
        this.picture = picture;
        this.bitmap = bitmap;
        Bitmap even = bitmap.getWidth() % 2 == 0 && bitmap.getHeight() % 2 == 0 ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() & ~1, bitmap.getHeight() & ~1);
        frame = toNv21(even);
    }

    /** Preview frame size. */
    public int getWidth() {
        return bitmap.getWidth() & ~1;
    }

    public int getHeight() {
        return bitmap.getHeight() & ~1;
    }

    /** Taken picture size. */
    public int getPictureWidth() {
        return bitmap.getWidth();
    }

    public int getPictureHeight() {
        return bitmap.getHeight();
    }

    public void setPreviewDisplay(ImageView view) {
        display = view;
    }

    public void startPreview() {
        if (display != null) {
            display.setImageBitmap(bitmap);
        }
        if (!previewing) {
            previewing = true;
            handler.postDelayed(tick, FRAME_MS);
        }
    }

    public void stopPreview() {
        previewing = false;
        handler.removeCallbacks(tick);
    }

    public void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        oneShot = callback;
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        repeating = callback;
    }

    public void takePicture(final Camera.PictureCallback callback) {
        handler.post(() -> {
            try {
                callback.onPictureTaken(Files.readAllBytes(picture.toPath()), null);
            } catch (IOException e) {
                callback.onPictureTaken(null, null);
            }
        });
    }

    /** Returns the new torch state. There is no light to switch here: only the state is kept. */
    public boolean toggleTorch() {
        torch = !torch;
        return torch;
    }

    public void release() {
        stopPreview();
        oneShot = null;
        repeating = null;
        display = null;
    }

    private static byte[] toNv21(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] yuv = new byte[w * h * 3 / 2];
        int uv = w * h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                yuv[y * w + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    yuv[uv++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    yuv[uv++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }
}
