/*
 * Copies each camera frame into the activity's shared image buffer under a lock on that buffer and
 * marks it as changed. A camera error closes the activity with the camera-error message.
 */
package com.sensetime.sample.liveness;

import com.sensetime.library.liveness.common.camera.CameraError;
import com.sensetime.library.liveness.common.camera.OnCameraListener;

import java.util.Arrays;

class CameraDataListener implements OnCameraListener {

  protected final LivenessActivity activity;

  CameraDataListener(LivenessActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCameraDataFetched(byte[] imageData) {
    synchronized (activity.mImageData) {
      if (null == imageData || imageData.length < 1) {
        return;
      }
      // Zeroing first means no bytes of a longer earlier frame stay past the end of a shorter new
      // one.
      Arrays.fill(activity.mImageData, (byte) 0);
      System.arraycopy(imageData, 0, activity.mImageData, 0, imageData.length);
      activity.mIsImageDataChanged = true;
    }
  }

  @Override
  public void onError(CameraError error) {
    activity.exit("MESSAGE_ERROR_CAMERA");
  }
}
