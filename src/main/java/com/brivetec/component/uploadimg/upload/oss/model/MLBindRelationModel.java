/*
 * Carries one picture's link between its uploaded object key and its relation result across
 * Android components as a Parcelable. The key travels as a string and the result as a
 * Java-serialized object, so the result type has to stay Serializable.
 */
package com.brivetec.component.uploadimg.upload.oss.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张图片的关联：上传得到的 OSS 对象名（上传失败时为空），关联后得到的结果
 */
public class MLBindRelationModel implements Parcelable {

    public String objectKey;
    public MLBindRelationResultModel resultModel;

    public MLBindRelationModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, key first and then result. Swapping
     * the two reads would misread the parcel.
     */
    protected MLBindRelationModel(Parcel in) {
        objectKey = in.readString();
        resultModel = (MLBindRelationResultModel) in.readSerializable();
    }

    public static final Creator<MLBindRelationModel> CREATOR = new Creator<MLBindRelationModel>() {
        @Override
        public MLBindRelationModel createFromParcel(Parcel in) {
            return new MLBindRelationModel(in);
        }

        @Override
        public MLBindRelationModel[] newArray(int size) {
            return new MLBindRelationModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectKey);
        dest.writeSerializable(resultModel);
    }
}
