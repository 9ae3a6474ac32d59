/*
 * Measures one original image and its compressed result. The constructor eagerly reads both files'
 * absolute paths, sizes and MD5 digests. Any IOException reaches the caller. Whether compression
 * took place is decided by comparing paths. When both paths are the same file, its digest is
 * computed only once.
 */
package com.brivetec.component.imgcompress.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 一张图片的压缩结果：原图与压缩图的路径、大小和 MD5。
 * 压缩后不小于原图时引擎返回原图，此时两者相同，isCompress 为 false。
 */
public class MLImageModel implements Serializable {

    private String originPath;
    private long originSize;
    private String originHashCode;
    private String compressPath;
    private long compressSize;
    private String compressHashCode;

    public MLImageModel(File origin, File compress) throws IOException {
        originPath = origin.getAbsolutePath();
        originSize = origin.length();
        originHashCode = md5(origin);
        compressPath = compress.getAbsolutePath();
        compressSize = compress.length();
        // isCompress reads originPath and compressPath, so both must already be set at this point.
        // When the paths match, the origin digest is reused instead of hashing the same file
        // again.
        compressHashCode = isCompress() ? md5(compress) : originHashCode;
    }

    public boolean isCompress() {
        // The check compares paths, not file contents.
        return !originPath.equals(compressPath);
    }

    public String getCompressPath() {
        return compressPath;
    }

    public long getOriginSize() {
        return originSize;
    }

    public String getOriginHashCode() {
        return originHashCode;
    }

    public long getCompressSize() {
        return compressSize;
    }

    public String getCompressHashCode() {
        return compressHashCode;
    }

    /**
     * 文件内容的 MD5（32 位小写十六进制）
     */
    private static String md5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider is rethrown as IOException, so callers handle a single
            // checked exception type.
            throw new IOException(e);
        }
        // The file is read in 8 KiB chunks, and the stream is closed in finally even when a read
        // throws.
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; )
                digest.update(buf, 0, n);
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest())
            sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
