package com.brivetec.component.uploadimg.util;

/**
 * Two build kinds, each bound to a fixed integer that getValue returns: DEBUG is 0 and RELEASE is
 * 1.
 */
public enum MLBuildType {
    DEBUG(0),
    RELEASE(1);

    private int value;

    MLBuildType(int i) {
        this.value = i;
    }

    public int getValue() {
        return value;
    }
}
