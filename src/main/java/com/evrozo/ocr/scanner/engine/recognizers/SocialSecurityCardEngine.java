/*
 * Recognizes a social security card with the TRECAPI engine and returns name, number, short
 * number, period, bank number and full OCR text in an InfoCollection. Each method builds an
 * RGB_565 bitmap, rotates it by WztUtils.currentOri, loads it into the engine, runs OCR, reads
 * fields and frees the engine image. recognizeFrame starts from NV21 preview bytes, shows the
 * margin-check value on the scan box, and runs OCR only for four accepted values. recognizeCropped
 * starts from encoded bytes and may crop to the framing rectangle. Both methods share the result
 * field and set CaptureActivity.takeBitmap on success.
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
 *  business logic of socialSecurityCard identification 
 */

@NBSInstrumented
public class SocialSecurityCardEngine implements DecodeEngine {
	 	private static final String TAG = SocialSecurityCardEngine.class.getSimpleName();
	    /**
	     * Cleared at the start of each call, so a call that stops early returns null rather than a
	     * card from an earlier call.
	     */
	    InfoCollection result = null;
	     
		@SuppressWarnings("static-access")
		@Override
		public InfoCollection recognizeFrame(byte[] data, int width, int height,Context applicationContext,TRECAPI engineObj) {
			result = null;
		
			// NV21 preview data is compressed to JPEG at quality 100 so BitmapFactory can decode
			// it. width and height must match the preview buffer.
			YuvImage yuvimage = new YuvImage(data,ImageFormat.NV21, width, height, null);
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        yuvimage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);// JPG图片的质量[0-100],100最高
	        
	        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
	        // Two bytes per pixel with RGB_565, so a 1280x720 frame occupies about 1.8 MB instead
	        // of 3.7 MB.
	        bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;;

	        Bitmap bitmap = null;
	        try {
				bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, bitmapFactoryOptions);
				baos.flush();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				// Out of memory or an I/O exception during decoding ends the call with null before
				// the engine is used.
				return result;
			}  catch (IOException e) {
				e.printStackTrace();
				return result;
			}

	        // Fetched before rotation and reused for the margin check and the result's framing
	        // array.
	        Rect frameRect =  CameraFraming.getFramingRect();
	        
	        bitmap= WztUtils.adjustPhotoRotation(bitmap, WztUtils.currentOri);
	        // Loading must precede the margin check and OCR; on failure there is no image to free.
	        if(engineObj.TR_LoadMemBitMap(bitmap)==TStatus.TR_FAIL){
	        	DebugLog.log("engine load bitmap faild");
	            return result;
	        }
	        
			int ret = engineObj.TR_BankJudgeExist4Margin(frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
					// The context must be the CaptureActivity, or the cast throws.
					CaptureActivity ct = (CaptureActivity)applicationContext;					
					// The scan box is updated before the gate, so rejected frames still show their
					// margin value.
					ct.getScanBoxView().setAlignmentLine(ret);
					DebugLog.log("finded ret:"+ret);
					
					// recognize only for the accepted edge-alignment masks
					if( ret!=0x000F && ret!=0x0007 && ret!=0x000B && ret!=0x000D ){
						// Any value outside the four accepted ones, such as 0x0003, frees the
						// image and returns null without running OCR.
						engineObj.TR_FreeImage();
						return result;
					}
	        
	        TStatus recStatus = engineObj.TR_RECOCR();
	        DebugLog.log("recStatus:"+recStatus);
	        
	        // The card-number state is read before recStatus is null-checked. Only TR_FAIL aborts;
	        // null and other values continue.
	        if(engineObj.TR_GetCardNumState() == TStatus.TR_FAIL){
            	DebugLog.log("status check faild");
            	engineObj.TR_FreeImage();
            	return result;
            }
	        
	        if(recStatus == null){
	        	engineObj.TR_FreeImage();
	        	return result;}
	        // Fields are read only on TR_OK. Any other non-null status frees the image and returns
	        // null.
	        if(recStatus == TStatus.TR_OK){
	                //识别到一张卡
	                	String name = engineObj.TR_GetOCRFieldStringBuf(TFieldID.SSC_NAME);
	                	String num =  engineObj.TR_GetOCRFieldStringBuf(TFieldID.SSC_NUM);            	
	                	String shortNum = engineObj.TR_GetOCRFieldStringBuf(TFieldID.SSC_SHORTNUM);
	                	String period = engineObj.TR_GetOCRFieldStringBuf(TFieldID.SSC_PERIOD);
	                	String bankNumber = engineObj.TR_GetOCRFieldStringBuf(TFieldID.SSC_BANKNUM);
	                	String info = engineObj.TR_GetOCRStringBuf();            	
	                	// Unlike the passport engine, either a number or a name is enough.
	                	// Example: num null and name present still yields a result, with SSC_NUM
	                	// stored as null.
	                	if(num!=null || name!=null){
	                		 long t0 = System.currentTimeMillis();
	                			result = new InfoCollection();
	                			// Records left, top, right, bottom of the rectangle used for the
	                			// margin check.
	                			result.setFramingRectIntArr(new int[]{frameRect.left,frameRect.top,frameRect.right,frameRect.bottom});
	                			result.setFieldString(TFieldID.SSC_NAME, name);
	                			result.setFieldString(TFieldID.SSC_NUM, num);
	                			
	                			result.setFieldString(TFieldID.SSC_SHORTNUM, shortNum);
	                			result.setFieldString(TFieldID.SSC_PERIOD, period);
	                			result.setFieldString(TFieldID.SSC_BANKNUM, bankNumber);
	                			result.setAllinfo(info);
	                			  // When enabled, the rotated, uncropped bitmap is saved as a PNG
	                			  // named "sourceBitmap" at quality 100.
	                			  if( ct.isSaveToData ){
	                    	            // save to data  	            
	                				  WztUtils.saveBitmapToData(applicationContext, bitmap, "sourceBitmap", WztUtils.Extension.png, 100);
	                			  }
	                    	    // The activity keeps the bitmap that produced this card result.
	                    	    ct.takeBitmap = bitmap;
	                		}
	            }
		        
	        // Every path past a successful load and the margin gate reaches this free, unless it
	        // already freed the image and returned.
	        engineObj.TR_FreeImage();
	        return result;
		}    
		
		
		
		/**
		 * Handles an already encoded image: no NV21 conversion, margin gate or card-number-state
		 * check, and no framing rectangle in the result.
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
	        
	        // With cropping on, the bitmap is cut to the framing rectangle, e.g. (0,0,800,500)
	        // gives 800x500. A null rectangle, or one outside the image that makes createBitmap
	        // throw, leaves the full rotated bitmap in use.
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
	        
	        // A load failure returns null with nothing to free.
	        if(engineObj.TR_LoadMemBitMap(bitmap)==TStatus.TR_FAIL){
	        	DebugLog.log("engine load bitmap faild");
	            return result;
	        }
	        TStatus recStatus = engineObj.TR_RECOCR();
	        if(recStatus == null){
	        	engineObj.TR_FreeImage();
	        	return result;}
	        // Only TR_OK leads to the field reads below.
	        if(recStatus == TStatus.TR_OK){
	                //识别到一张卡
	                String name = engineObj.TR_GetOCRFieldStringBuf(TFieldID.SSC_NAME);
	                String num = engineObj.TR_GetOCRFieldStringBuf(TFieldID.SSC_NUM);            	
	                String shortNum = engineObj.TR_GetOCRFieldStringBuf(TFieldID.SSC_SHORTNUM);
	                String period = engineObj.TR_GetOCRFieldStringBuf(TFieldID.SSC_PERIOD);
	                String bankNumber = engineObj.TR_GetOCRFieldStringBuf(TFieldID.SSC_BANKNUM);
	                String info = engineObj.TR_GetOCRStringBuf();            	
	            		// As in the frame path, a result is built when at least one of number or
	            		// name is non-null. The other fields are stored as returned.
	            		if(num!=null || name!=null ){
	            			 long t0 = System.currentTimeMillis();
	            			result = new InfoCollection();
	            			result.setFieldString(TFieldID.SSC_NAME, name);
	            			result.setFieldString(TFieldID.SSC_NUM, num);
	            			
	            			result.setFieldString(TFieldID.SSC_SHORTNUM, shortNum);
	            			result.setFieldString(TFieldID.SSC_PERIOD, period);
	            			result.setFieldString(TFieldID.SSC_BANKNUM, bankNumber);
	            			result.setAllinfo(info);
	            			// When cropping succeeded, the saved PNG is the cropped image.
	            			if( ct.isSaveToData ){
	                    	// save to data  	            
	                        WztUtils.saveBitmapToData(applicationContext, bitmap, "sourceBitmap", WztUtils.Extension.png, 100);
	                      	}
	            			// Hands the bitmap given to the engine to the activity.
	            			ct.takeBitmap = bitmap;
	            		}
	        }
	        // Reached after every successful load except the null-status exit, which frees the
	        // image itself.
	        engineObj.TR_FreeImage();
	        return result;
		}
	}
