package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

/**
 * Global counters of the camera screens.
 */
public class gCount {
    private static int mCameraFrameCount = 0;

    /**
     * 预览帧计数加一
     * @return 当前帧数
     */
    public static synchronized int IDECameraFrameCount() {
        return ++mCameraFrameCount;
    }
}
