/*
 * Recognizes business-license fields from one image through the native TRECAPI engine and packs
 * them into an InfoCollection. recognizeYuv handles a live NV21 camera frame. It turns the frame
 * into a rotated bitmap and checks the card edges against the on-screen framing rect, showing the
 * result on the scan box. Only when the edge mask is one of four accepted values does it run OCR.
 * recognizeBytes decodes an already encoded image, can crop it to the framing rect, and runs OCR
 * without any edge check. Both paths load the bitmap into the engine, read the fields, then call
 * TR_FreeImage.
 */
package com.evrozo.ocr.scanner.engine.recognizers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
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

@NBSInstrumented
public class BusinessLicenseEngine implements DecodeEngine {

    /**
     * Both methods reset this field to null on entry and fill it only on success, so every early
     * return hands back null. The field keeps the last result until the next call.
     */
    InfoCollection result = null;
    private static final String TAG = "b";

    @Override
    public InfoCollection recognizeYuv(byte[] data, int width, int height, Context context, TRECAPI trecapi) {
        result = null;
        // Compressing the NV21 frame to JPEG and decoding it again is how these bytes become a
        // Bitmap the engine can load. Quality 100 keeps compression loss out of the OCR input.
        YuvImage yuvimage = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        yuvimage.compressToJpeg(new Rect(0, 0, width, height), 100, baos); // JPG图片的质量[0-100],100最高

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 takes 2 bytes per pixel instead of 4. A 1920x1080 frame then needs about
        // 4,147,200 bytes rather than 8,294,400, which lowers the chance of the OutOfMemoryError
        // caught below.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bmp;
        try {
            bmp = NBSBitmapFactoryInstrumentation.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length,
                    options);
            baos.flush();
        } catch(OutOfMemoryError e) {
            e.printStackTrace();
            return result;
        } catch(IOException e) {
            e.printStackTrace();
            return result;
        }

        // 取出扫描框的位置信息
        Rect recCardRect = CameraFraming.getFramingRect();

        // 调整照片方向
        bmp = WztUtils.adjustPhotoRotation(bmp, WztUtils.currentOri);

        // 加载图片
        if (trecapi.TR_LoadMemBitMap(bmp) == TStatus.TR_FAIL) {
            DebugLog.log("engine load bitmap faild");
            return result;
        }

        // 判断扫描框四条边上是否找到卡片边缘
        int ret = trecapi.TR_BankJudgeExist4Margin(recCardRect.left, recCardRect.top, recCardRect.right, recCardRect.bottom);

        // The context must be a CaptureActivity, or this cast throws. The alignment line is
        // updated on every frame, including ones that are not recognized.
        CaptureActivity activity = (CaptureActivity) context;
        activity.getScanBoxView().setAlignmentLine(ret);
        
        DebugLog.log("finded ret:" + ret);

        // 在找到卡片且位于正确范围内时才识别
        if ((ret == 0x0f) ||
                (ret == 0x07) ||
                (ret == 0x0b) ||
                (ret == 0x0d)
                ) {

            // 识别图片上所有字段
            TStatus recStatus = trecapi.TR_RECOCR();

            DebugLog.log("recStatus:" + recStatus);
            // 取卡号校验状态
            TStatus cardNumStatus = trecapi.TR_GetCardNumState();

			// This check runs before recStatus is looked at. A FAIL card-number state discards the
			// frame even when OCR reported OK, and the image must be freed here because this
			// return bypasses the shared free at the end. A null state passes.
			if (cardNumStatus == TStatus.TR_FAIL) {
				DebugLog.log("status check faild");
				trecapi.TR_FreeImage();
				return result;
			}

            if (recStatus != null && recStatus == TStatus.TR_OK) {
                // 企业代码，注册号
                String sEnterpriseCode = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_CODE);
                // 企业名称
                String sEnterpriseName = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_NAME);
                // 企业类型
                String sType = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_TYPE);
                // 地址
                String sAddr = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_ADDR);
                // 负责人
                String sPerson = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_PERSON);
                // 注册资本
                String sCaptial = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_CAPTIAL);
                // 成立日期
                String sDate = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_DATE);
                // 经营期限
                String sPerid = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_PERIOD);
                // 登记机关
                String sIssue = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_ISSUE);

                // 以字符串形式查询所有识别信息
                String sAllInfo = trecapi.TR_GetOCRStringBuf();

                // One non-null value among code and name is enough. The other fields are stored
                // even when null, and only this live-frame path records the framing rect.
                if ((sEnterpriseCode != null) || (sEnterpriseName != null)) {
                    result = new InfoCollection();
                    result.setFramingRectIntArr(new int[]{recCardRect.left, recCardRect.top, recCardRect.right, recCardRect.bottom});
                    result.setFieldString(TFieldID.BLIC_CODE, sEnterpriseCode);
                    result.setFieldString(TFieldID.BLIC_NAME, sEnterpriseName);
                    result.setFieldString(TFieldID.BLIC_TYPE, sType);
                    result.setFieldString(TFieldID.BLIC_ADDR, sAddr);
                    result.setFieldString(TFieldID.BLIC_PERSON, sPerson);
                    result.setFieldString(TFieldID.BLIC_CAPTIAL, sCaptial);
                    result.setFieldString(TFieldID.BLIC_DATE, sDate);
                    result.setFieldString(TFieldID.BLIC_PERIOD, sPerid);
                    result.setFieldString(TFieldID.BLIC_ISSUE, sIssue);
                    result.setAllinfo(sAllInfo);
                    
                    // The bitmap saved here is the rotated full frame, not a crop to the framing
                    // rect.
                    if (activity.isSaveToData) {
                        // 保存识别过的图片
                        WztUtils.saveBitmapToData(context, bmp, "sourceBitmap",
                                WztUtils.Extension.png, 100);
                    }
                    // takeBitmap is static on CaptureActivity, so it holds the bitmap of the
                    // latest success from either method and is overwritten by the next one.
                    CaptureActivity.takeBitmap = bmp;
                }
            }
        }

        // Reached on every path after a successful load except the card-number FAIL return, so the
        // engine's image is released exactly once per load.
        trecapi.TR_FreeImage();

        return result;
    }

    /**
     * 识别已采集的图片
     */
    @Override
    public InfoCollection recognizeBytes(byte[] data, int width, int height, Context context, TRECAPI trecapi) {
        // Here data must already be an encoded image that BitmapFactory can decode. There is no
        // YUV step, so only OutOfMemoryError is caught.
        result = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bmp;
        try {
            bmp = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, options);
        } catch(OutOfMemoryError e) {
            e.printStackTrace();
            return result;
        }

        // 调整照片方向
        bmp = WztUtils.adjustPhotoRotation(bmp, WztUtils.currentOri);

        CaptureActivity activity = (CaptureActivity) context;
        // 识别全部图片，或只识别扫描框内的图片
        if (activity.isDecodeInRect) {
            // 取出扫描框的位置信息
            Rect recCardRect = CameraFraming.getFramingRect();
            if (recCardRect != null) {
                try {
                    bmp = Bitmap.createBitmap(bmp,
                            recCardRect.left,
                            recCardRect.top,
                            recCardRect.right - recCardRect.left,
                            recCardRect.bottom - recCardRect.top);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 加载图片
        if (trecapi.TR_LoadMemBitMap(bmp) == TStatus.TR_FAIL) {
            DebugLog.log("engine load bitmap faild");
            return result;
        }

        // 识别图片上所有字段
        TStatus recStatus = trecapi.TR_RECOCR();

        if (recStatus != null && recStatus == TStatus.TR_OK) {
            // 企业代码，注册号
            String sEnterpriseCode = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_CODE);
            // 企业名称
            String sEnterpriseName = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_NAME);
            // 企业类型
            String sType = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_TYPE);
            // 地址
            String sAddr = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_ADDR);
            // 负责人
            String sPerson = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_PERSON);
            // 注册资本
            String sCaptial = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_CAPTIAL);
            // 成立日期
            String sDate = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_DATE);
            // 经营期限
            String sPerid = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_PERIOD);
            // 登记机关
            String sIssue = trecapi.TR_GetOCRFieldStringBuf(TFieldID.BLIC_ISSUE);

            // 以字符串形式查询所有识别信息
            String sAllInfo = trecapi.TR_GetOCRStringBuf();

            // Same acceptance rule as the live path, but no framing rect is stored in the result.
            if ((sEnterpriseCode != null) || (sEnterpriseName != null)) {
                result = new InfoCollection();
                result.setFieldString(TFieldID.BLIC_CODE, sEnterpriseCode);
                result.setFieldString(TFieldID.BLIC_NAME, sEnterpriseName);
                result.setFieldString(TFieldID.BLIC_TYPE, sType);
                result.setFieldString(TFieldID.BLIC_ADDR, sAddr);
                result.setFieldString(TFieldID.BLIC_PERSON, sPerson);
                result.setFieldString(TFieldID.BLIC_CAPTIAL, sCaptial);
                result.setFieldString(TFieldID.BLIC_DATE, sDate);
                result.setFieldString(TFieldID.BLIC_PERIOD, sPerid);
                result.setFieldString(TFieldID.BLIC_ISSUE, sIssue);
                result.setAllinfo(sAllInfo);

                if (activity.isSaveToData) {
                    // 保存识别过的图片
                    WztUtils.saveBitmapToData(context, bmp, "sourceBitmap",
                            WztUtils.Extension.png, 100);
                }
                CaptureActivity.takeBitmap = bmp;
            }
        }

        // Frees the engine image on every path that got past the load.
        trecapi.TR_FreeImage();

        return result;
    }

}
