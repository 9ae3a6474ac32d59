/*
 * Touch events feed addPoint, which keeps a sliding window of three points and draws each finished
 * curve as overlapping circles onto an off-screen bitmap; onDraw copies that bitmap to the view.
 * The width of each curve follows the pen's speed, and clear and getSignatureBitmap reset and read
 * the same bitmap.
 */
package cn.talreno.esign.tsignsdk2.util.signpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand-signature pad: each stroke is drawn as Bezier curves through the touched points, thinner where the pen moves
 * faster, onto a transparent bitmap.
 */
public class SignaturePad extends View {
	private static final float MIN_WIDTH = 3f;
	private static final float MAX_WIDTH = 9f;

	/**
	 * Between events this holds at most two points, because addPoint drops the oldest once a curve
	 * is drawn.
	 */
	private final List<TimedPoint> mPoints = new ArrayList<TimedPoint>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap mBitmap;
	private Canvas mCanvas;
	/**
	 * The next curve starts from this width so that adjacent curves join without a step; each new
	 * stroke starts at 6.
	 */
	private float mLastWidth = (MIN_WIDTH + MAX_WIDTH) / 2;
	/**
	 * Turns false only when a curve is drawn, so a tap of just two points leaves the pad empty.
	 */
	private boolean mEmpty = true;

	public SignaturePad(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.BLACK);
	}

	public boolean isEmpty() {
		return mEmpty;
	}

	public void clear() {
		mPoints.clear();
		mBitmap = null;
		mEmpty = true;
		invalidate();
	}

	/** What was signed, on a transparent background. */
	public Bitmap getSignatureBitmap() {
		// On an untouched pad this creates a blank bitmap of the view's size; the copy returned is
		// immutable.
		return canvasBitmap().copy(Bitmap.Config.ARGB_8888, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPoints.clear();
				mLastWidth = (MIN_WIDTH + MAX_WIDTH) / 2;
				addPoint(new TimedPoint(event.getX(), event.getY()));
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				addPoint(new TimedPoint(event.getX(), event.getY()));
				break;
			default:
				return false;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, 0, 0, null);
		}
	}

	/** From the third point on, draws the curve from the middle of the previous segment to the middle of the last one. */
	private void addPoint(TimedPoint point) {
		mPoints.add(point);
		if (mPoints.size() < 3) {
			return;
		}
		TimedPoint p0 = mPoints.get(0), p1 = mPoints.get(1), p2 = mPoints.get(2);
		TimedPoint start = middle(p0, p1), end = middle(p1, p2);
		Bezier curve = new Bezier(start, p1, p1, end);
		// Kept at 1 ms or more, so points with equal timestamps still give a finite speed.
		long time = Math.max(1, p2.timestamp - p0.timestamp);
		float velocity = curve.length() / time;
		// Speed in pixels per millisecond narrows the line: a 10 px curve over 5 ms gives 2, so
		// the width is 9 - 4 = 5; any speed above 3 gives the minimum width of 3.
		float width = Math.max(MIN_WIDTH, Math.min(MAX_WIDTH, MAX_WIDTH - velocity * 2));
		draw(curve, mLastWidth, width);
		mLastWidth = width;
		mPoints.remove(0);
	}

	private void draw(Bezier curve, float startWidth, float endWidth) {
		Canvas canvas = canvasCanvas();
		int steps = Math.max(1, (int) Math.ceil(curve.length()));
		for (int i = 0; i <= steps; i++) {
			float t = (float) i / steps;
			float x = (float) curve.point(t, curve.startPoint.x, curve.control1.x, curve.control2.x, curve.endPoint.x);
			float y = (float) curve.point(t, curve.startPoint.y, curve.control1.y, curve.control2.y, curve.endPoint.y);
			// The radius is half of the width, interpolated linearly from startWidth at t = 0 to
			// endWidth at t = 1.
			canvas.drawCircle(x, y, (startWidth + (endWidth - startWidth) * t) / 2, mPaint);
		}
		mEmpty = false;
	}

	private static TimedPoint middle(TimedPoint a, TimedPoint b) {
		return new TimedPoint((a.x + b.x) / 2, (a.y + b.y) / 2);
	}

	private Canvas canvasCanvas() {
		canvasBitmap();
		return mCanvas;
	}

	private Bitmap canvasBitmap() {
		if (mBitmap == null) {
			// The bitmap is created lazily at the view's current size; Math.max keeps both sides
			// at least 1 because createBitmap rejects a zero size, as happens before layout.
			mBitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
		}
		return mBitmap;
	}
}
