/*
 * Receives image-upload outcomes: subclasses must handle success with the result list, while filed
 * does nothing unless overridden.
 */
package com.brivetec.carcrm.activity.order.control;

import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.bean.crm.ImgResult;

import java.util.List;

public abstract class UploadImgCallback {
   public abstract void success(List<ImgResult> imgResults);

    void filed(BusinessException e) {

    }
}
