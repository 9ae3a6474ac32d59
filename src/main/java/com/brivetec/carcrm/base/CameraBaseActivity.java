/*
 * Base activity that gets a picture from the camera or the gallery, has it cropped, writes a
 * smaller JPEG copy and hands the decoded copy to the subclass. showPicDialog starts either
 * takeaBigPhoto, whose result launches a separate crop request, or chooseBigPic, which asks the
 * picker to crop directly; both crop results end in handlePic. All files sit in one directory on
 * external storage, created in onCreate and again before processing. cropImageName is read when a
 * crop is launched and again when its output is read, so the subclass must return the same name
 * each time.
 */
package com.brivetec.carcrm.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@NBSInstrumented
public abstract class CameraBaseActivity extends BaseActivity {

    /**
     * Kept as a field so the cancel item's click handler can dismiss the dialog it belongs to.
     */
    private AlertDialog altDialog;
    private Context context;

    /**
     * File the camera writes to; the crop step reads it back from the same directory.
     */
    private String resImageName = "cacheResImg.jpg";
    /**
     * Request codes that route results in onActivityResult, one per launch method.
     */
    private static final int TAKE_BIG_PICTURE = 1;
    private static final int CROP_BIG_PICTURE = 2;
    private static final int CHOOSE_BIG_PICTURE = 3;
    /**
     * Resolved once per instance when the field initializer runs.
     */
    private String SD_DIR = Environment.getExternalStorageDirectory().getPath();
    private String IMAGE_DIR = "/coolcard51/image/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Log.e("jdoe", "onCreate + createPicFile");
        createPicFile();
    }

    private String imageSdCard() {
        return SD_DIR + IMAGE_DIR;
    }

    /**
     * Sample size for the first decode in handlePic: with 2, each side is halved, so a 4000x3000
     * crop decodes to 2000x1500. It is public, static and mutable, so a change affects every
     * instance.
     */
    public static int testBeishu = 2;

    /**
     * Receives the twice-subsampled copy and the copy's path; reached only when both decodes in
     * handlePic succeed.
     */
    protected abstract void photoProcessingSuccess(Bitmap bm, String file);

    /**
     * Name of the cropped output file inside the image directory.
     */
    protected abstract String cropImageName();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the subclass gets no callback.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // The camera wrote to resImageName; that file is passed to the crop activity,
                // which writes its output to cropImageName().
                case TAKE_BIG_PICTURE: // 如果是直接从相机获取
                    // create a file to save the image
                    cropImageUri(getImageDir(resImageName), getImageDir(cropImageName()), CROP_BIG_PICTURE);
                    break;
                case CROP_BIG_PICTURE: // 取得裁剪后的图片
                    handlePic();
                    break;
                // The picker was told to crop into the same output file, so it shares the crop
                // handling.
                case CHOOSE_BIG_PICTURE:
                    handlePic();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Creates the whole directory chain when missing and leaves an existing directory as it is.
     */
    private void createPicFile() {
        Log.e("jdoe", "createPicFile");
        File fil = new File(imageSdCard());
        if (!fil.exists()) {
            fil.mkdirs();
        }
    }

    private void handlePic() {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {// 检查sdcard是否可用
            createPicFile();

            FileOutputStream b = null;
            // Example: if cropImageName() returns a.jpg, the crop is read from the image
            // directory's a.jpg and the copy written to copy_a.jpg beside it.
            String str = imageSdCard() + cropImageName();
            String strThumb = imageSdCard() + "copy_" + cropImageName();

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Full pixel decode rather than bounds only, subsampled by testBeishu.
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = testBeishu;
            Bitmap bitMap = NBSBitmapFactoryInstrumentation.decodeFile(str, opts);
            // A missing or undecodable crop file ends processing with no callback.
            if (bitMap == null)
                return;
            try {
                b = new FileOutputStream(strThumb);
                // Re-encodes at JPEG quality 50, shrinking the file as well as the pixel size.
                bitMap.compress(Bitmap.CompressFormat.JPEG, 50, b);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // The finally block still runs after this return.
                return;
            } finally {
                // The stream is flushed and closed before the first bitmap is recycled; that
                // bitmap is not used after this block.
                try {
                    if (b != null) {
                        b.flush();
                        b.close();
                    }
                    bitMap.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The copy is decoded again at sample size 4, so against the cropped image each side
            // shrinks by 2 x 4 = 8, e.g. 4000 px becomes 500 px.
            opts.inSampleSize = 4;
            Bitmap bMap = NBSBitmapFactoryInstrumentation.decodeFile(strThumb, opts);
            if (bMap == null)
                return;
            photoProcessingSuccess(bMap, strThumb);
        } else {
            Log.i("TestFile", "SD card is not avaiable/writeable right now.");
        }
    }

    protected void showPicDialog() {
        // Items map by index: 0 starts the camera, 1 the gallery, any other dismisses the dialog.
        altDialog = new AlertDialog.Builder(context)
                .setTitle("选择方式")
                .setItems(new String[]{"拍照", "从相册选取", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            takeaBigPhoto(getImageDir(resImageName));
                        } else if (which == 1) {
                            chooseBigPic();
                        } else {
                            altDialog.dismiss();
                        }
                    }
                }).create();
        altDialog.show();
    }

    /**
     * EXTRA_OUTPUT makes the camera write the full image to the given URI, and the result returns
     * with TAKE_BIG_PICTURE.
     */
    protected void takeaBigPhoto(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, TAKE_BIG_PICTURE);
    }

    /**
     * @param uri
     * @method 裁剪图片的调用
     */
    private void cropImageUri(Uri uri, Uri out, int requestCode) {

        // Creates the output file ahead of the crop; a failure is only logged and the crop is
        // launched anyway.
        File f = new File(out.getPath());
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // With return-data false the cropped image is written to the out URI rather than returned
        // in the result intent, which is why handlePic reads it from disk.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    private Uri getImageDir(String name) {
        return Uri.parse(getImagePath(name));
    }

    private String getImagePath(String name) {
        String path = "file://" + imageSdCard() + name;
        return path;
    }

    protected void chooseBigPic() {
        // Asks the picker to crop and write straight into cropImageName(), so its result goes to
        // handlePic with no separate crop step.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra("crop", "true");

        intent.putExtra("scale", true);

        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageDir(cropImageName()));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false); // face detection
        startActivityForResult(intent, CHOOSE_BIG_PICTURE);
    }
}
