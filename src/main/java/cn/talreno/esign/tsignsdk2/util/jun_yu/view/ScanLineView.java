/*
 * View that animates a scan-line bitmap moving down inside a rectangle and restarting at its top.
 * setCenterRect supplies the rectangle and resets the sweep, and startScan and stopScan toggle a
 * flag. Each draw advances the line and schedules a redraw of just the rectangle area, so the loop
 * runs until the flag is cleared or the rectangle is null.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.talreno.esign.tsignsdk2.R;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScanLineView extends View {
  private Rect mCenterRect = null;
  private Bitmap scanBitmap = null;
  /**
   * Static, so all instances share it, and it is set by whichever instance decodes the bitmap
   * first.
   */
  private static int SCAN_LINE_WIDTH;
  private boolean bScan = true;

  public Rect getCenterRect() {
    return mCenterRect;
  }

  public static final int scanStep = 25; // 扫描线步长
  public static final long ANIMATION_DELAY = 5; // 刷新间隔

  public void setCenterRect(Rect centerRect) {
    mCenterRect = centerRect;
    isFirst = false;
    postInvalidate();
  }

  public void clearCenterRect(Rect centerRect) {
    mCenterRect = null;
  }

  public ScanLineView(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Nulling the field lets a later draw decode the bitmap again if the view is reattached.
    if (scanBitmap != null && !scanBitmap.isRecycled()) {
      scanBitmap.recycle();
      scanBitmap = null;
    }
  }

  /* 停止扫描 */
  public void stopScan() {
    // Pending redraws are not cancelled; the next draw sees the flag and returns before posting
    // another, which ends the loop.
    bScan = false;
  }

  /* 开始扫描 */
  public void startScan() {
    bScan = true;
    postInvalidate();
  }

  protected boolean isScan() {
    return bScan;
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    if (mCenterRect == null) {
      return;
    }
    if (!isScan()) {
      return;
    }
    
    if (scanBitmap == null) {
      scanBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.tsign_sanline7);
      // The bitmap height in pixels is used as the line thickness.
      SCAN_LINE_WIDTH=scanBitmap.getHeight();
    }

    // Bounds are taken on the first frame after each setCenterRect call.
    if (!isFirst) {
      isFirst = true;
      slideTop = mCenterRect.top + scanStep + 5;
      slideBottom = mCenterRect.bottom;
    }

    // With top 100, bottom 400 and a 10-pixel bitmap, the first frame sets 130 and draws at 155,
    // then 180, up to 380; the next step reaches 405, past the 395 limit, so that frame draws at
    // 130.
    slideTop += scanStep;
    if (slideTop >= slideBottom - SCAN_LINE_WIDTH / 2) {
      slideTop = mCenterRect.top + scanStep + 5;
    }
    RectF rectF = new RectF(mCenterRect.left + 1, slideTop - SCAN_LINE_WIDTH / 2, mCenterRect.right - 1, slideTop
        + SCAN_LINE_WIDTH / 2);
    canvas.drawBitmap(scanBitmap, null, rectF, null);
    // Asks for a redraw of only the rectangle area after 5 ms.
    postInvalidateDelayed(ANIMATION_DELAY, mCenterRect.left, mCenterRect.top, mCenterRect.right, mCenterRect.bottom);

  }

  private boolean isFirst;

  private int slideTop;

  private int slideBottom;
}
