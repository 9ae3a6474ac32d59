package com.evrozo.ocr.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.evrozo.ocr.scanner.camera.CameraFraming;

/**
 * Draws the scan box over the preview: the framing rect scaled from frame pixels to the view, each
 * card edge the engine found in green, and a scan line that moves on with every decoded frame.
 */
public class ScanBoxView extends View {

    private final Paint paint = new Paint();
    private volatile int alignment;
    private volatile int pointCount;

    public ScanBoxView(Context context) {
        super(context);
        paint.setStrokeWidth(6);
    }

    /**
     * Bits 1, 2, 4 and 8 mark the left, top, right and bottom edge as found. Called from the decode
     * thread.
     */
    public void setAlignmentLine(int mask) {
        alignment = mask;
        postInvalidate();
    }

    /**
     * One more frame decoded. Called from the decode thread.
     */
    public void addCurrentPointCount() {
        pointCount++;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = CameraFraming.getFramingRect();
        Point frame = ((CaptureActivity) getContext()).getCameraManager().getPreviewResolution();
        if (rect == null || frame == null) {
            return;
        }
        float sx = getWidth() / (float) frame.x;
        float sy = getHeight() / (float) frame.y;
        float l = rect.left * sx, t = rect.top * sy, r = rect.right * sx, b = rect.bottom * sy;
        paint.setColor(0x80000000);
        canvas.drawRect(0, 0, getWidth(), t, paint);
        canvas.drawRect(0, b, getWidth(), getHeight(), paint);
        canvas.drawRect(0, t, l, b, paint);
        canvas.drawRect(r, t, getWidth(), b, paint);
        float[][] edges = {{l, t, l, b}, {l, t, r, t}, {r, t, r, b}, {l, b, r, b}};
        for (int i = 0; i < edges.length; i++) {
            paint.setColor((alignment >> i & 1) != 0 ? Color.GREEN : Color.WHITE);
            canvas.drawLine(edges[i][0], edges[i][1], edges[i][2], edges[i][3], paint);
        }
        float y = t + (b - t) * (pointCount % 20) / 20f;
        paint.setColor(Color.RED);
        canvas.drawLine(l, y, r, y, paint);
    }
}
