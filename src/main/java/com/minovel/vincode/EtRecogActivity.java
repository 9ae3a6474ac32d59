/*
 * Gets its VIN engine from EtScanActivity.startEngine, reads the engine from a worker thread, then
 * releases it on the main thread only after recognition has returned. The two runnables share only
 * the activity's progress and vinApi fields.
 */
package com.minovel.vincode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.etop.vin.VINAPI;

/**
 * 识别图片中的VIN码: recognizes the picture file of the extra "imagePath" off the main thread
 * behind a progress dialog (RecognizeRunnable), and returns the VIN, or the error text, as
 * "recogResult" (ReturnResultRunnable).
 */
public class EtRecogActivity extends Activity {

    ProgressDialog progress;
    VINAPI vinApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no engine, onCreate returns before any dialog, thread or result is set up.
        vinApi = EtScanActivity.startEngine(this);
        if (vinApi == null) {
            return;
        }
        progress = ProgressDialog.show(this, null, "正在识别...", true, false);
        new Thread(new RecognizeRunnable(this, getIntent().getStringExtra("imagePath"))).start();
    }

    /**
     * Static nested runnables reach the activity through an explicit field rather than an implicit
     * outer reference.
     */
    static class RecognizeRunnable implements Runnable {

        final EtRecogActivity activity;
        final String imageFilePath;

        RecognizeRunnable(EtRecogActivity etRecogActivity, String imageFilePath) {
            super();
            activity = etRecogActivity;
            this.imageFilePath = imageFilePath;
        }

        public void run() {
            String finalStrResult;

            // 这里调用讯别识别接口，取得返回信息。
            int ret = activity.vinApi.VinRecognizeImageFile(imageFilePath);

            // A return of 0 means success; any other code is folded into the text, so the caller
            // tells failure apart only by the result string.
            if (0 == ret) {
                finalStrResult = activity.vinApi.VinGetResult();
            } else {
                finalStrResult = "识别失败！ErrorCode：" + ret;
            }

            // 通知关闭进度条，并返回识别结果。
            //异步回调，返回到主线程
            activity.runOnUiThread(new ReturnResultRunnable(this, finalStrResult));
        }
    }

    static class ReturnResultRunnable implements Runnable {

        final RecognizeRunnable parent;
        final String finalStrResult;

        ReturnResultRunnable(RecognizeRunnable parent, String finalStrResult) {
            super();
            this.parent = parent;
            this.finalStrResult = finalStrResult;
        }

        public void run() {
            parent.activity.progress.dismiss();

            //释放讯别Api
            if (parent.activity.vinApi != null) {
                // Uninit runs here, after the worker has finished with the engine; nulling the
                // field stops a second release.
                parent.activity.vinApi.VinKernalUnInit();
                parent.activity.vinApi = null;
            }
            //返回识别结果回调调用界面
            Intent intent = new Intent();
            intent.putExtra("recogResult", finalStrResult);
            // RESULT_OK is sent for failures too, with the error text as recogResult.
            parent.activity.setResult(Activity.RESULT_OK, intent);
            parent.activity.finish();
        }
    }
}
