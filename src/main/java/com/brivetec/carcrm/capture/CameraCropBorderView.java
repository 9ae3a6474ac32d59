/*
 * Draws a crop frame over a camera preview: a white stroke rectangle with a translucent dark fill
 * covering everything outside it. On the first onDraw the rectangle is computed from the view size
 * and cached in rect, and getRect returns it. The static mWidth and mHeight are overwritten with
 * the computed box size, so every instance shares them.
 */
package com.brivetec.carcrm.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.renbera.ui.util.UIHelper;

public class CameraCropBorderView extends View {

	/**
	 * These are static, so each view's first draw replaces these values for all instances; 720x540
	 * holds only until then.
	 */
	public static int mWidth = 720;
	public static int mHeight = 540;

	private Paint mPaint;
	private Paint mPaintFill;

	// 边框自定义内容，默认
	private final int mBorderColor = Color.parseColor("#FFFFFF");
	private final int mFillColor = Color.parseColor("#88000000");
	/**
	 * Starts as 1 in dp and is turned into pixels in the constructor before the paint uses it.
	 */
	private int mBorderWidth = 1; // 1dp
	private Rect rect = new Rect();
	/**
	 * Cleared after the first draw, so the rectangle is computed once; later size changes don't
	 * move it.
	 */
	private boolean isFirst = true;

	public Rect getRect() {
		return rect;
	}

	public CameraCropBorderView(Context context) {
		this(context, null);
	}

	public CameraCropBorderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CameraCropBorderView(Context context, AttributeSet attrs,
								int defStyle) {
		super(context, attrs, defStyle);

		mBorderWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, mBorderWidth, getResources()
						.getDisplayMetrics());

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(mBorderColor);
		mPaint.setStrokeWidth(mBorderWidth);
		mPaint.setStyle(Paint.Style.STROKE);

		mPaintFill = new Paint();
		mPaintFill.setAntiAlias(true);
		mPaintFill.setColor(mFillColor);
		mPaintFill.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (isFirst) {
			int width = getWidth(), height = getHeight();
			int shortSide;

			if (width > height) {
				shortSide = height;
			} else {
				shortSide = width;
			}

			// 4:3 crop box, sized from the long side minus 250dp
			mWidth = width > height ? width - UIHelper.dip2px(getContext(),250)
					: height - UIHelper.dip2px(getContext(),250);
			// Example, taking 250dp as 500px and 50dp as 100px: a 1920x1080 view gives mWidth
			// 1420, and 1420*3/4 = 1065 < 1080, so mHeight is 1065 and the box is 1420x1065 at
			// left 250, top 7.
			mHeight = shortSide > mWidth * 3 / 4 ? mWidth * 3 / 4
					: shortSide - UIHelper.dip2px(getContext(),50);
			// When the short side capped the height, the width shrinks to 4/3 of it; integer
			// division can leave it one pixel short of 4:3.
			if (mHeight < mWidth * 3 / 4) {
				mWidth = mHeight * 4 / 3;
			}

			int left = (width - mWidth) / 2;
			int top = (height - mHeight) / 2;
			int right = left + mWidth;
			int bottom = top + mHeight;
			rect.set(left, top, right, bottom);
			isFirst = false;
		}

		// The border is drawn first; the top and bottom fills span the full width, and the left
		// and right fills span only rect.top to rect.bottom, so the dark areas don't overlap.
		canvas.drawRect(rect, mPaint);

		canvas.drawRect(0, 0, getWidth(), rect.top, mPaintFill);
		canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), mPaintFill);
		canvas.drawRect(0, rect.top, rect.left, rect.bottom, mPaintFill);
		canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom,
				mPaintFill);
	}

}
