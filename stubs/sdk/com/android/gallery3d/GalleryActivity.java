// Stand-in for the device gallery app (not available): answers Intent.ACTION_PICK on the phone's pictures with a picture the tester supplies.
package com.android.gallery3d;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * The picture is the newest .jpg/.png file in the folder named by the system property "gallery.input.dir", else in
 * getExternalFilesDir("Pictures"). Found: RESULT_OK with its file Uri as the data; none: RESULT_CANCELED.
 */
public class GalleryActivity extends Activity {

    public static final String PROP_DIR = "gallery.input.dir";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String dir = System.getProperty(PROP_DIR);
        File[] pictures = (dir != null ? new File(dir) : getExternalFilesDir("Pictures"))
                .listFiles((d, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png)"));
        File newest = null;
        for (File picture : pictures == null ? new File[0] : pictures) {
            if (newest == null || picture.lastModified() > newest.lastModified()) {
                newest = picture;
            }
        }
        setResult(RESULT_CANCELED);
        if (newest != null) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(newest)));
        }
        finish();
    }
}
