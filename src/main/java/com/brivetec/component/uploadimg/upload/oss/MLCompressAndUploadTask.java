/*
 * A background task for one image. It compresses the image with the option's rule, or a null rule
 * when there is no option, and writes the compression details back onto data. It makes sure the
 * OSS client is set up, fetching channel info when no token exists yet. It then uploads the
 * compressed file under a random object key, reports progress through update, and sets that key as
 * the result. A BaseException is rethrown unchanged, and any other exception is wrapped in one.
 */
package com.brivetec.component.uploadimg.upload.oss;

import android.os.Bundle;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.brivetec.component.imgcompress.MLSyncCompressImage;
import com.brivetec.component.imgcompress.model.MLImageModel;
import com.brivetec.component.uploadimg.MLUploadImg;
import com.brivetec.component.uploadimg.MLUploadModel;
import com.brivetec.component.uploadimg.MLUploadOption;
import com.brivetec.component.uploadimg.upload.oss.model.MLChannelInfoModel;
import com.brivetec.component.uploadimg.upload.oss.model.MLGetChannelInfo;
import com.brivetec.moon.sdk.common.BaseException;
import com.brivetec.moon.sdk.http.HttpSdk;
import com.brivetec.moon.sdk.msg.BaseMessage;
import com.brivetec.moon.sdk.msg.MessageTask;

import java.io.File;
import java.util.UUID;

/**
 * 消息 "ml/imgUpload/compressAndUpload"：参数 "data"（MLUploadModel）、"options"（MLUploadOption）。
 * 压缩图片并把压缩信息写回 data，再上传到 OSS，结果为 OSS 对象名。
 */
public class MLCompressAndUploadTask extends MessageTask<String> {

    public static final String MSG_ID = "ml/imgUpload/compressAndUpload";

    public MLCompressAndUploadTask(BaseMessage msg) {
        super(msg);
    }

    @Override
    public void doBackground() {
        Bundle arguments = getArguments();
        MLUploadModel data = (MLUploadModel) arguments.getSerializable("data");
        MLUploadOption option = arguments.getParcelable("options");
        try {
            File origin = new File(data.getLocalPath());
            File compress = MLSyncCompressImage.compress(origin, option == null ? null : option.getCompressRule());
            // Hashing reads both files. An IOException from it ends up wrapped in the catch below.
            MLImageModel imageModel = new MLImageModel(origin, compress);
            data.setImageModel(imageModel);

            // 首次上传时取 OSS 的 endpoint 和 bucket
            MLOSSUploadServiceDelegateRefactor delegate = new MLOSSUploadServiceDelegateRefactor();
            if (!delegate.hasInitToken()) {
                MLGetChannelInfo info = new MLGetChannelInfo();
                info.caller = MLUploadImg.getConfig().getChannelId();
                delegate.initClient(HttpSdk.http().postSync(info, MLChannelInfoModel.class));
            }

            String name = compress.getName();
            int dot = name.lastIndexOf('.');
            // The key is the prefix, the UUID's 32 hex digits with hyphens removed, and the
            // compressed file's last extension. For example, "a.jpg" keeps ".jpg", "x.tar.gz"
            // keeps ".gz", and a name with no dot gets no extension.
            String objectKey = OSSConfig.objectKeyPrefix + UUID.randomUUID().toString().replace("-", "")
                    + (dot < 0 ? "" : name.substring(dot));
            // The compressed path equals the original path when compression kept the original
            // file.
            PutObjectRequest put = new PutObjectRequest(OSSConfig.bucketName, objectKey, imageModel.getCompressPath());
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Forwards the bytes sent so far and the total bytes as this task's progress.
                    update(currentSize, totalSize);
                }
            });
            MLOSSUploadServiceDelegateRefactor.mOss.putObject(put);
            setResult(objectKey);
        } catch (BaseException e) {
            // A BaseException, such as one raised by the HTTP call, passes through with its own
            // code.
            throw e;
        } catch (Exception e) {
            // Any other failure becomes a BaseException with code 0 and the original message,
            // keeping the cause.
            throw new BaseException(0, e.getMessage(), e);
        }
    }
}
