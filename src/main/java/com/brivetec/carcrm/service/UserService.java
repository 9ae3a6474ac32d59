/*
 * Answers login and role questions from the credentials in Global and from the Staff cached by
 * CacheService, reading the cache afresh on each call.
 */
package com.brivetec.carcrm.service;

import android.text.TextUtils;
import android.view.View;

import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.bean.crm.Staff;

public class UserService {
    /**
     * Logged in means both the stored user name and the stored password are non-empty.
     */
    public static boolean isLogin() {
        // 判断用户是否登录。
        return !TextUtils.isEmpty(Global.getUserName()) && !TextUtils.isEmpty(Global.getPassword());
    }

    /**
     * @return 此时判断是否员工 等级
     */
    public static boolean isSalerLevel() {
        Staff user = CacheService.getUser();
        if (user == null) {
            return false;
        }
        // Saler level is title code 0; when no user is cached, the user counts as neither saler
        // nor manager.
        return CacheService.getUser().getTitle() == 0;
    }

    /**
     * @return 此时判断是否管理等级
     */
    public static boolean isManagerLevel() {
        Staff user = CacheService.getUser();
        if (user == null) {
            return false;
        }
        return CacheService.getUser().getTitle() == 4 || CacheService.getUser().getTitle() == 5 || CacheService.getUser().getTitle() == 6;
    }

    public static void setNotSalerLevelHideView(View view) {
        // The view is shown only for saler level and set to GONE otherwise, including when no user
        // is cached.
        if (isSalerLevel()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static String getPostionId() {
        String currentPositionId = "";
        try {
            // Any exception, such as from a null cached user, leaves the empty string as the
            // result; getTitle does the same.
            currentPositionId = CacheService.getUser().getCurrentPositionId() + "";
        } catch (Exception e) {

        }
        return currentPositionId;
    }

    public static String getTitle() {
        String title = "";
        try {
             title = CacheService.getUser().getTitle() + "";
        } catch (Exception e) {

        }
        return title;
    }

}
