/*
 * Produces thumbnails of an exact target size from a bitmap. extractMiniThumb hands the work to
 * transform with scaling up turned off, then may recycle the source. transform centres a source
 * that is smaller than the target on either axis, unscaled, on a transparent canvas. Any other
 * source is scaled so that both target sides are covered, then cropped to the centre.
 */
package com.brivetec.carcrm.activity.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

public class ThumbImg {
    public static Bitmap extractMiniThumb(Bitmap source, int width, int height) {
        return extractMiniThumb(source, width, height, true);
    }

    public static Bitmap extractMiniThumb(Bitmap source, int width, int height, boolean recycle) {
        if (source == null) {
            return null;
        }

        float scale;
        if (source.getWidth() < source.getHeight()) {
            scale = width / (float) source.getWidth();
        } else {
            scale = height / (float) source.getHeight();
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap miniThumbnail = transform(matrix, source, width, height, false);

        // Recycling is skipped when the result is the source instance itself, because that bitmap
        // is still in use. After a recycling call, the caller must not touch source.
        if (recycle && miniThumbnail != source) {
            source.recycle();
        }
        return miniThumbnail;
    }

    public static Bitmap transform(Matrix scaler, Bitmap source,
                                    int targetWidth, int targetHeight, boolean scaleUp) {
        int deltaX = source.getWidth() - targetWidth;
        int deltaY = source.getHeight() - targetHeight;
        // This path runs only when scaleUp is false and the source is narrower or shorter than the
        // target. For example, 50x80 into 96x96 gives deltaX -46 and deltaY -16.
        if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
            /**
             * In this case the bitmap is smaller, at least in one dimension,
             * than the target.  Transform it by placing as much of the image
             * as possible into the target image.  Extra space is filled with a
             * transparent color.
             */
            Bitmap b2 = Bitmap.createBitmap(targetWidth, targetHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b2);

            // Negative deltas clamp to 0, so an axis that is too small is copied whole, while an
            // oversize axis is cut from its centre. For 50x80 into 96x96, src is (0,0,50,80) and
            // dst is (23,8,73,88), which leaves transparent borders of 23 and 8 pixels.
            int deltaXHalf = Math.max(0, deltaX / 2);
            int deltaYHalf = Math.max(0, deltaY / 2);
            Rect src = new Rect(
                    deltaXHalf,
                    deltaYHalf,
                    deltaXHalf + Math.min(targetWidth, source.getWidth()),
                    deltaYHalf + Math.min(targetHeight, source.getHeight()));
            int dstX = (targetWidth - src.width()) / 2;
            int dstY = (targetHeight - src.height()) / 2;
            Rect dst = new Rect(
                    dstX,
                    dstY,
                    targetWidth - dstX,
                    targetHeight - dstY);
            c.drawBitmap(source, src, dst, null);
            return b2;
        }
        float bitmapWidthF = source.getWidth();
        float bitmapHeightF = source.getHeight();

        float bitmapAspect = bitmapWidthF / bitmapHeightF;
        float viewAspect = (float) targetWidth / targetHeight;

        float scale = 0F;
        // A source wider than the target's aspect is matched on height and overflows in width;
        // otherwise width is matched. Scales from 0.9 to 1 are skipped. For example, 200x100 into
        // 96x96 has aspect 2 > 1 and scale 0.96, so it is not scaled.
        if (bitmapAspect > viewAspect) {
            scale = targetHeight / bitmapHeightF;
            if (scale < .9F || scale > 1F) {
                scaler.setScale(scale, scale);
            } else {
                scaler = null;
            }
        } else {
            scale = targetWidth / bitmapWidthF;
            if (scale < .9F || scale > 1F) {
                scaler.setScale(scale, scale);
            } else {
                scaler = null;
            }
        }

        Bitmap b1;
        if (scaler != null) {
            // scale with filtering
            b1 = Bitmap.createBitmap(source, 0, 0,
                    source.getWidth(), source.getHeight(), scaler, true);
        } else {
            b1 = source;
        }

        // These are the centre-crop offsets. For the unscaled 200x100 example, dx1 = 104 and dy1 =
        // 4, so the 96x96 window starts at (52, 2).
        int dx1 = Math.max(0, b1.getWidth() - targetWidth);
        int dy1 = Math.max(0, b1.getHeight() - targetHeight);

        Bitmap b2 = Bitmap.createBitmap(
                b1,
                dx1 / 2,
                dy1 / 2,
                targetWidth,
                targetHeight);

        // The intermediate scaled bitmap is freed once the crop has been copied from it. The
        // source is left to the caller.
        if (b1 != source) {
            b1.recycle();
        }

        return b2;
    }
}
