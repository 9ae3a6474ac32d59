/*
 * Persists the logged-in Staff and the open-screen bean as JSON strings through PageContentDAO,
 * each under a fixed key, and reads them back into objects. Every call opens a new DAO on the
 * application context, so nothing is held in memory between calls.
 */
package com.brivetec.carcrm.service;

import com.renbera.util.JsonUtils;
import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.bean.AppVersion;
import com.brivetec.carcrm.bean.crm.Staff;
import com.brivetec.carcrm.dao.PageContentDAO;

public class CacheService {

    public static void setUser(Staff staff) {
        // 记住登录用户信息
        new PageContentDAO(AppUtils.getContext()).setPageContent(Staff.class.getName(), JsonUtils.toJson(staff));
    }

    public static Staff getUser() {
        return new PageContentDAO(AppUtils.getContext()).getPageContent(Staff.class.getName(), Staff.class);
    }

    /**
     * A null bean is stored as an empty string rather than removing the key.
     */
    public static void setOpenData(AppVersion.OpenScreenBean openScreenBean) {
        PageContentDAO dao = new PageContentDAO(AppUtils.getContext());
        if (openScreenBean != null) {
            dao.setPageContent("Android_open_screen_data", JsonUtils.toJson(openScreenBean));
        } else {
            dao.setPageContent("Android_open_screen_data","");
        }
    }

    public static AppVersion.OpenScreenBean getOpenData() {
        PageContentDAO dao = new PageContentDAO(AppUtils.getContext());
        String ss =  dao.getPageContent("Android_open_screen_data", String.class);
        if(ss==null) return null;
        AppVersion.OpenScreenBean openScreenBean = null;
        // Any parse exception is printed and turned into null, so callers only ever receive a bean
        // or null.
        try {
             openScreenBean = JsonUtils.fromJson(ss, AppVersion.OpenScreenBean.class);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return openScreenBean;
    }

}
