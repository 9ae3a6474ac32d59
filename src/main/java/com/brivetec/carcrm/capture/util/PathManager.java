package com.brivetec.carcrm.capture.util;

import android.content.Context;
import android.os.Environment;

import com.brivetec.carcrm.base.AppUtils;

import java.io.File;

/**
 * Where captured and cropped photos are written: the app's own Pictures folder on external
 * storage, or in internal storage when there is none.
 */
public class PathManager {

	public static File getPhotoDir() {
		Context context = AppUtils.getContext();
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
		}
		dir.mkdirs();
		return dir;
	}

	/** A new file name for a photo, e.g. crop_1500000000000.jpg. */
	public static File getCropPhotoPath() {
		return new File(getPhotoDir(), "crop_" + System.currentTimeMillis() + ".jpg");
	}
}
