/*
 * Camera screen that previews into an ImageView, draws a scan box over it and feeds preview frames
 * or a taken picture to the recognition engine through CaptureActivityHandler. onCreate reads the
 * extras and starts the engine; onResume opens the camera and creates the handler; onPause quits
 * the handler and closes the camera. Each resume therefore rebuilds the decode loop. Results come
 * back through handleDecode, which retries on null or hands a result intent to the handler.
 */
package com.evrozo.ocr.scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrozo.ocr.scanner.camera.CameraFraming;
import com.evrozo.ocr.scanner.camera.CameraManager;
import com.evrozo.ocr.scanner.common.WztUtils;
import com.evrozo.ocr.scanner.decode.CaptureActivityHandler;
import com.evrozo.ocr.scanner.engine.InfoCollection;
import com.idcard.TRECAPI;
import com.idcard.TRECAPIImpl;
import com.idcard.TStatus;
import com.idcard.TengineID;
import com.wzt.ocrlibrary.R;

/**
 * 扫描识别页 (landscape): films a document in the scan box and recognizes it with the TR engine.
 * Extras: "engineID" (TengineID, default TIDCARD2), "mode" (1: recognize preview frames, the
 * default; 2: recognize a picture taken with the button) and the booleans "checkCopy", "matting",
 * "decodeInRect" and "saveToData". The result returns as "result" (InfoCollection) and "path" (the
 * recognized picture, saved in the app's files).
 */
public class CaptureActivity extends Activity {

    /** The recognized picture and the cut-out of its key field, set by the recognizers. */
    public static Bitmap takeBitmap;
    public static Bitmap smallBitmap;

    /**
     * 1 or 2, from the mode extra; 2 adds the take-picture button.
     */
    public int mode;
    public boolean bCheckCopy;
    public boolean bMatting;
    public boolean isDecodeInRect;
    public boolean isSaveToData;

    private TengineID tengineID;
    private TRECAPI engine;
    private CameraFraming cameraManager;
    private CaptureActivityHandler handler;
    private ScanBoxView scanBoxView;
    private ImageView previewView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because requestWindowFeature fails once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        // A subclass can put engineID into the intent before calling super.onCreate to choose the
        // engine type.
        tengineID = (TengineID) intent.getSerializableExtra("engineID");
        if (tengineID == null) {
            tengineID = TengineID.TIDCARD2;
        }
        mode = intent.getIntExtra("mode", 1);
        bCheckCopy = intent.getBooleanExtra("checkCopy", false);
        bMatting = intent.getBooleanExtra("matting", false);
        isDecodeInRect = intent.getBooleanExtra("decodeInRect", false);
        isSaveToData = intent.getBooleanExtra("saveToData", false);

        engine = new TRECAPIImpl();
        // On failure the screen toasts and finishes before any view or camera object exists, so
        // cameraManager stays null.
        if (engine.TR_StartUP(this, engine.TR_GetUseTimeString()) != TStatus.TR_OK) {
            Toast.makeText(this, "扫描引擎初始化失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        previewView = new ImageView(this);
        previewView.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(previewView);
        scanBoxView = new ScanBoxView(this);
        root.addView(scanBoxView);
        if (mode == 2) {
            Button take = new Button(this);
            take.setText("拍照");
            // The lambda reads cameraManager on click, after the line below has set it.
            take.setOnClickListener(v -> cameraManager.takePicture());
            root.addView(take, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        setContentView(root);
        cameraManager = new CameraFraming(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips camera setup when onCreate has already finished the screen, as after an engine
        // start failure, when cameraManager is null.
        if (isFinishing()) {
            return;
        }
        // A false return means the camera did not open; the screen toasts and finishes.
        if (!cameraManager.openDriver(previewView)) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        scanBoxView.setVisibility(View.VISIBLE);
        // A new handler is made on each resume because onPause quits it and clears it.
        handler = new CaptureActivityHandler(this, null, cameraManager);
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // Null when onCreate stopped early, so this guard keeps onPause from failing.
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        super.onPause();
    }

    /**
     * Returned as CameraManager, though the object is the CameraFraming built in onCreate.
     */
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Subclasses may override this to use a shared engine; the instance started in onCreate is
     * only the default.
     */
    public TRECAPI getEngine() {
        return engine;
    }

    public TengineID getTengineID() {
        return tengineID;
    }

    public void drawViewfinder() {
        scanBoxView.invalidate();
    }

    /**
     * A result returns to the caller. A taken picture without a result shows the preview again for
     * another picture.
     */
    public void handleDecode(InfoCollection result, Bitmap barcode, float scaleFactor) {
        if (result == null) {
            Toast.makeText(this, "识别失败，请重新拍照", Toast.LENGTH_SHORT).show();
            scanBoxView.setVisibility(View.VISIBLE);
            cameraManager.startPreview();
            // restart_preview gets the decode loop running again after the preview restarts.
            handler.sendEmptyMessage(R.id.restart_preview);
            return;
        }
        Intent data = new Intent();
        data.putExtra("result", result);
        // Saves takeBitmap at JPEG quality 90, under a name made of "scan_" and the current
        // milliseconds.
        data.putExtra("path", WztUtils.saveBitmapToData(this, takeBitmap, "scan_" + System.currentTimeMillis(),
                WztUtils.Extension.jpg, 90));
        // The result intent goes to the decode handler as the obj of a return_scan_result message.
        Message.obtain(handler, R.id.return_scan_result, data).sendToTarget();
    }
}
