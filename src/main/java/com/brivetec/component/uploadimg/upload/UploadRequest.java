/*
 * Holds one upload request's inputs and its mutable progress. The constructor creates one empty
 * relation slot per image so that slots and images share indices. setRelationObjectKey fills an
 * image's slot after it uploads. The upload counter compared with getTotal tells when every image
 * has ended, and the bind-finished and all-success flags record the later outcome.
 */
package com.brivetec.component.uploadimg.upload;

import com.brivetec.component.uploadimg.MLCallback;
import com.brivetec.component.uploadimg.MLUploadModel;
import com.brivetec.component.uploadimg.MLUploadOption;
import com.brivetec.component.uploadimg.upload.oss.model.MLBindRelationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次上传请求（一张或一组图片）及其进度。getDataRelations 与 getData 同序同长。
 */
public class UploadRequest {

    private final List<? extends MLUploadModel> data;
    private final boolean isList;
    private final MLUploadOption option;
    private final MLCallback.MLUploadCallback callback;
    /**
     * One slot per image: three images give three slots. A slot that never receives an object key
     * is skipped by MLBindRelationTask.
     */
    private final ArrayList<MLBindRelationModel> dataRelations = new ArrayList<>();
    private int uploadCount;
    private boolean hasFinishBind;
    /**
     * Starts as true and stays true unless a failure sets it to false.
     */
    private boolean allUploadSuccess = true;

    public UploadRequest(List<? extends MLUploadModel> data, boolean isList, MLUploadOption option,
                         MLCallback.MLUploadCallback callback) {
        this.data = data;
        this.isList = isList;
        this.option = option;
        this.callback = callback;
        // data must not be null.
        for (int i = 0; i < data.size(); i++)
            dataRelations.add(new MLBindRelationModel());
    }

    public List<? extends MLUploadModel> getData() {
        return data;
    }

    public boolean isList() {
        return isList;
    }

    public MLUploadOption getOption() {
        return option;
    }

    public MLCallback.MLUploadCallback getCallback() {
        return callback;
    }

    public ArrayList<MLBindRelationModel> getDataRelations() {
        return dataRelations;
    }

    /**
     * 记录 item 上传后的 OSS 对象名，关联时使用
     */
    public void setRelationObjectKey(String objectKey, MLUploadModel item) {
        // indexOf relies on equals, and MLUploadModel keeps Object's equals, so item must be the
        // very instance held in data. If one instance appears twice, the first slot is used.
        dataRelations.get(data.indexOf(item)).objectKey = objectKey;
    }

    public int getTotal() {
        return data.size();
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void increaseUploadCount() {
        uploadCount++;
    }

    /**
     * 每张都已上传结束（成功或失败）
     */
    public boolean hasFinish() {
        // An empty request counts as finished at once, since 0 >= 0. With 2 images it becomes true
        // after the second increment.
        return uploadCount >= data.size();
    }

    public boolean hasFinishBind() {
        return hasFinishBind;
    }

    public void setHasFinishBind(boolean hasFinishBind) {
        this.hasFinishBind = hasFinishBind;
    }

    public boolean isAllUploadSuccess() {
        return allUploadSuccess;
    }

    public void setAllUploadSuccess(boolean allUploadSuccess) {
        this.allUploadSuccess = allUploadSuccess;
    }
}
