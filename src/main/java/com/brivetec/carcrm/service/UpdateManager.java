/*
 * Checks the announced AppVersion against the installed version name, offers an update dialog,
 * downloads the APK on a worker thread into a per-environment directory, and launches the system
 * installer. The download thread writes the shared progress field and posts DOWNLOAD,
 * DOWNLOAD_FINISH or DOWNLOAD_FAILED to mHandler. The handler then updates the progress views,
 * installs, or re-shows the notice dialog. showDownloadDialog creates the views and dialog that
 * the handler and thread use before it starts the thread. Every APK path goes through
 * resolveApkFile, and an existing file is checked with checkApkVersion before install.
 */
package com.brivetec.carcrm.service;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renbera.ui.view.CustomDialog;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.bean.AppVersion;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用程序更新工具类：<br>
 */
public class UpdateManager {
    /* 下载中 */
    private static final int DOWNLOAD = 1;
    /* 下载结束 */
    private static final int DOWNLOAD_FINISH = 2;

    /* 下载失败 */
    private static final int DOWNLOAD_FAILED = -1;
    /* 版本信息 */
    private AppVersion appVersion;
    /* 下载保存路径 */
    private String mSavePath;
    /* 进度条 */
    private ProgressBar mProgress;
    /**
     * Percentage label beside mProgress; both are created in showDownloadDialog and updated only
     * by the handler.
     */
    private TextView updateProgressNumber;
    /**
     * Last computed percentage, written by the download thread and read by the handler on
     * DOWNLOAD.
     */
    private int progress;
    /**
     * Set by the download dialog's cancel button; the download loop tests it after each write and
     * stops.
     */
    private boolean cancelUpdate = false;
    /* 上下文 */
    private Activity mContext;
    /* 是否显示下载的进度框 */
    private boolean showDowloadProgress = true;
    /**
     * Static cache for getVersionName, shared by all instances; checkUpdate clears it to force a
     * fresh lookup.
     */
    private static String versionName = "";// 缓存当前的版本信息

    /* 下载对话框 */
    private Dialog mDownloadDialog;

    // 接收下载线程的进度、完成和失败消息
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs this object,
        // so the manager must be built on the UI thread for these view updates to be allowed.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    mProgress.setProgress(progress);
                    updateProgressNumber.setText(progress + "%");
                    break;
                case DOWNLOAD_FINISH:
                    installApk(appVersion.getApkName());
                    break;
                // A failed download shows a toast and reopens the notice dialog so the user can
                // retry.
                case DOWNLOAD_FAILED:
                    Toast.makeText(mContext, "下载失败，请检查网络环境", Toast.LENGTH_LONG).show();
                    showNoticeDialog();
                    break;
                default:
                    break;
            }
        }

    };

    public UpdateManager(Activity Context, AppVersion appVersion) {
        this.appVersion = appVersion;
        this.mContext = Context;
        // Saves to the download folder of external storage when it is mounted, otherwise to the
        // download cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mSavePath = Environment.getExternalStorageDirectory() + "/" + "download";
        } else {
            mSavePath = Environment.getDownloadCacheDirectory() + "/" + "download";
        }
        // 线上环境和线下环境隔离下载目录
        if (Config.Server.online) {
            // The suffix keeps online and test builds apart, for example .../download_crm_online
            // versus .../download_crm_test.
            mSavePath = mSavePath + "_" + "crm_online";
        } else {
            mSavePath = mSavePath + "_" + "crm_test";
        }
    }

    // 外部接口让主Activity调用
    public void checkUpdate(boolean showNoCheckUpdate) {
        // Clearing the cached name makes isUpdate re-read the installed version from the package
        // manager.
        versionName = "";
        if (isUpdate()) {
            // 显示提示对话框
            showNoticeDialog();
        } else {
            if (showNoCheckUpdate) {// 不存在重新提示
                Toast.makeText(mContext, R.string.soft_update_no, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 检测软件是否需要更新
     *
     * @return
     */
    private boolean isUpdate() {
        String versionName = getVersionName();
        // An update is offered only when the announced version compares strictly greater:
        // announced 2.3 against installed 2.2.9 gives 1, while equal versions give 0.
        int result = compareVersion(appVersion.getVersion(), versionName);
        return result == 1;
    }

    public static boolean hasNewVersion(String version) {
        if (version == null) {
            return false;
        }
        // A null version is rejected above; an empty one makes compareVersion return 0, so it also
        // yields false.
        return compareVersion(version, getVersionName()) == 1;
    }

    /**
     * 获取当前软件版本名
     *
     * @return
     */
    public static String getVersionName() {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        // 获取当前软件版本
        try {
            // On NameNotFoundException the trace is printed and the empty cache is returned, and
            // comparisons against an empty string return 0.
            PackageInfo pi = AppUtils.getContext().getPackageManager().getPackageInfo(Config.packageName, 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog() {
        // A name that resolves outside the save directory yields null, and no dialog is shown.
        final File apkfile = resolveApkFile(appVersion.getApkName());
        if (apkfile == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        // A leftover file that does not parse as an APK at least as new as the announced version
        // is deleted, so the message and button fall back to downloading.
        if (apkfile.exists() && !checkApkVersion(mContext, appVersion, apkfile.getAbsolutePath())) {
            apkfile.delete();
        }

        if (!apkfile.exists()) {
            builder.setMessage("最新版本" + appVersion.getVersion() + "\n\n更新内容\n" + appVersion.getDescription());
        } else {
            builder.setMessage("最新版本" + appVersion.getVersion() + "\n最新版本已经下载，是否安装？\n\n更新内容\n" + appVersion.getDescription());
        }
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Under forced update the notice dialog is not dismissed here.
                if (!isForceUpdate()) {
                    dialog.dismiss();
                }

                File file = new File(mSavePath);
                if (!file.exists()) {
                    file.mkdir();
                }

                /**
                 * 针对 Android 6.0 动态权限 的兼容代码
                 */
                try {
                    // The permission request is asynchronous, so the canWrite test below sees the
                    // current grant state; exceptions from the check are ignored.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(mContext,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                111);

                    }
                } catch (Exception e) {

                }

                if (!file.canWrite()) {
                    Toast.makeText(mContext, "请检查相关权限，无法保存文件到存储卡", Toast.LENGTH_LONG).show();
                    return;
                }

                // An existing file, already verified above, is installed directly; otherwise the
                // download dialog opens and starts the thread.
                if (apkfile.exists()) {
                    installApk(appVersion.getApkName());
                    return;
                } else {
                    showDownloadDialog();
                }
            }
        });
        if (isForceUpdate()) {
            // Under forced update the negative button exits the app instead of only closing the
            // dialog.
            builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    AppUtils.exitSys();
                }
            });
        } else {
            builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

        }
        Dialog noticeDialog = builder.appUpdateNotice();
        noticeDialog.show();
    }

    /**
     * 显示软件下载对话框
     */
    public void showDownloadDialog() {
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.soft_updating);
        // 给下载对话框增加进度条
        View view = LayoutInflater.from(mContext).inflate(R.layout.progress_softupdate, null);
        // These views must exist before downloadApk starts, because the handler writes to them on
        // every DOWNLOAD message.
        mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
        updateProgressNumber = (TextView) view.findViewById(R.id.update_progress_number);
        builder.setView(view);
        // 取消更新
        builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 设置取消状态
                dialog.dismiss();
                // The loop exits at its next check without sending DOWNLOAD_FINISH, so nothing is
                // installed.
                cancelUpdate = true;
                if (isForceUpdate()) {
                    AppUtils.exitSys();
                }
            }
        });
        mDownloadDialog = builder.create();
        // Not cancelable, so back presses and outside taps cannot close it; only the cancel button
        // or the thread's final dismiss do.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
        // 下载文件
        downloadApk();
    }

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        // 启动新线程下载软件
        new downloadApkThread().start();
    }

    /**
     * 下载文件线程
     */
    @NBSInstrumented
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // Any failure in this block, including an unresolvable name, a bad URL or an I/O
                // error, is reported as DOWNLOAD_FAILED.
                File apkFile = resolveApkFile(appVersion.getApkName());
                if (apkFile == null) {
                    throw new IllegalArgumentException(appVersion.getApkName());
                }
                URL url = new URL(appVersion.getUrl());
                // 创建连接
                conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                conn.connect();
                // 获取文件大小
                int length = conn.getContentLength();
                // 创建输入流
                is = conn.getInputStream();

                File file = new File(mSavePath);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    file.mkdir();
                }
                fos = new FileOutputStream(apkFile);
                int count = 0;
                // 缓存
                byte buf[] = new byte[1024];
                // 写入到文件中
                do {
                    int numread = is.read(buf);
                    count += numread;
                    // 计算进度条位置
                    if (length > 0) {
                        // Example: 524288 of 2097152 bytes read gives 25. When the server sends no
                        // length (getContentLength returns -1), progress keeps its previous value.
                        progress = (int) (((float) count / length) * 100);
                    }
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWNLOAD);
                    // A read of -1 marks the end of the stream: DOWNLOAD_FINISH is posted, and the
                    // handler installs on the UI thread.
                    if (numread <= 0) {
                        // 下载完成
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, numread);
                } while (!cancelUpdate);// 点击取消就停止下载.
                fos.close();
                is.close();

            } catch (Exception e) {
                // 通知失败
                mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

            // 取消下载对话框显示
            mDownloadDialog.dismiss();
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk(String apkName) {
        File apkfile = resolveApkFile(apkName);
        if (apkfile == null || !apkfile.exists()) {
            return;
        }

        // An archive that fails to parse, or is older than the announced version, is deleted and
        // not installed.
        if (!checkApkVersion(mContext, appVersion, apkfile.getAbsolutePath())) {
            apkfile.delete();
            return;

        }
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    public static boolean checkApkVersion(Context mContext, AppVersion appVersion, String apkFilePath) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
        // Accepts archives whose versionName is equal to or newer than the announced one; for
        // example, archive 2.1.0 against announced 2.1 compares as 1 because it has more segments.
        return info != null && compareVersion(info.versionName, appVersion.getVersion()) >= 0;
    }

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     *
     * @param version1 版本1
     * @param version2 版本2
     */
    public static int compareVersion(String version1, String version2) {
        // Any null or empty input compares as equal.
        if (version1 == null || version1.length() == 0 || version2 == null || version2.length() == 0) {
            return 0;
        }
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int minLen = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        for (int i = 0; i < minLen; i++) {
            // Segments are parsed as ints, so a non-numeric segment such as the one in "1.0-beta"
            // throws NumberFormatException to the caller.
            diff = compareNumber(Integer.parseInt(versionArr1[i]), Integer.parseInt(versionArr2[i]));
            if (diff != 0) {
                break;
            }
        }
        // When the shared segments match, the version with more segments is greater: 1.2 versus
        // 1.2.0 gives -1.
        diff = diff != 0 ? diff : compareNumber(versionArr1.length, versionArr2.length);
        return diff;
    }

    /**
     * 获取下载目录中的apk文件，文件不在下载目录内时返回null
     */
    private File resolveApkFile(String apkName) {
        File apkFile = new File(mSavePath, apkName);
        try {
            // Both paths are canonicalised, so names such as "../x.apk", or symlinks that lead
            // outside mSavePath, are rejected. The trailing separator keeps a sibling directory
            // like download_crm_online2 from matching the prefix.
            String base = new File(mSavePath).getCanonicalPath() + File.separator;
            if (!apkFile.getCanonicalPath().startsWith(base)) {
                return null;
            }
        } catch (IOException e) {
            // A canonicalisation failure also yields null.
            return null;
        }
        return apkFile;
    }

    private static int compareNumber(int number1, int number2) {
        // Returns only 1, 0 or -1, so compareVersion's results are limited to those values.
        return number1 > number2 ? 1 : number1 == number2 ? 0 : -1;
    }

    /**
     * 选项始终强制升级。
     */
    private boolean isForceUpdate() {
        // Returns true in every case; the notice and download dialogs read it to keep the notice
        // open and to exit the app on cancel.
        return true;
    }
}
