package com.brivetec.carcrm.capture.util;

import android.os.Environment;

public class FileUtil {

	/** True when external storage is mounted and writable. */
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
