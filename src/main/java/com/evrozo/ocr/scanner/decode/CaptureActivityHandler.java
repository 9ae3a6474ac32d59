/*
 * Drives the scan loop on the activity's side. It starts a DecodeThread, starts the preview and
 * requests a preview frame for the decode thread's handler under R.id.decode. Results come back as
 * decode_succeeded or decode_failed: a failure requests the next frame at once, while a success
 * hands the result to handleDecode and waits for restart_preview. The state field gates
 * restart_preview, and quitSynchronously shuts the loop down in a fixed order.
 */
package com.evrozo.ocr.scanner.decode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.evrozo.ocr.scanner.CaptureActivity;
import com.evrozo.ocr.scanner.DebugLog;
import com.evrozo.ocr.scanner.camera.CameraFraming;
import com.evrozo.ocr.scanner.engine.InfoCollection;
import com.wzt.ocrlibrary.R;

@NBSInstrumented
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = "CaptureActivityHandler";
    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private final CameraFraming cameraManager;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, String characterSet, CameraFraming cameraManager) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, characterSet);
        decodeThread.start();
        // SUCCESS is set first so that the restartPreviewAndDecode call below passes its guard and
        // issues the first frame request.
        state = State.SUCCESS;

        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            DebugLog.info("Got restart preview message");
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            DebugLog.info("Got decode succeeded message");
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            Bitmap barcode = null;
            float scaleFactor = 1.0f;
            if (bundle != null) {
                long dataStart = System.currentTimeMillis();
                byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                if (compressedBitmap != null) {
                    barcode = NBSBitmapFactoryInstrumentation.
                            decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                    barcode = barcode.copy(Bitmap.Config.RGB_565, true);
                }
                DebugLog.debug("getByteArray time:" + (System.currentTimeMillis() - dataStart) + "ms");
                // With the empty bundle DecodeHandler attaches, no barcode_bitmap is found, so
                // barcode stays null, and getFloat returns its 0 default for the missing key.
                scaleFactor = bundle.getFloat("barcode_scaled_factor");
            }
            activity.handleDecode((InfoCollection) message.obj, barcode, scaleFactor);
        } else if (message.what == R.id.decode_failed) {
            // We're decoding as fast as possible, so when one decode fails, start another.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        } else if (message.what == R.id.return_scan_result) {
            DebugLog.info("Got return scan result message");
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
        }
    }

    public void quitSynchronously() {
        // DONE is set before anything else, so a restart_preview handled later fails the SUCCESS
        // check and requests no new frame.
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Waits for the decode thread to end after it handles quit; an interrupt only ends the
            // wait early.
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // Acts only after a success. A restart while a frame is already requested (PREVIEW) or
        // after shutdown (DONE) is ignored.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            activity.drawViewfinder();
        }
    }

    /**
     * PREVIEW means a frame was requested and its decode is pending, SUCCESS that the last decode
     * reported decode_succeeded, and DONE that the loop was shut down.
     */
    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

}
