package com.brivetec.component.uploadimg.util;

/**
 * Supplies a default host, and a debug host picked by a caller-supplied type value.
 */
public interface MLHostConfig<T> {

    String getHost();

    String getHostForDebug(T type);
}
