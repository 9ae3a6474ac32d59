/*
 * Draws a round status indicator: a spinning arc that loops while loading and, once another state
 * is requested, an arc that closes into a full ring followed by a stroked mark drawn over several
 * frames. The public show and set calls only record the wanted state. LoadingStatus.start switches
 * to it at the end of a loading cycle through startChangeStatus, which resets that state's
 * counters. On each frame onDraw paints the background and hands the canvas to the current
 * loadStatus, whose start draws from the shared angle fields and counters. It then either
 * invalidates or posts Runnables that bump a counter and invalidate, so the mark advances about
 * one step per frame until its counters reach their caps. When a mark is complete its end calls
 * the OnLoadFinishListener if one is set.
 */
package com.brivetec.moon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Geometry uses getWidth() for both the x and the y of the centre, so marks line up with the ring
 * only when the view is square.
 */
public class MNLoadingView extends View {
    /**
     * 转速
     */
    private float rotateDelta = 4.4f;
    /**
     * 记录当前的角度
     */
    private float curAngle = 0f;
    /**
     * 圆弧开始角度
     */
    private int minAngle = -90;
    /**
     * 圆弧开始角度
     */
    private int startAngle = -90;
    /**
     * 圆弧扫过的角度
     */
    private float sweepAngle = 20f;
    /**
     * 当前进度的旋转角度
     */
    private float tempPercent = 0;
    //OK的进度
    private int rightLeftPercent = 0;
    /**
     * Reaches 8 at most through rightLeftClearRefresh; from 5 on, the left arm of the check is
     * drawn shortened from its outer end.
     */
    private int rightLeftClearPercent = 0;
    /**
     * Reaches 13 at most through rightRightRefresh; each step lengthens the right arm of the
     * check, and 13 ends the success mark.
     */
    private int rightRightPercent = 0;
    //叉的进度
    private int leftFailedPercent = 0;
    /**
     * leftFailedPercent above tops out at 15 and this counter at 5; each step here erases the X
     * and redraws its arms trimmed at the outer ends.
     */
    private int failedClearPercent = 0;
    //问号的进度
    private int errorPercent = 0;
    /**
     * errorPercent tops out at 10 and this counter at 6; both are shared by the error and test
     * states.
     */
    private int errorClearPercent = 0;
    //wifi的进度
    private int weakPercent = 0;
    /**
     * Advances by 20 up to 120, the sweep in degrees of the two arcs of the weak mark.
     */
    private int weakPlusPercent = 0;
    /**
     * Jumps straight from 0 to 15 when the delayed weakLoseRefresh runs; 15 selects the final weak
     * drawing.
     */
    private int weakLosePercent = 0;

    private int radius;
    /**
     * Default 15 px; the two erase paints are 30 px wider, 45 px by default, so they cover a mark
     * stroke and its cap.
     */
    private int strokeWidth = 15;
    /**
     * State actually drawn; set from XML in init, otherwise changed only by resetLoadingView and
     * startChangeStatus.
     */
    private STATUS status = STATUS.LOADING;
    /**
     * Target of the next switch; setStatus stores only non-loading values here.
     */
    private STATUS tempStatus;
    private boolean isBackgroundCircle = true;
    /**
     * Requested state; only LoadingStatus.start reads it, so changing it while a mark is shown has
     * no visible effect.
     */
    private STATUS changedStatus = STATUS.LOADING;
    /**
     * Set at the end of a loading cycle when a non-loading state is pending, and cleared mid-cycle
     * if loading is requested again.
     */
    private boolean changeStatus = false;
    /**
     * Shared bounds object; every draw sets it right before use because the other draws overwrite
     * it.
     */
    private RectF rectF = new RectF();
    /**
     * Fills the disc or the whole view, and colours the erase paints that paint over strokes.
     */
    @ColorInt
    private int backGroundColor = Color.parseColor("#0000FF");
    /**
     * Colour of the arc, the ring and the marks.
     */
    @ColorInt
    private int statusColor = Color.WHITE;


    private static final String TAG = "MNLoadingView";
    /**
     * progressPaint strokes the arc, ring and marks; bluePaint (square cap) and failedBluePaint
     * (round cap) are wider and in the background colour, used to erase strokes; weakPaint draws
     * the short lines of the weak mark; circlePaint fills the disc.
     */
    private Paint progressPaint, bluePaint, failedBluePaint, weakPaint, circlePaint;

    /**
     * One drawer per STATUS value except CLEAR; the drawers keep no fields of their own and work
     * on the view's shared fields.
     */
    private loadStatus testStatus = new TestStatus();
    private loadStatus loadingStatus = new LoadingStatus();
    private loadStatus successStatus = new SuccessStatus();
    private loadStatus failedStatus = new FailedStatus();
    private loadStatus errorStatus = new ErrorStatus();
    private loadStatus weakStatus = new WeakStatus();

    /**
     * Optional; while it is null, end() does nothing.
     */
    private OnLoadFinishListener onLoadFinishListener;

    public void setOnLoadFinishListener(OnLoadFinishListener onLoadFinishListener) {
        this.onLoadFinishListener = onLoadFinishListener;
    }

    /**
     * Every constructor ends in init, which builds the paints after the field initialisers have
     * set their defaults.
     */
    public MNLoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public MNLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MNLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Updates the arc paint and keeps both erase paints 30 px wider; weakPaint keeps the half
     * width set in init, and the radius follows on the next onDraw.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        if (progressPaint != null) {
            progressPaint.setStrokeWidth(strokeWidth);
        }
        if (bluePaint != null) bluePaint.setStrokeWidth(strokeWidth + 30);
        if (failedBluePaint != null) failedBluePaint.setStrokeWidth(strokeWidth + 30);
        invalidate();
    }

    public boolean isBackgroundCircle() {
        return isBackgroundCircle;
    }

    /**
     * true draws a filled disc on the view's bounds; false fills the whole rectangle with the
     * background colour.
     */
    public void setBackgroundCircle(boolean backgroundCircle) {
        isBackgroundCircle = backgroundCircle;
        invalidate();
    }

    public int getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
        if (progressPaint != null) progressPaint.setColor(statusColor);
        if (weakPaint != null) weakPaint.setColor(statusColor);
        invalidate();
    }

    public STATUS getStatus() {
        return status;
    }

    public int getBackGroundColor() {
        return backGroundColor;
    }

    /**
     * Also turns circle mode on and recolours the disc and both erase paints, so erased strokes
     * still match the background.
     */
    public void setBackGroundColor(int backGroundColor) {
        this.backGroundColor = backGroundColor;
        this.isBackgroundCircle = true;
        if (circlePaint != null) circlePaint.setColor(backGroundColor);
        if (bluePaint != null) bluePaint.setColor(backGroundColor);
        if (failedBluePaint != null) failedBluePaint.setColor(backGroundColor);
        if (failedBluePaint != null) failedBluePaint.setStrokeWidth(strokeWidth + 30);
        invalidate();
    }

    /**
     * 请使用showLoading()、showSuccess()、showFailed()等方法显示不同状态
     *
     * @param tempStatus 状态
     */
    private void setStatus(STATUS tempStatus) {
        // A non-loading request is only recorded: status keeps its value, and LoadingStatus
        // switches at the end of its current cycle. A loading request resets everything at once,
        // so any pending switch is dropped and the arc restarts from -90 degrees. Once a mark is
        // shown, another show call changes nothing visible until showLoading restarts the cycle.
        if (tempStatus != STATUS.LOADING) {
            this.tempStatus = tempStatus;
            this.changedStatus = tempStatus;
            invalidate();
        } else {
            resetLoadingView();
        }
    }

    @Deprecated
    public void setLoadingStatus() {
        setStatus(STATUS.LOADING);
    }

    public void showLoading() {
        setStatus(STATUS.LOADING);
    }

    @Deprecated
    public void setSuccessStatus() {
        setStatus(STATUS.SUCCESS);
    }

    public void showSuccess() {
        setStatus(STATUS.SUCCESS);
    }

    @Deprecated
    public void setFailedStatus() {
        setStatus(STATUS.FAILED);
    }

    public void showFailed() {
        setStatus(STATUS.FAILED);
    }

    @Deprecated
    public void setErrorStatus() {
        setStatus(STATUS.ERROR);
    }

    public void showError() {
        setStatus(STATUS.ERROR);
    }

    @Deprecated
    public void setWeakStatus() {
        setStatus(STATUS.WEAK);
    }

    public void showWeak() {
        setStatus(STATUS.WEAK);
    }

    /**
     * After the switch onDraw only fills the view with the background colour; CLEAR has no drawer
     * and no counters.
     */
    public void setClearStatus() {
        setStatus(STATUS.CLEAR);
    }

    /**
     * The test state draws the same bar and dot as the error state and uses the same counters.
     */
    public void setTestStatus() {
        setStatus(STATUS.TEST);
    }

    /**
     * Takes effect at once, unlike the other show calls. changeStatus is left as it is here;
     * LoadingStatus.start clears it on the next frame because changedStatus is then loading.
     */
    public void resetLoadingView() {
        this.status = STATUS.LOADING;
        this.changedStatus = STATUS.LOADING;
        resetValue();
        invalidate();
    }

    /**
     * Restores every angle and counter to its field default; paints, colours and the listener are
     * kept.
     */
    private void resetValue() {
        this.curAngle = 0f;
        this.minAngle = -90;
        this.startAngle = -90;
        this.sweepAngle = 20f;
        this.tempPercent = 0;
        this.rightLeftPercent = 0;
        this.rightLeftClearPercent = 0;
        this.rightRightPercent = 0;
        this.leftFailedPercent = 0;
        this.failedClearPercent = 0;
        this.errorPercent = 0;
        this.errorClearPercent = 0;
        this.weakPercent = 0;
        this.weakPlusPercent = 0;
        this.weakLosePercent = 0;
    }


    /**
     * init resets a state's counters at a switch, start draws one frame and schedules the next,
     * end notifies the listener.
     */
    private interface loadStatus {
        void init();

        void start(Canvas canvas);

        void end();
    }

    /**
     * Attributes are read only when the view is inflated with attributes; otherwise the field
     * defaults stay. Paints are built after the colours are read so they pick them up, and the
     * stroke width is not read from attributes.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MNLoadingView);
            // Enum index: 0 to 4 map to loading, success, failed, error and weak, and any other
            // value falls back to loading.
            int tempStatus = typedArray.getInt(R.styleable.MNLoadingView_mnLoadingStatus, 0);
            switch (tempStatus) {
                case 0:
                    status = STATUS.LOADING;
                    break;
                case 1:
                    status = STATUS.SUCCESS;
                    break;
                case 2:
                    status = STATUS.FAILED;
                    break;
                case 3:
                    status = STATUS.ERROR;
                    break;
                case 4:
                    status = STATUS.WEAK;
                    break;
                default:
                    status = STATUS.LOADING;
                    break;
            }
            backGroundColor = typedArray.getColor(R.styleable.MNLoadingView_mnBackgroundColor, Color.parseColor("#0000FF"));
            statusColor = typedArray.getColor(R.styleable.MNLoadingView_mnStatusColor, Color.WHITE);
            isBackgroundCircle = typedArray.getBoolean(R.styleable.MNLoadingView_mnBackgroundCircle, true);
            // Released only after every value has been read from it.
            typedArray.recycle();
        }
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(statusColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // Erase paint in the background colour, 30 px wider than the marks and with a square cap,
        // so a stroke drawn over a mark also hides its ends.
        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setAntiAlias(true);
        bluePaint.setDither(true);
        bluePaint.setColor(backGroundColor);
        bluePaint.setStyle(Paint.Style.STROKE);
        bluePaint.setStrokeWidth(strokeWidth + 30);
        bluePaint.setStrokeCap(Paint.Cap.SQUARE);
        // Same erase paint with a round cap, used by the failed state to cover the round ends of
        // the X arms.
        failedBluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        failedBluePaint.setAntiAlias(true);
        failedBluePaint.setDither(true);
        failedBluePaint.setColor(backGroundColor);
        failedBluePaint.setStyle(Paint.Style.STROKE);
        failedBluePaint.setStrokeWidth(strokeWidth + 30);
        failedBluePaint.setStrokeCap(Paint.Cap.ROUND);
        // Half the mark width: 7 px for the default 15.
        weakPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        weakPaint.setAntiAlias(true);
        weakPaint.setDither(true);
        weakPaint.setColor(statusColor);
        weakPaint.setStyle(Paint.Style.FILL);
        weakPaint.setStrokeWidth(strokeWidth >> 1);
        weakPaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(backGroundColor);
        circlePaint.setStrokeWidth(10);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Paints the background, then lets the current state draw and schedule the next frame. CLEAR
     * fills the whole view even in circle mode and schedules nothing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // radius is computed on every draw from this view's current width. Width 200 with stroke
        // 15 gives (200 - 30) / 2 = 85, the radius of the ring drawn inset by strokeWidth.
        radius = (getWidth() - strokeWidth * 2) / 2;
        if (isBackgroundCircle) {
            canvas.drawColor(Color.TRANSPARENT);
            rectF.set(0, 0, getWidth(), getHeight());
            canvas.drawArc(rectF, 0, 360, true, circlePaint);
        } else {
            canvas.drawColor(backGroundColor);
        }
        switch (status) {
            case LOADING:
                loadingStatus.start(canvas);
                break;
            case SUCCESS:
                successStatus.start(canvas);
                break;
            case FAILED:
                failedStatus.start(canvas);
                break;
            case ERROR:
                errorStatus.start(canvas);
                break;
            case WEAK:
                weakStatus.start(canvas);
                break;
            case TEST:
                testStatus.start(canvas);
                break;
            case CLEAR:
                canvas.drawColor(backGroundColor);
                break;
        }
    }

    /**
     * Reached only through setTestStatus; it shares errorPercent, errorClearPercent and their
     * Runnables with ErrorStatus.
     */
    private class TestStatus implements loadStatus {

        @Override
        public void init() {
            errorPercent = 0;
            errorClearPercent = 0;
        }

        /**
         * Follows the same frame steps as ErrorStatus.start.
         */
        @Override
        public void start(Canvas canvas) {
            if (startAngle == minAngle) {
                sweepAngle += 4.3f;
            }
            canvas.rotate(curAngle += rotateDelta, getWidth() / 2, getHeight() / 2);
            tempPercent += curAngle;
            rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
            canvas.drawArc(rectF, startAngle, sweepAngle, false, progressPaint);
            if (sweepAngle < 360) {
                invalidate();
            } else {
                if (tempPercent != 0) {
                    canvas.rotate(-tempPercent, getWidth() / 2, getHeight() / 2);
                    tempPercent = 0;
                }
                post(errorRefresh);
                if (errorPercent >= 10) {
                    post(errorClearRefresh);
                }
            }
            if (errorPercent >= 10) {
                post(errorClearRefresh);
            }
            if (errorClearPercent >= 6) {
                canvas.drawPoint(getWidth() / 2, (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 6)), progressPaint);
                end();
            }
            for (int i = 0; i < errorPercent; i++) {
                canvas.drawLine(getWidth() / 2, getWidth() / 2 - radius,
                        getWidth() / 2, (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 6) * (i * 0.15 - 1)), progressPaint);
            }
            for (int i = 0; i < errorClearPercent; i++) {
                canvas.drawLine(getWidth() / 2, getWidth() / 2 - radius,
                        getWidth() / 2, (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 6) / 2), bluePaint);
                canvas.drawLine(getWidth() / 2, (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 6) * (i * 0.2 - 2)),
                        getWidth() / 2, (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 6) / 2), progressPaint);
                rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
                canvas.drawArc(rectF, 0, 360, false, progressPaint);
            }
        }

        @Override
        public void end() {
            if (onLoadFinishListener != null) {
                onLoadFinishListener.loadFinishListener();
            }
        }
    }


    /**
     * Loops the spinning arc without end and is the only place where a requested state takes
     * effect.
     */
    private class LoadingStatus implements loadStatus {

        @Override
        public void init() {
            resetLoadingView();
        }

        /**
         * One cycle with the defaults: the sweep grows 6 per frame from 20 to 302 in 47 frames.
         * Then startAngle moves 6 per frame while the sweep shrinks to a floor of 14. After 50
         * more frames startAngle (216) passes minAngle + 300 and the cycle resets, 97 frames in
         * all.
         */
        @Override
        public void start(Canvas canvas) {
            // The arc grows only while its start has not moved.
            if (startAngle == minAngle) {
                sweepAngle += 6f;
            }
            // While the sweep is 20 or more the far end of the arc stays fixed and the near end
            // catches up; once the sweep is 14 the short arc travels whole.
            if (sweepAngle >= 300 || startAngle > minAngle) {
                startAngle += 6;
                if (sweepAngle >= 20)
                    sweepAngle -= 6f;
            }
            // Later cycles start at -78, so the threshold becomes 222 and each cycle still takes
            // 97 frames. Only here can changeStatus become true, so a requested state waits for
            // the current cycle to finish.
            if (startAngle > minAngle + 300) {
                startAngle = -78;
                minAngle = startAngle;
                sweepAngle = 20f;
                if (changedStatus == STATUS.LOADING) {
                    changeStatus = false;
                } else {
                    changeStatus = true;
                }
                curAngle = 0f;
            } else {
                // Mid-cycle, a return to loading cancels a pending switch.
                if (changedStatus == STATUS.LOADING) {
                    changeStatus = false;
                }
            }
            if (!changeStatus) {
                invalidate();
            } else {
                // curAngle was just zeroed on the cycle-end frame, so that frame still
                // invalidates. The switch happens on the next frame, when curAngle is 4.4 again
                // and the arc has grown to 26 degrees.
                if (curAngle != 0) {
                    // Restarts the spin for the new state; with the += below it draws at 9.2
                    // degrees.
                    curAngle = 4.8f;
                    startChangeStatus(tempStatus);
                } else {
                    invalidate();
                }
            }
            // Spins the whole canvas about the centre by a growing angle, 4.4 more each frame, on
            // top of the arc's own motion.
            canvas.rotate(curAngle += rotateDelta, getWidth() / 2, getHeight() / 2);
            rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
            canvas.drawArc(rectF, startAngle, sweepAngle, false, progressPaint);
        }

        @Override
        public void end() {

        }

        /**
         * Commits the switch: the new state's counters are reset, and its start runs from the next
         * frame with startAngle, minAngle and sweepAngle where loading left them. CLEAR has no
         * case and no init.
         */
        private void startChangeStatus(STATUS status) {
            MNLoadingView.this.status = status;
            MNLoadingView.this.changedStatus = status;
            // The new state sums its spin into tempPercent starting from zero.
            tempPercent = 0;
            switch (status) {
                case LOADING:
                    loadingStatus.init();
                    break;
                case SUCCESS:
                    successStatus.init();
                    break;
                case FAILED:
                    failedStatus.init();
                    break;
                case ERROR:
                    errorStatus.init();
                    break;
                case WEAK:
                    weakStatus.init();
                    break;
                case TEST:
                    testStatus.init();
                    break;
            }
            invalidate();
        }
    }

    /**
     * Closes the arc into a ring, then draws a check: the left arm grows to the vertex, the right
     * arm grows up from it, and the left arm is shortened from its outer end.
     */
    private class SuccessStatus implements loadStatus {

        @Override
        public void init() {
            rightLeftPercent = 0;
            rightLeftClearPercent = 0;
            rightRightPercent = 0;
        }

        /**
         * Worked with width 200 and stroke 15 (radius 85): the left arm runs from (26.4, 57.5)
         * toward the vertex (85, 121.6), and the right arm ends at (147.5, 68.6) when
         * rightRightPercent is 13.
         */
        @Override
        public void start(Canvas canvas) {
            // Only loading moves startAngle, so it equals minAngle in every mark state and the arc
            // grows 4.9 degrees per frame; from 20 it passes 360 after 70 frames.
            if (startAngle == minAngle) {
                sweepAngle += 4.9;
            }
            canvas.rotate(curAngle += rotateDelta, getWidth() / 2, getHeight() / 2);

            // Running sum of the frames' spin, undone once the ring is full.
            tempPercent += curAngle;

            rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
            canvas.drawArc(rectF, startAngle, sweepAngle, false, progressPaint);
            // Until the ring closes, frames come from invalidate. After that they come from the
            // posted Runnables, which stop invalidating at their caps, so drawing stops once the
            // mark is done.
            if (sweepAngle < 360) {
                invalidate();
            } else {
                // tempPercent is zeroed here, so on each later frame it equals only that frame's
                // curAngle and this rotation cancels the spin, keeping the mark upright.
                if (tempPercent != 0) {
                    canvas.rotate(-tempPercent, getWidth() / 2, getHeight() / 2);
                    tempPercent = 0;
                }
                // Posted on every frame with a full ring; rightLeftRefresh stops at 11.
                post(rightLeftRefresh);
            }
            // Once the left arm is long, the ring is redrawn on the counter-rotated canvas and
            // both follow-up counters start.
            if (rightLeftPercent >= 10) {
                rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
                canvas.drawArc(rectF, 0, 360, false, progressPaint);
                post(rightRightRefresh);
                post(rightLeftClearRefresh);
            }
            float tempX = 0, tempY = 0;
            float leftTempX = 0, leftTempY = 0;
            // Integer division, so rightX equals radius: 85 in the example.
            float rightX = (getWidth() - strokeWidth * 2) / 2;
            // Base of the right arm's moving end, 131.1 in the example; each step moves that end
            // radius * sin45 * 0.08 = 4.81 px right and up.
            float rightY = (float) (getWidth() / 2 - radius * Math.sin(Math.PI / 6) + radius * Math.cos(Math.PI / 6));
            // Only the last pass counts: the end point is the one for i = rightLeftPercent - 1,
            // moving 8.66 px (W/2 * cos30 * 0.1) right and down per step; at i = 10 it lands
            // exactly on (radius, vertex y).
            for (int i = 0; i < rightLeftPercent; i++) {
                leftTempX = (float) (radius - getWidth() / 2 * Math.cos(Math.PI / 6) + getWidth() / 2 * Math.cos(Math.PI / 6) * 0.1 * i);
                leftTempY = (float) (radius - getWidth() / 2 * Math.sin(Math.PI / 6) + getWidth() / 2 * Math.cos(Math.PI / 6) * 0.1 * i);
            }
            // In the example the end first lies right of the start at i = 4, so the arm appears
            // once rightLeftPercent is 5; at 0 the end stays (0, 0) and nothing is drawn.
            if (leftTempX >= (float) (getWidth() / 2 - radius * Math.cos(Math.PI / 6))) {
                canvas.drawLine((float) (getWidth() / 2 - radius * Math.cos(Math.PI / 6)), (float) (getWidth() / 2 - radius * Math.sin(Math.PI / 6)),
                        leftTempX, leftTempY, progressPaint);
            }

            // Same formula driven by rightLeftClearPercent; its cap of 8 leaves the new start at i
            // = 7, (59.0, 95.6) in the example.
            for (int i = 0; i < rightLeftClearPercent; i++) {
                tempX = (float) (radius - getWidth() / 2 * Math.cos(Math.PI / 6) + getWidth() / 2 * Math.cos(Math.PI / 6) * 0.1 * i);
                tempY = (float) (radius - getWidth() / 2 * Math.sin(Math.PI / 6) + getWidth() / 2 * Math.cos(Math.PI / 6) * 0.1 * i);
            }
            // Covers the whole left arm with the wide background stroke, restores the ring it
            // overlaps, then redraws only from the new start to the vertex.
            if (tempX >= (float) (getWidth() / 2 - radius * Math.cos(Math.PI / 6))) {
                canvas.drawLine((float) (getWidth() / 2 - radius * Math.cos(Math.PI / 6)), (float) (getWidth() / 2 - radius * Math.sin(Math.PI / 6)),
                        (float) (radius - getWidth() / 2 * Math.cos(Math.PI / 6) + getWidth() / 2 * Math.cos(Math.PI / 6)),
                        (float) (radius - getWidth() / 2 * Math.sin(Math.PI / 6) + getWidth() / 2 * Math.cos(Math.PI / 6)), bluePaint);
                rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
                canvas.drawArc(rectF, 0, 360, false, progressPaint);
                canvas.drawLine(tempX, tempY, radius, (float) (radius - getWidth() / 2 * Math.sin(Math.PI / 6) + getWidth() / 2 * Math.cos(Math.PI / 6)), progressPaint);
            }
            tempX = 0;
            tempY = 0;
            // The body uses rightRightPercent, not i, so it just sets the end once; tempX stays 0
            // while the counter is 0, which skips the draw.
            for (int i = 0; i < rightRightPercent; i++) {
                tempX = (float) (rightX + radius * Math.sin(Math.PI / 4) * 0.08 * rightRightPercent);
                tempY = (float) (rightY - radius * Math.sin(Math.PI / 4) * 0.08 * rightRightPercent);
            }
            if (tempX != 0) {
                canvas.drawLine(radius, (float) (radius - getWidth() / 2 * Math.sin(Math.PI / 6) + getWidth() / 2 * Math.cos(Math.PI / 6)),
                        tempX, tempY, progressPaint);
                // Reached once rightRightRefresh has capped the counter; any later redraw of the
                // finished mark calls end again.
                if (rightRightPercent == 13) {
                    end();
                }
            }

        }

        @Override
        public void end() {
            if (onLoadFinishListener != null) {
                onLoadFinishListener.loadFinishListener();
            }
        }
    }

    /**
     * Closes the ring, then draws an X whose arms grow from the upper corners past the centre, and
     * finally trims their outer ends.
     */
    private class FailedStatus implements loadStatus {

        @Override
        public void init() {
            leftFailedPercent = 0;
            failedClearPercent = 0;
        }

        /**
         * With width 200 and radius 85, radius * sin45 is 60.1: the arms start at (39.9, 39.9) and
         * (160.1, 39.9), meet the centre at step 10 and stop at (130.1, 130.1) and (69.9, 130.1)
         * at step 15. Trimming then moves their starts to (69.9, 69.9) and (130.1, 69.9).
         */
        @Override
        public void start(Canvas canvas) {
            if (startAngle == minAngle) {
                sweepAngle += 4.9;
            }
            canvas.rotate(curAngle += rotateDelta, getWidth() / 2, getHeight() / 2);

            tempPercent += curAngle;
            rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
            canvas.drawArc(rectF, startAngle, sweepAngle, false, progressPaint);

            if (sweepAngle < 360) {
                invalidate();
            } else {
                // Same counter-rotation as in SuccessStatus, so the X is drawn upright.
                if (tempPercent != 0) {
                    canvas.rotate(-tempPercent, getWidth() / 2, getHeight() / 2);
                    tempPercent = 0;
                }
                post(leftFailedRefresh);
            }

            // Inclusive bound: with leftFailedPercent at 0 both lines have zero length and the
            // round cap draws them as dots at the upper corners. Every pass starts at the same
            // corner, so the last pass sets the length.
            for (int i = 0; i <= leftFailedPercent; i++) {
                canvas.drawLine((float) (getWidth() / 2 - radius * Math.sin(Math.PI / 4)), (float) (getWidth() / 2 - radius * Math.sin(Math.PI / 4)),
                        (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 4) * (i * 0.1 - 1)), (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 4) * (i * 0.1 - 1)), progressPaint);
                canvas.drawLine((float) (getWidth() / 2 + radius * Math.sin(Math.PI / 4)), (float) (getWidth() / 2 - radius * Math.sin(Math.PI / 4)),
                        (float) (getWidth() / 2 - radius * Math.sin(Math.PI / 4) * (i * 0.1 - 1)), (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 4) * (i * 0.1 - 1)), progressPaint);
            }
            // leftFailedRefresh caps at 15, so trimming starts at 10 while the arms are still
            // growing.
            if (leftFailedPercent >= 10) {
                post(failedClearRefresh);
            }
            // Every pass is the same because the body uses failedClearPercent, not i.
            for (int i = 0; i < failedClearPercent; i++) {
                // Erases both full corner-to-corner diagonals with the wide round stroke, covering
                // the arms drawn so far.
                canvas.drawLine((float) (getWidth() / 2 - radius * Math.sin(Math.PI / 4)), (float) (getWidth() / 2 - radius * Math.sin(Math.PI / 4)),
                        (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 4)), (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 4)), failedBluePaint);
                canvas.drawLine((float) (getWidth() / 2 + radius * Math.sin(Math.PI / 4)), (float) (getWidth() / 2 - radius * Math.sin(Math.PI / 4)),
                        (float) (getWidth() / 2 - radius * Math.sin(Math.PI / 4)), (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 4)), failedBluePaint);
                // Redraws each arm from its corner moved failedClearPercent tenths toward the
                // centre to the half-way end point.
                canvas.drawLine((float) (getWidth() / 2 - radius * Math.sin(Math.PI / 4) * (1 - failedClearPercent * 0.1)), (float) (getWidth() / 2 - radius * Math.sin(Math.PI / 4) * (1 - failedClearPercent * 0.1)),
                        (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 4) * 0.5), (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 4) * 0.5), progressPaint);
                canvas.drawLine((float) (getWidth() / 2 + radius * Math.sin(Math.PI / 4) * (1 - failedClearPercent * 0.1)), (float) (getWidth() / 2 - radius * Math.sin(Math.PI / 4) * (1 - failedClearPercent * 0.1)),
                        (float) (getWidth() / 2 - radius * Math.sin(Math.PI / 4) * 0.5), (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 4) * 0.5), progressPaint);
                // The erase strokes reach the corners, which lie on the ring, so the ring is
                // redrawn.
                rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
                canvas.drawArc(rectF, 0, 360, false, progressPaint);
            }
            // failedClearRefresh stops at 5, so this runs on the last trim frame and again on any
            // later redraw.
            if (failedClearPercent == 5) {
                end();
            }
        }

        @Override
        public void end() {
            if (onLoadFinishListener != null) {
                onLoadFinishListener.loadFinishListener();
            }
        }
    }

    /**
     * Closes the ring, then draws a vertical bar down from the top of the ring, shortens it from
     * the top and adds a dot below it.
     */
    private class ErrorStatus implements loadStatus {

        @Override
        public void init() {
            errorPercent = 0;
            errorClearPercent = 0;
        }

        /**
         * With width 200 and radius 85 (radius * sin30 = 42.5): the bar runs down from y 15 and
         * grows 6.4 px per step to 114.9 at errorPercent 10; after clearing it spans 57.5 to
         * 121.25, and the dot sits at 142.5.
         */
        @Override
        public void start(Canvas canvas) {
            // 4.3 degrees per frame: from 20 degrees the ring closes after 80 frames.
            if (startAngle == minAngle) {
                sweepAngle += 4.3f;
            }
            canvas.rotate(curAngle += rotateDelta, getWidth() / 2, getHeight() / 2);
            tempPercent += curAngle;
            rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
            canvas.drawArc(rectF, startAngle, sweepAngle, false, progressPaint);
            if (sweepAngle < 360) {
                invalidate();
            } else {
                if (tempPercent != 0) {
                    canvas.rotate(-tempPercent, getWidth() / 2, getHeight() / 2);
                    tempPercent = 0;
                }
                // errorRefresh stops at 10.
                post(errorRefresh);
                // With errorPercent at 10, this post and the check below both post
                // errorClearRefresh, so the clear counter can rise by two before the next frame.
                if (errorPercent >= 10) {
                    post(errorClearRefresh);
                }
            }
            if (errorPercent >= 10) {
                post(errorClearRefresh);
            }
            // The dot and end() follow once errorClearRefresh has reached its cap of 6.
            if (errorClearPercent >= 6) {
                canvas.drawPoint(getWidth() / 2, (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 6)), progressPaint);
                end();
            }
            // Every line starts at the top of the ring, so the last one, i = errorPercent - 1, is
            // the longest and sets the visible length.
            for (int i = 0; i < errorPercent; i++) {
                canvas.drawLine(getWidth() / 2, getWidth() / 2 - radius,
                        getWidth() / 2, (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 6) * (i * 0.15 - 1)), progressPaint);
            }
            // Each pass hides the whole bar with the square-capped erase stroke, so only the last
            // pass, i = errorClearPercent - 1, stays visible.
            for (int i = 0; i < errorClearPercent; i++) {
                canvas.drawLine(getWidth() / 2, getWidth() / 2 - radius,
                        getWidth() / 2, (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 6) / 2), bluePaint);
                // The start factor runs from -2 (the top of the ring) in steps of 0.2; at i = 5 it
                // is -1, 42.5 px above the centre in the example.
                canvas.drawLine(getWidth() / 2, (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 6) * (i * 0.2 - 2)),
                        getWidth() / 2, (float) (getWidth() / 2 + radius * Math.sin(Math.PI / 6) / 2), progressPaint);
                // The erase stroke reaches the top of the ring, so the ring is redrawn.
                rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
                canvas.drawArc(rectF, 0, 360, false, progressPaint);
            }
        }

        @Override
        public void end() {
            if (onLoadFinishListener != null) {
                onLoadFinishListener.loadFinishListener();
            }
        }
    }

    /**
     * Closes the ring, then grows two arcs on circles left and right of the centre; after a short
     * delay it redraws them shorter and adds three short lines.
     */
    private class WeakStatus implements loadStatus {

        @Override
        public void init() {
            weakPercent = 0;
            weakPlusPercent = 0;
            weakLosePercent = 0;
        }

        /**
         * With width 200 and radius 85, tempR is 49.1 and the arc centres are (50.9, 100) and
         * (149.1, 100); the three lines span fixed pixel lengths that do not scale with the view.
         */
        @Override
        public void start(Canvas canvas) {
            // 5.2 degrees per frame: from 20 degrees the ring closes after 66 frames.
            if (startAngle == minAngle) {
                sweepAngle += 5.2;
            }
            canvas.rotate(curAngle += rotateDelta, getWidth() / 2, getHeight() / 2);
            tempPercent += curAngle;
            rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
            canvas.drawArc(rectF, startAngle, sweepAngle, false, progressPaint);
            if (sweepAngle < 360) {
                invalidate();
            } else {
                if (tempPercent != 0) {
                    canvas.rotate(-tempPercent, getWidth() / 2, getHeight() / 2);
                    tempPercent = 0;
                }

                // The arcs grow first, and six posts take weakPlusPercent from 0 to 120. After
                // that each frame posts weakRefresh, whose invalidate keeps frames coming, plus a
                // delayed weakLoseRefresh. Several copies may be queued, and the first to run
                // after 300 ms sets the final value.
                if (weakPlusPercent < 120) {
                    post(weakPlusRefresh);
                } else if (weakLosePercent < 15) {
                    post(weakRefresh);
                    MNLoadingView.this.postDelayed(weakLoseRefresh, 300);
                }

            }
            // Two thirds of radius * cos30.
            float tempR = (float) (radius * Math.cos(Math.PI / 6) / 3 * 2);
            float lowerCenterX = (float) (getWidth() / 2 - radius * Math.cos(Math.PI / 6) / 3 * 2);
            float lowerCenterY = getWidth() / 2;

            // Inclusive loop over growing sweeps from -120 degrees; the last pass covers the
            // others, so the left arc spans weakPlusPercent degrees, up to 120.
            for (int i = 0; i <= weakPlusPercent; i++) {
                rectF.set(lowerCenterX - tempR, lowerCenterY - tempR,
                        lowerCenterX + tempR, lowerCenterY + tempR);
                canvas.drawArc(rectF, -120, i, false, progressPaint);
            }

            float rightCenterX = (float) (getWidth() / 2 + radius * Math.cos(Math.PI / 6) / 3 * 2);
            float rightCenterY = getWidth() / 2;
            // Exclusive bound, so the right arc from 60 degrees reaches at most 119 degrees.
            for (int i = 0; i < weakPlusPercent; i++) {
                rectF.set(rightCenterX - tempR, rightCenterY - tempR,
                        rightCenterX + tempR, rightCenterY + tempR);
                canvas.drawArc(rectF, 60, i, false, progressPaint);
            }

            float MiddleCenterX = getWidth() / 2;
            float MiddleCenterY = getWidth() / 2;
            // Final frame: both arcs are painted over with the erase stroke, the ring is restored,
            // and the arcs are redrawn at 105 degrees.
            if (weakLosePercent == 15) {
                rectF.set(lowerCenterX - tempR, lowerCenterY - tempR,
                        lowerCenterX + tempR, lowerCenterY + tempR);
                canvas.drawArc(rectF, -120, 120, false, bluePaint);
                rectF.set(rightCenterX - tempR, rightCenterY - tempR,
                        rightCenterX + tempR, rightCenterY + tempR);
                canvas.drawArc(rectF, 60, 120, false, bluePaint);
                rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
                canvas.drawArc(rectF, 0, 360, false, progressPaint);
                rectF.set(lowerCenterX - tempR, lowerCenterY - tempR,
                        lowerCenterX + tempR, lowerCenterY + tempR);
                canvas.drawArc(rectF, -120, 105, false, progressPaint);
                rectF.set(rightCenterX - tempR, rightCenterY - tempR,
                        rightCenterX + tempR, rightCenterY + tempR);
                canvas.drawArc(rectF, 60, 105, false, progressPaint);
                // Three half-width lines from 30 to 60 px out from the centre: up-right at 60
                // degrees, just above horizontal at 7.5 degrees, and down-right at 45 degrees,
                // since canvas y grows downward.
                canvas.drawLine(
                        (float) (MiddleCenterX + 30 * Math.cos(Math.PI / 3)), (float) (MiddleCenterY - 30 * Math.sin(Math.PI / 3)),
                        (float) (MiddleCenterX + 60 * Math.cos(Math.PI / 3)), (float) (MiddleCenterY - 60 * Math.sin(Math.PI / 3)), weakPaint);
                canvas.drawLine(
                        (float) (MiddleCenterX + 30 * Math.cos(Math.PI / 24)), (float) (MiddleCenterY - 30 * Math.sin(Math.PI / 24)),
                        (float) (MiddleCenterX + 60 * Math.cos(Math.PI / 24)), (float) (MiddleCenterY - 60 * Math.sin(Math.PI / 24)), weakPaint);
                canvas.drawLine(
                        (float) (MiddleCenterX + 30 * Math.cos(Math.PI / 4)), (float) (MiddleCenterY + 30 * Math.cos(Math.PI / 4)),
                        (float) (MiddleCenterX + 60 * Math.cos(Math.PI / 4)), (float) (MiddleCenterY + 60 * Math.cos(Math.PI / 4)), weakPaint);
                // Runs on every frame drawn with weakLosePercent at 15.
                end();
            }
        }

        @Override
        public void end() {
            if (onLoadFinishListener != null) {
                onLoadFinishListener.loadFinishListener();
            }
        }
    }


    /**
     * Posted with a 300 ms delay; the guard makes the extra queued copies do nothing.
     */
    private Runnable weakLoseRefresh = new Runnable() {
        @Override
        public void run() {
            if (weakLosePercent < 15) {
                weakLosePercent = 15;
                invalidate();
            }
        }
    };

    /**
     * Adds 20 up to 120 and redraws; at the cap it neither changes nor redraws, which ends this
     * step's chain of frames.
     */
    private Runnable weakPlusRefresh = new Runnable() {
        @Override
        public void run() {
            if (weakPlusPercent < 120) {
                weakPlusPercent += 20;
                invalidate();
            }
        }
    };

    /**
     * Adds 2 while the value is 10 or less, so it stops at 12; each step's invalidate gives one
     * more frame.
     */
    private Runnable weakRefresh = new Runnable() {
        @Override
        public void run() {
            if (weakPercent <= 10) {
                weakPercent += 2;
                invalidate();
            }
        }
    };

    /**
     * Stops at 15: the arms reach the centre at 10 and half way to the far corner at 15.
     */
    private Runnable leftFailedRefresh = new Runnable() {
        @Override
        public void run() {
            if (leftFailedPercent < 15) {
                leftFailedPercent++;
                invalidate();
            }
        }
    };

    /**
     * Stops at 10, the bar's full length.
     */
    private Runnable errorRefresh = new Runnable() {
        @Override
        public void run() {
            if (errorPercent < 10) {
                errorPercent++;
                invalidate();
            }
        }
    };

    /**
     * Stops at 6, the value from which the dot is drawn.
     */
    private Runnable errorClearRefresh = new Runnable() {
        @Override
        public void run() {
            if (errorClearPercent < 6) {
                errorClearPercent++;
                invalidate();
            }
        }
    };

    /**
     * Stops at 5, where the X is trimmed to half length and end() runs.
     */
    private Runnable failedClearRefresh = new Runnable() {
        @Override
        public void run() {
            if (failedClearPercent < 5) {
                failedClearPercent++;
                invalidate();
            }
        }
    };

    /**
     * The <= 12 test lets it reach 13, the value SuccessStatus waits for to call end().
     */
    private Runnable rightRightRefresh = new Runnable() {
        @Override
        public void run() {
            if (rightRightPercent <= 12) {
                rightRightPercent++;
                invalidate();
            }
        }
    };

    /**
     * Stops at 8, leaving the left arm's start at i = 7.
     */
    private Runnable rightLeftClearRefresh = new Runnable() {
        @Override
        public void run() {
            if (rightLeftClearPercent <= 7) {
                rightLeftClearPercent++;
                invalidate();
            }
        }
    };

    /**
     * Stops at 11, so the last loop pass, i = 10, puts the left arm's end exactly on the vertex.
     */
    private Runnable rightLeftRefresh = new Runnable() {
        @Override
        public void run() {
            if (rightLeftPercent <= 10) {
                rightLeftPercent++;
                invalidate();
            }
        }
    };


    /**
     * CLEAR and TEST are reachable only through setClearStatus and setTestStatus; the XML
     * attribute covers the first five.
     */
    private enum STATUS {
        LOADING, SUCCESS, FAILED, ERROR, WEAK, CLEAR, TEST,
    }

    /**
     * Called from a mark state's end() during onDraw, and called again for the same mark whenever
     * the finished view is redrawn.
     */
    public interface OnLoadFinishListener {
        void loadFinishListener();
    }
}
