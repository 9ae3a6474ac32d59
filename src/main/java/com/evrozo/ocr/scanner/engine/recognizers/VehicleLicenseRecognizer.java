/*
 * Reads vehicle registration fields, a plate number and nine other DP_ fields plus the full text,
 * from a preview frame or an encoded image with the OCR engine. It returns an InfoCollection or
 * null. Both paths decode to an RGB_565 bitmap, rotate it by WztUtils.currentOri, load it into the
 * engine and run TR_RECOCR. The frame path adds a margin test on the framing rectangle, which also
 * drives the scan box overlay, plus a card-number state check. The two paths differ in how
 * strictly they accept the plate number. The shared result field means concurrent calls on one
 * instance would overwrite each other's result.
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
public class VehicleLicenseRecognizer implements DecodeEngine {

	private static final String TAG = "j";
	/**
	 * Reset to null at the start of each method, so any early return yields null.
	 */
	InfoCollection result = null;

	@Override
	public InfoCollection recognizeFrame(byte[] data, int width, int height, Context context, TRECAPI engine) {

		result = null;
		int[] ltrbs = null;
		Bitmap bitmap = null;


		// The NV21 preview is compressed to JPEG at quality 100 and decoded back to get a Bitmap
		// the engine can load.
		YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
			try {
			// An OutOfMemoryError while decoding or an IOException from flush ends the call with
			// null, before anything is loaded into the engine.
			bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length, options);
				stream.flush();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		}
		Rect rect = CameraFraming.getFramingRect();

		// Rotating before the load means the margin test and OCR both work on the image in the
		// current orientation.
		bitmap = WztUtils.adjustPhotoRotation(bitmap, WztUtils.currentOri);

		TStatus status = engine.TR_LoadMemBitMap(bitmap);
		// A failed load returns null without reaching TR_FreeImage.
		if (status == TStatus.TR_FAIL) {
			DebugLog.debug( "engine load bitmap faild");
			return result;
		}
		int findedRet = 0;
		// The margin result is handed to the scan box on every frame, even when it blocks
		// recognition; context must be a CaptureActivity or the cast throws.
		findedRet = engine.TR_BankJudgeExist4Margin(rect.left, rect.top, rect.right, rect.bottom);
		CaptureActivity captureActivity=(CaptureActivity) context;
		captureActivity.getScanBoxView().setAlignmentLine(findedRet);

		DebugLog.debug("finded ret:" + findedRet);
		// only these margin-detection results let recognition go on
		if (findedRet == 15 || findedRet == 7 || findedRet == 11 || findedRet == 13) {
			TStatus recStatus = engine.TR_RECOCR();
			DebugLog.debug( "recStatus:" + recStatus);
			if (recStatus != null && recStatus == TStatus.TR_OK) {
				// Here the card-number state is read only after a TR_OK recognition, and it must
				// itself be TR_OK; null, TR_FAIL or any other status skips the result.
				TStatus cardNumState = engine.TR_GetCardNumState();
				if(cardNumState!=null&&cardNumState==TStatus.TR_OK){
					String plateNo = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_PLATENO);
					String type=engine.TR_GetOCRFieldStringBuf(TFieldID.DP_TYPE);
					String owner = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_OWNER);
					String address = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_ADDRESS);
					String useCharacter = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_USECHARACTER);
					String model = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_MODEL);
					String vin = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_VIN);
					String engineNo=engine.TR_GetOCRFieldStringBuf(TFieldID.DP_ENGINENO);
					String register_date = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_REGISTER_DATE);
					String issue_date = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_ISSUE_DATE);
					String allinfo=engine.TR_GetOCRStringBuf();

					// Both null and empty plate numbers are rejected here, so a plate of "" gives
					// no result even if other fields were read.
					if (!(plateNo == null||"".equals(plateNo))) {
						long currentTime = System.currentTimeMillis();
						result = new InfoCollection();

						// The framing rectangle is stored as left, top, right, bottom, in that
						// order.
						ltrbs = new int[] { rect.left, rect.top, rect.right, rect.bottom };
						result.setFramingRectIntArr(ltrbs);

						result.setFieldString(TFieldID.DP_PLATENO, plateNo);
						result.setFieldString(TFieldID.DP_TYPE, type);
						result.setFieldString(TFieldID.DP_OWNER, owner);
						result.setFieldString(TFieldID.DP_ADDRESS, address);
						result.setFieldString(TFieldID.DP_USECHARACTER, useCharacter);
						result.setFieldString(TFieldID.DP_MODEL, model);
						result.setFieldString(TFieldID.DP_VIN, vin);
						result.setFieldString(TFieldID.DP_ENGINENO, engineNo);
						result.setFieldString(TFieldID.DP_REGISTER_DATE, register_date);
						result.setFieldString(TFieldID.DP_ISSUE_DATE, issue_date);

						result.setAllinfo(allinfo);


						// The full rotated frame is saved as PNG when enabled and always published
						// through the static takeBitmap.
						if (captureActivity.isSaveToData) {
							WztUtils.saveBitmapToData(context, bitmap, "sourceBitmap", WztUtils.Extension.png, 100);
						}
						CaptureActivity.takeBitmap = bitmap;
					}
				}
			}
		}
		// Every path past a successful load ends here, releasing the engine's image before the
		// result (possibly null) is returned.
		engine.TR_FreeImage();
		return result;
	}

	@Override
	public InfoCollection recognizeBitmap(byte[] data, int mImageWidth, int mImageHeigh, Context context, TRECAPI engine) {

		result = null;
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		try {
			bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, options);

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return result;
		}
		bitmap = WztUtils.adjustPhotoRotation(bitmap, WztUtils.currentOri);
		CaptureActivity captureActivity = (CaptureActivity) context;
		// With isDecodeInRect set, the rotated bitmap is cropped to the framing rectangle; a
		// rectangle (100,200,900,700) yields an 800x500 bitmap. If the rectangle does not fit,
		// createBitmap throws and the uncropped bitmap is used.
		if (captureActivity.isDecodeInRect) {
			Rect rect = CameraFraming.getFramingRect();
			if (rect != null) {
				try {
					bitmap = Bitmap.createBitmap(bitmap,rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		TStatus load_ret = engine.TR_LoadMemBitMap(bitmap);

		if (load_ret == TStatus.TR_FAIL) {
			DebugLog.debug( "engine load bitmap faild");
			return result;
		}
		TStatus status = engine.TR_RECOCR();

		if (status != null && status == TStatus.TR_OK) {
			String plateNo = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_PLATENO);
			String type=engine.TR_GetOCRFieldStringBuf(TFieldID.DP_TYPE);
			String owner = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_OWNER);
			String address = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_ADDRESS);
			String useCharacter = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_USECHARACTER);
			String model = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_MODEL);
			String vin = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_VIN);
			String engineNo=engine.TR_GetOCRFieldStringBuf(TFieldID.DP_ENGINENO);
			String register_date = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_REGISTER_DATE);
			String issue_date = engine.TR_GetOCRFieldStringBuf(TFieldID.DP_ISSUE_DATE);
			String allinfo=engine.TR_GetOCRStringBuf();

			// Only null is rejected here, unlike the frame path, so an empty plate number still
			// produces a result.
			if (plateNo != null) {

				long currentTime = System.currentTimeMillis();
				result = new InfoCollection();

				result.setFieldString(TFieldID.DP_PLATENO, plateNo);
				result.setFieldString(TFieldID.DP_TYPE, type);
				result.setFieldString(TFieldID.DP_OWNER, owner);
				result.setFieldString(TFieldID.DP_ADDRESS, address);
				result.setFieldString(TFieldID.DP_USECHARACTER, useCharacter);
				result.setFieldString(TFieldID.DP_MODEL, model);
				result.setFieldString(TFieldID.DP_VIN, vin);
				result.setFieldString(TFieldID.DP_ENGINENO, engineNo);
				result.setFieldString(TFieldID.DP_REGISTER_DATE, register_date);
				result.setFieldString(TFieldID.DP_ISSUE_DATE, issue_date);

				result.setAllinfo(allinfo);


				if (captureActivity.isSaveToData) {
					WztUtils.saveBitmapToData(context, bitmap, "sourceBitmap", WztUtils.Extension.png, 100);
				}
				// The bitmap published and optionally saved is the cropped one whenever cropping
				// succeeded.
				CaptureActivity.takeBitmap = bitmap;
			}
		}
		// Reached after any successful load, so the engine's image is released whether or not
		// fields were found.
		engine.TR_FreeImage();
		return result;
	}

}
