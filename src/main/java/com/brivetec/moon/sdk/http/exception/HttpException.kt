/*
 * Thrown by postSync with the HTTP code, the business state, or -1 when no address resolves.
 */
package com.brivetec.moon.sdk.http.exception

import com.brivetec.moon.sdk.common.BaseException

class HttpException(code: Int, msg: String?, cause: Throwable?) : BaseException(code, msg, cause)
