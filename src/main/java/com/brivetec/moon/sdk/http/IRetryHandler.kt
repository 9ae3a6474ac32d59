/*
 * Declares retry control: an attempt count, a limit, and a per-failure decision whether to retry a
 * request.
 */
package com.brivetec.moon.sdk.http

interface IRetryHandler<ReqIns> {
    fun getTimes(): Int

    fun getMaxTimes(): Int

    fun retry(requestInstance: ReqIns, throwable: Throwable): Boolean
}
