/*
 * Forwards a camera preview frame to the handler registered through setHandler, as a message
 * carrying the raw frame bytes with the preview width and height in arg1 and arg2. A frame passes
 * only in scan mode, with a known preview resolution and a registered handler. Clearing the
 * handler after sending means each setHandler call lets exactly one frame through, and later
 * frames are logged and dropped.
 */
package com.evrozo.ocr.scanner.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.evrozo.ocr.scanner.CaptureActivity;
import com.evrozo.ocr.scanner.DebugLog;

final class PreviewCallbackHandler implements Camera.PreviewCallback {

    private static final String TAG = "f";

    private final CameraManager cameraManager;
    private Handler handler;
    private int messageWhat;

    PreviewCallbackHandler(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.handler = previewHandler;
        this.messageWhat = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        Point previewResolution = cameraManager.getPreviewResolution();
        Handler thePreviewHandler = handler;
        // mode 1 is the scan mode
        if (previewResolution != null && thePreviewHandler != null && 1 == ((CaptureActivity) cameraManager.getContext()).mode) {
            Message message = thePreviewHandler.obtainMessage(messageWhat, previewResolution.x,
                    previewResolution.y, bytes);
            message.sendToTarget();
            handler = null;
        } else {
            DebugLog.debug("Enter preview callback onPreviewFrame(),but handler is null or preResolution is null or no scanMode");
        }
    }

}
