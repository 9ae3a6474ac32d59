/*
 * A Parcelable holder for one compression rule, passed to the compress task under "options". The
 * rule is written with writeSerializable, so the object actually stored must be Serializable. A
 * null rule is allowed.
 */
package com.brivetec.component.uploadimg;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivetec.component.imgcompress.compressrule.ICompressRule;

/**
 * 上传选项：上传前使用的压缩规则（为空时使用高清压缩）
 */
public class MLUploadOption implements Parcelable {

    private ICompressRule compressRule;

    public MLUploadOption(ICompressRule compressRule) {
        this.compressRule = compressRule;
    }

    protected MLUploadOption(Parcel in) {
        // Reads back the single value written in writeToParcel. Both sides must stay in the same
        // order.
        compressRule = (ICompressRule) in.readSerializable();
    }

    public static final Creator<MLUploadOption> CREATOR = new Creator<MLUploadOption>() {
        @Override
        public MLUploadOption createFromParcel(Parcel in) {
            return new MLUploadOption(in);
        }

        @Override
        public MLUploadOption[] newArray(int size) {
            return new MLUploadOption[size];
        }
    };

    public ICompressRule getCompressRule() {
        return compressRule;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(compressRule);
    }
}
