package com.evrozo.ocr.scanner.engine;

import android.content.Context;

import com.idcard.TRECAPI;

/**
 * A recognizer for one kind of document. Preview frames (NV21) come in through recognizeFrame or
 * recognizeYuv, taken pictures (encoded image bytes) through recognizePicture, recognizeBitmap,
 * recognizeCropped or recognizeBytes. Each recognizer implements one method of each kind; a default
 * passes the call on to the next name of its kind, and the last one finds nothing (null).
 */
public interface DecodeEngine {

    default InfoCollection recognizeFrame(byte[] data, int width, int height, Context context, TRECAPI engine) {
        return recognizeYuv(data, width, height, context, engine);
    }

    default InfoCollection recognizeYuv(byte[] data, int width, int height, Context context, TRECAPI engine) {
        return null;
    }

    default InfoCollection recognizePicture(byte[] data, int width, int height, Context context, TRECAPI engine) {
        return recognizeBitmap(data, width, height, context, engine);
    }

    default InfoCollection recognizeBitmap(byte[] data, int width, int height, Context context, TRECAPI engine) {
        return recognizeCropped(data, width, height, context, engine);
    }

    default InfoCollection recognizeCropped(byte[] data, int width, int height, Context context, TRECAPI engine) {
        return recognizeBytes(data, width, height, context, engine);
    }

    default InfoCollection recognizeBytes(byte[] data, int width, int height, Context context, TRECAPI engine) {
        return null;
    }
}
