/*
 * Groups two BannerListItem slots, left and right, each null until set. Unlike the neighbouring
 * beans, it does not implement Serializable.
 */
package com.brivetec.carcrm.bean.crm;

public class BannerList {
    private BannerListItem left;
    private BannerListItem right;

    public BannerListItem getLeft() {
        return left;
    }

    public void setLeft(BannerListItem left) {
        this.left = left;
    }

    public BannerListItem getRight() {
        return right;
    }

    public void setRight(BannerListItem right) {
        this.right = right;
    }
}
