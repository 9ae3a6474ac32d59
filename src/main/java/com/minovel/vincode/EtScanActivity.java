package com.minovel.vincode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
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
 * (EtScanActivity$1).
 */
public class EtScanActivity extends Activity implements Camera.PreviewCallback {

    /** The camera stand-in's scene (its picture folder) for VIN scans. */
    private static final String SCENE = "vin";

    int orientation;
    int rotationPic;
    int rotationWidget;
    int widgetH;
    int sign = -1;
    boolean isAlter;
    TextView mTvRemind;
    TextView mTvResult;
    ImageButton ibBack;
    ImageButton ibFlash;

    private VINAPI vinApi;
    private VinInfoConfig config;
    private PictureCamera camera;
    private EtScanActivity$1 orientationListener;
    private ImageView preview;
    private View scanLine;
    private boolean recognized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        config = (VinInfoConfig) getIntent().getSerializableExtra("vincodeConfig");
        widgetH = getResources().getDisplayMetrics().heightPixels;

        RelativeLayout root = new RelativeLayout(this);
        preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(preview, new RelativeLayout.LayoutParams(-1, -1));
        scanLine = new View(this);
        scanLine.setBackgroundColor(0xff00ff00);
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
        ibBack.setOnClickListener(v -> finish());
        RelativeLayout.LayoutParams back = new RelativeLayout.LayoutParams(-2, -2);
        back.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        root.addView(ibBack, back);
        ibFlash = new ImageButton(this);
        ibFlash.setImageResource(android.R.drawable.ic_menu_view);
        ibFlash.setOnClickListener(v -> ibFlash.setSelected(camera != null && camera.toggleTorch()));
        RelativeLayout.LayoutParams flash = new RelativeLayout.LayoutParams(-2, -2);
        flash.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(ibFlash, flash);
        setContentView(root);

        orientationListener = new EtScanActivity$1(this, this);
        orientationListener.onOrientationChanged(270);

        vinApi = startEngine(this);
    }

    /** The VIN engine started for the screen, or null when it fails: the screen then says so and finishes. */
    static VINAPI startEngine(Activity activity) {
        VINAPI api = new VINAPI();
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
        camera = PictureCamera.open(this, SCENE);
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        camera.setPreviewDisplay(preview);
        camera.setPreviewCallback(this);
        camera.startPreview();
        orientationListener.enable();
    }

    @Override
    protected void onPause() {
        orientationListener.disable();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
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
        int width = camera.getWidth();
        int height = camera.getHeight();
        if (vinApi.VinRecognizeNV21(data, width, height) != 0) {
            return;
        }
        recognized = true;
        String vin = vinApi.VinGetResult();
        mTvResult.setText(vin);
        Intent intent = new Intent();
        intent.putExtra("recogResult", vin);
        if (config != null && config.isSaveImage()) {
            File file = new File(getExternalFilesDir(null), ImgFileNameUtils.pictureName(UserIdUtils.getUserId()) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (new YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out)) {
                    intent.putExtra("imagePath", file.getPath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /** The scan line sweeps across, from left to right, while the device stands upright. */
    void VerAnimation() {
        scanLine.setLayoutParams(new RelativeLayout.LayoutParams(4, -1));
        sweep(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0));
    }

    /** The scan line sweeps down, from top to bottom, while the device lies sideways. */
    void horAnimation() {
        scanLine.setLayoutParams(new RelativeLayout.LayoutParams(-1, 4));
        sweep(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1));
    }

    private void sweep(TranslateAnimation animation) {
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        scanLine.startAnimation(animation);
    }
}
