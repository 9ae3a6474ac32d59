/*
 * Compresses an image file into a JPEG copy. It reads the source's EXIF rotation and pixel bounds,
 * picks a BitmapFactory inSampleSize with one of three getInSampleSize overloads, decodes the
 * downsampled bitmap, rotates it upright and writes it with saveImage. The ICompressRule overloads
 * and the deprecated MLImageLevel overloads follow this same path. They differ in where quality,
 * size limit, colour config, sampling mode and output folder come from, and in how the result is
 * checked. Files at or below the size limit are returned untouched, as is the original when
 * decoding fails.
 */
package com.brivetec.component.imgcompress.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.brivetec.component.imgcompress.MLCompressOptions;
import com.brivetec.component.imgcompress.compressrule.HDCompress;
import com.brivetec.component.imgcompress.compressrule.ICompressRule;
import com.brivetec.component.imgcompress.config.CompressLevel;
import com.brivetec.component.imgcompress.config.LongSideLevel;
import com.brivetec.component.imgcompress.config.MLImageLevel;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@NBSInstrumented
public class CompressImageUtil {

    private static final String TAG = CompressImageUtil.class.getSimpleName();

    private CompressImageUtil() {
    }

    /**
     * Default output folder, chosen once by getCompressImgFolder and reused by every later call
     * that gives no output path.
     */
    private static File compressImgFolder;

    /**
     * 通过iCompressRule接口，你可自定义压缩质量、最大大小、输出路径、图片配置及缩放规则
     * <p>
     * 注：
     * <1>  iCompressRule 为空时，默认使用高清压缩 HDCompress
     * <2>  非高清规则下，compressLevelList 为空时使用默认的缩放规则
     *
     * @param file
     * @param iCompressRule 参数会影响图片的清晰度对应不同的场合影响显示效果
     * @return 压缩后的文件，若压缩后不小于原文件则返回原文件
     */
    public static File Compress(File file, ICompressRule iCompressRule) {
        // A missing rule behaves exactly like HDCompress.
        if (iCompressRule == null) {
            iCompressRule = new HDCompress();
        }
        int targetQuality = 80;
        // 0 from the rule means unset, so quality stays at 80 on the JPEG 0 to 100 scale.
        if (iCompressRule.compressQuality() != 0) {
            targetQuality = iCompressRule.compressQuality();
        }
        Bitmap.Config preferredConfig = Bitmap.Config.RGB_565;
        // null keeps RGB_565; the HD branch below forces RGB_565 regardless of this value.
        if (iCompressRule.inPreferredConfig() != null) {
            preferredConfig = iCompressRule.inPreferredConfig();
        }
        int targetSize = 500 * 1024;
        // Zero or negative means unset, so the limit stays at 512000 bytes.
        if (iCompressRule.maxSize() > 0) {
            targetSize = iCompressRule.maxSize();
        }
        // Example: with the default limit a 400 KB (409600-byte) file is returned as is, before
        // any decode or folder creation.
        if (file.length() <= targetSize) {
            // 大小小于最大值直接返回文件不压缩
            // 减缓大块内存申请的频率 ，
            // 否则会报内存溢出问题
            return file;
        }
        String thumbFilePath;
        // A custom path is taken relative to the external storage root and created if absent; the
        // file name is IMG_ plus the current time in milliseconds.
        if (iCompressRule.compressPath() != null) {
            thumbFilePath = createDir(iCompressRule.compressPath()) + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
        } else {
            thumbFilePath = getCompressImgFolder().getAbsolutePath() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
        }
        String bigImgPath = file.getAbsolutePath();
        // Rotation is read from the source EXIF here, since the decoded bitmap carries no
        // orientation.
        int bigImgAngle = getImageSpinAngle(bigImgPath);
        // Each getImageSize call does its own bounds-only decode; index 0 is width and index 1 is
        // height.
        int width = getImageSize(bigImgPath)[0];
        int height = getImageSize(bigImgPath)[1];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // HD uses the path-based overload, whose result is at most 2, and always RGB_565.
        // Otherwise the rule's level list is used if present, else the fixed table in the
        // two-argument overload, together with the rule's colour config.
        if (iCompressRule.isHD()) {
            options.inSampleSize = getInSampleSize(bigImgPath, width, height);
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        } else {
            if (iCompressRule.compressLevelList() != null) {
                options.inSampleSize = getInSampleSize(width, height, iCompressRule.compressLevelList());
            } else {
                options.inSampleSize = getInSampleSize(width, height);
            }
            options.inPreferredConfig = preferredConfig;
        }
        //压缩图片
        options.inJustDecodeBounds = false;
        // Decodes through the monitoring wrapper with the chosen sample size; a null bitmap means
        // the file could not be decoded, so the original is returned.
        Bitmap smallBitmap = NBSBitmapFactoryInstrumentation.decodeFile(bigImgPath, options);
        if (smallBitmap == null) {
            return file;
        }
        // Rotating after downsampling keeps the matrix work on the smaller bitmap.
        smallBitmap = rotateImage(bigImgAngle, smallBitmap);
        File result = saveImage(thumbFilePath, smallBitmap, targetQuality);
        // If saving failed or the JPEG is not smaller, the caller gets the original file; e.g. a
        // 600 KB source that yields a 650 KB output returns the source.
        if (result == null || result.length() >= file.length()) {
            //压缩后的图片文件大小大于原文件，返回原文件
            return file;
        }
        return result;
    }

    /**
     * 快速压缩图片，使用高清压缩
     *
     * @param file 原始图片文件
     * @return 压缩后的文件
     */
    public static File Compress(File file) {
        // Same result as passing a null rule.
        return Compress(file, new HDCompress());
    }

    /**
     * 压缩图片
     * 废弃-----使用 iCompressRule
     * 通过compressLevelList筛选 长边  或者 list<threshold> 自定义压缩图片
     * MLImageLevel....PHOTO_HD = HDCompress..... PHOTO_LD = LDCompress ..... PHOTO_C = CustomCompress
     *
     * @param file
     * @param level MLImageLevel---
     * @return
     */
    @Deprecated
    public static File Compress(File file, MLImageLevel level) {
        // Passes null options, which the three-argument overload replaces with the same defaults
        // the rule-based path uses.
        return Compress(file, level, null);
    }

    /**
     * 压缩图片
     * 废弃-----使用 iCompressRule
     * 通过compressLevelList筛选 长边  或者 list<threshold> 自定义压缩图片
     * MLImageLevel....PHOTO_HD = HDCompress..... PHOTO_LD = LDCompress ..... PHOTO_C = CustomCompress
     *
     * @param file
     * @param level   MLImageLevel
     * @param options MLCompressOptions....
     * @return
     */
    @Deprecated
    public static File Compress(File file, MLImageLevel level, MLCompressOptions options) {
        if (options == null) {
            options = new MLCompressOptions.Builder()
                    .setInPreferredConfig(Bitmap.Config.RGB_565)
                    .setThumbnailQuality(80)
                    .setMaxSize(500 * 1024)
                    .create();
        }
        int targetQuality = 80;
        if (options.getThumbnailQuality() != 0) {
            targetQuality = options.getThumbnailQuality();
        }
        Bitmap.Config preferredConfig = Bitmap.Config.RGB_565;
        if (options.getInPreferredConfig() != null) {
            preferredConfig = options.getInPreferredConfig();
        }
        int targetSize = 500 * 1024;
        // Unlike the rule-based overload, 0 is accepted as a limit here, so a zero max size sends
        // every non-empty file through compression.
        if (options.getMaxSize() >= 0) {
            targetSize = options.getMaxSize();
        }
        if (file.length() <= targetSize) {
            // 大小小于最大值直接返回文件不压缩
            // 减缓大块内存申请的频率 ，
            // 否则会报内存溢出问题
            return file;
        }
        String thumbFilePath;
        if (options.getThumbnailPath() != null) {
            thumbFilePath = createDir(options.getThumbnailPath()) + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
        } else {
            thumbFilePath = getCompressImgFolder().getAbsolutePath() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
        }
        String bigImgPath = file.getAbsolutePath();
        int bigImgAngle = getImageSpinAngle(bigImgPath);
        int width = getImageSize(bigImgPath)[0];
        int height = getImageSize(bigImgPath)[1];
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        // A null level falls back to PHOTO_HD.
        if (level == null) {
            level = MLImageLevel.PHOTO_HD;
        }
        switch (level) {
            case PHOTO_HD:
                options1.inSampleSize = getInSampleSize(bigImgPath, width, height);
                options1.inPreferredConfig = Bitmap.Config.RGB_565;
                break;
            case PHOTO_C:
                if (options.getCompressLevelList() == null) {
                    options1.inSampleSize = getInSampleSize(width, height);
                } else {
                    options1.inSampleSize = getInSampleSize(width, height, options.getCompressLevelList());
                }
                options1.inPreferredConfig = preferredConfig;
                break;
            // PHOTO_LD ignores any level list in the options and uses the fixed table.
            case PHOTO_LD:
                options1.inSampleSize = getInSampleSize(width, height);
                options1.inPreferredConfig = preferredConfig;
                break;
        }
        //压缩图片
        options1.inJustDecodeBounds = false;
        Bitmap smallBitmap = NBSBitmapFactoryInstrumentation.decodeFile(bigImgPath, options1);
        if (smallBitmap == null) {
            return file;
        }
        smallBitmap = rotateImage(bigImgAngle, smallBitmap);
        // No size comparison here: the new file is returned even if it is larger, and null is
        // returned if saving fails.
        return saveImage(thumbFilePath, smallBitmap, targetQuality);
    }


    /**
     * 根据宽度与高度获取适合的压缩倍数，快速
     *
     * @param width
     * @param height
     * @param compressLevelList
     * @return
     */
    private static int getInSampleSize(int width, int height, List<CompressLevel> compressLevelList) {
        // Odd dimensions are rounded up to even before the ratio is taken, e.g. 3001x4000 is
        // treated as 3002x4000.
        if (width % 2 == 1) {
            width += 1;
        }
        if (height % 2 == 1) {
            height += 1;
        }
        int longSide = Math.max(width, height);
        int widScale = Math.min(width, height);
        int inSampleSize = 1;
        // Short side over long side, in (0, 1] for positive sizes.
        float scle = (float) widScale / (float) longSide;
        // Levels are tried in list order, and the first one that yields anything other than 1 ends
        // the search, so a level giving 1 lets the next one try. An empty list returns 1.
        for (int i = 0; i < compressLevelList.size(); i++) {
            if (inSampleSize != 1) {
                break;
            }
            CompressLevel compressLevel = compressLevelList.get(i);
            if (compressLevel == null) {
                continue;
            }
            float scleStart = compressLevel.getScleStart();
            float scleEnd = compressLevel.getScleEnd();
            // 如果起始值 为 -1 或者 且终点值 为-1 则为 默认 默认不压缩
            if ((scleStart == -1) || (scleEnd == -1)) {
                // A level with either ratio bound at -1 is skipped.
                inSampleSize = 1;
                continue;
            }
            // With a long-side list, the level applies only when the ratio lies in (scleStart,
            // scleEnd]. Outside that window the result is ceil(longSide divided by 1280/ratio), in
            // effect the short side over 1280, e.g. 2000x8000 gives ceil(1.56) = 2.
            if (compressLevel.getLongSideLevelList() != null) {
                //如果相关区间
                if ((scle <= scleEnd) && (scle > scleStart)) {
                    // 短边范围在区间内则计算长边
                    List<LongSideLevel> longSideLevelList = compressLevel.getLongSideLevelList();
                    if (longSideLevelList != null) {
                        for (int j = 0; j < longSideLevelList.size(); j++) {
                            // Entries are tried in order, and the first value other than 1 ends
                            // the search.
                            if (inSampleSize != 1) {
                                // 如果压缩倍数已确定则 跳出
                                break;
                            }
                            LongSideLevel longSideLevel = longSideLevelList.get(j);
                            if (longSideLevel == null) {
                                continue;
                            }
                            // Both bounds at -1 make a catch-all entry that applies its
                            // sampleSize; exactly one bound at -1 keeps 1 and moves to the next
                            // entry.
                            int longSideStart = longSideLevel.getLongSideStart();
                            int longSideEnd = longSideLevel.getLongSideEnd();
                            // 如果起始值 为 -1 或者 且终点值 为-1 则为 默认 默认不压缩
                            if ((longSideStart == -1) || (longSideEnd == -1)) {
                                //还有数据,默认 不压缩
                                if ((longSideStart == -1) && (longSideEnd == -1)) {
                                    inSampleSize = longSideLevel.getSampleSize();
                                } else {
                                    inSampleSize = 1;
                                }
                                continue;
                            }
                            // 长边在其中之间
                            if ((longSide >= longSideStart) && (longSide < longSideEnd)) {
                                // 长边在其中之间
                                inSampleSize = longSideLevel.getSampleSize();
                            } else {
                                // A long side outside [start, end) keeps 1 below 200 pixels;
                                // otherwise it gets longSide / 1280, truncated. Example with
                                // LDCompress: long side 12000 skips the open first entry, misses
                                // the second and gets 12000 / 1280 = 9.
                                if (longSide / 200 == 0) {
                                    // 满足最小图片大小不返回
                                    inSampleSize = 1;
                                    continue;
                                }
                                // 长边超出范围 最大
                                inSampleSize = longSide / 1280;
                            }
                        }
                    } else {
                        //不计算
                        inSampleSize = compressLevel.getSampleSize();
                    }
                } else {
                    //不考虑最大大小情况
                    inSampleSize = (int) Math.ceil((double) longSide / (1280.0 / scle));
                }
            } else {
                // Without a long-side list, the level's sampleSize is used without checking the
                // ratio window.
                inSampleSize = compressLevel.getSampleSize();
            }
        }
        return inSampleSize;
    }

    /**
     * 根据宽度与高度获取适合的压缩倍数，快速
     *
     * @param width
     * @param height
     * @return
     */
    private static int getInSampleSize(int width, int height) {
        // Uses the same rounding and ratio as the list-based overload, but with a fixed table
        // instead of configured levels.
        if (width % 2 == 1) {
            width += 1;
        }
        if (height % 2 == 1) {
            height += 1;
        }
        int longSide = Math.max(width, height);
        int widScale = Math.min(width, height);
        int inSampleSize = 1;
        float scle = (float) widScale / (float) longSide;
        // For a ratio in (9/16, 1], a long side under 1664 gives 1, from 1664 to below 4990 gives
        // 2, and above 4990 to below 10240 gives 4. Any other long side gets longSide / 1280,
        // truncated. Example: 3000x4000 has ratio 0.75 and long side 4000, so 2.
        if ((scle <= 1.0f) && (scle > 9.0 / 16.0)) {
            if (longSide < 1664) {
                inSampleSize = 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                inSampleSize = 2;
            } else if (longSide > 4990 && longSide < 10240) {
                inSampleSize = 4;
            } else {
                if (longSide / 200 == 0) {
                    // 满足最小图片大小不返回
                    inSampleSize = 1;
                } else {
                    // 长边超出范围 最大
                    inSampleSize = longSide / 1280;
                }
            }
        } else if ((scle <= 9.0 / 16.0) && (scle > 1.0 / 2.0)) {
            // For a ratio in (1/2, 9/16], the result is longSide / 1280 truncated, but at least 1;
            // e.g. 2160x3840, which is exactly 9/16, gives 3.
            if ((longSide / 1280) == 0) {
                // 满足最小图片大小不返回
                inSampleSize = 1;
            } else {
                inSampleSize = longSide / 1280;
            }
        } else {
            // 计算公式 1280/scle >= longSide  inSampleSize >= longSide/(1280/scle)
            inSampleSize = (int) Math.ceil((double) longSide / (1280.0 / (double) scle));
        }
        // For ratios of 1/2 or less the result came from ceil(longSide divided by 1280/ratio),
        // e.g. 1000x3000 gives ceil(0.78) = 1.
        return inSampleSize;
    }

    /**
     * 根据宽度与高度获取适合的压缩倍数，节省内存
     *
     * @param bigImgPath
     * @param width
     * @param height
     * @return
     */
    private static int getInSampleSize(String bigImgPath, int width, int height) {
        // Shrinks the target box by the width alone: above 4000 px to 40%, above 3000 to half,
        // above 2048 to 60%, otherwise the box equals the image. Compound assignment truncates, so
        // 4032x3024 becomes 1612x1209.
        if (width > 4000) {
            width *= 0.4;
            height *= 0.4;
        } else if (width > 3000) {
            width >>= 1;
            height >>= 1;
        } else if (width > 2048) {
            width *= 0.6;
            height *= 0.6;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Another bounds-only decode fills outWidth and outHeight without allocating pixels.
        NBSBitmapFactoryInstrumentation.decodeFile(bigImgPath, options);
        int oh = options.outHeight;
        int ow = options.outWidth;
        int inSampleSize = 1;
        // Doubles the sample while both halved dimensions, divided by it, still exceed the box;
        // for 4032x3024 against 1612x1209 this stops at 2.
        if (oh > height || ow > width) {
            int halfHeight = oh >> 1;
            int halfWidth = ow >> 1;
            while ((halfHeight / inSampleSize > height)
                    && (halfWidth / inSampleSize > width)) {
                inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        // Ceiling ratios of real size to box; in the example both are ceil(2.5) = 3, and the
        // larger one is kept.
        int rate = (int) Math.ceil((float) options.outHeight / height);
        int judge = (int) Math.ceil((float) options.outWidth / width);
        // When the image already fits the box, both ratios are at most 1 and the power-of-two
        // result, then 1, is used.
        if (rate <= 1 && judge <= 1) {
            rate = inSampleSize;
        } else {
            if (rate <= judge) {
                rate = judge;
            }
        }
        // Capped at 2, so this path never shrinks more than twofold per side; the example returns
        // 2.
        if (rate > 2)
            return 2;
        return rate;
    }

    /**
     * Request to write picture to phone
     *
     * @param filePath
     * @param bitmap
     * @param quality
     */
    private static File saveImage(String filePath, Bitmap bitmap, int quality) {
        // Returns null for a null bitmap or when the folder cannot be created. An IOException
        // while writing is logged and null is returned.
        if (bitmap != null) {
            // The parent folder is cut at the last '/', so the path must use forward slashes.
            File CompressImgFolder = new File(filePath.substring(0, filePath.lastIndexOf("/")));
            if (!CompressImgFolder.exists()) {
                if (!CompressImgFolder.mkdirs()) {
                    return null;
                }
            }

            // The whole JPEG is encoded into memory first, then written to the file in one call.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(filePath);
                fos.write(bos.toByteArray());
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written file is removed before returning null.
                new File(filePath).delete();
                return null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return new File(filePath);
        }
        return null;
    }

    /**
     * 旋转图片
     *
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    private static Bitmap rotateImage(float angle, Bitmap bitmap) {
        // Builds a rotated copy with bilinear filtering; with angle 0 the matrix is the identity
        // and the image keeps its orientation.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
        return resizedBitmap;
    }

    /**
     * 根据路径获得图片的长宽
     */
    private static int[] getImageSize(String path) {
        int[] result = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: only outWidth and outHeight are filled, and no pixel memory is
        // allocated.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        result[0] = options.outWidth;
        result[1] = options.outHeight;
        return result;
    }

    /**
     * 读取JPG图片EXIF中的旋转角度
     *
     * @param imagePath
     * @return
     */
    private static int getImageSpinAngle(String imagePath) {
        int angle = 0;
        // Only files whose extension passes isJPG are examined; every other file counts as 0
        // degrees.
        if (!isJPG(imagePath)) return angle;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            // A missing tag reads as normal. Only the three pure rotations map to an angle, so
            // mirrored orientations also give 0.
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
        } catch (IOException e) {
            // A read failure is logged and leaves the angle at 0.
            e.printStackTrace();
        }
        return angle;
    }

    /**
     * 判断图片
     */
    private static boolean isJPG(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            int dotIndex = filePath.lastIndexOf(".");
            if (dotIndex < 0) {
                return false;
            }
            // Takes the text from the last dot, lower-cased, so "photo.JPEG" passes while
            // "a.jpg.png" does not.
            String imgEnd = filePath.substring(dotIndex, filePath.length()).toLowerCase();
            if (imgEnd.contains("jpg") || imgEnd.contains("jpeg")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * 获得sd卡路径
     */
    private static String getSDCardPath() {
        return Environment.getExternalStorageDirectory() + File.separator;
    }

    /**
     * 在sd卡下创建目录
     */
    private static String createDir(String s) {
        // s is appended directly to the external storage root plus a separator, so s needs no
        // leading separator.
        File f = new File(getSDCardPath() + s);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    private static File getCompressImgFolder() {
        if (compressImgFolder == null) {
            // With external storage mounted, the folder is DCIM/camera under its root; otherwise
            // the device data directory is used. The choice is made once and cached.
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                compressImgFolder = new File(android.os.Environment.getExternalStorageDirectory(), "/DCIM/camera/");
            } else {
                compressImgFolder = Environment.getDataDirectory();
            }
        }
        return compressImgFolder;
    }
}
