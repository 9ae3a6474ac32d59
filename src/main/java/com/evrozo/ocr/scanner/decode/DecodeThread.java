package com.evrozo.ocr.scanner.decode;

import android.os.Handler;
import android.os.Looper;

import com.evrozo.ocr.scanner.CaptureActivity;

import java.util.concurrent.CountDownLatch;

/**
 * The thread frames and pictures are recognized on; its handler is a DecodeHandler.
 */
public final class DecodeThread extends Thread {

    private final CaptureActivity activity;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    /**
     * characterSet is not used: the engine returns its own text.
     */
    public DecodeThread(CaptureActivity activity, String characterSet) {
        this.activity = activity;
    }

    /**
     * Waits until the thread has made its handler.
     */
    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
