package com.brivetec.carcrm.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.capture.util.PathManager;

import devin.com.picturepicker.javabean.PictureItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Takes one photo with the device camera into a new file of PathManager. A taken photo comes back
 * with RESULT_OK and "extra_result_pick_pictures" (a list of one PictureItem), like a pick.
 */
public class CaptureActivity extends BaseActivity {

	/** Authority of the app's FileProvider, which lets the camera write into the app's files. */
	public static final String FILE_PROVIDER = ".fileprovider";
	private static final int REQUEST_IMAGE_CAPTURE = 1;

	private File photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFinishing()) {
			return;
		}
		photo = PathManager.getCropPhotoPath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + FILE_PROVIDER, photo));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && photo.length() > 0) {
			PictureItem item = new PictureItem();
			item.pictureAbsPath = photo.getAbsolutePath();
			ArrayList<PictureItem> pictures = new ArrayList<>();
			pictures.add(item);
			setResult(Activity.RESULT_OK, new Intent().putExtra("extra_result_pick_pictures", pictures));
		}
		finish();
	}

	@Override
	public BaseActivity getActivity() {
		return this;
	}
}
