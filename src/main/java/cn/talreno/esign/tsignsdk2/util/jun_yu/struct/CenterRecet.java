package cn.talreno.esign.tsignsdk2.util.jun_yu.struct;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;

/**
 * The centred frame drawn over the camera preview, and its size on the screen it is drawn on.
 */
public class CenterRecet {
    private final Rect mRect;
    private final Point mScreen;

    public CenterRecet(Rect rect, Point screen) {
        mRect = rect;
        mScreen = screen;
    }

    /**
     * Size of the same frame in a picture of the given size, scaled by the picture-to-screen ratio
     * of each axis. The picture is taken as turned to the screen's orientation, as the taken frame is.
     */
    public Point createCenterPictureRect(Camera.Size pictureSize) {
        int w = pictureSize.width;
        int h = pictureSize.height;
        if ((w > h) != (mScreen.x > mScreen.y)) {
            w = pictureSize.height;
            h = pictureSize.width;
        }
        return new Point(mRect.width() * w / mScreen.x, mRect.height() * h / mScreen.y);
    }
}
