/*
 * Holds app-wide system actions: an asynchronous version check through HttpManager, which caches
 * the result in Global and hands it to a callback. It also has a logout cleanup that wipes stored
 * credentials and session state.
 */
package com.brivetec.carcrm.service;

import com.renbera.http.IHttpResult;
import com.renbera.http.exception.BusinessException;
import com.renbera.util.JsonUtils;
import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.AppVersion;
import com.brivetec.carcrm.bean.crm.Staff;
import com.brivetec.carcrm.dao.BaseDAO;
import com.brivetec.carcrm.dao.PageContentDAO;
import com.brivetec.carcrm.http.HttpManager;
import com.brivetec.carcrm.http.HttpServices;

public class SystemService {

    // 检测软件更新升级
    public static void checkUpdate(MyActivity activity, final String flag, final ActionCallBack<AppVersion> actionCallBack) {
        new HttpManager(false, activity, new IHttpResult() {

            AppVersion appVersion = null;

            @Override
            public void doRequest() throws BusinessException {
                // If the upgrade request throws, the version last stored in Global is used
                // instead, so a failed request can still report a version to the callback.
                try {
                    appVersion = HttpServices.upgrade(flag);
                } catch (Exception e) {
                    appVersion = Global.getNewVersion();
                }
            }

            @Override
            public void success() {
                // A null version, from either source, skips both the caching and the callback.
                if (appVersion != null) {
                    Global.setNewVersionInfo(JsonUtils.toJson(appVersion));
                    Global.setServicePhone(appVersion.getContactWay());
                    actionCallBack.onSuccess(appVersion);
                }
            }

            @Override
            public boolean failed(BusinessException... be) {
                return true;
            }
        }).execute();
    }

    /**
     * 注销的时候要清空数据
     *
     * @param removeDb
     */
    public static void clearData(boolean removeDb) {
        // When removeDb is set, removeAll() on the AppUtils instance runs before the targeted key
        // deletions.
        if (removeDb) {
            AppUtils.getInstance().removeAll();
        }
        PageContentDAO pageContentDAO = new PageContentDAO(AppUtils.getContext());
        // The gesture key and the Staff record written by CacheService.setUser are removed only
        // when the DAO has an underlying dao. The in-memory session reset below runs in either
        // case.
        if (pageContentDAO != null && pageContentDAO.getDao() != null) {
            pageContentDAO.deleteByProperties("key", "gesture.key");
            pageContentDAO.deleteByProperties("key", Staff.class.getName());
        }
        Global.clearPassword();
        Global.setUserId(0);
        Global.setToken("");
        Config.reset();
        BaseDAO.exit();
        AppUtils.getContext().resetPd();
    }

}
