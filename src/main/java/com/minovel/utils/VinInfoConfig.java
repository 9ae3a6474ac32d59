package com.minovel.utils;

import java.io.Serializable;

/**
 * Options of the VIN scan, passed to EtScanActivity as "vincodeConfig".
 */
public class VinInfoConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Whether the recognized frame is saved and its path returned as "imagePath". */
    private boolean isSaveImage;

    public boolean isSaveImage() {
        return isSaveImage;
    }

    public void setIsSaveImage(boolean isSaveImage) {
        this.isSaveImage = isSaveImage;
    }
}
