package com.brivetec.moon.sdk.cache

/**
 * http 标准的缓存模型字段
 */
interface HttpCacheModel :CacheModel{
    /**http expries by Expires filed */
    var expires : Long
    /**http lastModify by Last-Modify Field */
    var lastModify : Long
    /**http eTag by the ETag field */
    var eTag : String?
}
