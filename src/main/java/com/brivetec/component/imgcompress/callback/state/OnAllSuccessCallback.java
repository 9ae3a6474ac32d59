package com.brivetec.component.imgcompress.callback.state;

import com.brivetec.component.imgcompress.model.MLImageModel;

import java.util.List;

/**
 * 所有开启的图片压缩成功后调用
 */
public interface OnAllSuccessCallback {
    /**
     * @param imageModelList 压缩后的图片列表
     */
    void onAllSuccess(List<MLImageModel> imageModelList);
}
