/*
 * Lets a fragment take an image from the camera or the gallery and prepares it for upload.
 * showPicDialog starts the chosen source for result, and the result returns to that fragment
 * tagged with PHOTO_REQUEST_CAREMA or PHOTO_REQUEST_GALLERY. setPhoto takes a returned Uri, stores
 * the decoded bitmap, runs the size-based compression on the image's file path and shows a 70dp
 * thumbnail. The static helpers resolve Uris to bitmaps and paths, rewrite files of 1MB or more as
 * JPEGs in the cache directory, and copy files through NIO channels. Instance fields carry the
 * current image between calls, and recycle releases it.
 */
package com.brivetec.carcrm.activity.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.capture.CaptureActivity;
import com.brivetec.carcrm.capture.UploadInfo;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 通用图片上传弹出框
 */
@NBSInstrumented
public class ImgUploadWarpper {
    /**
     * Request codes for startActivityForResult; the fragment's result handler tells the two
     * sources apart by them.
     */
    public static final int PHOTO_REQUEST_GALLERY = 11;// 从相册中选择
    public static final int PHOTO_REQUEST_CAREMA = 12;// 从相机拍照
    public String PHOTO_FILE_NAME = "phone_crm_feedback";
    /**
     * Set by setPhoto; stays null when the Uri cannot be decoded.
     */
    public Bitmap bitmap;// 请求返回的
    public String path;
    public File tempFile;

    /**
     * Drops the references without recycling the bitmap and leaves tempFile as it is; recycle does
     * both.
     */
    public void init() {
        bitmap = null;
        path = null;
    }

    public void recycle() {
        // The check prevents recycling a bitmap twice; recycle frees its pixel memory before the
        // reference is dropped.
        if (bitmap != null && bitmap.isRecycled() == false) {
            bitmap.recycle();
        }
        bitmap = null;
        path = null;
        tempFile = null;
    }


    /**
     * 读取所选图片，必要时压缩，并显示缩略图
     */
    public void setPhoto(Context context, Uri data, ImageView imageView) {
        bitmap = getBitmapFromUri(context, data);
        // uri2Path returns null when the provider has no row for the Uri, and compression is then
        // skipped.
        String imagePath = uri2Path(context, data);
        if (imagePath != null) {
            scal(imagePath, context);
        }
        imageView.setImageBitmap(ThumbImg.extractMiniThumb(bitmap, UIHelper.dip2px(context, 70), UIHelper.dip2px(context, 70)));
    }

    public static void showPicDialog(BaseFragment baseFragment) {
        new AlertDialog.Builder(baseFragment.getActivity()).
                setTitle("选择方式").setItems(
                new String[]{"拍照", "从相册选取", "取消"},
                new DialogInterface.OnClickListener() {
                    // Item 0 starts the capture screen and item 1 the gallery picker; item 2 only
                    // dismisses the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            camera(baseFragment);
                        } else if (which == 1) {
                            gallery(baseFragment);
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).create().show();
    }

    private static void gallery(BaseFragment baseFragment) {
        // 从相册中选择
        Intent picture = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        picture.setType("image/*");
        baseFragment.startActivityForResult(picture,
                ImgUploadWarpper.PHOTO_REQUEST_GALLERY);
    }

    private static void camera(BaseFragment baseFragment) {
        goCapture(baseFragment);
    }

    private static void goCapture(BaseFragment baseFragment) {
        UploadInfo uploadInfo = new UploadInfo();
        // CaptureActivity receives a fresh UploadInfo and the camera request code as its "type"
        // extra.
        Intent intent = new Intent();
        intent.putExtra("type", ImgUploadWarpper.PHOTO_REQUEST_CAREMA);
        intent.putExtra("uploadInfo", uploadInfo);
        intent.setClass(baseFragment.getActivity(), CaptureActivity.class);
        baseFragment.startActivityForResult(intent, ImgUploadWarpper.PHOTO_REQUEST_CAREMA);
    }

    /**
     * 由uri获得bitmap
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri_photo) {
        // Returns null instead of throwing when the image cannot be loaded, after logging the
        // error and the Uri.
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri_photo);
        } catch (Exception e) {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri_photo);
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * uri >> path
     */
    public static String uri2Path(Context context, Uri contentUri) {
        // Reads the DATA column for the Uri. A null cursor, which a file Uri gives, falls back to
        // the Uri's own path. A cursor with no row gives null, and the cursor is closed in both
        // cursor branches.
        String result;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                result = cursor.getString(column_index);
            } else {
                result = null;
            }
            cursor.close();

        }
        return result;
    }

    /**
     * 文件压缩
     */
    public static File scal(String imagePath, Context context) {
        // Files under 1MB (1024*1024 bytes) are returned unchanged. A larger file is decoded at
        // full size and rewritten as a 50%-quality JPEG into a new cache file, which is returned.
        // If decoding fails, the original file is returned.
        File file = new File(imagePath);
        // 只对不小于1MB的文件压缩
        if (file.length() < 1024 * 1024) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills in the image's dimensions. The flag is then cleared so the
        // second decode loads the pixels; inSampleSize is not set, so the image is not scaled
        // down.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
        if (bitmap == null) {
            return file;
        }
        file = new File(ImgUploadWarpper.createImageFile(context).getPath());
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        } else {
            File fileSave = new File(ImgUploadWarpper.createImageFile(context).getPath());
            copyFileUsingFileChannels(file, fileSave);
            file = fileSave;
        }
        return file;

    }

    /**
     * Creates an empty .jpg in the app cache directory. createTempFile appends its own random part
     * after the JPEG_crm_upload_img prefix and the current millisecond count, so two calls in the
     * same millisecond still get distinct files.
     */
    public static Uri createImageFile(Context context) {
        // Create an image file name
        String timeStamp = "crm_upload_img" + System.currentTimeMillis();
        String imageFileName = "JPEG_" + timeStamp;
        File storageDir = new File(context.getCacheDir().getPath());
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(image);
    }

    /**
     * nio 文件拷贝
     */
    public static void copyFileUsingFileChannels(File source, File dest) {
        // Copies the whole source into dest, which FileOutputStream creates or truncates, in one
        // transferFrom call. IO errors are printed, not thrown, and both channels are closed in
        // finally.
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
