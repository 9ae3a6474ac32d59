// Stand-in for the SenseTime liveness SDK's camera (not available): receives its preview frames (NV21) and errors.
package com.sensetime.library.liveness.common.camera;

public interface OnCameraListener {
    void onCameraDataFetched(byte[] imageData);

    void onError(CameraError error);
}
