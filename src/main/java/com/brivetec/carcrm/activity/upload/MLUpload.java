/*
 * Every upload first re-initialises MLUploadImg with the "crm" channel, the server base URL and
 * the headers from MLOcr.addHeader. It then stamps the appCode on each model and uploads with HD
 * compression. The list form reports through one SimpleListCallback, and the single form through
 * an MLUploadCallback typed to CrmMLUploadModel.
 */
package com.brivetec.carcrm.activity.upload;

import com.brivetec.carcrm.activity.ocr.MLOcr;
import com.brivetec.carcrm.base.Config;
import com.brivetec.component.imgcompress.compressrule.HDCompress;
import com.brivetec.component.uploadimg.MLCallback;
import com.brivetec.component.uploadimg.MLUploadImg;
import com.brivetec.component.uploadimg.MLUploadOption;
import com.brivetec.component.uploadimg.util.MLBuildType;
import com.brivetec.component.uploadimg.util.MLHostConfig;

import java.util.List;

/**
 * 订单图片上传（高清压缩 → OSS → 关联），得到的 imgId 即登记图片时的 uuid
 */
public class MLUpload {

    /**
     * 本应用在上传服务中的标识，OSS 对象名放在此目录下
     */
    private static final String CHANNEL_ID = "crm";

    /**
     * Both methods return the same base URL, so the build type never changes the host.
     */
    private static final MLHostConfig<MLBuildType> HOST_CONFIG = new MLHostConfig<MLBuildType>() {
        @Override
        public String getHost() {
            return Config.Server.getBaseUrl();
        }

        @Override
        public String getHostForDebug(MLBuildType type) {
            return Config.Server.getBaseUrl();
        }
    };

    /**
     * 每次上传前重新配置，请求头取当前登录信息
     */
    private static void init() {
        MLUploadImg.init(new MLUploadImg.Config(CHANNEL_ID, HOST_CONFIG, MLOcr.addHeader()));
    }

    /**
     * models must not be null. An empty list still re-initialises MLUploadImg and hands it an
     * empty list, and the appCode is written into the caller's own model objects.
     */
    public static void upload(List<CrmMLUploadModel> models, String appCode, MLCallback.SimpleListCallback callback) {
        init();
        for (CrmMLUploadModel model : models)
            model.setAppCode(appCode);
        // A new MLUploadOption with a fresh HDCompress is built for every call.
        MLUploadImg.upload(models, new MLUploadOption(new HDCompress()), callback);
    }

    public static void upload(CrmMLUploadModel model, String appCode, MLCallback.MLUploadCallback<CrmMLUploadModel> callback) {
        init();
        model.setAppCode(appCode);
        MLUploadImg.upload(model, new MLUploadOption(new HDCompress()), callback);
    }
}
