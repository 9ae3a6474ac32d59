/*
 * Recognizes driver-license fields from one image through the native TRECAPI engine and returns
 * them in an InfoCollection. recognizeYuv converts an NV21 camera frame to a rotated bitmap, tests
 * the card edges inside the framing rect and shows that mask on the scan box. It runs OCR only for
 * accepted masks, and it keeps a result only when OCR and the card-number check both report TR_OK
 * and the license number is non-empty. recognizeBytes decodes an encoded image, can crop it to the
 * framing rect, and skips both the edge and card-number checks. Each path loads a bitmap into the
 * engine, reads the fields, and frees the engine image.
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
public class DriverLicenseEngine implements DecodeEngine {

    /**
     * Reset to null at the start of each call and set only on success, so every failure path
     * returns null.
     */
    InfoCollection result = null;
    private static final String TAG = "c";

    @Override
    public InfoCollection recognizeYuv(byte[] data, int width, int height, Context context, TRECAPI trecapi) {
        result = null;
        YuvImage yuvimage = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100 is the route from raw NV21 bytes to a decodable Bitmap with minimal
        // added loss.
        yuvimage.compressToJpeg(new Rect(0, 0, width, height), 100, baos); // JPG图片的质量[0-100],100最高

        BitmapFactory.Options options = new BitmapFactory.Options();
        // At 2 bytes per pixel, a 1280x720 frame takes 1,843,200 bytes instead of 3,686,400 with
        // ARGB_8888.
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

        // Requires a CaptureActivity context. The scan box gets the edge mask on every frame,
        // whether or not recognition follows.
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
            if (recStatus != null && recStatus == TStatus.TR_OK) {
                // 取卡号校验状态
                TStatus cardNumStatus = trecapi.TR_GetCardNumState();
                // The card-number state is read only after OCR succeeds and must equal TR_OK. This
                // is stricter than rejecting only TR_FAIL, so a null or any other status also
                // drops the frame.
                if ((cardNumStatus != null) && (cardNumStatus == TStatus.TR_OK)) {
                    // 驾驶证号
                    String sDLnum = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_NUM);
                    // 姓名
                    String sName = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_NAME);
                    // 性别
                    String sSex = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_SEX);
                    // 国籍
                    String sCountry = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_COUNTRY);
                    // 住址
                    String sAddress = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_ADDRESS);
                    // 出生日期
                    String sBirth = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_BIRTHDAY);
                    // 初次领证日期
                    String sIssue = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_ISSUE_DATE);
                    // 准驾车型
                    String sCLasses = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_CLASS);
                    // 有效起始日期
                    String sValidFrom = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_VALIDFROM);
                    // 有效期限
                    String sValidFor = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_VALIDFOR);

                    // 以字符串形式查询所有识别信息
                    String sAllInfo = trecapi.TR_GetOCRStringBuf();

                    // The license number must be non-null and non-empty. An OCR pass that returns
                    // "" for it yields a null result, and the image is still freed below.
                    if ((sDLnum != null) && !"".equals(sDLnum)) {
                        System.currentTimeMillis();

                        result = new InfoCollection();
                        // The framing rect is recorded only on this live-frame path.
                        result.setFramingRectIntArr(new int[]{recCardRect.left, recCardRect.top, recCardRect.right, recCardRect.bottom});
                        result.setFieldString(TFieldID.DL_NUM, sDLnum);
                        result.setFieldString(TFieldID.DL_NAME, sName);
                        result.setFieldString(TFieldID.DL_SEX, sSex);
                        result.setFieldString(TFieldID.DL_COUNTRY, sCountry);
                        result.setFieldString(TFieldID.DL_ADDRESS, sAddress);
                        result.setFieldString(TFieldID.DL_BIRTHDAY, sBirth);
                        result.setFieldString(TFieldID.DL_ISSUE_DATE, sIssue);
                        result.setFieldString(TFieldID.DL_CLASS, sCLasses);
                        result.setFieldString(TFieldID.DL_VALIDFROM, sValidFrom);
                        result.setFieldString(TFieldID.DL_VALIDFOR, sValidFor);
                        result.setAllinfo(sAllInfo);

                        // Saves the rotated full frame under the name "sourceBitmap" as PNG.
                        if (activity.isSaveToData) {
                            // 保存识别过的图片
                            WztUtils.saveBitmapToData(context, bmp, "sourceBitmap",
                                    WztUtils.Extension.png, 100);
                        }
                        // takeBitmap is static, shared with every engine that writes it, and
                        // replaced on each successful recognition.
                        CaptureActivity.takeBitmap = bmp;
                    }
                }
            }
        }

        // Single release point for every path after a successful load in this method.
        trecapi.TR_FreeImage();

        return result;
    }

    /**
     * 识别已采集的图片
     */
    @Override
    public InfoCollection recognizeBytes(byte[] data, int width, int height, Context context, TRECAPI trecapi) {
        // data is an encoded image for BitmapFactory, not NV21. Only OutOfMemoryError can end
        // decoding early here.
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

        // The cast fails unless the caller passes a CaptureActivity.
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

        // No margin test and no card-number state check on this path: an OK OCR status is enough
        // to read the fields.
        if (recStatus != null && recStatus == TStatus.TR_OK) {
            // 接口调用成功
            // 驾驶证号
            String sDLnum = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_NUM);
            // 姓名
            String sName = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_NAME);
            // 性别
            String sSex = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_SEX);
            // 国籍
            String sCountry = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_COUNTRY);
            // 住址
            String sAddress = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_ADDRESS);
            // 出生日期
            String sBirth = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_BIRTHDAY);
            // 初次领证日期
            String sIssue = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_ISSUE_DATE);
            // 准驾车型
            String sCLasses = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_CLASS);
            // 有效起始日期
            String sValidFrom = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_VALIDFROM);
            // 有效期限
            String sValidFor = trecapi.TR_GetOCRFieldStringBuf(TFieldID.DL_VALIDFOR);

            // 以字符串形式查询所有识别信息
            String sAllInfo = trecapi.TR_GetOCRStringBuf();

            // Only null is rejected here, so an empty license number still produces a result,
            // unlike in recognizeYuv. No framing rect is set.
            if (sDLnum != null) {
                result = new InfoCollection();
                result.setFieldString(TFieldID.DL_NUM, sDLnum);
                result.setFieldString(TFieldID.DL_NAME, sName);
                result.setFieldString(TFieldID.DL_SEX, sSex);
                result.setFieldString(TFieldID.DL_COUNTRY, sCountry);
                result.setFieldString(TFieldID.DL_ADDRESS, sAddress);
                result.setFieldString(TFieldID.DL_BIRTHDAY, sBirth);
                result.setFieldString(TFieldID.DL_ISSUE_DATE, sIssue);
                result.setFieldString(TFieldID.DL_CLASS, sCLasses);
                result.setFieldString(TFieldID.DL_VALIDFROM, sValidFrom);
                result.setFieldString(TFieldID.DL_VALIDFOR, sValidFor);
                result.setAllinfo(sAllInfo);

                if (activity.isSaveToData) {
                    // 保存识别过的图片
                    WztUtils.saveBitmapToData(context, bmp, "sourceBitmap",
                            WztUtils.Extension.png, 100);
                }
                CaptureActivity.takeBitmap = bmp;
            }
        }

        // Frees the engine image after a successful load, whether or not a result was built.
        trecapi.TR_FreeImage();

        return result;
    }

}
