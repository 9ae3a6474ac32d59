package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Message;

/**
 * Frame and picture callbacks of the capture screens. width and height of the four- and six-argument
 * calls carry the rotation (90 to turn) and whether the front camera is used (1).
 */
public interface AfterPictureInterfaceCallBack extends Camera.PreviewCallback {
    Bitmap getCurFrame();

    void setCurFrame(Bitmap bitmap);

    void onPreviewFrame(byte[] data, Camera camera, int width, int height);

    void onPictureTaken(byte[] data, Camera camera, int width, int height);

    void onPictureTaken(byte[] data, Camera camera, int width, int height, String targetPath, String theUid);

    boolean SendMsg(int type, String msg);

    boolean SendMsg(Message msg);

    /** 预览帧处理完后调用 */
    boolean AfterPreview(byte[] data, Camera camera);

    /** 拍照完成后调用 */
    boolean AfterTakePicture(Camera camera);
}
