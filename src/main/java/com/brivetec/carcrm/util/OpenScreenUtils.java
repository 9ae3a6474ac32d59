/*
 * Keeps a local cache of splash-screen images under the app cache folder and decides which one to
 * show. startForDownLoadImg reads the cached server config from CacheService, clears old files and
 * starts Glide downloads. Day-sign images go into one folder, named by their bean name plus .png.
 * Top-sale images go into a subfolder named by today's yyyyMMdd date, named by the MD5 of their
 * URL. Downloads finish asynchronously, so the show and lookup methods that list these folders may
 * see fewer files until the callbacks have run.
 */
package com.brivetec.carcrm.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renbera.util.StringUtil;
import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.bean.AppVersion;
import com.brivetec.carcrm.service.CacheService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class OpenScreenUtils {

    public static final String OPEN_SCREEN_DIR_FILE_NAME = "/MLJR_open_screen_img/";//开屏图片存放目录名
    public static final String OPEN_FILE_TAIL = ".png";
    /**
     * Resolved once when the class loads, so AppUtils must already hold a context by then.
     */
    public static final String OPEN_SCREEN_DIR_PATH = AppUtils.getContext().getCacheDir().getAbsolutePath();//开屏图片存放目录
    public static final String OPEN_SCREEN_SUBDIR_DAY_NAME = "day_sign_img/";//每日打卡目录
    public static final String OPEN_SCREEN_SUBDIR_TOP_NAME = "top_sale_img/";//明星车型top10目录
    /**
     * Root for top-sale images. Each day's downloads go into a yyyyMMdd subfolder beneath it.
     */
    public static final String OPEN_SCREEN_ROOT_PATH = OPEN_SCREEN_DIR_PATH + OPEN_SCREEN_DIR_FILE_NAME + OPEN_SCREEN_SUBDIR_TOP_NAME;//明星车型top10目录

    /**
     * 开屏页 下载广告图片
     */
    public static void startForDownLoadImg(Context context) {
        // With no cached config, nothing is downloaded and nothing is deleted.
        AppVersion.OpenScreenBean openScreenBean = CacheService.getOpenData();
        if (openScreenBean == null) {
            return;
        }
        //每日打卡
        List<AppVersion.OpenScreenBean.DaySignBean> daySignList = openScreenBean.getDay_sign();
        //明星车型
        List<AppVersion.OpenScreenBean.TopSaleBean> topTenList = openScreenBean.getTop_sale();
        // A null list clears the day-sign folder. An empty list leaves the old files in place,
        // because only a non-empty list reaches the deleteDir below.
        if (daySignList != null) {
            int length = daySignList.size();
            if (length > 0) {
                //强制拉取覆盖前一天的数据
                FileUtils.deleteDir(OPEN_SCREEN_DIR_PATH + OPEN_SCREEN_DIR_FILE_NAME + OPEN_SCREEN_SUBDIR_DAY_NAME);
                for (int i = 0; i < length; i++) {
                    AppVersion.OpenScreenBean.DaySignBean signBean = daySignList.get(i);
                    if (signBean != null) {
                        String name = signBean.getName();
                        String url = signBean.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // showDaySign and getDaySignImgFile later find this image only when
                            // the bean name equals today's yyyyMMdd string.
                            downLoadFile(context, url, OPEN_SCREEN_DIR_PATH + OPEN_SCREEN_DIR_FILE_NAME + OPEN_SCREEN_SUBDIR_DAY_NAME, name + OPEN_FILE_TAIL);
                        }
                    }
                }
            }
        } else {
            File dayFile = new File(OPEN_SCREEN_DIR_PATH + OPEN_SCREEN_DIR_FILE_NAME + OPEN_SCREEN_SUBDIR_DAY_NAME);
            deleteDirAllFiles(dayFile);
        }
        if (topTenList != null && topTenList.size() > 0) {
            int topLength = topTenList.size();
            //强制拉取覆盖前一天的数据
            String todayFolder = OPEN_SCREEN_ROOT_PATH + DateUtils.getTodayDate() + "/";
            // Folders of other days are dropped first, then today's folder is emptied, so the new
            // batch replaces it instead of adding to it.
            clearTopTenCacheFiles();
            FileUtils.deleteDir(todayFolder);
            for (int i = 0; i < topLength; i++) {
                AppVersion.OpenScreenBean.TopSaleBean saleBean = topTenList.get(i);
                if (saleBean != null) {
                    String topUrl = saleBean.getUrl();
                    String createDate = saleBean.getName();
                    // Here the bean's name is read as its creation date, and only items whose name
                    // parses as today are fetched.
                    if (DateUtils.isToday(createDate)) {
                        if (TextUtils.isEmpty(topUrl)) {
                            continue;
                        }
                        // Naming by the MD5 of the URL means two items with the same URL map to
                        // one file, so the later write replaces the earlier one.
                        downLoadFile(context, topUrl, todayFolder, StringUtil.md5(topUrl) + OPEN_FILE_TAIL);
                    }
                }
            }
        } else {
            // Without a top-sale list, everything under the root is removed, including today's
            // folder.
            File dayFile = new File(OPEN_SCREEN_ROOT_PATH);
            deleteDirAllFiles(dayFile);
        }
    }

    /**
     * 保留今天请求的数据，其他日期数据删除
     */
    private static void clearTopTenCacheFiles() {
        File daySignFile = new File(OPEN_SCREEN_ROOT_PATH);
        if (!daySignFile.exists()) {
            daySignFile.mkdir();
        }
        File[] files = daySignFile.listFiles();
        // mkdir creates only the last level of the path. If the parent folder is missing it fails,
        // listFiles returns null and the method ends here.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file == null) {
                continue;
            }
            if(file.isFile()){
                //文件直接删除
                file.delete();
            }else if (file.isDirectory()) {
                // Subfolders are named by yyyyMMdd, so isToday keeps today's folder and every
                // other dated folder goes to deleteDir.
                if (DateUtils.isToday(file.getName())) {
                    continue;
                } else {
                    FileUtils.deleteDir(file.getAbsolutePath());
                }
            }
        }
    }

    private static void downLoadFile(Context context, String url, final String filePath, final String fileName) {
        // Glide loads the URL as a Bitmap and converts it to a byte array. The write happens in
        // onResourceReady on the main thread, after this method has already returned.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        try {
                            saveImage(filePath, fileName, resource);
                            // The saved path is logged only when Config.Server.online is false.
                            if (!Config.Server.online) {
                                Log.e("open--file", filePath + fileName);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private static void saveImage(String dirPath, String fileName, byte[] imgByte) throws IOException {
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // dirPath must end with a separator, because the name is joined by plain concatenation.
        String fullfilename = dirPath + fileName;
        FileOutputStream fosFile = new FileOutputStream(fullfilename);
        try {
            fosFile.write(imgByte);
        } finally {
            fosFile.close();
        }
    }

    public static String getDaySignImgFile(String createDate) {
        String dirPath = OPEN_SCREEN_DIR_PATH + OPEN_SCREEN_DIR_FILE_NAME + OPEN_SCREEN_SUBDIR_DAY_NAME;
        File daySignFile = new File(dirPath);
        if (!daySignFile.exists()) {
            daySignFile.mkdir();
        }
        File files[] = daySignFile.listFiles();
        if (files == null) {
            return null;
        }

        // Returns the first entry whose name is exactly createDate plus .png. It returns null when
        // no entry matches or the folder can't be listed.
        for (File file : files) {
            if (file == null) {
                continue;
            }
            String fileName = file.getName();
            if ((createDate + OPEN_FILE_TAIL).equals(fileName)) {
                return file.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * 由日期获取 图片路径
     *
     * @param context
     * @return
     */
    public static String getDaySignImgPath(Context context) {
        // Same pattern as DateUtils.getTodayDate, so this looks up today's day-sign image.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date predate = new Date(System.currentTimeMillis());
        String createDate = df.format(predate);
        String filePath = OpenScreenUtils.getDaySignImgFile(createDate);

        return filePath;
    }

    /**
     * 显示每日打卡
     *
     * @return
     */
    public static boolean showDaySign() {
        String dirPath = OPEN_SCREEN_DIR_PATH + OPEN_SCREEN_DIR_FILE_NAME + OPEN_SCREEN_SUBDIR_DAY_NAME;
        File daySignFile = new File(dirPath);
        if (!daySignFile.exists()) {
            daySignFile.mkdir();
        }

        File files[] = daySignFile.listFiles();

        if (files == null || files.length < 1) {
            return false;
        }

        for (File file : files) {
            String fileName = file.getName();
            // The image is shown only when today's file exists and Global.getDaySignDate is empty
            // or holds a date other than today. Once that stored date is today, this returns
            // false.
            if ((DateUtils.getTodayDate() + OPEN_FILE_TAIL).equals(fileName)) {
                String dateStr = Global.getDaySignDate();
                if (!TextUtils.isEmpty(dateStr)) {
                    boolean isToday = DateUtils.isToday(dateStr);
                    if (isToday) {
                        return false;
                    } else {
                        return true;
                    }

                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean showTopTen(Context context) {
        String todayFolder = OPEN_SCREEN_ROOT_PATH + DateUtils.getTodayDate() + "/";
        File daySignFile = new File(todayFolder);
        if (!daySignFile.exists()) {
            daySignFile.mkdir();
        }

        File files[] = daySignFile.listFiles();
        if (files == null || files.length < 1) {
            // Returns true when today's folder is empty or can't be listed, and false once any
            // file is in it.
            return true;
        }
        return false;
    }

    /**
     * 明星车型中随机获取取其一的车型路径
     *
     * @return
     */
    public static String showTopTebRawOne() {
        String todayFolder = OPEN_SCREEN_ROOT_PATH + DateUtils.getTodayDate() + "/";
        File daySignFile = new File(todayFolder);
        Random random = new Random();
        if (!daySignFile.exists()) {
            // An empty string, not null, signals that there is no image.
            return "";
        }

        File files[] = daySignFile.listFiles();
        if (files == null || files.length < 1) {
            return "";
        }
        // nextInt(length) gives an index from 0 to length-1, so with three files each is picked
        // with equal chance.
        return files[random.nextInt(files.length)].getAbsolutePath();
    }

    /**
     * 删除文件目录下的所有文件
     *
     * @param dir 目录中过路径
     */
    public static void deleteDirAllFiles(File dir) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion. The
        // given folder itself stays, and only its contents are removed.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            // A subfolder is emptied depth-first before its own delete, because File.delete fails
            // on a non-empty folder.
            if (files[i].isDirectory()) {
                deleteDirAllFiles(files[i]);

                try {
                    files[i].delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (files[i].exists()) {
                    // On a plain file this recursive call returns at once, since listFiles gives
                    // null.
                    deleteDirAllFiles(files[i]);

                    try {
                        files[i].delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}
