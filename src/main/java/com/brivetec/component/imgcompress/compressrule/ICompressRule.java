/*
 * Settings read by CompressImageUtil.Compress, where 0 or null means use its default; when isHD()
 * is true, compressLevelList is never read.
 */
package com.brivetec.component.imgcompress.compressrule;

import android.graphics.Bitmap;

import com.brivetec.component.imgcompress.config.CompressLevel;

import java.io.Serializable;
import java.util.List;

public interface ICompressRule extends Serializable {
    boolean isHD();
    List<CompressLevel> compressLevelList();
    int compressQuality();
    int maxSize();
    Bitmap.Config inPreferredConfig();
    String compressPath();
}
