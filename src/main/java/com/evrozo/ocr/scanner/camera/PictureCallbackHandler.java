/*
 * Forwards the still picture from a capture, with the picture resolution in arg1 and arg2, to the
 * handler registered through setHandler. It forwards only in take-picture mode and only when both
 * the resolution and the handler are present. The handler is then cleared, so each registration
 * yields one message. After sending, the preview is stopped and the scan box is hidden.
 */
package com.evrozo.ocr.scanner.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evrozo.ocr.scanner.CaptureActivity;
import com.evrozo.ocr.scanner.DebugLog;

final class PictureCallbackHandler implements Camera.PictureCallback {

    private static final String TAG = "e";
    private final CameraManager cameraManager;
    private Handler handler;
    private int messageWhat;


    PictureCallbackHandler(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.handler = previewHandler;
        this.messageWhat = previewMessage;
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        Point resolution = cameraManager.getPictureResolution();
        // The field is read into a local so the null check and the send use the same reference,
        // even if setHandler replaces the field in between.
        Handler thePreviewHandler = handler;
        // mode 2 is the take-picture mode
        if (resolution != null && thePreviewHandler != null && 2 == ((CaptureActivity) cameraManager.getContext()).mode) {
            Message message = thePreviewHandler.obtainMessage(messageWhat, resolution.x, resolution.y, bytes);
            message.sendToTarget();
            handler = null;
            ((CaptureActivity) cameraManager.getContext()).getCameraManager().stopPreview();
            ((CaptureActivity) cameraManager.getContext()).getScanBoxView().setVisibility(View.GONE);
        } else {
            DebugLog.debug("Enter picture callback onPictureTaken(),but handler is null or picResolution is null or no takeMode");
        }
    }

}
