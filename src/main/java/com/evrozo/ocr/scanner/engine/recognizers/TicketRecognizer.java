/*
 * Reads ticket fields from either a camera preview frame or an encoded image with the OCR engine,
 * returning an InfoCollection or null. Both paths decode to an RGB_565 bitmap and rotate it by
 * WztUtils.currentOri. They then load it into the engine, run TR_RECOCR and copy nine ticket
 * fields plus the full text into a new result. The frame path first runs a margin test on the
 * framing rectangle and passes its value to the scan box overlay. The result field is shared by
 * both methods, so concurrent calls on one instance would overwrite each other's result.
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
public class TicketRecognizer implements DecodeEngine {

	private static final String TAG = "i";
	/**
	 * Each method resets this to null first, so every early return yields null.
	 */
	InfoCollection result = null;

	@Override
	public InfoCollection recognizeFrame(byte[] data, int width, int height, Context context, TRECAPI engine) {

		result = null;
		int[] ltrbs = null;
		Bitmap bitmap = null;


		// Preview bytes are treated as NV21 and compressed to JPEG at quality 100, then decoded
		// back, giving an ordinary Bitmap the engine can load.
		YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 takes 2 bytes per pixel instead of 4, so a 1920x1080 frame needs about 4.1 MB
		// rather than 8.3 MB.
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		try {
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

		// Rotation comes before loading, so both the margin test and OCR see the image in the
		// current orientation.
		bitmap = WztUtils.adjustPhotoRotation(bitmap, WztUtils.currentOri);

		// A TR_FAIL load returns null without calling TR_FreeImage.
		TStatus status = engine.TR_LoadMemBitMap(bitmap);
		if (status == TStatus.TR_FAIL) {
			DebugLog.debug( "engine load bitmap faild");
			return result;
		}
		int findedRet = 0;
		// The value is passed to the scan box even when recognition is skipped, so the overlay's
		// alignment lines follow every frame; context must be a CaptureActivity or the cast throws
		// ClassCastException.
		findedRet = engine.TR_BankJudgeExist4Margin(rect.left, rect.top, rect.right, rect.bottom);
		CaptureActivity captureActivity=(CaptureActivity) context;
		captureActivity.getScanBoxView().setAlignmentLine(findedRet);

		DebugLog.debug("finded ret:" + findedRet);
		// only these margin-detection results let recognition go on
		if (findedRet == 15 || findedRet == 7 || findedRet == 11 || findedRet == 13) {
			TStatus recStatus = engine.TR_RECOCR();
			DebugLog.debug( "recStatus:" + recStatus);
			// This state is checked whatever recStatus was; TR_FAIL frees the image and returns
			// null.
			TStatus cardNumState = engine.TR_GetCardNumState();
			if (cardNumState == TStatus.TR_FAIL) {
				DebugLog.debug( "status check faild");
				engine.TR_FreeImage();
				return result;
			}
			if (recStatus != null && recStatus == TStatus.TR_OK) {
				String ticketStart = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_START);
				String ticketNum=engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_NUM);
				String ticketEnd = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_END);
				String ticketTime = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_TIME);
				String ticketSeat = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_SEAT);
				String ticketName = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_NAME);
				String ticketPrice=engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_PRICE);
				String ticketSeatClass = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_SEATCLASS);
				String cardNum = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_CARDNUM);
				String allinfo=engine.TR_GetOCRStringBuf();

				// A result is built unless both card number and name are null; an empty string
				// counts as present, so cardNum "" with a null name still produces one.
				if (!(cardNum == null && ticketName == null)) {
					long currentTime = System.currentTimeMillis();
					result = new InfoCollection();

					ltrbs = new int[] { rect.left, rect.top, rect.right, rect.bottom };
					result.setFramingRectIntArr(ltrbs);

					result.setFieldString(TFieldID.TIC_START, ticketStart);
					result.setFieldString(TFieldID.TIC_NUM, ticketNum);
					result.setFieldString(TFieldID.TIC_END, ticketEnd);
					result.setFieldString(TFieldID.TIC_TIME, ticketTime);
					result.setFieldString(TFieldID.TIC_SEAT, ticketSeat);
					result.setFieldString(TFieldID.TIC_NAME, ticketName);
					result.setFieldString(TFieldID.TIC_PRICE, ticketPrice);
					result.setFieldString(TFieldID.TIC_SEATCLASS, ticketSeatClass);
					result.setFieldString(TFieldID.TIC_CARDNUM, cardNum);

					result.setAllinfo(allinfo);


					// The whole rotated frame is saved as PNG when enabled, and is published
					// through the static takeBitmap either way.
					if(captureActivity.isSaveToData){
						WztUtils.saveBitmapToData(context, bitmap, "sourceBitmap", WztUtils.Extension.png, 100);
					}
					CaptureActivity.takeBitmap = bitmap;
				}

			}
		}
		// Reached after every successful load, including a failed margin test or missing fields,
		// so the engine's image is always released before returning.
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
		// Cropping follows rotation; a rectangle (100,200,900,700) gives an 800x500 crop. If the
		// rectangle exceeds the bitmap, createBitmap throws and the uncropped bitmap is kept.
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
			String ticketStart = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_START);
			String ticketNum=engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_NUM);
			String ticketEnd = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_END);
			String ticketTime = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_TIME);
			String ticketSeat = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_SEAT);
			String ticketName = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_NAME);
			String ticketPrice=engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_PRICE);
			String ticketSeatClass = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_SEATCLASS);
			String cardNum = engine.TR_GetOCRFieldStringBuf(TFieldID.TIC_CARDNUM);
			String allinfo=engine.TR_GetOCRStringBuf();

			// Same rule as the frame path; the saved and published bitmap is the cropped one when
			// cropping succeeded.
			if (!(cardNum == null && ticketName == null)) {

				long currentTime = System.currentTimeMillis();
				result = new InfoCollection();

				result.setFieldString(TFieldID.TIC_START, ticketStart);
				result.setFieldString(TFieldID.TIC_NUM, ticketNum);
				result.setFieldString(TFieldID.TIC_END, ticketEnd);
				result.setFieldString(TFieldID.TIC_TIME, ticketTime);
				result.setFieldString(TFieldID.TIC_SEAT, ticketSeat);
				result.setFieldString(TFieldID.TIC_NAME, ticketName);
				result.setFieldString(TFieldID.TIC_PRICE, ticketPrice);
				result.setFieldString(TFieldID.TIC_SEATCLASS, ticketSeatClass);
				result.setFieldString(TFieldID.TIC_CARDNUM, cardNum);

				result.setAllinfo(allinfo);


				if (captureActivity.isSaveToData) {
					WztUtils.saveBitmapToData(context, bitmap, "sourceBitmap", WztUtils.Extension.png, 100);
				}
				CaptureActivity.takeBitmap = bitmap;
			}
		}
		engine.TR_FreeImage();
		return result;
	}

}
