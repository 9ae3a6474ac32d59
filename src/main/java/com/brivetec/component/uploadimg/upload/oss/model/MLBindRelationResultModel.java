/*
 * Plain Serializable holder for one relation result: a success flag, a uuid and a url. It rides
 * inside MLBindRelationModel's parcel through writeSerializable.
 */
package com.brivetec.component.uploadimg.upload.oss.model;

import java.io.Serializable;

/**
 * "mapper/relation/records" 返回的一项：是否成功，文件 uuid 和地址
 */
public class MLBindRelationResultModel implements Serializable {

    public boolean success;
    public String uuid;
    public String url;

    public boolean getSuccess() {
        return success;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return url;
    }
}
