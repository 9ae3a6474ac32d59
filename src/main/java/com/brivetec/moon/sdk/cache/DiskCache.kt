package com.brivetec.moon.sdk.cache

/**
 * 磁盘缓存，V 为缓存模型，K 为缓存键
 */
interface DiskCache<V : CacheModel, K>
