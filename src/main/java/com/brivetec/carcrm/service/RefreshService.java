/*
 * Keeps one-shot refresh flags per screen class in PageContentDAO, under the class name plus
 * "_refresh", storing "1" or "0".
 */
package com.brivetec.carcrm.service;

import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.bean.PageContent;
import com.brivetec.carcrm.dao.PageContentDAO;

/**
 * 标识对应的界面是否在下次展现的时候要刷新
 */
public class RefreshService {

    public static void setNeedRefresh(Class c, boolean isNeed) {
        PageContentDAO contentDAO = new PageContentDAO(AppUtils.getContext());
        if (isNeed) {
            contentDAO.setPageContent(c.getName() + "_refresh", "1");
        } else {
            contentDAO.setPageContent(c.getName() + "_refresh", "0");
        }
    }

    /**
     * @param c
     * @param force 是否强制刷新
     * @return
     */
    public static boolean ifNeedRefresh(Class c, boolean force) {
        PageContentDAO contentDAO = new PageContentDAO(AppUtils.getContext());
        PageContent pageContent = contentDAO.getPageContent(c.getName() + "_refresh", PageContent.class);
        if (pageContent == null) {
            return force;
        }
        // Example: setNeedRefresh(A, true) followed by ifNeedRefresh(A, false) gives true.
        boolean result = force || pageContent.getValue().equals("1");
        // The record is deleted after reading, so a second call finds none and returns only force.
        contentDAO.deleteByProperties("key", c.getName() + "_refresh");
        return result;
    }

}
