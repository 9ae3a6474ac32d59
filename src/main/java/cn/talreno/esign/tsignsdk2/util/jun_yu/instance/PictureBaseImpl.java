/*
 * Handles camera callbacks. Each preview frame is timed, counted and passed to AfterPreview. Each
 * JPEG capture is decoded into a Bitmap, possibly rotated, stored as mCurFrame and passed to
 * AfterTakePicture. Both hooks return false here and are meant to be overridden. SendMsg forwards
 * to the Handler given at construction, if there is one.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import cn.talreno.esign.tsignsdk2.util.jun_yu.util.gCount;
import cn.talreno.network.util.MyLog1;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PictureBaseImpl implements AfterPictureInterfaceCallBack{
    protected Context mContext = null;
    protected Handler mHandler = null;
    protected Bitmap mCurFrame = null;
    /**
     * Holds the time of the previous preview frame in milliseconds; while it is 0, the first
     * logged interval is the whole epoch time.
     */
    protected long mLastTime = 0;
    public PictureBaseImpl(Context context) {
        super();
        this.mContext = context;
    }
    public PictureBaseImpl(Context context, Handler handler) {
        super();
        this.mContext = context;
        this.mHandler = handler;
    }
    public Context getContext() {
        return mContext;
    }
    @Override
    public Bitmap getCurFrame() {
        return mCurFrame;
    }
    @Override
    public void setCurFrame(Bitmap bitmap) {
        mCurFrame = bitmap;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera, int width, int height) {
        // After logging, mLastTime is reset to now so the next call measures from this frame.
        long theTime = System.currentTimeMillis()-mLastTime;
        MyLog1.d("CameraPreview", "预览间隔" + theTime);
        mLastTime = System.currentTimeMillis();
        gCount.IDECameraFrameCount();
        AfterPreview(data, camera);
    }
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
       // Forwards a width and height of 0, which the sized overload never reads.
       onPreviewFrame(data, camera, 0, 0);
    }


    @Override
    public void onPictureTaken(byte[] data, Camera camera, int width, int height) {
        // Passes a null path and uid; the six-argument overload never reads them.
        onPictureTaken(data, camera, width, height, null, null);
    }


    @Override
    public void onPictureTaken(byte[] data, Camera camera, int width, int height,
                               String targetPath, String theUid) {

        // Any other picture format leaves mCurFrame unchanged and never calls AfterTakePicture.
        if (camera.getParameters().getPictureFormat() == ImageFormat.JPEG) {
            mCurFrame = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            // Rotation happens only when width is 90, and height 1 picks the alternate angle. For
            // example, a 640x480 decode gets 90 degrees with height 0 and 270 with height 1, while
            // a 480x640 decode gets 180 only with height 1.
            if (width == 90){
                if (mCurFrame.getWidth()<=mCurFrame.getHeight()){
                    if(height == 1){
                        matrix.postRotate(180);
                    }
                }else{
                    if(height == 1){
                        matrix.postRotate(270);
                    }else{
                        matrix.postRotate(90);
                    }
                }
            }
            // With an identity matrix the bitmap is still re-created at the same size.
            mCurFrame = Bitmap.createBitmap(mCurFrame,0,0,mCurFrame.getWidth(),
                    mCurFrame.getHeight(),matrix,true);
            if (SaveTestPhotoInstance.getInstance()!=null)
            {
                // Writes the frame under the fixed name 0.jpg only when the singleton exists.
                SaveTestPhotoInstance.getInstance().saveTestBmpFile(mCurFrame,"0"+".jpg");
            }
            MyLog1.i("CameraPreview", "拍照完w:" + mCurFrame.getWidth() + " H:" + mCurFrame
                    .getHeight());
            AfterTakePicture(camera);
        }
    }
    @Override
    public boolean SendMsg(int type, String msg) {
        // Nothing is sent without a Handler, yet true is still returned.
        if (mHandler != null) {
            Message msg1 = new Message();
            msg1.what = type;
            msg1.obj = msg;
            mHandler.sendMessage(msg1);
        }
        return true;
    }
    @Override
    public boolean SendMsg(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
        return true;
    }




    @Override
    public boolean AfterPreview(byte[] data, Camera camera) {
        return false;
    }

    @Override
    public boolean AfterTakePicture(Camera camera) {
        return false;
    }
}
