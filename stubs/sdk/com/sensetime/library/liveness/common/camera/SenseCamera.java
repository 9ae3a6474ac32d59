// Stand-in for the SenseTime liveness SDK's front camera (no camera device here): it films the picture a tester
// supplied for the liveness engine, through com.standin.camera.PictureCamera with the scene "liveness" (the folder
// "liveness.input.dir", else <external files dir>/liveness).
package com.sensetime.library.liveness.common.camera;

import android.content.Context;
import android.widget.ImageView;

import com.standin.camera.PictureCamera;

public class SenseCamera {
    private final Context context;
    private PictureCamera camera;
    private OnCameraListener listener;

    public SenseCamera(Context context) {
        this.context = context;
    }

    public void setOnCameraListener(OnCameraListener listener) {
        this.listener = listener;
    }

    /** False, after telling the listener, when there is no camera to open. */
    public boolean open(ImageView preview) {
        camera = PictureCamera.open(context, "liveness");
        if (camera == null) {
            listener.onError(CameraError.OPEN_CAMERA_ERROR);
            return false;
        }
        camera.setPreviewDisplay(preview);
        camera.setPreviewCallback((data, c) -> listener.onCameraDataFetched(data));
        return true;
    }

    public int getPreviewWidth() {
        return camera.getWidth();
    }

    public int getPreviewHeight() {
        return camera.getHeight();
    }

    public void startPreview() {
        camera.startPreview();
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
