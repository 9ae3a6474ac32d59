/*
 * Turns touches on a square 3x3 grid into an ordered list of dot numbers. onTouchEvent records the
 * finger position and grows the shared pattern list, and onDraw reads the same list, the touch
 * position and the drawing flag to paint lines and dots. cell, centerX and centerY map a dot
 * number to pixels from the view's current size, so they are recomputed on every call. The
 * listener gets a copy on release, and the list is reset by the next touch down or by
 * clearPattern.
 */
package com.renbera.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pad. Dragging across the dots joins them (each dot once, numbered 0..8 row by row);
 * on release the joined dots go to the listener. The drawn pattern stays until clearPattern().
 */
public class LockPatternView extends View {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ordered and duplicate-free dot numbers, shared by touch handling and drawing.
     */
    private final List<Integer> pattern = new ArrayList<>();
    /**
     * Last finger position, used for the trailing line from the last joined dot.
     */
    private float touchX, touchY;
    /**
     * True from ACTION_DOWN until ACTION_UP or clearPattern; only then is the trailing line drawn.
     */
    private boolean drawing;
    private OnPatternListener listener;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#FF0071FF"));
        linePaint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
    }

    /**
     * A third of the shorter side keeps the grid square; a 600x900 view gives cells of 200.
     */
    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int dot) {
        // Leftover space is split on both sides to centre the grid: in a 600x900 view, dot 4 sits
        // at x = 0 + 200 * 1.5 = 300 and y = (900 - 600) / 2 + 300 = 450.
        return (getWidth() - cell() * 3) / 2 + cell() * (dot % 3 + 0.5f);
    }

    private float centerY(int dot) {
        return (getHeight() - cell() * 3) / 2 + cell() * (dot / 3 + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                drawing = true;
                // falls through: the dot under the finger is joined at once
            case MotionEvent.ACTION_MOVE:
                for (int dot = 0; dot < 9; dot++) {
                    // A dot joins when the finger is within a third of a cell of its centre, wider
                    // than the drawn radius of a sixth; if several dots qualify in one event they
                    // join in number order.
                    if (!pattern.contains(dot) && Math.hypot(touchX - centerX(dot), touchY - centerY(dot)) < cell() / 3) {
                        pattern.add(dot);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!pattern.isEmpty() && listener != null) {
                    // A copy, so the listener keeps its list even after clearPattern or a new
                    // touch empties this one.
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are drawn first so the dots are painted over their ends.
        for (int i = 1; i < pattern.size(); i++) {
            canvas.drawLine(centerX(pattern.get(i - 1)), centerY(pattern.get(i - 1)), centerX(pattern.get(i)), centerY(pattern.get(i)), linePaint);
        }
        if (drawing && !pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        for (int dot = 0; dot < 9; dot++) {
            dotPaint.setColor(pattern.contains(dot) ? Color.parseColor("#FF0071FF") : Color.parseColor("#FFCCCCCC"));
            canvas.drawCircle(centerX(dot), centerY(dot), cell() / 6, dotPaint);
        }
    }

    public interface OnPatternListener {
        /** The dots joined, in order, e.g. [0, 1, 2, 5] for the top row and then the right middle dot. */
        void onPatternDetected(List<Integer> pattern);
    }
}
