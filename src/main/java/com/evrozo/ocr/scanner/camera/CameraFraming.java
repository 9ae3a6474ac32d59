package com.evrozo.ocr.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * The camera with its scan box: a card-shaped rectangle (85.6 x 54 mm) in the middle of the preview
 * frame, 4/5 of its width and at most 9/10 of its height, in frame pixels.
 */
public final class CameraFraming extends CameraManager {

    private static Rect framingRect;

    public CameraFraming(Context context) {
        super(context);
    }

    @Override
    public boolean openDriver(ImageView display) {
        if (!super.openDriver(display)) {
            return false;
        }
        Point frame = getPreviewResolution();
        int width = frame.x * 4 / 5;
        int height = width * 54 / 86;
        if (height > frame.y * 9 / 10) {
            height = frame.y * 9 / 10;
            width = height * 86 / 54;
        }
        int left = (frame.x - width) / 2;
        int top = (frame.y - height) / 2;
        framingRect = new Rect(left, top, left + width, top + height);
        return true;
    }

    public static Rect getFramingRect() {
        return framingRect;
    }
}
