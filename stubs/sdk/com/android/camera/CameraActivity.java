// Stand-in for the device camera app (not available): answers MediaStore.ACTION_IMAGE_CAPTURE by copying the picture the tester supplies to EXTRA_OUTPUT.
package com.android.camera;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The picture is the file named by the system property "camera.picture" if set, else camera.jpg in
 * getExternalFilesDir(null). Copied: RESULT_OK; no picture or no EXTRA_OUTPUT: RESULT_CANCELED.
 */
public class CameraActivity extends Activity {

    public static final String PROP_PICTURE = "camera.picture";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty(PROP_PICTURE);
        File picture = path != null ? new File(path) : new File(getExternalFilesDir(null), "camera.jpg");
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        setResult(RESULT_CANCELED);
        if (output != null && picture.isFile()) {
            try (InputStream in = new FileInputStream(picture); OutputStream out = getContentResolver().openOutputStream(output)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                setResult(RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
