/*
 * Runs in the background. It collects the relations that have an object key into a JSON array and
 * sends one synchronous bind request. It then matches the returned results to the submitted
 * relations by position. The result is the full input list, skipped entries included, so indices
 * still match the UploadRequest's images.
 */
package com.brivetec.component.uploadimg.upload.oss;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivetec.component.uploadimg.MLUploadImg;
import com.brivetec.component.uploadimg.upload.oss.model.MLBindRelationModel;
import com.brivetec.component.uploadimg.upload.oss.model.MLBindRelationParam;
import com.brivetec.component.uploadimg.upload.oss.model.MLBindRelationResultModel;
import com.brivetec.moon.sdk.common.BaseException;
import com.brivetec.moon.sdk.http.HttpSdk;
import com.brivetec.moon.sdk.msg.BaseMessage;
import com.brivetec.moon.sdk.msg.MessageTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 "ml/imgUpload/bindRelation"：参数 "data"（MLBindRelationModel 列表）。
 * 把已上传的对象名提交到服务端关联，服务端按提交顺序返回每项结果，写入对应的 resultModel。
 */
public class MLBindRelationTask extends MessageTask<ArrayList<MLBindRelationModel>> {

    public static final String MSG_ID = "ml/imgUpload/bindRelation";

    public MLBindRelationTask(BaseMessage msg) {
        super(msg);
    }

    @Override
    public void doBackground() {
        // The "data" argument must be present, since the loop iterates over it.
        ArrayList<MLBindRelationModel> relations = getArguments().getParcelableArrayList("data");
        List<MLBindRelationModel> uploaded = new ArrayList<>();
        // Each entry takes the form {"objectKey": key}.
        JSONArray fileInfoList = new JSONArray();
        for (MLBindRelationModel relation : relations) {
            // 上传失败的图片没有对象名，不关联
            if (TextUtils.isEmpty(relation.objectKey))
                continue;
            JSONObject fileInfo = new JSONObject();
            fileInfo.put("objectKey", relation.objectKey);
            fileInfoList.add(fileInfo);
            uploaded.add(relation);
        }
        // When every image failed, nothing is sent and the task fails with this exception.
        if (uploaded.isEmpty())
            throw new BaseException("没有上传成功的图片");

        MLBindRelationParam param = new MLBindRelationParam();
        // The channel id tells the server which caller is binding the files.
        param.caller = MLUploadImg.getConfig().getChannelId();
        param.fileInfoList = fileInfoList.toJSONString();
        HttpSdk.http().postSync(param, MLBindRelationResultModel.class);
        // After the synchronous post, the reply's data string is read back from the param's
        // response.
        List<MLBindRelationResultModel> results = JSON.parseArray(param.getResponse().getData(), MLBindRelationResultModel.class);
        // Results are matched to submitted items by position. For relations [A without a key, B,
        // C], B gets results[0], C gets results[1], and A gets nothing. If the server returns
        // fewer results, the remaining items stay unset.
        for (int i = 0; i < uploaded.size() && i < results.size(); i++)
            uploaded.get(i).resultModel = results.get(i);
        setResult(relations);
    }
}
