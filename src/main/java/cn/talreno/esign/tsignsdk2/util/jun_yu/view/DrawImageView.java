/*
 * ImageView that, once a rectangle is set, dims everything around it, outlines it and stretches a
 * face-guide drawable into it. setCenterRect stores the rectangle and requests a redraw; with no
 * rectangle, onDraw draws only the image.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.DisplayUtil;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DrawImageView extends ImageView {

  /**
   * Outline paint: default black color, mostly transparent at alpha 50 of 255.
   */
  private Paint mLinePaint; // 画笔工具对象
  private Paint mAreaPaint; // 画笔工具对象
  private Rect mCenterRect = null;
  private Context mContext;

  public DrawImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
    this.mContext = context;
  }

  private void initPaint() {
    mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mLinePaint.setStyle(Paint.Style.STROKE); // 设置非填充
    mLinePaint.setAlpha(50);
    mLinePaint.setAntiAlias(true); // 抗锯齿

    mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mAreaPaint.setColor(0xff000000);
    mAreaPaint.setStyle(Paint.Style.FILL); // 设置填充
    // Black at alpha 200 of 255, so the outside is darkened but still visible.
    mAreaPaint.setAlpha(200);
  }

  public void setCenterRect(Rect centerRect) {
    mCenterRect = centerRect;
    postInvalidate();
  }

  public Rect getCenterRect() {
    return mCenterRect;
  }

  /**
   * The argument is not read; once the field is null, the next onDraw draws only the image.
   */
  public void clearCenterRect(Rect centerRect) {
    mCenterRect = null;
  }

  @SuppressLint("DrawAllocation")
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mCenterRect == null) {
      return;
    }
    // Bands reach the screen size, not the view size. For a 720x1280 screen and rectangle
    // (100,200,300,400), they cover y 0-200, y 401-1280, and x 0-99 and 301-720 for y 200-401.
    Point p=DisplayUtil.getScreenMetrics(mContext);
    canvas.drawRect(0, 0, p.x, mCenterRect.top, mAreaPaint); // 上面一块阴影
    canvas.drawRect(0, mCenterRect.bottom + 1, p.x, p.y, mAreaPaint); // 下面阴影
    canvas.drawRect(0, mCenterRect.top, mCenterRect.left - 1, mCenterRect.bottom + 1, mAreaPaint); // 左边阴影
    canvas.drawRect(mCenterRect.right + 1, mCenterRect.top, p.x, mCenterRect.bottom + 1, mAreaPaint); // 右边阴影

    canvas.drawRect(mCenterRect, mLinePaint);

    // Decoded on every draw and recycled right after drawing, so no bitmap is kept between frames.
    Bitmap orginBitmapLine = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.tsign_camera_face);
    RectF rectF = new RectF(mCenterRect.left, mCenterRect.top, mCenterRect.right, mCenterRect.bottom);
    canvas.drawBitmap(orginBitmapLine, null, rectF, null);

    if (!orginBitmapLine.isRecycled()) {
      orginBitmapLine.recycle();
    }
  }

}
