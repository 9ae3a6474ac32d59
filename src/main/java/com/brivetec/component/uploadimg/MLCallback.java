/*
 * Groups the callback interfaces for uploads. MLUploadCallback is the required one. The item,
 * finish and progress interfaces are extra notifications that a callback object can also
 * implement. SimpleListCallback implements all four for list uploads and leaves only onSuccess and
 * onError to write.
 */
package com.brivetec.component.uploadimg;

import com.brivetec.component.uploadimg.exception.MLUploadImgException;

import java.util.List;

/**
 * 上传回调。单张上传得到上传的对象，列表上传得到整个列表；
 * 回调另外实现 Item/Finish/Progress 接口时，也会收到对应的通知。
 */
public class MLCallback {

    public interface MLUploadCallback<T> {
        void onSuccess(T result);

        void onError(MLUploadImgException e, String msg);
    }

    /**
     * 每张图片上传到 OSS 的结果
     */
    public interface MLItemCallback {
        void onItemUploadSuccess(MLUploadModel model);

        void onItemUploadError(MLUploadModel model, MLUploadImgException e, String msg);

        void onItemProgress(MLUploadModel model, long current, long total);
    }

    /**
     * 全部结束（关联之后）
     */
    public interface MLFinishCallback {
        void onFinish(boolean isAllSuccess);
    }

    /**
     * 已结束 current 张，共 total 张
     */
    public interface MLProgressCallback {
        /**
         * The order here is total before current, the reverse of onItemProgress.
         */
        void onProgress(MLUploadModel model, long total, long current);
    }

    /**
     * 列表上传：单张失败也转给 onError，其余通知默认不处理
     */
    public static abstract class SimpleListCallback implements MLUploadCallback<List<? extends MLUploadModel>>,
            MLItemCallback, MLFinishCallback, MLProgressCallback {

        @Override
        public void onItemUploadSuccess(MLUploadModel model) {
        }

        @Override
        public void onItemUploadError(MLUploadModel model, MLUploadImgException e, String msg) {
            // Each failed image is forwarded, so onError can run once per failed item.
            onError(e, msg);
        }

        @Override
        public void onItemProgress(MLUploadModel model, long current, long total) {
        }

        @Override
        public void onFinish(boolean isAllSuccess) {
        }

        @Override
        public void onProgress(MLUploadModel model, long total, long current) {
        }
    }
}
