// Stand-in for the SenseTime liveness SDK's camera (not available): camera errors.
package com.sensetime.library.liveness.common.camera;

public enum CameraError {
    OPEN_CAMERA_ERROR
}
