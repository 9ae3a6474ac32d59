/*
 * Builds directory paths under the external storage folder "tsign" and creates empty,
 * timestamp-named temporary files in them. Each root-path method returns a path string ending in
 * "/", or null when the directory is missing and cannot be created. The temp-file methods build on
 * those paths and return null if either step fails.
 */
package cn.talreno.esign.tsignsdk2;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class TgPictureUtil {

	public TgPictureUtil() {

	}

	/**
	 * 获取二进制图片文件
	 */
	public static File getTSignPicTmpFile() {
		String dirPath= getTSignPicRootPath();
		if (dirPath == null) {
			return null;
		}
		File dir = new File(dirPath);
		// The root-path call has already made the directory, so this is a repeat; its result is
		// ignored.
		dir.mkdirs();
		// The root path ends in "/", so concatenation gives e.g. ".../tsign/pic/12345.png"; two
		// calls in the same millisecond get the same name.
		String tmpName =dirPath+ System.currentTimeMillis() + ".png";
	    File file =new File(tmpName);
	    try {
			// The boolean result is ignored, so an existing file with this name is returned as it
			// is.
			file.createNewFile();
		} catch (IOException e) {
			return null;
		}
	    return file;


	}

	public static String getTSignPdfRootPath() {
		String dirPath=Environment.getExternalStorageDirectory()+"/tsign/pdf/";
		File dir = new File(dirPath, "");
		// The existence check comes first because mkdirs returns false for a directory that
		// already exists, which would otherwise be reported as failure.
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return null;
			}
		}
		return dirPath;
	}
	public static File getTSignPdfTmpFile() {
		String dirPath= getTSignPdfRootPath();
		if (dirPath == null) {
			return null;
		}
		File dir = new File(dirPath);
		dir.mkdirs();
		String tmpName =dirPath+ System.currentTimeMillis() + ".pdf";
		File file =new File(tmpName);
		try {
			file.createNewFile();
		} catch (IOException e) {
			return null;
		}
		return file;
	}
	public static String getTSignPicRootPath() {
		String dirPath=Environment.getExternalStorageDirectory()+"/tsign/pic/";
		File dir = new File(dirPath, "");
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return null;
			}
		}
		return dirPath;
	}

	public static String getTSignLargePicRootPath() {
		String dirPath=Environment.getExternalStorageDirectory()+"/tsign/largepic/";
		File dir = new File(dirPath, "");
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return null;
			}
		}
		return dirPath;
	}
	/**
	 * Unlike the methods above, this returns a File inside the shared public Pictures directory
	 * rather than a path string.
	 */
	public static File getAlbumStorageDir(String albumName) {
		// Get the directory for the user's public pictures directory.
		File file = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), albumName);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				return null;
			}
		}

		return file;
	}
}
