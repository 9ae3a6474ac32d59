/*
 * Rule that only switches on HD mode. Every other method returns 0 or null, which
 * CompressImageUtil.Compress reads as unset and replaces with its defaults: quality 80, a 500 KB
 * limit and the default output folder.
 */
package com.brivetec.component.imgcompress.compressrule;

import android.graphics.Bitmap;

import com.brivetec.component.imgcompress.config.CompressLevel;

import java.util.List;

public class HDCompress implements ICompressRule {

    @Override
    public boolean isHD() {
        return true;
    }

    @Override
    public List<CompressLevel> compressLevelList() {
        return null;
    }

    @Override
    public int compressQuality() {
        return 0;
    }

    @Override
    public int maxSize() {
        return 0;
    }

    @Override
    public Bitmap.Config inPreferredConfig() {
        return null;
    }

    @Override
    public String compressPath() {
        return null;
    }
}
