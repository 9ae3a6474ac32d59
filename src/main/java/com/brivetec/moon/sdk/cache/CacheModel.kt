/*
 * Requires every cache model to expose its cached body as a string.
 */
package com.brivetec.moon.sdk.cache

/**
 * 每个缓存模型必须实现这个接口 缓存的具体K，由缓存器指定
 */
interface CacheModel {
    var cacheBody: String
}
