/*
 * Parcelable bucket of short-to-long side ratios that CompressImageUtil uses to pick a decode
 * sample size. It holds a ratio window (scleStart, scleEnd], an optional list of long-side ranges
 * and a fallback sampleSize. A bound of -1 means unset and makes the engine skip the whole level.
 * sampleSize defaults to 1, which means no downsampling.
 */
package com.brivetec.component.imgcompress.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CompressLevel implements Parcelable {
    // 图片边长缩放开始地方
    private float scleStart= -1;
    // 图片边长缩放结束地方
    private float scleEnd= -1;
    // 长边区间列表
    private List<LongSideLevel> longSideLevelList;

    public CompressLevel(){}

    /**
     * sampleSize is declared below this constructor, but its initializer runs before the body, so
     * the argument given here is the value that remains.
     */
    public CompressLevel(float scleStart, float scleEnd, List<LongSideLevel> longSideLevelList, int sampleSize) {
        this.scleStart = scleStart;
        this.scleEnd = scleEnd;
        this.longSideLevelList = longSideLevelList;
        this.sampleSize = sampleSize;
    }

    // 图片压缩倍数
    private int sampleSize = 1;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected CompressLevel(Parcel in) {
        scleStart = in.readFloat();
        scleEnd = in.readFloat();
        longSideLevelList = in.createTypedArrayList(LongSideLevel.CREATOR);
        sampleSize = in.readInt();
    }

    public static final Creator<CompressLevel> CREATOR = new Creator<CompressLevel>() {
        @Override
        public CompressLevel createFromParcel(Parcel in) {
            return new CompressLevel(in);
        }

        @Override
        public CompressLevel[] newArray(int size) {
            return new CompressLevel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(scleStart);
        dest.writeFloat(scleEnd);
        // A null list is written as -1 and read back as null by createTypedArrayList, so a level
        // without long-side ranges stays without them after unparcelling.
        dest.writeTypedList(longSideLevelList);
        dest.writeInt(sampleSize);
    }

    public float getScleStart() {
        return scleStart;
    }

    public void setScleStart(float scleStart) {
        this.scleStart = scleStart;
    }

    public float getScleEnd() {
        return scleEnd;
    }

    public void setScleEnd(float scleEnd) {
        this.scleEnd = scleEnd;
    }

    public List<LongSideLevel> getLongSideLevelList() {
        return longSideLevelList;
    }

    public void setLongSideLevelList(List<LongSideLevel> longSideLevelList) {
        this.longSideLevelList = longSideLevelList;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    @Override
    public String toString(){
        return "CompressLevel{" +
                "scleStart=" + scleStart +
                ", scleEnd=" + scleEnd +
                ", longSideLevelList=" + longSideLevelList +
                ", sampleSize=" + sampleSize +
                '}';
    }
}
