package com.evrozo.ocr.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.widget.ImageView;

import com.standin.camera.PictureCamera;
import com.wzt.ocrlibrary.R;

/**
 * Opens the camera, runs its preview and hands single preview frames or a taken picture to the
 * decoder.
 */
public class CameraManager {

    /** The camera stand-in's scene (its picture folder) for card scans. */
    private static final String SCENE = "trocr";

    private final Context context;
    private final PreviewCallbackHandler previewCallback;
    private final PictureCallbackHandler pictureCallback;
    private PictureCamera camera;
    private Point previewResolution;
    private Point pictureResolution;
    private Handler decodeHandler;

    public CameraManager(Context context) {
        this.context = context;
        previewCallback = new PreviewCallbackHandler(this);
        pictureCallback = new PictureCallbackHandler(this);
    }

    /**
     * Opens the camera with the preview shown in the given view. False when there is no camera.
     */
    public boolean openDriver(ImageView display) {
        camera = PictureCamera.open(context, SCENE);
        if (camera == null) {
            return false;
        }
        camera.setPreviewDisplay(display);
        previewResolution = new Point(camera.getWidth(), camera.getHeight());
        pictureResolution = new Point(camera.getPictureWidth(), camera.getPictureHeight());
        return true;
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * The next preview frame goes to the handler as the given message.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        decodeHandler = handler;
        if (camera != null) {
            previewCallback.setHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Takes a picture for the decoder that last asked for a frame.
     */
    public void takePicture() {
        if (camera != null && decodeHandler != null) {
            pictureCallback.setHandler(decodeHandler, R.id.take_picture);
            camera.takePicture(pictureCallback);
        }
    }

    public Context getContext() {
        return context;
    }

    public Point getPreviewResolution() {
        return previewResolution;
    }

    public Point getPictureResolution() {
        return pictureResolution;
    }
}
