/*
 * Gives static, blocking entry points for compressing an image file. Each compress overload hands
 * its arguments straight to the matching CompressImageUtil.Compress call and returns that File to
 * the caller, so any rules about levels, options or rules are those of CompressImageUtil.
 */
package com.brivetec.component.imgcompress;

import com.brivetec.component.imgcompress.compressrule.ICompressRule;
import com.brivetec.component.imgcompress.config.MLImageLevel;
import com.brivetec.component.imgcompress.engine.CompressImageUtil;

import java.io.File;

public class MLSyncCompressImage {
    public static File compress(File file) {
        return CompressImageUtil.Compress(file);
    }

    @Deprecated
    public static File compress(File file, MLImageLevel imageLevel) {
        return CompressImageUtil.Compress(file, imageLevel);
    }

    @Deprecated
    public static File compress(File file, MLImageLevel imageLevel, MLCompressOptions compressOptions) {
        return CompressImageUtil.Compress(file, imageLevel, compressOptions);
    }

    public static File compress(File file, ICompressRule compressRule) {
        return CompressImageUtil.Compress(file, compressRule);
    }
}
