// Stand-in for the SenseTime liveness SDK's front camera (no camera device here). It films only for a started
// liveness engine, and the engine stand-in refuses its licence, so there is no camera to open.
package com.sensetime.library.liveness.common.camera;

import android.content.Context;
import android.widget.ImageView;

public class SenseCamera {
    private OnCameraListener listener;

    public SenseCamera(Context context) {
    }

    public void setOnCameraListener(OnCameraListener listener) {
        this.listener = listener;
    }

    /** False, after telling the listener: there is no camera to open. */
    public boolean open(ImageView preview) {
        listener.onError(CameraError.OPEN_CAMERA_ERROR);
        return false;
    }

    public int getPreviewWidth() {
        return 0;
    }

    public int getPreviewHeight() {
        return 0;
    }

    public void startPreview() {
    }

    public void release() {
    }
}
