package com.brivetec.moon.sdk.cache

import java.io.File

/**
 * getCache keys entries by String, and getFileCache keys them by File. Both store CacheModel
 * values.
 */
interface MoonCache {
    /**根据 cacheKey 获取缓存，cacheKey 缺省为 null */
    fun  getCache(cacheKey :String? = null): DiskCache<CacheModel,String>
    /**获取持久化到文件中的缓存，cacheDir 缺省为 null */
    fun getFileCache(cacheDir : File? = null): DiskCache<CacheModel, File>

}
