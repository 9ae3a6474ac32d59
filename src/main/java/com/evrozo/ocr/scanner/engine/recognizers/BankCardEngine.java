/*
 * Recognizes bank cards with a TRECAPI engine, from a live preview frame or from a captured
 * picture. Both paths build an RGB_565 bitmap, rotate it by WztUtils.currentOri, load it into the
 * engine and run OCR. On a non-null card number they read five card fields, crop the line
 * rectangle from the bitmap and pack everything into an InfoCollection. They also publish the full
 * and cropped bitmaps through CaptureActivity's static fields. The frame path first requires card
 * edges inside the framing rectangle, while the picture path may instead crop to that rectangle.
 * Once loading succeeds, both paths end with TR_FreeImage.
 */
package com.evrozo.ocr.scanner.engine.recognizers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.idcard.TFieldID;
import com.idcard.TRECAPI;
import com.idcard.TStatus;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.evrozo.ocr.scanner.CaptureActivity;
import com.evrozo.ocr.scanner.DebugLog;
import com.evrozo.ocr.scanner.camera.CameraFraming;
import com.evrozo.ocr.scanner.common.WztUtils;
import com.evrozo.ocr.scanner.engine.DecodeEngine;
import com.evrozo.ocr.scanner.engine.InfoCollection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 银行卡识别引擎
 */

@NBSInstrumented
public class BankCardEngine implements DecodeEngine {
    private static final String TAG = "a";
    /**
     * Holds the value each recognize method returns; recognizeFrame resets it to null at its
     * start, and recognizePicture does not.
     */
    InfoCollection result = null;

    @Override
    public InfoCollection recognizeFrame(byte[] data,
                                         int width,
                                         int height,
                                         Context mContext,
                                         TRECAPI engineBank) {
        result = null;
        byte[] rawImage;
        Bitmap preBitmap = null;
        Bitmap loadBitmap = null;
        // Preview frames arrive as NV21 bytes, which BitmapFactory cannot read directly, so the
        // whole width by height frame is first compressed to a JPEG at quality 100.
        YuvImage yuvimage = new YuvImage(
                data,
                ImageFormat.NV21,
                width,
                height,
                null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        yuvimage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
        rawImage = baos.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // An out-of-memory decode returns null here. The IOException catch exists because
        // ByteArrayOutputStream.flush declares that exception.
        try {
            preBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(rawImage, 0, rawImage.length, options);
            baos.flush();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }

        Rect frameRect = CameraFraming.getFramingRect();

        // The rotation happens before loading, so the framing rectangle passed to the engine below
        // is applied to the rotated image.
        loadBitmap = WztUtils.adjustPhotoRotation(preBitmap, WztUtils.currentOri);

        if (engineBank.TR_LoadMemBitMap(loadBitmap) == TStatus.TR_FAIL) {
            DebugLog.debug("engine load bitmap faild");
            return result;
        }

        // Checks for card edges inside the framing rectangle and returns one bit per edge found;
        // the same value sets the alignment lines on the scan box.
        int ret = engineBank.TR_BankJudgeExist4Margin(
                frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);

        CaptureActivity activity = (CaptureActivity) mContext;
        activity.getScanBoxView().setAlignmentLine(ret);

        DebugLog.debug("finded ret:" + ret);
        // recognize only when at least three of the four margin bits are set
        if (ret == 15 || ret == 7 ||
                ret == 11 || ret == 13 ||
                ret == 14) {
            // Reached for ret 13 (binary 1101, three edges). A ret of 12 (1100, two edges) skips
            // recognition, and the frame returns null.
            TStatus recStatus = engineBank.TR_RECOCR();
            DebugLog.debug("recStatus:" + recStatus);
            if (recStatus != null && recStatus == TStatus.TR_OK) {

                // TR_GetLineRect indexes 1 to 4 give left, top, right and bottom, and index 0 the
                // orientation. An orientation of 1 is handled below by turning the image 180
                // degrees before cropping.
                int left = engineBank.TR_GetLineRect(1);
                int top = engineBank.TR_GetLineRect(2);
                int right = engineBank.TR_GetLineRect(3);
                int bottom = engineBank.TR_GetLineRect(4);
                int orientation = engineBank.TR_GetLineRect(0);
                String bankNum = engineBank.TR_GetOCRFieldStringBuf(TFieldID.TBANK_NUM);
                String bankName = engineBank.TR_GetOCRFieldStringBuf(TFieldID.TBANK_NAME);
                String orgCode = engineBank.TR_GetOCRFieldStringBuf(TFieldID.TBANK_ORGCODE);
                String cardClass = engineBank.TR_GetOCRFieldStringBuf(TFieldID.TBANK_CLASS);
                String cardName = engineBank.TR_GetOCRFieldStringBuf(TFieldID.TBANK_CARD_NAME);


                // One labelled line per field; a field the engine returned as null appears as the
                // text null.
                String allInfo = "银行卡号: " + bankNum + "\n"
                        + "发卡行    : " + bankName + "\n"
                        + "机构代码: " + orgCode + "\n"
                        + "卡种         : " + cardClass + "\n"
                        + "卡名         : " + cardName + "\n";


                // Only a non-null card number produces a result; otherwise the frame returns null
                // even though OCR succeeded.
                if (bankNum != null) {
                    System.currentTimeMillis();
                    Bitmap smallBitmap = null;

                    if (loadBitmap != null && width != 0 && height != 0) {
                        try {
                            // The crop size comes straight from the line rectangle: for example,
                            // left 40 and right 440 give a width of 400.
                            int smallBitmapWidth = right - left;
                            int smallBitmapHeight = bottom - top;
                            if (orientation == 1) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(180);
                                // With orientation 1, the whole bitmap is turned 180 degrees into
                                // a new copy, and the line rectangle is cut from that copy, not
                                // from loadBitmap.
                                Bitmap orientationBmp = Bitmap.createBitmap(loadBitmap,
                                        0,
                                        0,
                                        loadBitmap.getWidth(),
                                        loadBitmap.getHeight(),
                                        matrix,
                                        true);
                                if (orientationBmp != null) {
                                    smallBitmap = Bitmap.createBitmap(orientationBmp, left, top,
                                            smallBitmapWidth, smallBitmapHeight);
                                }
                            } else {
                                smallBitmap = Bitmap.createBitmap(loadBitmap, left, top,
                                        smallBitmapWidth, smallBitmapHeight);
                            }

                        } catch (Exception e) {
                            // A rectangle outside the bitmap makes createBitmap throw; the
                            // exception is printed, smallBitmap stays null, and the result is
                            // still built.
                            e.printStackTrace();
                        }

                    }
                    result = new InfoCollection();
                    // Only the frame path stores the framing rectangle, in the order left, top,
                    // right, bottom.
                    result.setFramingRectIntArr(new int[]{frameRect.left, frameRect.top, frameRect.right, frameRect.bottom});
                    result.setFieldString(TFieldID.TBANK_NUM, bankNum);
                    result.setFieldString(TFieldID.TBANK_NAME, bankName);
                    result.setFieldString(TFieldID.TBANK_ORGCODE, orgCode);
                    result.setFieldString(TFieldID.TBANK_CLASS, cardClass);
                    result.setFieldString(TFieldID.TBANK_CARD_NAME, cardName);
                    result.setAllinfo(allInfo);

                    // When the activity's isSaveToData flag is set, both bitmaps are written as
                    // PNG at quality 100; smallBitmap may be null at this point.
                    if (activity.isSaveToData) {
                        WztUtils.saveBitmapToData(mContext, loadBitmap, "sourceBitmap",
                                WztUtils.Extension.png, 100);
                        WztUtils.saveBitmapToData(mContext, smallBitmap, "smallBitmap",
                                WztUtils.Extension.png, 100);
                    }

                    // The static fields hand both bitmaps to the activity, and DecodeHandler
                    // recycles them before the next recognition.
                    CaptureActivity.takeBitmap = loadBitmap;
                    CaptureActivity.smallBitmap = smallBitmap;
                }
            }
        }
        // Every path past a successful load reaches this call, whether or not a card was found.
        engineBank.TR_FreeImage();
        return result;
    }

    @Override
    public InfoCollection recognizePicture(byte[] data, int width, int height, Context context, TRECAPI engine) {
        // The picture bytes go straight to decodeByteArray, with no YUV conversion. There is no
        // edge check, so OCR runs on every picture that loads.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap loadBitmap = null;
        try {
            loadBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Returns the current result field, which this method does not reset.
            return result;
        }
        loadBitmap = WztUtils.adjustPhotoRotation(loadBitmap, WztUtils.currentOri);

        Rect frameRect;
        CaptureActivity activity = (CaptureActivity) context;

        // When isDecodeInRect is set, the bitmap is cropped to the framing rectangle before
        // loading, so the line coordinates refer to the cropped image. If the crop throws, the
        // full rotated bitmap is used.
        if (activity.isDecodeInRect) {
            frameRect = CameraFraming.getFramingRect();
            if (frameRect != null) {
                try {
                    loadBitmap = Bitmap.createBitmap(loadBitmap, frameRect.left, frameRect.top,
                            frameRect.right - frameRect.left,
                            frameRect.bottom - frameRect.top);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // A failed load returns the result field without calling TR_FreeImage.
        if (engine.TR_LoadMemBitMap(loadBitmap) == TStatus.TR_FAIL) {
            DebugLog.debug("engine load bitmap faild");
            return result;
        }

        TStatus recStatus = engine.TR_RECOCR();
        if (recStatus != null && recStatus == TStatus.TR_OK) {

            int left = engine.TR_GetLineRect(1);
            int top = engine.TR_GetLineRect(2);
            int right = engine.TR_GetLineRect(3);
            int bottom = engine.TR_GetLineRect(4);
            int orientation = engine.TR_GetLineRect(0);
            String bankNum = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_NUM);
            String bankName = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_NAME);
            String orgCode = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_ORGCODE);
            String cardClass = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_CLASS);
            String cardName = engine.TR_GetOCRFieldStringBuf(TFieldID.TBANK_CARD_NAME);


            String allInfo = "银行卡号: " + bankNum + "\n"
                    + "发卡行    : " + bankName + "\n"
                    + "机构代码: " + orgCode + "\n"
                    + "卡种         : " + cardClass + "\n"
                    + "卡名         : " + cardName + "\n";


            // Same cropping and packing as the frame path, except that no framing rectangle is
            // stored, so getFramingRectIntArr keeps its four zeros.
            if (bankNum != null) {
                System.currentTimeMillis();
                Bitmap smallBitmap = null;

                if (loadBitmap != null && width != 0 && height != 0) {
                    try {
                        int smallBitmapWidth = right - left;
                        int smallBitmapHeight = bottom - top;
                        if (orientation == 1) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(180);
                            Bitmap orientationBmp = Bitmap.createBitmap(loadBitmap,
                                    0,
                                    0,
                                    loadBitmap.getWidth(),
                                    loadBitmap.getHeight(),
                                    matrix,
                                    true);
                            if (orientationBmp != null) {
                                smallBitmap = Bitmap.createBitmap(orientationBmp, left, top,
                                        smallBitmapWidth, smallBitmapHeight);
                            }
                        } else {
                            smallBitmap = Bitmap.createBitmap(loadBitmap, left, top,
                                    smallBitmapWidth, smallBitmapHeight);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                result = new InfoCollection();
                result.setFieldString(TFieldID.TBANK_NUM, bankNum);
                result.setFieldString(TFieldID.TBANK_NAME, bankName);
                result.setFieldString(TFieldID.TBANK_ORGCODE, orgCode);
                result.setFieldString(TFieldID.TBANK_CLASS, cardClass);
                result.setFieldString(TFieldID.TBANK_CARD_NAME, cardName);
                result.setAllinfo(allInfo);

                if (activity.isSaveToData) {
                    WztUtils.saveBitmapToData(context, loadBitmap, "sourceBitmap",
                            WztUtils.Extension.png, 100);
                    WztUtils.saveBitmapToData(context, smallBitmap, "smallBitmap",
                            WztUtils.Extension.png, 100);
                }

                // loadBitmap may be the framing rectangle crop, in which case takeBitmap holds the
                // cropped image.
                CaptureActivity.takeBitmap = loadBitmap;
                CaptureActivity.smallBitmap = smallBitmap;

            }
        }

        engine.TR_FreeImage();

        return result;
    }
}
