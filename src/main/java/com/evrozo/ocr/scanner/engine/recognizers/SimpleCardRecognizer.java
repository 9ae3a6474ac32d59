/*
 * Reads the EEP_* text fields from a preview frame or an encoded image through the given TRECAPI
 * engine and packs them into an InfoCollection. Both methods decode to an RGB_565 bitmap, rotate
 * it by WztUtils.currentOri, load it with TR_LoadMemBitMap, run TR_RECOCR, read the fields and
 * call TR_FreeImage. The frame path runs recognition only when the engine's margin check against
 * the framing rectangle returns an accepted value, and it shows that value on the scan box. The
 * image path may crop to the framing rectangle instead. A result is returned only when EEP_NUM was
 * read, and the bitmap is then published through CaptureActivity.takeBitmap and saved if
 * isSaveToData is set.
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

/**
 * 识别 EEP_* 字段（预览帧或图片数据）
 */
@NBSInstrumented
public class SimpleCardRecognizer implements DecodeEngine
{
    private static final String TAG = "d";
    /**
     * Reset to null at the start of each call, and assigned only once the EEP_NUM field is
     * present.
     */
    InfoCollection result = null;
    
    @Override
    public InfoCollection recognizeFrame( byte[] data, int width, int height, Context context, TRECAPI recognize )
    {
        
        result = null;
        
        Bitmap bitmap = null;
        // Preview bytes are NV21, so they are re-encoded as JPEG over the full frame before
        // BitmapFactory can decode them.
        YuvImage image = new YuvImage( data, ImageFormat.NV21, width, height, null );
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compressToJpeg( new Rect( 0, 0, width, height ), 100, baos );// 转换成jpg图片像素100%，不压缩
        BitmapFactory.Options options = new BitmapFactory.Options();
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
        // Taken before rotation. It serves as the margin test region and is copied into the
        // result.
        Rect framingRect = CameraFraming.getFramingRect();
        bitmap = WztUtils.adjustPhotoRotation( bitmap, WztUtils.currentOri );
        // If the load fails, the call returns null without running recognition.
        if ( TStatus.TR_FAIL == recognize.TR_LoadMemBitMap( bitmap ) )
        {
            DebugLog.log( "engine load bitmap faild" );
            return result;
        }
        int ret = recognize.TR_BankJudgeExist4Margin( framingRect.left, framingRect.top, framingRect.right, framingRect.bottom );
        
        CaptureActivity cm = ( ( CaptureActivity ) context );
        // The margin value reaches the scan box on every frame, including frames that go no
        // further.
        cm.getScanBoxView().setAlignmentLine( ret );
        DebugLog.log( "finded ret:" + ret );
        
        // Only these four margin values proceed to OCR. Any other value frees the image and
        // returns null.
        if ( 0x000F == ret || 0x0007 == ret || 0x000B == ret || 0x000D == ret )
        {
            TStatus status = recognize.TR_RECOCR();
            
            DebugLog.log( "recStatus:" + status );
            TStatus cardNumStatus = recognize.TR_GetCardNumState();
            // A failed card-number state frees the image itself and returns null, because this
            // exit bypasses the shared free at the end.
            if ( cardNumStatus == TStatus.TR_FAIL )
            {
                DebugLog.log( "status check faild" );
                recognize.TR_FreeImage();
                return result;
            }
            // Fields are read only after a TR_OK recognition; any other status falls through to
            // TR_FreeImage with a null result.
            if ( ( null != status ) && ( status == TStatus.TR_OK ) )
            {
                String number = recognize.TR_GetOCRFieldStringBuf( TFieldID.EEP_NUM );
                String bankName = recognize.TR_GetOCRFieldStringBuf( TFieldID.EEP_NAME );
                String bankBirth = recognize.TR_GetOCRFieldStringBuf( TFieldID.EEP_BIRTH );
                String bankSex = recognize.TR_GetOCRFieldStringBuf( TFieldID.EEP_SEX );
                String peorid = recognize.TR_GetOCRFieldStringBuf( TFieldID.EEP_PERIOD );
                String placeIssue = recognize.TR_GetOCRFieldStringBuf( TFieldID.EEP_PLACE_ISSUE );
                String mechine = recognize.TR_GetOCRFieldStringBuf( TFieldID.EEP_MACHINE_RCODE );
                String allinfo = recognize.TR_GetOCRStringBuf();
                
                // EEP_NUM alone decides success: the other fields may be null and are stored as
                // they are.
                if ( null != number )// 采集到图像
                {
                    result = new InfoCollection();
                    // Stored as left, top, right, bottom. This array is set only on the frame
                    // path.
                    result.setFramingRectIntArr( new int[] { framingRect.left, framingRect.top, framingRect.right, framingRect.bottom } );
                    result.setFieldString( TFieldID.EEP_NUM, number );
                    result.setFieldString( TFieldID.EEP_NAME, bankName );
                    result.setFieldString( TFieldID.EEP_BIRTH, bankBirth );
                    result.setFieldString( TFieldID.EEP_SEX, bankSex );
                    result.setFieldString( TFieldID.EEP_PERIOD, peorid );
                    result.setFieldString( TFieldID.EEP_PLACE_ISSUE, placeIssue );
                    result.setFieldString( TFieldID.EEP_MACHINE_RCODE, mechine );
                    result.setAllinfo( allinfo );
                    if ( cm.isSaveToData )
                    {
                        // Only the rotated frame is saved, as PNG at quality 100 under
                        // "sourceBitmap". This recognizer produces no head image.
                        WztUtils.saveBitmapToData( context, bitmap, "sourceBitmap", WztUtils.Extension.png, 100 );
                    }
                    // Overwritten only on success, so a failed frame leaves the previous bitmap in
                    // place.
                    CaptureActivity.takeBitmap = bitmap;
                }
            }
            
        }
        // Reached on every path after a successful load except the card-number-state exit, which
        // frees the image on its own.
        recognize.TR_FreeImage();
        return result;
    }
    
    /**
     * 识别已编码的图片数据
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
            // The input is an already encoded image, so it is decoded directly, with no JPEG step
            // and no margin check.
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray( data, 0, data.length, options );// 生成位图
        } catch ( OutOfMemoryError error )
        {
            error.printStackTrace();
            return result;
        }

        bitmap = WztUtils.adjustPhotoRotation( bitmap, WztUtils.currentOri );
        CaptureActivity cm = ( ( CaptureActivity ) context );
        // With isDecodeInRect set, the bitmap is cropped to the framing rectangle, right − left
        // wide and bottom − top high. A null rect leaves it whole.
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
                }
            }
        }
        if ( TStatus.TR_FAIL == recognize.TR_LoadMemBitMap( bitmap ) )
        {
            DebugLog.log( "engine load bitmap faild" );
            return result;
        }

        // There is no card-number-state check on this path; a TR_OK status followed by a non-null
        // EEP_NUM is enough to build a result.
        TStatus recStatus = recognize.TR_RECOCR();
        if ( ( null != recStatus ) && ( recStatus == TStatus.TR_OK ) )
        {
            String number = recognize.TR_GetOCRFieldStringBuf( TFieldID.EEP_NUM );
            String bankName = recognize.TR_GetOCRFieldStringBuf( TFieldID.EEP_NAME );
            String bankBirth = recognize.TR_GetOCRFieldStringBuf( TFieldID.EEP_BIRTH );
            String bankSex = recognize.TR_GetOCRFieldStringBuf( TFieldID.EEP_SEX );
            String peorid = recognize.TR_GetOCRFieldStringBuf( TFieldID.EEP_PERIOD );
            String placeIssue = recognize.TR_GetOCRFieldStringBuf( TFieldID.EEP_PLACE_ISSUE );
            String mechine = recognize.TR_GetOCRFieldStringBuf( TFieldID.EEP_MACHINE_RCODE );
            String allinfo = recognize.TR_GetOCRStringBuf();
            if ( null != number )// 采集到图像
            {
                // No framing-rect array is stored on results from this path.
                result = new InfoCollection();
                result.setFieldString( TFieldID.EEP_NUM, number );
                result.setFieldString( TFieldID.EEP_NAME, bankName );
                result.setFieldString( TFieldID.EEP_BIRTH, bankBirth );
                result.setFieldString( TFieldID.EEP_SEX, bankSex );
                result.setFieldString( TFieldID.EEP_PERIOD, peorid );
                result.setFieldString( TFieldID.EEP_PLACE_ISSUE, placeIssue );
                result.setFieldString( TFieldID.EEP_MACHINE_RCODE, mechine );
                result.setAllinfo( allinfo );
                if ( cm.isSaveToData )
                {
                    WztUtils.saveBitmapToData( context, bitmap, "sourceBitmap", WztUtils.Extension.png, 100 );
                }
                CaptureActivity.takeBitmap = bitmap;
            }
        }
        // Runs after every successful load, whether or not a result was built.
        recognize.TR_FreeImage();
        return result;
    }
}
