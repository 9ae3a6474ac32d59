/*
 * Draws a white focus frame filling the whole view: an outline along all four edges, plus a short
 * tick pointing inward from the middle of each edge. Every constructor calls commonInit, so the
 * paint exists before onDraw runs.
 */
package com.brivetec.carcrm.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CaptureFocuseView extends View {

	private Paint paint;
	/**
	 * Tick length in raw pixels, not dp, so ticks look shorter on denser screens.
	 */
	private static final int cornerLength = 10;

	public CaptureFocuseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		commonInit();
	}

	public CaptureFocuseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		commonInit();
	}

	public CaptureFocuseView(Context context) {
		super(context);
		commonInit();
	}

	private void commonInit(){
		paint = new Paint();
		paint.setColor(Color.WHITE);
		// A 4px stroke on the view edges is centered on the edge line, so part of it falls outside
		// the view and may be clipped.
		paint.setStrokeWidth(4);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int centerWidth = width / 2;
		int centerHeight = height / 2;

		// 绘制边框
		canvas.drawLine(0, 0, width, 0, paint);
		// The right and bottom edges are drawn at x = width and y = height, just past the last
		// pixel, so only the inner half of the stroke shows.
		canvas.drawLine(width, 0, width, height, paint);
		canvas.drawLine(width, height, 0, height, paint);
		canvas.drawLine(0, height, 0, 0, paint);

		// 绘制中心线
		canvas.drawLine(centerWidth, 0, centerWidth, cornerLength, paint);
		// Each tick runs from the edge midpoint inward by cornerLength; for a 200x100 view the top
		// tick spans (100,0) to (100,10).
		canvas.drawLine(centerWidth, height - 0, centerWidth, height - cornerLength, paint);
		canvas.drawLine(0, centerHeight, cornerLength, centerHeight, paint);
		canvas.drawLine(width - 0, centerHeight, width - cornerLength,
				centerHeight, paint);
	}

}
