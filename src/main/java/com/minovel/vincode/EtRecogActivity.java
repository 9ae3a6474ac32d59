package com.minovel.vincode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.etop.vin.VINAPI;

/**
 * 识别图片中的VIN码: recognizes the picture file of the extra "imagePath" off the main thread
 * behind a progress dialog (EtRecogActivity$1), and returns the VIN, or the error text, as
 * "recogResult" (EtRecogActivity$1$1).
 */
public class EtRecogActivity extends Activity {

    ProgressDialog progress;
    VINAPI vinApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vinApi = EtScanActivity.startEngine(this);
        if (vinApi == null) {
            return;
        }
        progress = ProgressDialog.show(this, null, "正在识别...", true, false);
        new Thread(new EtRecogActivity$1(this, getIntent().getStringExtra("imagePath"))).start();
    }
}
