/*
 * Runs one recognition per message: decode carries a preview frame and take_picture a captured
 * picture, each as bytes with width and height in arg1 and arg2. Each run recycles the bitmaps the
 * previous result left in CaptureActivity's static fields. It then builds a fresh engine for the
 * activity's TengineID through EngineFactory. The outcome goes to the activity's handler as
 * decode_succeeded carrying the InfoCollection or, for frames only, decode_failed. Quit stops the
 * current looper.
 */
package com.evrozo.ocr.scanner.decode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrozo.ocr.scanner.CaptureActivity;
import com.evrozo.ocr.scanner.DebugLog;
import com.evrozo.ocr.scanner.engine.DecodeEngine;
import com.evrozo.ocr.scanner.engine.EngineFactory;
import com.evrozo.ocr.scanner.engine.InfoCollection;
import com.wzt.ocrlibrary.R;

final class DecodeHandler extends Handler {

    private static final String TAG = "a";
    private final CaptureActivity activity;
    private boolean running = true;

    DecodeHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Set false by quit, so any message handled after quit is dropped instead of decoded.
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            running = false;
            Looper.myLooper().quit();
        } else if (message.what == R.id.take_picture) {
            decodePicture((byte[]) message.obj, message.arg1, message.arg2);
        }

    }

    private void decodeFrame(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();

        // Counts one more scanned frame on the scan box view; decodePicture does not do this.
        activity.getScanBoxView().addCurrentPointCount();

        // The engine stores its new bitmaps in these static fields, so the previous result's
        // bitmaps are recycled here and the fields set to null before a new recognition can
        // replace them.
        if (CaptureActivity.takeBitmap != null) {
            CaptureActivity.takeBitmap.recycle();
            CaptureActivity.takeBitmap = null;
        }
        if (CaptureActivity.smallBitmap != null) {
            CaptureActivity.smallBitmap.recycle();
            CaptureActivity.smallBitmap = null;
        }

        InfoCollection infoCollection = null;
        EngineFactory factory = new EngineFactory();
        DecodeEngine decoder = factory.createEngine(activity.getTengineID());

        // Any exception from the engine is printed and treated as no result, which leads to
        // decode_failed below.
        try {
            infoCollection = decoder.recognizeFrame(data, width, height, activity, activity.getEngine());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Handler handler = activity.getHandler();
        if (infoCollection != null) {
            long end = System.currentTimeMillis();
            DebugLog.info("Found in " + (end - start) + " ms");
            // Without an activity handler nothing is posted, for success or failure, so
            // CaptureActivityHandler requests no further frame.
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, infoCollection);
                Bundle bundle = new Bundle();
                // The bundle stays empty, so CaptureActivityHandler finds no barcode_bitmap and
                // passes a null bitmap to handleDecode.
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_failed);
                message.sendToTarget();
            }
        }

    }

    private void decodePicture(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();

        if (CaptureActivity.takeBitmap != null) {
            CaptureActivity.takeBitmap.recycle();
            CaptureActivity.takeBitmap = null;
        }
        if (CaptureActivity.smallBitmap != null) {
            CaptureActivity.smallBitmap.recycle();
            CaptureActivity.smallBitmap = null;
        }
        InfoCollection infoCollection = null;
        EngineFactory factory = new EngineFactory();
        DecodeEngine decoder = factory.createEngine(activity.getTengineID());
        try {
            infoCollection = decoder.recognizePicture(data, width, height, activity, activity.getEngine());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Handler handler = activity.getHandler();
        if (infoCollection != null) {
            long end = System.currentTimeMillis();
            DebugLog.info("Found in " + (end - start) + " ms");
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, infoCollection);
                Bundle bundle = new Bundle();
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            // Posting decode_succeeded instead of decode_failed puts CaptureActivityHandler into
            // SUCCESS. It then hands a null InfoCollection to handleDecode rather than requesting
            // another frame.
            if (handler != null) {
                long end = System.currentTimeMillis();
                DebugLog.info("Found in " + (end - start) + " ms");
                // a taken picture always reports back, even without a result
                Message message = Message.obtain(handler, R.id.decode_succeeded, infoCollection);
                Bundle bundle = new Bundle();
                message.setData(bundle);
                message.sendToTarget();
            }
        }
    }
}
