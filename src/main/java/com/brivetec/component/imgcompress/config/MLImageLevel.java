package com.brivetec.component.imgcompress.config;

/**
 * 已废弃
 * 图片等级
 * <p>
 * PHOTO_HD：高清图等级 例：[compress com.brivetec.component.imgcompress.compressrule.HDCompress ..nop]
 * PHOTO_LD：低清图等级  例：[compress com.brivetec.component.imgcompress.compressrule.LDCompress ..nop]
 * PHOTO_C：自定义图片等级  例：[compress new CustomCompress.(list) ..nop]
 */
@Deprecated
public enum MLImageLevel {

    /**
     * Compress maps a null level to PHOTO_HD. PHOTO_LD always uses the built-in table and ignores
     * any custom level list.
     */
    PHOTO_HD, PHOTO_LD, PHOTO_C;

}
