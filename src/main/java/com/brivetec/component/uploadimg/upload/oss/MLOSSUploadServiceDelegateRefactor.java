/*
 * Runs queued upload requests one at a time. For the head request, each item goes to the
 * "ml/imgUpload/compressAndUpload" message handler. Once every item has finished, the request's
 * relations go to "ml/imgUpload/bindRelation", and only then does the request leave the queue.
 * Each message's onFinished calls uploadCircle, so the loop is moved on by callbacks; a non-null
 * currUploadRequest marks the delegate as busy. The OSS client and the OSSConfig bucket settings
 * are static and set by initClient, and the upload success callback reads mOss to build URLs.
 */
package com.brivetec.component.uploadimg.upload.oss;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.brivetec.component.uploadimg.MLCallback;
import com.brivetec.component.uploadimg.MLUploadImg;
import com.brivetec.component.uploadimg.MLUploadModel;
import com.brivetec.component.uploadimg.MLUploadOption;
import com.brivetec.component.uploadimg.exception.ErrorEnum;
import com.brivetec.component.uploadimg.exception.ExceptionUtils;
import com.brivetec.component.uploadimg.exception.MLUploadImgException;
import com.brivetec.component.uploadimg.upload.UploadRequest;
import com.brivetec.component.uploadimg.upload.UploadServiceDelegate;
import com.brivetec.component.uploadimg.upload.oss.model.MLBindRelationModel;
import com.brivetec.component.uploadimg.upload.oss.model.MLBindRelationResultModel;
import com.brivetec.component.uploadimg.upload.oss.model.MLChannelInfoModel;
import com.brivetec.component.uploadimg.upload.oss.model.MLGetChannelInfo;
import com.brivetec.component.uploadimg.upload.oss.model.MLOSSUploadInfo;
import com.brivetec.moon.sdk.CommonSdk;
import com.brivetec.moon.sdk.common.BaseException;
import com.brivetec.moon.sdk.common.Cancelable;
import com.brivetec.moon.sdk.http.HttpSdk;
import com.brivetec.moon.sdk.log.LogUtil;
import com.brivetec.moon.sdk.msg.BaseMessage;
import com.brivetec.moon.sdk.msg.MessageCallback;
import com.brivetec.moon.sdk.util.ArrayUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

/**
 * 阿里云OSS上传
 */
public class MLOSSUploadServiceDelegateRefactor implements UploadServiceDelegate {
    /**
     * 上传任务队列
     */
    private Queue<UploadRequest> uploadQueue = new LinkedList<>();
    /**
     * Static, so one client is shared by every instance; initClient makes it once, until OSSConfig.clear().
     */
    static OSS mOss;
    private Cancelable currTask;// 当前正在上传的任务
    private UploadRequest currUploadRequest;// 当前上传
    /**
     * Set by stop() and checked first in uploadCircle, so a callback arriving after a stop does
     * not start another step; only add() clears it.
     */
    private boolean hasStopAll;// 是否全部停止

    /**
     * 添加单个任务
     */
    public void add(UploadRequest uploadRequest) {
        // A new add resumes processing after an earlier stop().
        hasStopAll = false;
        if (uploadRequest != null)
            uploadQueue.offer(uploadRequest);
        // Runs even for a null request, so it can restart a queue that still holds work; upload()
        // returns at once if a request is already in progress.
        upload();
    }

    /**
     * 停止上传
     */
    public void stop() {
        LogUtil.e("正在停止...");
        hasStopAll = true;
        // Cancels the in-flight upload or bind message; if any of its callbacks still reach
        // uploadCircle, hasStopAll makes it return.
        if (currTask != null)
            currTask.cancel(true);
        if (currUploadRequest != null)
            uploadQueue.remove(currUploadRequest);
        // Pending requests are dropped as well, so their callbacks never receive onSuccess or
        // onFinish.
        uploadQueue.clear();
        currTask = null;
        currUploadRequest = null;
        LogUtil.e("已经停止！");
    }

    /**
     * 初始化客户端
     */
    public void initClient(MLChannelInfoModel initModels) {
        // Runs once: after OSSConfig.endpoint is non-empty, later calls keep the existing client
        // and bucket even if initModels differs.
        if (hasInitToken())
            return;
        OSSConfig.clear();

        String privateBucket = initModels.getBucketName();
        String endpoint = initModels.getEndpoint();

        OSSConfig.bucketName = privateBucket;
        OSSConfig.endpoint = endpoint;
        // Object keys are grouped under the channel id, e.g. channel "abc" gives the prefix
        // "abc/".
        OSSConfig.objectKeyPrefix = MLUploadImg.getConfig().getChannelId() + "/";

        OSSFederationCredentialProvider federationCredentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                OSSFederationToken token[] = {null};
                try {
                    MLGetChannelInfo info = new MLGetChannelInfo();
                    info.caller = MLUploadImg.getConfig().getChannelId();
                    // Each time the OSS SDK asks this provider for credentials, it makes a
                    // blocking HTTP request for fresh temporary keys for the channel.
                    MLChannelInfoModel initData = HttpSdk.http().postSync(info, MLChannelInfoModel.class);
                    token[0] = new OSSFederationToken(initData.getAccessKeyID(), initData.getAccessKeySecret(), initData.getToken(), initData.getTokenExpireTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On any failure the provider returns null instead of throwing.
                return token[0];
            }
        };
        // Replaces the shared static client that every instance's upload callbacks use to presign
        // URLs.
        mOss = new OSSClient(CommonSdk.app(), OSSConfig.endpoint, federationCredentialProvider);
    }

    /**
     * 是否已初始化
     */
    public boolean hasInitToken() {
        // Reads only the static endpoint, so the result is shared across instances and becomes
        // false again only after OSSConfig.clear().
        return !TextUtils.isEmpty(OSSConfig.endpoint);
    }

    /**
     * 开始上传
     */
    private void upload() {
        // A current request means a callback chain is already running; starting another would
        // upload two items at once and double-count progress.
        if (currUploadRequest != null)
            return;
        if (ArrayUtil.isEmpty(uploadQueue))
            return;
        uploadCircle();
    }

    /**
     * 循环处理队列中的任务
     */
    private void uploadCircle() {
        if (hasStopAll)
            return;
        currTask = null;
        if (ArrayUtil.isEmpty(uploadQueue)) {// 判断队列里面是否有任务，如果没有。说明上传已经结束
            LogUtil.d("所有的任务上传完成");
            return;
        }
        // The head is peeked, not polled, so it stays queued, and stop() can remove it, until both
        // its uploads and its bind are done.
        currUploadRequest = uploadQueue.peek();
        List<? extends MLUploadModel> uploadData = currUploadRequest.getData();
        final MLCallback.MLUploadCallback callback = currUploadRequest.getCallback();
        // Items upload one per pass at index getUploadCount, e.g. with 3 items the passes use 0,
        // 1, 2. When hasFinish reports done, bindRelations runs; its onFinished sets
        // hasFinishBind, so the next pass removes the request and recurses to the next one.
        if (currUploadRequest.hasFinish()) {// 如果已经完成，队列第一个就是任务，移除过后进入下一个上传
            if (currUploadRequest.hasFinishBind()) {// 已经绑定则移出队列
                uploadQueue.remove(currUploadRequest);
                currUploadRequest = null;
                uploadCircle();
            } else
                bindRelations();
        } else
            uploadItemNew(uploadData.get(currUploadRequest.getUploadCount()), callback, currUploadRequest.getOption());
    }

    /**
     * 上传
     */
    private void uploadItemNew(final MLUploadModel data,
                               final MLCallback.MLUploadCallback callback, final MLUploadOption option) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("options", option);
        arguments.putSerializable("data", data);
        BaseMessage baseMessage = new BaseMessage("ml/imgUpload/compressAndUpload");
        baseMessage.setArguments(arguments);
        baseMessage.setCallback(new MessageCallback() {
            @Override
            public void onSuccess(Object result) {
                // The handler's result is taken as the stored object key. It is recorded as this
                // item's relation and, for MLOSSUploadInfo items, turned into a public URL in the
                // configured bucket.
                String filename = (String) result;
                currUploadRequest.setRelationObjectKey(filename, data);
                if (data instanceof MLOSSUploadInfo) {
                    ((MLOSSUploadInfo) data).setObjectKey(filename);
                    ((MLOSSUploadInfo) data).setOssUrl(mOss.presignPublicObjectURL(OSSConfig.bucketName, filename));
                }
                if (callback instanceof MLCallback.MLItemCallback)
                    ((MLCallback.MLItemCallback) callback).onItemUploadSuccess(data);
            }

            @Override
            public void onError(@NotNull BaseException e) {
                super.onError(e);
                if (callback instanceof MLCallback.MLItemCallback)
                    ((MLCallback.MLItemCallback) callback).onItemUploadError(data, ExceptionUtils.wrapException(ErrorEnum.OSS, e), e.getMessage());
                // A failed item does not stop the request: onFinished still moves on to the next
                // item, and this flag is later passed to onFinish.
                currUploadRequest.setAllUploadSuccess(false);
            }

            @Override
            public void onProgress(long total, long current) {
                super.onProgress(total, current);
                if (callback instanceof MLCallback.MLItemCallback)
                    ((MLCallback.MLItemCallback) callback).onItemProgress(data, current, total);
            }

            @Override
            public void onFinished(boolean success) {
                super.onFinished(success);
                // The count rises here rather than in onSuccess, so failed items also advance the
                // index and the loop cannot stall on one item.
                currUploadRequest.increaseUploadCount();// 上传结束计数加1
                callbackItemProgress(data);// 回调进度
                uploadCircle();
            }
        });
        currTask = baseMessage.send();
    }

    /**
     * 绑定关系
     */
    private void bindRelations() {
        Bundle arguments = new Bundle();
        // Sends the relations gathered by setRelationObjectKey during the item uploads.
        arguments.putParcelableArrayList("data", currUploadRequest.getDataRelations());
        BaseMessage baseMessage = new BaseMessage("ml/imgUpload/bindRelation");
        baseMessage.setArguments(arguments);
        baseMessage.setCallback(new MessageCallback() {
            @Override
            public void onSuccess(Object data) {
                ArrayList<MLBindRelationModel> relations = currUploadRequest.getDataRelations();// 关系集合
                // Relations are matched to data by position, so relation i must belong to item i;
                // items whose relation has no result model are left without an upload result.
                for (int i = 0; i < currUploadRequest.getData().size(); i++) {
                    MLUploadModel mlUploadModel = currUploadRequest.getData().get(i);
                    MLBindRelationResultModel resultModel = relations.get(i).resultModel;
                    if (resultModel == null)
                        continue;
                    if (resultModel.getSuccess() && !TextUtils.isEmpty(resultModel.getUuid())) {
                        mlUploadModel.setUploadResult(resultModel.getUuid(), resultModel.getUrl());
                    }
                }
                try {
                    // A list request gets the whole data list; otherwise only the first item is
                    // returned.
                    Object returnData = currUploadRequest.isList() ? currUploadRequest.getData() : currUploadRequest.getData().get(0);
                    currUploadRequest.getCallback().onSuccess(returnData);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception thrown by the caller's onSuccess is caught and reported again
                    // through onError, so one request can receive both calls.
                    currUploadRequest.getCallback().onError(new MLUploadImgException(ErrorEnum.BIND_RELATION, e), e.getMessage());
                }

            }


            @Override
            public void onError(@NotNull BaseException e) {
                super.onError(e);
                MLUploadImgException wrapException = ExceptionUtils.wrapException(ErrorEnum.BIND_RELATION, e);
                currUploadRequest.getCallback().onError(wrapException, wrapException.getMessage());
            }

            @Override
            public void onFinished(boolean success) {
                super.onFinished(success);
                // Set on both success and failure, so a failed bind is not retried; the next
                // uploadCircle removes the request.
                currUploadRequest.setHasFinishBind(true);
                if (currUploadRequest.getCallback() instanceof MLCallback.MLFinishCallback)
                    ((MLCallback.MLFinishCallback) currUploadRequest.getCallback()).onFinish(currUploadRequest.isAllUploadSuccess());
                uploadCircle();
            }
        });
        currTask = baseMessage.send();
    }

    /**
     * 回调进度
     */
    private void callbackItemProgress(MLUploadModel data) {
        // Runs after increaseUploadCount, so uploadCount is the number of items finished, e.g.
        // with total 3 it reports 1, then 2, then 3.
        if (currUploadRequest.getCallback() instanceof MLCallback.MLProgressCallback) {
            int total = currUploadRequest.getTotal();
            int uploadCount = currUploadRequest.getUploadCount();
            ((MLCallback.MLProgressCallback) currUploadRequest.getCallback()).onProgress(data, total, uploadCount);
        }
    }
}
