/*
 * Wraps Glide to show images from a network address or a local file, either in an ImageView or in
 * a custom target, with an optional placeholder. It also starts image picking in one of two ways:
 * the chooseImg overloads chain down, filling in defaults, to one that packs its options into a
 * parameter map and opens ChoosePhotoMenuPopupWindow for a result, while the overload with
 * showCamera goes straight to the PicturePicker library. rotateBitmap returns a rotated copy of a
 * bitmap.
 */
package com.brivetec.carcrm.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.menu.ChoosePhotoMenuPopupWindow;

import devin.com.picturepicker.helper.PickOptions;
import devin.com.picturepicker.helper.PicturePicker;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Image工具类
 */
public class ImgConfig {

	/**
	 * load图片  不含占位
	 */
	public static void loadImg(Activity activity, String path, ImageView imageView) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		// Always loads without a placeholder.
		loadImg(activity, false, path, imageView);
	}

	/**
	 * 加载自定义box
	 */
	public static void loadImg(Activity activity, String path, SimpleTarget box) {
		// Unlike the ImageView overload, this one does not check the path or the activity state
		// and always shows the placeholder.
		Glide.with(activity).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.empty_photo).into(box);
	}

	/**
	 * 加载图片，http:或https:开头按网络地址加载，否则按本地文件加载
	 * isShowRes boolean值:是否显示默认占位图
	 */
	public static void loadImg(Activity activity, boolean isShowRes, String path, ImageView imageView) {
		if (TextUtils.isEmpty(path) || activity == null)
			return;
		// Activity.isDestroyed exists only from API 17; Glide does not accept a load for a
		// destroyed activity, so the method returns early.
		if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())
			return;
		// Case-sensitive prefix test; any other string, for example "/sdcard/a.jpg", is loaded as
		// a local File. DiskCacheStrategy.SOURCE keeps the original downloaded data in Glide's
		// disk cache.
		if (path.startsWith("http:") || path.startsWith("https:")) {
			if (isShowRes) {
				Glide.with(activity).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.empty_photo).into(imageView);
			} else {
				Glide.with(activity).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((imageView));
			}
		} else {
			if (isShowRes) {
				Glide.with(activity).load(new File(path)).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.empty_photo).into(imageView);
			} else {
				Glide.with(activity).load(new File(path)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
			}
		}
	}


	/**
	 * 旋转图片
	 */
	public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Returns a new bitmap and leaves the source as it is; the filter flag smooths the result,
		// and a 90-degree turn swaps the dimensions, so 100×50 becomes 50×100.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}


	/**
	 * 选择图片，1为默认
	 */
	public static void chooseImg(Activity activity, int requestCode) {
		chooseImg(activity, 1, requestCode);
	}

	/**
	 * 选择多张图片
	 */
	public static void chooseImg(Activity activity, int count, int requestCode) {
		List<String> titleList = new ArrayList<>();
		chooseImg(activity, count, requestCode, titleList);
	}

	/**
	 * 选择多张图片
	 */
	public static void chooseImg(Activity activity, int count, int requestCode, List<String> titleList) {
		// Defaults: no big button, no preset images, position 0.
		chooseImg(activity, count, requestCode, false, null, 0, titleList);
	}

	/**
	 * 选择多张图片
	 */
	public static void chooseImg(Activity activity, int count, int requestCode, boolean isHasBigBtn, String[] imgStrs, int defaultPos, List<String> titleList) {
		// The hasChoose option defaults to true.
		chooseImg(activity, count, requestCode, isHasBigBtn, imgStrs, defaultPos, titleList, true);
	}

	/**
	 * 选择多张图片
	 */
	public static void chooseImg(Activity activity, int count, int requestCode, boolean isHasBigBtn, String[] imgStrs, int defaultPos, List<String> titleList, boolean hasChoose) {
		Map<String, Serializable> paramMap = new HashMap<>();
		paramMap.put("count", count);
		paramMap.put("requestCode", requestCode);
		Page titles = new Page();
		// The title list is wrapped in a Page so that it can go into the map as a Serializable
		// value; imgStrs may be null.
		titles.setList(titleList);
		paramMap.put("titles", titles);
		paramMap.put("isHasBigBtn", isHasBigBtn);
		paramMap.put("imgStrs", imgStrs);
		paramMap.put("defaultPos", defaultPos);
		paramMap.put("hasChoose", hasChoose);
		// requestCode is passed both in the map and as the request code, so the result comes back
		// to the caller's onActivityResult.
		UIHelper.gotoActivityForResult(activity, ChoosePhotoMenuPopupWindow.class, paramMap, requestCode);
	}

	/**
	 * 选择多张图片
	 */
	public static void chooseImg(Activity activity, int count, int requestCode, List<String> titleList, boolean showCamera) {
		// Skips the popup and uses PicturePicker directly; multi-select mode is on even when count
		// is 1.
		PickOptions options = new PickOptions.Builder()
				.setMultiMode(true)
				.setPickMaxCount(count)
				.setCanPreviewImg(true)
				.setShowCamera(showCamera)
				.setTitles(titleList).build();

		PicturePicker.getInstance().startPickPicture(activity, requestCode, options);
	}
}
