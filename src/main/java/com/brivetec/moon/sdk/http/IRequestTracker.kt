/*
 * Declares callbacks that receive a request's parameters at lifecycle stages: creation, waiting,
 * start, cache, cancel, success, error with its cause, and finish.
 */
package com.brivetec.moon.sdk.http

interface IRequestTracker {
    fun onRequestCreate(params: IRequestParams)

    fun onWaiting(params: IRequestParams)

    fun onStart(params: IRequestParams)

    fun onCache(params: IRequestParams)

    fun onCancel(params: IRequestParams)

    fun onSuccess(params: IRequestParams)

    fun onError(ex: Throwable, params: IRequestParams)

    fun onFinished(params: IRequestParams)
}
