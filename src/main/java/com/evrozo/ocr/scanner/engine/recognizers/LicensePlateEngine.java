/*
 * Recognizes a license plate from a camera image with the TRECAPI engine and packs the plate
 * number, plate color and full OCR text into an InfoCollection. Each method turns its input into
 * an RGB_565 bitmap, rotates it by WztUtils.currentOri, loads it into the engine, runs OCR, reads
 * the fields and frees the engine image. recognizeFrame takes raw preview bytes and also reports
 * the margin-check value to the scan box. recognizeCropped takes already encoded image bytes and
 * can crop to the framing rectangle. Both methods write the shared result field and hand the
 * bitmap to CaptureActivity.takeBitmap on success.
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

/*
 *  business logic of license plate identification 
 */

@NBSInstrumented
public class LicensePlateEngine implements DecodeEngine{
    	private static final String TAG = LicensePlateEngine.class.getSimpleName();
    	/**
    	 * Holds the value the current call returns. Each entry point resets it to null first, so
    	 * every early return yields null rather than an earlier call's result.
    	 */
    	InfoCollection result = null;
/*
 * business logic of decoding for frame 
 */
	@Override
	public InfoCollection recognizeFrame(byte[] data, int width, int height,Context applicationContext,TRECAPI engineObj) {
		result = null;
		// Preview bytes are read as NV21 and re-encoded to JPEG at quality 100, because
		// BitmapFactory decodes compressed images, not raw YUV. width and height must match the
		// buffer's frame size.
		YuvImage yuvimage = new YuvImage(data,ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        yuvimage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);// JPG图片的质量[0-100],100最高
        
        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4, so a 1280x720 frame takes about 1.8 MB
        // instead of 3.7 MB.
        bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;;

        Bitmap bitmap = null;
        try {
			bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, bitmapFactoryOptions);
			baos.flush();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// If decoding runs out of memory or the stream throws, the frame is dropped and null
			// is returned before the engine is touched.
			return result;
		}  catch (IOException e) {
			e.printStackTrace();
			return result;
		}

		// The framing rectangle is fetched before rotation; its corners feed both the margin check
		// and the result's framing array.
		Rect frameRect =  CameraFraming.getFramingRect();
         bitmap= WztUtils.adjustPhotoRotation(bitmap, WztUtils.currentOri);
        // Loading must come before any other engine call. A load failure returns without
        // TR_FreeImage, since nothing was loaded.
        if(engineObj.TR_LoadMemBitMap(bitmap)==TStatus.TR_FAIL){
        	DebugLog.log("engine load bitmap faild");
            return result;
        }
        
        //情况1.判定边交
        //调用接口
		int ret = engineObj.
				TR_BankJudgeExist4Margin(frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
		
		// The context passed in must really be a CaptureActivity, or this cast throws
		// ClassCastException.
		CaptureActivity ct = (CaptureActivity)applicationContext;
		
		// The margin-check value goes to the scan box on every loaded frame, but here it does not
		// decide whether OCR runs.
		ct.getScanBoxView().setAlignmentLine(ret);
				DebugLog.log("finded ret:"+ret);
        TStatus recStatus = engineObj.TR_RECOCR();
        DebugLog.log("recStatus:"+recStatus);
        // A null status frees the loaded image and gives null, so the engine does not keep the
        // frame.
        if(recStatus == null){
        	engineObj.TR_FreeImage();
        	return result;}
        if(recStatus == TStatus.TR_OK){
        	// A frame needs a second TR_OK, from the card-number state, before any field is read.
        	TStatus status = engineObj.TR_GetCardNumState();
            if(status == null){
            	engineObj.TR_FreeImage();
            	return result;
            	}
            if(status == TStatus.TR_OK){
                //识别到一张卡
                String num = engineObj.TR_GetOCRFieldStringBuf(TFieldID.LPR_NUM);
                String plateCol = engineObj.TR_GetOCRFieldStringBuf(TFieldID.LPR_PLATECOLOR);
                String info = engineObj.TR_GetOCRStringBuf();
                // The plate number must be non-null and non-empty. Color and full text are stored
                // exactly as returned, nulls included.
                if(num!=null&&!"".equals(num)){
                	result = new InfoCollection();
                	result.setFramingRectIntArr(new int[]{frameRect.left,frameRect.top,frameRect.right,frameRect.bottom});
                	result.setFieldString(TFieldID.LPR_NUM, num);
                	result.setFieldString(TFieldID.LPR_PLATECOLOR, plateCol);
                	result.setAllinfo(info);
                	// When enabled, the rotated source image is saved as a PNG named
                	// "sourceBitmap" at quality 100.
                	if( ct.isSaveToData ){
	              		  WztUtils.saveBitmapToData(applicationContext, bitmap, "sourceBitmap", WztUtils.Extension.png, 100);
	                 }
                	  // The activity keeps the bitmap that produced this result.
                	  ct.takeBitmap = bitmap;
                }
            }
        }
        // Every path after a successful load reaches TR_FreeImage before returning, so field
        // strings must be read before this point.
        engineObj.TR_FreeImage();
        return result;
	}

	/**
	 * Decodes data directly as an encoded image, with no NV21 step, margin check or
	 * card-number-state check. The result carries no framing rectangle.
	 */
	@Override
	public InfoCollection recognizeCropped(byte[] data, int width, int height,Context applicationContext,TRECAPI engineObj){  	
		result = null;
        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;;
        Bitmap bitmap= null;
        
        try {
			bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray( data, 0, data.length, bitmapFactoryOptions);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return result;
		} 	
        
        bitmap= WztUtils.adjustPhotoRotation(bitmap, WztUtils.currentOri);
        CaptureActivity ct = (CaptureActivity)applicationContext;
        
        // When cropping is on, the rotated bitmap is cut to the frame. For example, rect
        // (100,200,700,600) gives a 600x400 bitmap; if the rectangle falls outside the image,
        // createBitmap throws and the full bitmap is used instead.
        if(ct.isDecodeInRect){
         Rect frameRect =  CameraFraming.getFramingRect();
         if(frameRect!=null){
            try{
              bitmap = Bitmap.createBitmap(bitmap,frameRect.left, frameRect.top, frameRect.right-frameRect.left,frameRect.bottom-frameRect.top);
             }catch(Exception e){
              e.printStackTrace();
             }
            }
         }
        
        if(engineObj.TR_LoadMemBitMap(bitmap)==TStatus.TR_FAIL){
        	DebugLog.log("engine load bitmap faild");
            return result;
        }
        TStatus recStatus = engineObj.TR_RECOCR();
        if(recStatus == null){
        	engineObj.TR_FreeImage();
        	return result;}
        if(recStatus == TStatus.TR_OK){
                //识别到一张卡
                String num = engineObj.TR_GetOCRFieldStringBuf(TFieldID.LPR_NUM);
                String plateCol = engineObj.TR_GetOCRFieldStringBuf(TFieldID.LPR_PLATECOLOR);
                String info = engineObj.TR_GetOCRStringBuf();
                // Only null is rejected here, so an empty plate number still produces a result.
                if(num!=null ){
                	result = new InfoCollection();
                	result.setFieldString(TFieldID.LPR_NUM, num);
                	result.setFieldString(TFieldID.LPR_PLATECOLOR, plateCol);
                	result.setAllinfo(info);
                	if( ct.isSaveToData ){
              		  WztUtils.saveBitmapToData(applicationContext, bitmap, "sourceBitmap", WztUtils.Extension.png, 100);
                	 }
                	  ct.takeBitmap = bitmap;
                }
        }
        engineObj.TR_FreeImage();
        return result;
	}
}
