/*
 * Prepares VIN recognition on each call to init. It registers the license key with UserIdUtils,
 * then copies the recognition data files using the activity.
 */
package com.brivetec.carcrm.util;

import android.app.Activity;

import com.minovel.utils.StreamEmpowerFileUtils;
import com.minovel.utils.UserIdUtils;

import java.io.IOException;

/**
 * vin码工具类
 *
 */
public class VinUtils {

    private static final String INIT_KEY = "YOUR_VIN_LICENSE_KEY";

    public static void init(Activity context){
        vinInit(context);
    }
    private static void vinInit(Activity context) {
        try {
            /**设置授权秘钥*/
            UserIdUtils.setUserId(INIT_KEY);
            //拷贝vin识别数据文件
            StreamEmpowerFileUtils.copyDataBase(context);
        } catch (IOException e) {
            // An IOException from the copy is printed and not rethrown, so init returns normally.
            e.printStackTrace();
        }
    }

}
