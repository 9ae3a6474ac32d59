/*
 * Wraps the Umeng social ShareAction builder to share a title, text, target link and image.
 * openUmengShare opens a share board limited to the two WEIXIN platforms and lets the user choose,
 * with no result callback. shareSelfDefine sends straight to one given platform and reports
 * success, failure or cancel as a short toast.
 */
package com.brivetec.carcrm.util;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class UmengShareUtils {

    public static void openUmengShare(Activity activity, String title, String text, String urll, UMImage umImage) {
        // Only these platforms appear on the share board.
        SHARE_MEDIA[] display = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
        UMImage thumbuUrl = umImage;
        new ShareAction(activity).setDisplayList(display)
                .withText(text)
                .withTitle(title)
                .withTargetUrl(urll)
                .withMedia(thumbuUrl)
                .open();
    }

    public static void shareSelfDefine(final Activity activity, String title, String text, String urll, UMImage umImage, SHARE_MEDIA plat) {
        UMImage thumbuUrl = umImage;
        new ShareAction(activity).setPlatform(plat)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                        // 回调成功
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                        // 回调失败
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                        // 回调取消
                        Toast.makeText(activity, "分享取消了", Toast.LENGTH_SHORT).show();
                    }
                })
                .withText(text)
                .withTitle(title)
                .withTargetUrl(urll)
                .withMedia(thumbuUrl)
                .share();
    }




}
