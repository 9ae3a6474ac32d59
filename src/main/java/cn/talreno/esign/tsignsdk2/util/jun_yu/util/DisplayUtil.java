/*
 * Screen size and pixel-to-dip conversion, both read from the display metrics.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DisplayUtil {
    /**
     * 屏幕宽高（像素）
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * px 转 dip
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 75 px at density 2.0 gives
        // 37.5 + 0.5, which becomes 38 dip.
        return (int) (pxValue / scale + 0.5f);
    }
}
