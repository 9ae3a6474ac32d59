/*
 * Upload item for one local image that also carries the order's appCode and the image's category,
 * subcategory and position. MLUpload fills in appCode before each upload, and the three ints stay
 * 0 until set.
 */
package com.brivetec.carcrm.activity.upload;

import com.brivetec.component.uploadimg.MLUploadModel;

/**
 * 订单图片：上传后按 appCode、分类、子分类和位置登记到订单（ImgService.goAddImg）
 */
public class CrmMLUploadModel extends MLUploadModel {

    /**
     * MLUpload.upload overwrites this with the appCode passed to it, so a value set earlier does
     * not survive an upload call.
     */
    private String appCode;
    private int category;
    private int subcategory;
    private int position;

    public CrmMLUploadModel(String localPath) {
        super(localPath);
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(int subcategory) {
        this.subcategory = subcategory;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
