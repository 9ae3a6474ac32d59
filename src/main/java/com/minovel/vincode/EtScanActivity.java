/*
 * Scans a VIN from the live camera preview and returns it to the caller. onCreate builds the
 * screen in code, lays it out once for landscape and starts the recognition engine. onResume opens
 * the camera and feeds preview frames to onPreviewFrame; onPause releases the camera again. The
 * first frame the engine accepts sets the result and finishes the screen. The orientation listener
 * rewrites the activity's orientation fields and views and restarts the scan line through
 * VerAnimation or horAnimation.
 */
package com.minovel.vincode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.etop.vin.VINAPI;
import com.minovel.utils.ImgFileNameUtils;
import com.minovel.utils.UserIdUtils;
import com.minovel.utils.VinInfoConfig;
import com.standin.camera.PictureCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * VIN码扫描页 (landscape): films the VIN through the camera and recognizes each preview frame. The
 * VIN returns as "recogResult" and, when the "vincodeConfig" extra asks to save the image, the frame
 * as a JPEG in the app's external files as "imagePath". The texts and buttons turn with the device
 * (WidgetOrientationListener).
 */
public class EtScanActivity extends Activity implements Camera.PreviewCallback {

    /** The camera stand-in's scene (its picture folder) for VIN scans. */
    private static final String SCENE = "vin";

    /**
     * Orientation code from 0 to 3, last chosen by WidgetOrientationListener; it keeps its value
     * while the angle lies between bands.
     */
    int orientation;
    /**
     * Degrees stored with each code as rotationPic and rotationWidget: code 0 gives 0 and 0, code
     * 1 gives 90 and 270, code 2 gives 180 and 180, code 3 gives 270 and 90.
     */
    int rotationPic;
    int rotationWidget;
    /**
     * Screen height in pixels, read once in onCreate; every text margin, the left and right ones
     * included, is a fraction of it.
     */
    int widgetH;
    /**
     * -1 matches no orientation code, so the first onOrientationChanged call always counts as a
     * change and starts a sweep.
     */
    int sign = -1;
    /**
     * True only inside one onOrientationChanged call; it is reset to false before that call
     * returns.
     */
    boolean isAlter;
    TextView mTvRemind;
    TextView mTvResult;
    ImageButton ibBack;
    ImageButton ibFlash;

    /**
     * Null until startEngine succeeds and again after onDestroy; onPreviewFrame ignores frames
     * while it is null.
     */
    private VINAPI vinApi;
    /**
     * Null when the intent carries no "vincodeConfig" extra, and the frame is then not saved.
     */
    private VinInfoConfig config;
    /**
     * Open only between onResume and onPause; onPreviewFrame and the flash button both check it
     * for null.
     */
    private PictureCamera camera;
    private WidgetOrientationListener orientationListener;
    private ImageView preview;
    private View scanLine;
    /**
     * Set by the first accepted frame, so frames that still arrive before finish() takes effect
     * are ignored and the result is set only once.
     */
    private boolean recognized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        config = (VinInfoConfig) getIntent().getSerializableExtra("vincodeConfig");
        widgetH = getResources().getDisplayMetrics().heightPixels;

        // Views are added in drawing order: the preview at the bottom, then the scan line and both
        // texts, with the buttons on top.
        RelativeLayout root = new RelativeLayout(this);
        preview = new ImageView(this);
        // FIT_XY stretches the shown image to fill the view, whatever its aspect ratio.
        preview.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(preview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        scanLine = new View(this);
        scanLine.setBackgroundColor(0xff00ff00);
        // The scan line has no size yet; VerAnimation or horAnimation give it layout params before
        // each sweep.
        root.addView(scanLine);
        mTvRemind = new TextView(this);
        mTvRemind.setText("请将VIN码置于屏幕中间");
        mTvRemind.setTextColor(0xffffffff);
        root.addView(mTvRemind);
        mTvResult = new TextView(this);
        mTvResult.setTextColor(0xff00ff00);
        root.addView(mTvResult);
        ibBack = new ImageButton(this);
        ibBack.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Closing here sets no result, so the caller receives the activity's default result code.
        ibBack.setOnClickListener(v -> finish());
        RelativeLayout.LayoutParams back = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        back.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        root.addView(ibBack, back);
        ibFlash = new ImageButton(this);
        ibFlash.setImageResource(android.R.drawable.ic_menu_view);
        // The selected state follows the torch: it is true only when a camera is open and
        // toggleTorch returns true, so a press with no camera clears it.
        ibFlash.setOnClickListener(v -> ibFlash.setSelected(camera != null && camera.toggleTorch()));
        RelativeLayout.LayoutParams flash = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        flash.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(ibFlash, flash);
        setContentView(root);

        orientationListener = new WidgetOrientationListener(this, this);
        // Calling the handler directly with 270 lays out the landscape texts and starts the
        // horizontal sweep before any sensor event; the listener itself is enabled only in
        // onResume.
        orientationListener.onOrientationChanged(270);

        // The engine starts after the layout exists; on failure startEngine has already called
        // finish(), so onResume sees isFinishing() and opens no camera.
        vinApi = startEngine(this);
    }

    /** The VIN engine started for the screen, or null when it fails: the screen then says so and finishes. */
    static VINAPI startEngine(Activity activity) {
        VINAPI api = new VINAPI();
        // Zero means the engine is ready. Any other code is shown in the toast and the calling
        // screen is finished, so callers must stop when null comes back, as both activities do.
        int ret = api.VinKernalInit(activity);
        if (ret != 0) {
            Toast.makeText(activity, "识别引擎初始化失败！ErrorCode：" + ret, Toast.LENGTH_SHORT).show();
            activity.finish();
            return null;
        }
        return api;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing()) {
            return;
        }
        // The camera is opened on each resume and released on each pause, so it is held only while
        // the screen is in the foreground.
        camera = PictureCamera.open(this, SCENE);
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        camera.setPreviewDisplay(preview);
        camera.setPreviewCallback(this);
        camera.startPreview();
        // The listener is enabled only after the camera is open, and onPause disables it before
        // releasing the camera.
        orientationListener.enable();
    }

    @Override
    protected void onPause() {
        orientationListener.disable();
        if (camera != null) {
            camera.release();
            // Clearing the field after release makes onPreviewFrame and the flash button see that
            // no camera is open.
            camera = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The engine is released once; clearing the field makes a repeated call harmless.
        if (vinApi != null) {
            vinApi.VinKernalUnInit();
            vinApi = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera unused) {
        if (recognized || vinApi == null || camera == null) {
            return;
        }
        // The size of the open camera's preview, which the NV21 data and the saved JPEG are both
        // built for.
        int width = camera.getWidth();
        int height = camera.getHeight();
        // A nonzero code means the engine found no VIN in this frame; the frame is dropped and
        // later frames are tried, with no limit on attempts.
        if (vinApi.VinRecognizeNV21(data, width, height) != 0) {
            return;
        }
        recognized = true;
        String vin = vinApi.VinGetResult();
        mTvResult.setText(vin);
        Intent intent = new Intent();
        intent.putExtra("recogResult", vin);
        if (config != null && config.isSaveImage()) {
            // The file goes to the app's external files folder, named by ImgFileNameUtils from the
            // user id held in UserIdUtils.
            File file = new File(getExternalFilesDir(null), ImgFileNameUtils.pictureName(UserIdUtils.getUserId()) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The whole frame, from 0,0 to width,height, is compressed at quality 90;
                // "imagePath" is added only when compressToJpeg reports success.
                if (new YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out)) {
                    intent.putExtra("imagePath", file.getPath());
                }
            } catch (IOException e) {
                // A write error is only printed, and the VIN is still returned, without
                // "imagePath".
                e.printStackTrace();
            }
        }
        // RESULT_OK is set only here, after a VIN has been read.
        setResult(RESULT_OK, intent);
        finish();
    }

    /** The scan line sweeps across, from left to right, while the device stands upright. */
    void VerAnimation() {
        // The line is 4 pixels wide and full height; a translation of 1 relative to the parent
        // moves it one full parent width.
        scanLine.setLayoutParams(new RelativeLayout.LayoutParams(4, RelativeLayout.LayoutParams.MATCH_PARENT));
        sweep(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0));
    }

    /** The scan line sweeps down, from top to bottom, while the device lies sideways. */
    void horAnimation() {
        // The line is full width and 4 pixels high, and it travels one full parent height.
        scanLine.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 4));
        sweep(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1));
    }

    private void sweep(TranslateAnimation animation) {
        // Each pass takes 2000 ms and repeats without end. Starting a new animation on the view
        // replaces the running one, so changes of orientation do not stack sweeps.
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        scanLine.startAnimation(animation);
    }

    /**
     * Maps the device angle to one of four orientation codes. It then repositions and rotates the hint
     * text, the result text and the two buttons to match.
     */
    static class WidgetOrientationListener extends OrientationEventListener {

        /**
         * The activity whose fields and views each call rewrites.
         */
        final EtScanActivity activity;

        WidgetOrientationListener(EtScanActivity etScanActivity, Context context) {
            super(context);
            activity = etScanActivity;
        }

        public void onOrientationChanged(int angle) {
            // Bands are 75–105, 165–195, 235–285 and 345–15. Angles between bands, and -1 when the
            // device lies flat, match no branch, so the previous layout stays until a band is clearly
            // entered.
            if (angle >= 75 && angle < 105) {
                // An angle of 90 lands here: code 2, both texts at the bottom turned 180°, both
                // buttons turned 90°.
                activity.orientation = 2;
                activity.rotationPic = 180;
                activity.rotationWidget = 180;
                android.widget.RelativeLayout.LayoutParams layoutparams 
                = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                // The hint sits 8% of widgetH from the edge and the result 20%, so with widgetH 1000
                // the margins are 80 and 200 and the texts never overlap.
                layoutparams.bottomMargin = (int)((double)activity.widgetH
                         * 0.080000000000000002D);
                activity.mTvRemind.setLayoutParams(layoutparams);
                android.widget.RelativeLayout.LayoutParams layoutparams1 
                = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutparams1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutparams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutparams1.bottomMargin = (int)((double)activity.widgetH
                         * 0.20000000000000001D);
                activity.mTvResult.setLayoutParams(layoutparams1);
                activity.mTvRemind.setRotation(180F);
                activity.mTvResult.setRotation(180F);
                activity.ibBack.setRotation(90F);
                activity.ibFlash.setRotation(90F);
            } else if (angle >= 165 && angle < 195) {
                // An angle of 180 lands here: code 3, both texts against the right edge turned
                // 90°, both buttons upright.
                activity.orientation = 3;
                activity.rotationPic = 270;
                activity.rotationWidget = 90;
                RelativeLayout.LayoutParams layoutparams2 
                = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The margin moves to the right side in this orientation.
                layoutparams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutparams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layoutparams2.rightMargin = (int)((double)activity.widgetH
                        * 0.080000000000000002D);
                activity.mTvRemind.setLayoutParams(layoutparams2);
                RelativeLayout.LayoutParams layoutparams3
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutparams3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutparams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layoutparams3.rightMargin = (int)((double)activity.widgetH
                        * 0.20000000000000001D);
                activity.mTvResult.setLayoutParams(layoutparams3);
                activity.mTvRemind.setRotation(90F);
                activity.mTvResult.setRotation(90F);
                activity.ibBack.setRotation(0F);
                activity.ibFlash.setRotation(0F);
            } else if (angle >= 235 && angle < 285) {
                // The 270 sent from onCreate lands here: code 0, both texts upright at the top,
                // both buttons turned 90°.
                activity.orientation = 0;
                activity.rotationPic = 0;
                activity.rotationWidget = 0;
                RelativeLayout.LayoutParams layoutparams4
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutparams4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                // Both texts hang from the top edge.
                layoutparams4.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                layoutparams4.topMargin = (int)((double)activity.widgetH
                        * 0.080000000000000002D);
                activity.mTvRemind.setLayoutParams(layoutparams4);
                RelativeLayout.LayoutParams layoutparams5
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutparams5.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutparams5.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                layoutparams5.topMargin = (int)((double)activity.widgetH
                        * 0.20000000000000001D);
                activity.mTvResult.setLayoutParams(layoutparams5);
                activity.mTvRemind.setRotation(0F);
                activity.mTvResult.setRotation(0F);
                activity.ibBack.setRotation(90F);
                activity.ibFlash.setRotation(90F);
            } else if ((angle >= 345 && angle <= 360 || angle >= 0 && angle < 15)) {
                // Angles of 350, 360 or 5 land here: code 1, both texts against the left edge
                // turned 270°, both buttons upright.
                activity.orientation = 1;
                activity.rotationPic = 90;
                activity.rotationWidget = 270;
                RelativeLayout.LayoutParams layoutparams6
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutparams6.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                // The margins are measured from the left edge.
                layoutparams6.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                layoutparams6.leftMargin = (int)((double)activity.widgetH
                        * 0.080000000000000002D);
                activity.mTvRemind.setLayoutParams(layoutparams6);
                RelativeLayout.LayoutParams layoutparams7
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutparams7.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutparams7.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                layoutparams7.leftMargin = (int)((double)activity.widgetH
                        * 0.20000000000000001D);
                activity.mTvResult.setLayoutParams(layoutparams7);
                activity.mTvRemind.setRotation(270F);
                activity.mTvResult.setRotation(270F);
                activity.ibBack.setRotation(0F);
                activity.ibFlash.setRotation(0F);
            }

            // sign holds the last applied orientation, so an animation plays only when the code
            // changes. Codes 1 and 3 use VerAnimation, and 0 and 2 use horAnimation.
            if (activity.sign != activity.orientation)
                activity.isAlter = true;
            if (activity.isAlter) {
                if (activity.orientation == 1
                        || activity.orientation == 3) 
                    activity.VerAnimation();
                else
                    activity.horAnimation();
            }
            // Both values are reset so the next event compares against the orientation just applied.
            activity.isAlter = false;
            activity.sign = activity.orientation;
        }
    }
}
