package com.brivetec.moon.sdk.http.loader

import com.brivetec.moon.sdk.common.Cancelable
import com.brivetec.moon.sdk.http.IHttpResponse
import com.brivetec.moon.sdk.http.IResponseParser
import java.io.IOException

interface IResourceLoader<T>: Cancelable {

    var response: IHttpResponse?

    /**
     * The response-body parser. It will parse the response-body
     * string to CLASS-T object.
     * @see [IResponseParser]
     */
    var parser: IResponseParser?

    /**
     * Use to load data from remote server, and get back
     * the result.
     */
    @Throws(IOException::class)
    fun load(): T

    /**
     * Whether the loader is loading data from remote sever or not.
     */
    fun isLoading(): Boolean

    var progressHandler: ((Long, Long) -> Unit)?

    fun progress(curr: Long, total: Long) {
        // Does nothing while no handler is set. The handler receives the current count first, then
        // the total.
        progressHandler?.invoke(curr, total)
    }
}
