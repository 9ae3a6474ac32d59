/*
 * Parcelable range of long-side pixel lengths, with the sample size to use when an image's long
 * side falls in [longSideStart, longSideEnd). A bound of -1 is unset. With both bounds unset,
 * CompressImageUtil applies sampleSize to any long side. With only one unset, it keeps 1 and tries
 * the next entry.
 */
package com.brivetec.component.imgcompress.config;

import android.os.Parcel;
import android.os.Parcelable;

public class LongSideLevel implements  Parcelable {

    private int longSideStart = -1;

    private int longSideEnd = -1;

    private int sampleSize = 1;

    public LongSideLevel() {
    }

    /**
     * A range whose start is not below its end never matches, so the engine takes its out-of-range
     * path for that entry.
     */
    public LongSideLevel(int longSideStart, int longSideEnd, int sampleSize) {
        this.longSideStart = longSideStart;
        this.longSideEnd = longSideEnd;
        this.sampleSize = sampleSize;
    }

    /**
     * Field order matches writeToParcel: start, end, then sample size.
     */
    protected LongSideLevel(Parcel in) {
        longSideStart = in.readInt();
        longSideEnd = in.readInt();
        sampleSize = in.readInt();
    }

    public static final Creator<LongSideLevel> CREATOR = new Creator<LongSideLevel>() {
        @Override
        public LongSideLevel createFromParcel(Parcel in) {
            return new LongSideLevel(in);
        }

        @Override
        public LongSideLevel[] newArray(int size) {
            return new LongSideLevel[size];
        }
    };

    public int getLongSideStart() {
        return longSideStart;
    }

    public void setLongSideStart(int longSideStart) {
        this.longSideStart = longSideStart;
    }

    public int getLongSideEnd() {
        return longSideEnd;
    }

    public void setLongSideEnd(int longSideEnd) {
        this.longSideEnd = longSideEnd;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(longSideStart);
        dest.writeInt(longSideEnd);
        dest.writeInt(sampleSize);
    }

    @Override
    public String toString() {
        return "LongSideLevel{" +
                "longSideStart=" + longSideStart +
                ", longSideEnd=" + longSideEnd +
                ", sampleSize=" + sampleSize +
                '}';
    }
}
