/*
 * Serializable result of an image upload: id, int status, url and uuid.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;

/**
 * 上传图片返回
 */
public class ImgResult implements Serializable {
    public String id;
    public int status;
    public String url;
    public String uuid;
}
