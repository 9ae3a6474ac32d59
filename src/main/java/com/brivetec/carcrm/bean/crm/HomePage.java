/*
 * Holds an unread flag and a list of BannerList entries; it is not Serializable, and the list
 * stays null until set, so callers must check it.
 */
package com.brivetec.carcrm.bean.crm;

import java.util.List;

public class HomePage {

    private boolean hasUnReadMsg;
    private List<BannerList> bannerList;

    public boolean isHasUnReadMsg() {
        return hasUnReadMsg;
    }

    public void setHasUnReadMsg(boolean hasUnReadMsg) {
        this.hasUnReadMsg = hasUnReadMsg;
    }

    public List<BannerList> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerList> bannerList) {
        this.bannerList = bannerList;
    }
}
