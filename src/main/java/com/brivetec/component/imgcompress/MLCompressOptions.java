/*
 * Holds image compression settings that stay fixed once built. A Builder collects the thumbnail
 * path, thumbnail quality, compress level list and preferred bitmap config, and create() passes
 * itself to the private constructor, which copies each value into a final field. The getters only
 * read these fields.
 */
package com.brivetec.component.imgcompress;

import android.graphics.Bitmap;

import com.brivetec.component.imgcompress.config.CompressLevel;

import java.io.Serializable;
import java.util.List;

@Deprecated
public final class MLCompressOptions implements Serializable {

    // Fixed limit; the value passed to Builder.setMaxSize is not used
    private final int maxSize = 512000;
    private final String thumbnailPath;
    private final int thumbnailQuality;
    private final List<CompressLevel> compressLevelList;
    private final Bitmap.Config inPreferredConfig;

    private MLCompressOptions(Builder builder) {
        this.thumbnailPath = builder.thumbnailPath;
        this.thumbnailQuality = builder.thumbnailQuality;
        // Stores the builder's list reference without copying it, so changes made to that list
        // after create() show through getCompressLevelList.
        this.compressLevelList = builder.compressLevelList;
        this.inPreferredConfig = builder.inPreferredConfig;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getThumbnailQuality() {
        return thumbnailQuality;
    }

    public List<CompressLevel> getCompressLevelList() {
        return compressLevelList;
    }

    public Bitmap.Config getInPreferredConfig() {
        return inPreferredConfig;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Fields left unset keep Java defaults when create() runs: null for the path, list and config,
     * and 0 for quality.
     */
    public static class Builder {
        private String thumbnailPath;
        private int thumbnailQuality;
        private List<CompressLevel> compressLevelList;
        private Bitmap.Config inPreferredConfig;
        private int maxSize;

        public Builder setInPreferredConfig(Bitmap.Config inPreferredConfig) {
            this.inPreferredConfig = inPreferredConfig;
            return this;
        }

        public Builder setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
            return this;
        }

        public Builder setThumbnailQuality(int thumbnailQuality) {
            this.thumbnailQuality = thumbnailQuality;
            return this;
        }

        public Builder setCompressLevelList(List<CompressLevel> compressLevelList) {
            this.compressLevelList = compressLevelList;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * Each call builds a new object from the builder's current values, so later setter calls
         * leave earlier results unchanged, apart from the shared list.
         */
        public MLCompressOptions create() {
            return new MLCompressOptions(this);
        }
    }
}
