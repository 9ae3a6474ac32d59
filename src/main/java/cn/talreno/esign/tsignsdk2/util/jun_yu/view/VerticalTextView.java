/*
 * TextView drawn a quarter turn rotated, reading downward, or upward when bottom gravity was
 * given. Measure and layout swap width and height, so the view's own size stays text-oriented
 * while the parent sees the rotated box.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class VerticalTextView extends TextView {

  final boolean topDown;

  public VerticalTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    final int gravity = getGravity();
    if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
      setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
      topDown = false;
    }
    else
      topDown = true;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // A 200x40 text measures as 200x40 and is reported as 40 wide, 200 tall.
    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
  }

  @Override
  protected boolean setFrame(int l, int t, int r, int b) {
    return super.setFrame(l, t, l + (b - t), t + (r - l));
  }

  @Override
  public void draw(Canvas canvas) {
    if (topDown) {
      canvas.translate(getHeight(), 0);
      canvas.rotate(90);
    }
    else {
      canvas.translate(0, getWidth());
      canvas.rotate(-90);
    }
    // REPLACE sets the clip to the text-oriented box in rotated coordinates rather than
    // intersecting it.
    canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
    super.draw(canvas);
  }
}
