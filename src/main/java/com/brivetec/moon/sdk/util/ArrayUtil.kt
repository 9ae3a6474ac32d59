/*
 * Null-safe emptiness check: a null collection and one with zero elements both count as empty.
 */
package com.brivetec.moon.sdk.util

object ArrayUtil {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}
