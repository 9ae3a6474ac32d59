/*
 * Turns a camera preview frame or an encoded image into an InfoCollection of identity-card text
 * fields, using the TRECAPI engine it is given. Both methods run the same sequence: decode to an
 * RGB_565 bitmap, rotate it by WztUtils.currentOri, load it with TR_LoadMemBitMap, run TR_RECOCR,
 * read the fields, then call TR_FreeImage. The frame path first asks the engine whether the card
 * sits within the framing rectangle and shows that value on the scan box, and it recognizes only
 * for four accepted values. The image path may instead crop to the framing rectangle. The context
 * must be a CaptureActivity, whose flags turn on copy checking, matting, cropping and saving, and
 * whose static fields receive the bitmaps on success.
 */
package com.evrozo.ocr.scanner.engine.recognizers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.idcard.TFieldID;
import com.idcard.TParam;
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
public class FullCardRecognizer implements DecodeEngine
{
    private static final String TAG = "e";
    /**
     * Holds the value each call returns. Both methods reset it to null first, so a call that fails
     * part way never hands back a result from an earlier call.
     */
    InfoCollection result = null;

    @Override
    public InfoCollection recognizeFrame( byte[] data, int width, int height, Context context, TRECAPI recognize )
    {
        result = null;
        Bitmap bitmap = null;
        // NV21 preview bytes cannot be decoded by BitmapFactory directly, so the whole width ×
        // height area is first re-encoded as JPEG into baos.
        YuvImage image = new YuvImage( data, ImageFormat.NV21, width, height, null );
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compressToJpeg( new Rect( 0, 0, width, height ), 100, baos );// 转换成jpg图片像素100%，不压缩
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4, so a 1920×1080 frame takes about 4.1 MB
        // rather than 8.3 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try
        {
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray( baos.toByteArray(), 0, baos.toByteArray().length, options );// 生成位图
            baos.flush();
        } catch ( OutOfMemoryError error )
        {
            error.printStackTrace();
            return result;
        } catch ( IOException e )
        {
            e.printStackTrace();
            return result;
        }
        // Read before the bitmap is rotated. It is used both as the margin test region and as the
        // array stored in the result.
        Rect framingRect = CameraFraming.getFramingRect();
        bitmap = WztUtils.adjustPhotoRotation( bitmap, WztUtils.currentOri );
        // A failed load returns null before any recognition is run.
        if ( TStatus.TR_FAIL == recognize.TR_LoadMemBitMap( bitmap ) )
        {
            DebugLog.log( "engine load bitmap faild" );
            return result;
        }
        int ret = recognize.TR_BankJudgeExist4Margin( framingRect.left, framingRect.top, framingRect.right, framingRect.bottom );

        // The cast throws ClassCastException if the caller passes any other kind of Context.
        CaptureActivity cm = ( ( CaptureActivity ) context );

        // The scan box receives the margin value on every frame, including frames that go no
        // further.
        cm.getScanBoxView().setAlignmentLine( ret );

        DebugLog.log( "finded ret:" + ret );
        // Only these four margin values lead to OCR. Any other value skips straight to
        // TR_FreeImage, and the call returns null.
        if ( 0x000F == ret || 0x0007 == ret || 0x000B == ret || 0x000D == ret )
        {
            TStatus recStatus = recognize.TR_RECOCR();
            DebugLog.log( "recStatus:" + recStatus );
            TStatus cardNumStatus = recognize.TR_GetCardNumState();
            // A failed card-number state ends the call with null whatever recStatus was, and the
            // image is freed here because this early return bypasses the shared TR_FreeImage at
            // the end.
            if ( cardNumStatus == TStatus.TR_FAIL )
            {
                DebugLog.log( "status check faild" );
                recognize.TR_FreeImage();
                return result;
            }
            // 结果对象创建后再写入
            Integer copyProperty = null;
            // Copy checking and matting run only after a TR_OK recognition.
            if ( ( null != recStatus ) && ( recStatus == TStatus.TR_OK ) )
            {
                if ( cm.bCheckCopy )
                {
                    // Stays null unless bCheckCopy is set, and then the image property is left
                    // unset on the result.
                    copyProperty = recognize.TR_GetParam( TParam.T_SET_CHECKCOPY_MODE );
                }
                if ( cm.bMatting )
                {
                    byte[] matImage = recognize.TR_GetFieldImage( TFieldID.TMAX );
                    int len = recognize.TR_GetFieldImageSize();
                    Bitmap mathingBitmap = null;
                    // The buffer is decoded up to len, as reported by TR_GetFieldImageSize, not up
                    // to the array length. If decoding succeeds, the matted image replaces bitmap,
                    // so it is what gets saved and published. If decoding throws, the rotated
                    // frame is kept.
                    if ( ( len > 0 ) && ( matImage != null ) && ( matImage.length > 0 ) )
                    {
                        try
                        {
                            mathingBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray( matImage, 0, len );
                            bitmap = mathingBitmap;
                        } catch ( Exception e )
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if ( ( null != recStatus ) && ( recStatus == TStatus.TR_OK ) )
            {
                String number = recognize.TR_GetOCRFieldStringBuf( TFieldID.NUM );
                String name = recognize.TR_GetOCRFieldStringBuf( TFieldID.NAME );
                String birthday = recognize.TR_GetOCRFieldStringBuf( TFieldID.BIRTHDAY );
                String address = recognize.TR_GetOCRFieldStringBuf( TFieldID.ADDRESS );
                String folk = recognize.TR_GetOCRFieldStringBuf( TFieldID.FOLK );
                String sex = recognize.TR_GetOCRFieldStringBuf( TFieldID.SEX );
                String period = recognize.TR_GetOCRFieldStringBuf( TFieldID.PERIOD );
                String issue = recognize.TR_GetOCRFieldStringBuf( TFieldID.ISSUE );
                String allinfo = recognize.TR_GetOCRStringBuf();
                // Without a card number no InfoCollection is built, even if other fields were
                // read.
                if ( null != number )// 采集到图像
                {
                    System.currentTimeMillis();
                    byte[] imghead = recognize.TR_GetHeadImgBuf();
                    int headLen = recognize.TR_GetHeadImgBufSize();
                    Bitmap bitmap2 = null;
                    // bitmap2 stays null when the head buffer is empty or decoding it throws. The
                    // result is still built in that case.
                    if ( ( headLen > 0 ) && ( imghead != null ) && ( imghead.length > 0 ) )
                    {
                        try
                        {
                            bitmap2 = NBSBitmapFactoryInstrumentation.decodeByteArray( imghead, 0, headLen );
                        } catch ( Exception e )
                        {
                            e.printStackTrace();
                        }
                    }
                    // Created only here, so every earlier exit returns null.
                    result = new InfoCollection();
                    if ( copyProperty != null )
                    {
                        result.setImageProperty( copyProperty );
                    }
                    // Stored as left, top, right, bottom. Only the frame path sets this array.
                    result.setFramingRectIntArr( new int[] { framingRect.left, framingRect.top, framingRect.right, framingRect.bottom } );
                    result.setFieldString( TFieldID.NAME, name );
                    result.setFieldString( TFieldID.SEX, sex );
                    result.setFieldString( TFieldID.FOLK, folk );
                    result.setFieldString( TFieldID.BIRTHDAY, birthday );
                    result.setFieldString( TFieldID.ADDRESS, address );
                    result.setFieldString( TFieldID.NUM, number );
                    result.setFieldString( TFieldID.PERIOD, period );
                    result.setFieldString( TFieldID.ISSUE, issue );
                    result.setAllinfo( allinfo );
                    if ( cm.isSaveToData )
                    {
                        // Both images are written as PNG at quality 100 under the names
                        // "sourceBitmap" and "smallBitmap".
                        WztUtils.saveBitmapToData( context, bitmap, "sourceBitmap", WztUtils.Extension.png, 100 );
                        WztUtils.saveBitmapToData( context, bitmap2, "smallBitmap", WztUtils.Extension.png, 100 );
                    }
                    // These static fields are overwritten only on success; otherwise they keep the
                    // bitmaps from the last successful call.
                    CaptureActivity.takeBitmap = bitmap;
                    CaptureActivity.smallBitmap = bitmap2;
                }

            }
        }
        // Every path after a successful load frees the engine image, either here or in the
        // card-number-state branch.
        recognize.TR_FreeImage();
        return result;
    }
    
    /**
     * Decodes an already encoded image, so there is no NV21 step and no margin check. The width
     * and height arguments are not read.
     */
    @Override
    public InfoCollection recognizeBitmap( byte[] data, int width, int height, Context context, TRECAPI recognize )
    {
        result = null;
        
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try
        {
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray( data, 0, data.length, options );// 生成位图
        } catch ( OutOfMemoryError error )
        {
            error.printStackTrace();
            return result;
        }
        
        bitmap = WztUtils.adjustPhotoRotation( bitmap, WztUtils.currentOri );
        CaptureActivity cm = ( ( CaptureActivity ) context );
        // With isDecodeInRect set, the rotated bitmap is cropped to the framing rectangle: a rect
        // (100,200,900,700) gives an 800×500 crop starting at (100,200). A null rect leaves the
        // bitmap uncropped.
        if ( cm.isDecodeInRect )
        {
            // 调整后用取景框截图
            Rect frameRect = CameraFraming.getFramingRect();
            if ( frameRect != null )
            {
                try
                {
                    bitmap = Bitmap.createBitmap( bitmap, frameRect.left, frameRect.top, frameRect.right - frameRect.left, frameRect.bottom - frameRect.top );
                } catch ( Exception e )
                {
                    e.printStackTrace();
                    return result;
                }
                
            }
        }
        if ( TStatus.TR_FAIL == recognize.TR_LoadMemBitMap( bitmap ) )
        {
            DebugLog.log( "engine load bitmap faild" );
            return result;
        }
        
        // Unlike the frame path, there is no TR_GetCardNumState check before the fields are read.
        TStatus recStatus = recognize.TR_RECOCR();
        // 结果对象创建后再写入
        Integer copyProperty = null;
        if ( ( null != recStatus ) && ( recStatus == TStatus.TR_OK ) )
        {
            if ( cm.bCheckCopy )
            {
                copyProperty = recognize.TR_GetParam( TParam.T_SET_CHECKCOPY_MODE );
            }
            if ( cm.bMatting )
            {
                byte[] matImage = recognize.TR_GetFieldImage( TFieldID.TMAX );
                int len = recognize.TR_GetFieldImageSize();
                Bitmap mathingBitmap = null;
                if ( ( len > 0 ) && ( matImage != null ) && ( matImage.length > 0 ) )
                {
                    try
                    {
                        mathingBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray( matImage, 0, len );
                        bitmap = mathingBitmap;
                    } catch ( Exception e )
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        if ( ( null != recStatus ) && ( recStatus == TStatus.TR_OK ) )
        {
            String number = recognize.TR_GetOCRFieldStringBuf( TFieldID.NUM );
            String name = recognize.TR_GetOCRFieldStringBuf( TFieldID.NAME );
            String birthday = recognize.TR_GetOCRFieldStringBuf( TFieldID.BIRTHDAY );
            String address = recognize.TR_GetOCRFieldStringBuf( TFieldID.ADDRESS );
            String folk = recognize.TR_GetOCRFieldStringBuf( TFieldID.FOLK );
            String sex = recognize.TR_GetOCRFieldStringBuf( TFieldID.SEX );
            String period = recognize.TR_GetOCRFieldStringBuf( TFieldID.PERIOD );
            String issue = recognize.TR_GetOCRFieldStringBuf( TFieldID.ISSUE );
            String allinfo = recognize.TR_GetOCRStringBuf();
            if ( null != number )// 采集到图像
            {
                System.currentTimeMillis();
                byte[] imghead = recognize.TR_GetHeadImgBuf();
                int headLen = recognize.TR_GetHeadImgBufSize();
                Bitmap bitmap2 = null;
                if ( ( headLen > 0 ) && ( imghead != null ) && ( imghead.length > 0 ) )
                {
                    try
                    {
                        bitmap2 = NBSBitmapFactoryInstrumentation.decodeByteArray( imghead, 0, headLen );
                    } catch ( Exception e )
                    {
                        e.printStackTrace();
                    }
                }
                // No framing-rect array is set on results from this path.
                result = new InfoCollection();
                if ( copyProperty != null )
                {
                    result.setImageProperty( copyProperty );
                }
                result.setFieldString( TFieldID.NAME, name );
                result.setFieldString( TFieldID.SEX, sex );
                result.setFieldString( TFieldID.FOLK, folk );
                result.setFieldString( TFieldID.BIRTHDAY, birthday );
                result.setFieldString( TFieldID.ADDRESS, address );
                result.setFieldString( TFieldID.NUM, number );
                result.setFieldString( TFieldID.PERIOD, period );
                result.setFieldString( TFieldID.ISSUE, issue );
                result.setAllinfo( allinfo );
                if ( cm.isSaveToData )
                {
                    WztUtils.saveBitmapToData( context, bitmap, "sourceBitmap", WztUtils.Extension.png, 100 );
                    WztUtils.saveBitmapToData( context, bitmap2, "smallBitmap", WztUtils.Extension.png, 100 );
                }
                CaptureActivity.takeBitmap = bitmap;
                CaptureActivity.smallBitmap = bitmap2;
            }
            
        }
        recognize.TR_FreeImage();
        return result;
    }

}
