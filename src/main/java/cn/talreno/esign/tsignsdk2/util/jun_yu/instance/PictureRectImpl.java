/*
 * Crops a centred rectangle out of the captured frame and shrinks the crop to at most 115 pixels
 * wide. The rectangle size comes from the camera's picture size through CenterRecet, is worked out
 * once and then cached. The crop and the full frame are also written as test images when
 * SaveTestPhotoInstance exists.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;

import cn.talreno.esign.tsignsdk2.util.jun_yu.struct.CenterRecet;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BmpUtil;
import cn.talreno.network.util.MyLog1;

public class PictureRectImpl extends PictureBaseImpl {
	private Point rectPictureSize = null;
	private CenterRecet rect = null;

	public PictureRectImpl(Context context,CenterRecet rect) {
		super(context);
		this.rect = rect;
	}

	@Override
	public boolean AfterTakePicture(Camera camera) {
		// The size is computed only once; until a camera with parameters arrives it stays null and
		// the method returns false.
		if(rectPictureSize == null){
			if(camera != null && camera.getParameters() != null)
				rectPictureSize = rect.createCenterPictureRect(camera.getParameters().getPictureSize());
		}
		if(rectPictureSize == null)
			return false;
		
		// Centres the crop in the frame: a 1000x800 frame with a 200x100 rectangle gives left 400
		// and top 350.
		int left = mCurFrame.getWidth()/2 - rectPictureSize.x/2;
		int top = mCurFrame.getHeight()/2 - rectPictureSize.y/2;
		MyLog1.i("CameraPreview", "拍照矩形："+left+":"+top+":"+rectPictureSize.x+":"+rectPictureSize.y);
		Bitmap tmpBmp = Bitmap.createBitmap(mCurFrame, left, top, rectPictureSize.x, 
				rectPictureSize.y);
        if(SaveTestPhotoInstance.getInstance() != null){
        	SaveTestPhotoInstance.getInstance().saveTestBmpFile(tmpBmp, "1.jpg");
        	SaveTestPhotoInstance.getInstance().saveTestBmpFile(mCurFrame, "2.jpg");
        }
		
		// 大图缩放
    	if (tmpBmp.getWidth() > 115.0F){
    		// A 230-pixel-wide crop gives scale 0.5, so the result is 115 wide with the same
    		// aspect ratio.
    		float scale = 115.0F / tmpBmp.getWidth();
    		mCurFrame = BmpUtil.getScaleBitmap(tmpBmp, scale, scale);
    	}
		else{
			mCurFrame = tmpBmp;
		}
		return true;
	}
}
