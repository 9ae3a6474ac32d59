/*
 * A static entry point. init stores the configuration and registers the two message tasks. Each
 * upload call wraps its images in an UploadRequest and passes it to one shared OSS delegate. Other
 * classes read the stored Config through getConfig for the host, headers and channel id, so init
 * must run before any upload.
 */
package com.brivetec.component.uploadimg;

import com.brivetec.component.uploadimg.upload.UploadRequest;
import com.brivetec.component.uploadimg.upload.UploadServiceDelegate;
import com.brivetec.component.uploadimg.upload.oss.MLBindRelationTask;
import com.brivetec.component.uploadimg.upload.oss.MLCompressAndUploadTask;
import com.brivetec.component.uploadimg.upload.oss.MLOSSUploadServiceDelegateRefactor;
import com.brivetec.component.uploadimg.util.MLBuildType;
import com.brivetec.component.uploadimg.util.MLHostConfig;
import com.brivetec.moon.sdk.CommonSdk;
import com.brivetec.moon.sdk.msg.MessageRegistry;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 图片上传入口：压缩后上传到 OSS，再到服务端关联得到文件 uuid 和地址。
 * 请求按加入顺序逐个执行，回调在主线程。使用前须先 init。
 */
public class MLUploadImg {

    /**
     * A later init replaces this value for every request that reads it afterwards.
     */
    private static Config config;
    /**
     * One delegate instance is shared by every upload call in the process.
     */
    private static final UploadServiceDelegate uploadService = new MLOSSUploadServiceDelegateRefactor();

    /**
     * 设置配置，并注册上传用到的消息任务（只注册一次）
     */
    public static void init(Config config) {
        MLUploadImg.config = config;
        // Checking exist first means calling init again only swaps the config and does not
        // register a task twice.
        if (!MessageRegistry.INSTANCE.exist(MLCompressAndUploadTask.MSG_ID))
            MessageRegistry.INSTANCE.register(MLCompressAndUploadTask.MSG_ID, MLCompressAndUploadTask.class);
        if (!MessageRegistry.INSTANCE.exist(MLBindRelationTask.MSG_ID))
            MessageRegistry.INSTANCE.register(MLBindRelationTask.MSG_ID, MLBindRelationTask.class);
    }

    public static Config getConfig() {
        return config;
    }

    /**
     * 上传一组图片，成功回调得到整个列表
     */
    public static void upload(List<? extends MLUploadModel> data, MLUploadOption option,
                              MLCallback.MLUploadCallback<List<? extends MLUploadModel>> callback) {
        // isList true makes the callback's success result the whole list.
        uploadService.add(new UploadRequest(data, true, option, callback));
    }

    /**
     * 上传一张图片，成功回调得到该图片
     */
    public static <T extends MLUploadModel> void upload(T data, MLUploadOption option, MLCallback.MLUploadCallback<T> callback) {
        // A single image is wrapped as a one-element list so it follows the same pipeline. isList
        // false tells the pipeline to report that one item.
        uploadService.add(new UploadRequest(Collections.singletonList(data), false, option, callback));
    }

    public static class Config {
        private final String channelId;
        private final MLHostConfig<MLBuildType> hostConfig;
        /**
         * Values in this map may be null, because such headers are skipped when requests are
         * built. The map itself must not be null, since its entries are iterated.
         */
        private final Map<String, String> headers;

        /**
         * @param channelId  调用方标识，也是 OSS 对象名的目录
         * @param hostConfig 服务端地址
         * @param headers    每个服务端请求带上的请求头
         */
        public Config(String channelId, MLHostConfig<MLBuildType> hostConfig, Map<String, String> headers) {
            this.channelId = channelId;
            this.hostConfig = hostConfig;
            this.headers = headers;
        }

        public String getChannelId() {
            return channelId;
        }

        /**
         * 可调试包取调试地址
         */
        public String getHost() {
            // A debuggable environment uses the DEBUG build type's host. Otherwise the default
            // host is returned.
            if (CommonSdk.environment().isDebug())
                return hostConfig.getHostForDebug(MLBuildType.DEBUG);
            return hostConfig.getHost();
        }

        public Map<String, String> getHeaders() {
            return headers;
        }
    }
}
