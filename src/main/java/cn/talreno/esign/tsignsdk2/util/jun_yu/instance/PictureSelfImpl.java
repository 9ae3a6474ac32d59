/*
 * Runs the self-portrait capture flow. Each preview frame is handed to PictureSelfCheckInstance,
 * and its cached bitmap becomes the current frame. After a shot, that frame is shrunk so its
 * longer side is at most 1000 pixels, converted to gray, and checked by the native library. The
 * result code picks a message string for mMsg.obj. A message is then sent with what 111 to stop or
 * 112 to retake. Three failures in a row reset the counter and stop.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BmpUtil;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.GrayBmpUtil;
import cn.talreno.network.util.MyLog1;

import com.junyufr.szt.util.InvokeSoLib;

public class PictureSelfImpl extends PictureBaseImpl {
	private Message mMsg = null;
	/**
	 * Counts consecutive failed checks, and is compared against iTotalCheckCount.
	 */
	private short iCheckPhotoCount = 0;
	private short iTotalCheckCount = 3;
	
	public PictureSelfImpl(Context context,Handler handler) {
		super(context, handler);
	}

	public PictureSelfImpl(Context context) {
		super(context);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera, int w, int h) {
		// camera.getParameters() is called on every frame, so the camera must be non-null whenever
		// the check singleton exists.
		if(PictureSelfCheckInstance.getInstance() != null)
			PictureSelfCheckInstance.getInstance().PutImgFrame(camera.getParameters().getPreviewSize(),data,w,h);
		
		AfterPreview(data,camera);
	}
	
    @Override
	public void onPictureTaken(byte[] data, Camera camera,int w,int h,String photopath,String photoname) {
		super.onPictureTaken(data, camera,w,h,photopath,photoname);
	}

	@Override
	public boolean AfterPreview(byte[] data, Camera camera) {
	    // 获得自拍bmp
        if (PictureSelfCheckInstance.getInstance() != null)
        	setCurFrame(PictureSelfCheckInstance.getInstance().getBmpCache());
        
		return true;
	}

	@Override
	public boolean AfterTakePicture(Camera camera) {
		boolean bRet = false;
		
		// A fresh Message is needed on every shot, because _CheckSelfPhoto writes the hint text
		// into mMsg.obj before it is sent.
		mMsg = new Message(); 
		if (!_CheckSelfPhoto()) {
			iCheckPhotoCount ++;
			// With a limit of 3, the first and second failures send 112 (retake), and the third
			// sends 111 and resets the count. Every branch returns true.
			if(iCheckPhotoCount >= iTotalCheckCount){
				iCheckPhotoCount = 0 ;
				MyLog1.i("CameraPreview","自动重拍次数到达上限");
				// 停止拍照
				mMsg.what  = 111;
				SendMsg(mMsg);
				bRet = true;
			}
			else{
				MyLog1.i("CameraPreview","自动重拍");
				// 自拍不成功，要重新拍
				mMsg.what  = 112;
				SendMsg(mMsg);
				bRet = true;
			}
		} else {
			// 停止拍照
			iCheckPhotoCount = 0;
			mMsg.what  = 111;
			SendMsg(mMsg);
			bRet = true;
		}

		return bRet;
	}

	private boolean _CheckSelfPhoto() {
		boolean bRet = false;
		// If the native library singleton is absent, the method returns false and mMsg.obj stays
		// null, so a retake is requested with no hint.
		int iResult = -1;
		if (InvokeSoLib.getInstance() != null) {
			GrayBmpUtil  grayBmp = new GrayBmpUtil();
			
			// With no current frame, the gray helper is passed to the native check without an
			// image.
			if(this.getCurFrame() != null){
				float rate = 0.0f;
				// 缩小传入图片
				if(getCurFrame().getHeight()>=getCurFrame().getWidth())
					rate = 1000.0f/getCurFrame().getHeight();
				else
					rate = 1000.0f/getCurFrame().getWidth();
				// A 2000x1500 frame gives rate 0.5 and becomes 1000x750. An 800x600 frame gives
				// rate 1.25, so it is left unscaled.
				if(rate < 1.0f){
					setCurFrame(BmpUtil.getScaleBitmap(this.getCurFrame(), rate, rate));
				}
				
				grayBmp.PutImg(this.getCurFrame());
			}
			// 核心检测自拍照片
			iResult = InvokeSoLib.getInstance().checkSelfPhotoGrayBuffer(
					grayBmp.getGrayImg(),grayBmp.getGrayWidth(),grayBmp.getGrayHeight());
			MyLog1.i("CameraPreview","========"+iResult);
			// Only code 0 counts as success. Codes 1 to 8 each set a hint, and 3 and 6 share one.
			// A negative code sets the error text, and a code above 8 leaves obj unset.
			if (iResult >= 0) {
				if (iResult == 0) {
					mMsg.obj = getContext().getResources().getString(R.string.picture_next);
					bRet = true;
				} else if (iResult == 1) {
					mMsg.obj = getContext().getResources().getString(R.string.picture_face_size);
				} else if (iResult == 2) {
					mMsg.obj = getContext().getResources().getString(R.string.picture_face_pose);
				} else if (iResult == 3 || iResult == 6) {
					mMsg.obj = getContext().getResources().getString(R.string.picture_face_position);
				} else if (iResult == 4) {
					mMsg.obj = getContext().getResources().getString(R.string.picture_face_more);
				} else if (iResult == 5) {
					mMsg.obj = getContext().getResources().getString(R.string.picture_face_none);
				} else if (iResult == 7) {
					mMsg.obj = getContext().getResources().getString(R.string.picture_face_dusky);
				} else if (iResult == 8) {
					mMsg.obj = getContext().getResources().getString(R.string.picture_face_sidelight);
				}
			} else
				mMsg.obj = getContext().getResources().getString(R.string.picture_error);
		}
		return bRet;
	}
}
